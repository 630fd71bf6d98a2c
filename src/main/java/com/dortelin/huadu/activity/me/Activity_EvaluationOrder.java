/*
 * Shows one ordered item read from the launching intent and lets the user submit a text review of
 * it. onCreate binds the views, sets up the header, parses the item from JSON and fills the
 * labels, finishing the activity if any step throws. Tapping the header's submit text reads the
 * review, and sendAppCommentAdd posts it together with the item's product, order and line ids and
 * the current user id. On success an AfterOrderManager event goes out on the default EventBus and
 * the screen closes; on a bad reply or a failure a snackbar offers to resend.
 */
package com.dortelin.huadu.activity.me;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.SubOrder;
import com.dortelin.huadu.bean.event.AfterOrderManager;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_EvaluationOrder extends Activity_Base {

    @Bind(R.id.imageView_adapter_evaluation_shopImage)
    SimpleDraweeView imageView_adapter_evaluation_shopImage;
    @Bind(R.id.textView_adapter_evaluation_shopName)
    TextView textView_adapter_evaluation_shopName;

    @Bind(R.id.headerView_evaluation_order)
    HeaderView headerView;

    @Bind(R.id.imageView_adapter_evaluation_image)
    SimpleDraweeView imageView_adapter_evaluation_image;
    @Bind(R.id.textView_adapter_evaluation_title)
    TextView textView_adapter_evaluation_title;
    @Bind(R.id.textView_adapter_evaluation_spec)
    TextView textView_adapter_evaluation_spec;
    @Bind(R.id.textView_adapter_evaluation_price)
    TextView textView_adapter_evaluation_price;
    @Bind(R.id.textView_adapter_evaluation_num)
    TextView textView_adapter_evaluation_num;

    @Bind(R.id.editText_adapter_evaluation_context)
    EditTextNoEmoji editText_adapter_evaluation_context;
    /**
     * Holds the review text captured when submit is tapped; the snackbar retry resends this
     * captured value instead of reading the edit box again.
     */
    private String content;

    /**
     * Filled by initIntentValue, then read by initViews and by every request; it stays null if the
     * extra is missing or cannot be parsed.
     */
    SubOrder subOrder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_order);
        // The order matters: views must be bound before the header and labels are set, and
        // subOrder must be parsed before initViews reads it.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initViews() {
        // The item's picture path is appended to the server base address to form the image URI.
        imageView_adapter_evaluation_image.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + subOrder.getPicture()));
        textView_adapter_evaluation_title.setText(subOrder.getProductName());
        textView_adapter_evaluation_price.setText("￥" + subOrder.getPrice());
        if(!CheckEmptyUtils.isEmpty(subOrder.getSpecInfo())){
            textView_adapter_evaluation_spec.setText(subOrder.getSpecInfo());
        }else {
            textView_adapter_evaluation_spec.setText(subOrder.getSpecInfo());
        }
        // Concatenating an empty string always yields a String, so setText takes the text overload
        // and never treats the count as a resource id.
        textView_adapter_evaluation_num.setText(subOrder.getNumber() + "");

        textView_adapter_evaluation_shopName.setText(subOrder.getStore_name());
    }

    private void initIntentValue() {
        try {
            // The extra key is spelled "SuOrder"; a caller must use exactly this key and pass JSON
            // that Gson can map onto SubOrder.
            String json = getIntent().getStringExtra("SuOrder");
            subOrder = new Gson().fromJson(json, SubOrder.class);
            if (subOrder == null) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.myorder);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight and on rapid repeat taps.
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        headerView.setOnOperationTextClickListener("提交", new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // An empty review is dropped silently, with no message shown to the user.
                content = editText_adapter_evaluation_context.getText().toString();
                if (CheckEmptyUtils.isEmpty(content)) {
                    return;
                }
                sendAppCommentAdd();
            }
        });


    }

    public void sendAppCommentAdd() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_evaluation_order);
            return;
        }
        // The connecting flag blocks both header buttons until one of the callbacks clears it.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator.getInstance().getShopRequester().AppCommentAdd(subOrder.getProductID() + "", getApplicationMine().getCurrentUser().getUserId(), subOrder.getOrderID()+"", subOrder.getId(), content).enqueue(new retrofit2.Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);
                // Success needs both an HTTP 2xx and a body status code of 200; anything else
                // falls through to the retry snackbar.
                if (response.isSuccessful() && response.body().getStatusCode() == 200) {
                    EventBus.getDefault().post(new AfterOrderManager());
                    finish();
                } else {
                    CommonMethod.showSnackBar_noServiceWork(Activity_EvaluationOrder.this, R.id.coordinatorLayout_evaluation_order,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendAppCommentAdd();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_EvaluationOrder.this, R.id.coordinatorLayout_evaluation_order,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendAppCommentAdd();
                            }
                        });
            }
        });
    }


}
