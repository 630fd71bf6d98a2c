/*
 * Detail screen for one service item. onCreate reads type and id from the intent, titles the
 * header from type and asks CommonRequest.getHomeCareInfo for the item by id. A non-null result
 * goes to setPageData, which fills the images, title, price and phone, and caches serviceTitle,
 * price, imageUrl and phone. onReserveClick forwards those cached values to Activity_Reserve and
 * onPhone dials the phone, so until the response arrives they are still null or 0.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.DataConst;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.MImageView;
import com.dortelin.huadu.utils.ImageLoaderUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

public class Activity_ServiceDetail extends Activity_Base {

    private int type;
    private String id;
    private String serviceId;
    private String imageUrl;
    private String title;
    private String serviceTitle;
    private float price;


    @Bind(R.id.textview_tel)
    TextView textview_tel;

    @Bind(R.id.textview_reserve)
    TextView textview_reserve;

    /**
     * Null until setPageData runs; onPhone does nothing while it is empty.
     */
    private String phone;

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.textview_servicetype)
    TextView textview_servicetype;

    @Bind(R.id.textview_serviceprice)
    TextView textview_serviceprice;

    @Bind(R.id.imageview_serviceDetail)
    MImageView imageview_serviceDetail;

    @Bind(R.id.image_service_top)
    ImageView image_service_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicepension_detail);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        initHeaderView();
        sendRequestServiceDetailData();
    }

    /**
     * Without a network it only shows the no-network snackbar and never sends the request, leaving
     * the page empty. Otherwise the progress bar is hidden on both result and error.
     */
    private void sendRequestServiceDetailData() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_ServiceDetail.this, R.id.coordinatorLayout_serviceDetail);
            return;
        }
        showProgressBar(getResources().getString(R.string.gettingInfo));
        CommonRequest.getHomeCareInfo(id, new CommonRequest.GetPensionNewsWebInfoListener() {
            @Override
            public void onResult(PensionNewsInfo pensionNewsInfo) {
                hideProgressBar();
                // A null result just hides the progress bar; no message is shown and the fields
                // keep their defaults.
                if (pensionNewsInfo != null)
                    setPageData(pensionNewsInfo);
            }
            @Override
            public void onError(int error) {
                hideProgressBar();
                CommonMethod.showSnackBar_getInfoFailed(Activity_ServiceDetail.this, R.id.coordinatorLayout_serviceDetail);
            }
        });
    }

    @OnClick(R.id.textview_reserve)
    void onReserveClick(View view) {
        // Returns early while isConnecting() is true, as the back button does.
        if (isConnecting()) {
            return;
        }
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        // The extra keys match what Activity_Reserve reads. type is passed through unchanged, so
        // both screens resolve the same category.
        IntentUtil.startActivityWithOperation(Activity_ServiceDetail.this, Activity_Reserve.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("title", serviceTitle);
                intent.putExtra("url", imageUrl);
                intent.putExtra("price", price);
            }
        });
    }

    @OnClick(R.id.textview_tel)
    void onPhone(View view) {
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        if (CheckEmptyUtils.isEmpty(phone)) {
            return;
        }
        IntentUtil.callPhone(Activity_ServiceDetail.this, phone);
    }

    /**
     * Both images load from the server base joined to relative paths in the info object. The price
     * label has no space after ¥, so 80 shows as "¥80.0".
     */
    private void setPageData(PensionNewsInfo pensionNewsInfo) {

            ImageLoaderUtil.instanceImageLoader(this).displayImage(ServerAddress.of("http://203.0.113.10/platform/") + pensionNewsInfo.getDetailpic(), image_service_top, ImageLoaderUtil.createDisplayImageOptions());

            serviceTitle = pensionNewsInfo.getTitle();
            textview_servicetype.setText(serviceTitle);
            price = pensionNewsInfo.getPrice();
            textview_serviceprice.setText("¥" + price);
            imageUrl = ServerAddress.of("http://203.0.113.10/platform/") + pensionNewsInfo.getContent();
            ImageLoaderUtil.instanceImageLoader(this).displayImage(imageUrl, imageview_serviceDetail, ImageLoaderUtil.createDisplayImageOptions());

            // The phone comes from the info's F2 value; an empty one shows the nophone text
            // instead of a number.
            phone = pensionNewsInfo.getF2();
            textview_tel.setText(CheckEmptyUtils.isEmpty(phone) ? getResources().getString(R.string.nophone) : getResources().getString(R.string.phoneAsk) + phone);

            serviceId = pensionNewsInfo.getId();
    }

    private void initHeaderView() {
        // type indexes HOMECARE_PENSION_NAME directly, so it must be within that array.
        headerView.setTitle(DataConst.HOMECARE_PENSION_NAME[type]);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }
}
