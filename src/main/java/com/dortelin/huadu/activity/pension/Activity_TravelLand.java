/*
 * Takes a booking for a travel base. onCreate reads "id" and a per-day "price" from the intent,
 * registers on the default EventBus, and requests the base's day-range price tiers. The tiers fill
 * listService and a RecyclerView of text rows. The counter's value picks the tier whose
 * start-to-end range contains it, and the total shown is that tier's price times the count. Commit
 * checks the name and mobile number, then opens Activity_PensionCashier with the id, current
 * per-day price, count and contact. A posted AfterPayment event finishes the screen.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_TravelLand;
import com.dortelin.huadu.bean.TravelLandsInfo;
import com.dortelin.huadu.bean.event.AfterPayment;
import com.dortelin.huadu.bean.response.Response_GetTravelLands;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NumberAddSubView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.MathUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_TravelLand extends Activity_Base{
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.textview_instroduction)
    TextView textview_instroduction;
    @Bind(R.id.numberAddSubView)
    NumberAddSubView numberAddSubView;
    @Bind(R.id.edit_reserve_name)
    EditTextNoEmoji edit_reserve_name;
    @Bind(R.id.edit_reserve_phone)
    EditTextNoEmoji edit_reserve_phone;
    @Bind(R.id.button_pay_commit)
    Button button_pay_commit;
    @Bind(R.id.listview_includeService)
    RecyclerView listview_includeService;
    @Bind(R.id.textView_totalprice)
    TextView textView_totalprice;
    /**
     * Holds the tiers from the last non-empty response; setPrice scans it on every counter change.
     */
    private List<TravelLandsInfo> listService = new ArrayList<TravelLandsInfo>();
    private String TAG = getClass().getSimpleName();
    /**
     * Starts as the intent extra (0 if absent). setPrice overwrites it whenever the count falls in
     * a tier. The value is both displayed and forwarded to the cashier.
     */
    private float price;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelland);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive AfterPayment events.
        EventBus.getDefault().register(Activity_TravelLand.this);//订阅
        id = getIntent().getStringExtra("id");
        price = getIntent().getFloatExtra("price",0f);
        initHeaderView();
        initControl();
        requestLandService();
    }

    private void initControl() {

        // Until the tiers load or the counter is touched, this shows the incoming per-day price
        // with no currency sign.
        textView_totalprice.setText(""+price);
       // Both buttons first move price to the tier for the new count, then show "¥ " plus
       // MathUtil.mul2Point of price and value. For example, a tier price of 100 with value 3
       // gives the product 100 × 3.
       numberAddSubView.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                setPrice();
               textView_totalprice.setText("¥ "+ MathUtil.mul2Point(Double.valueOf(price),Double.valueOf(value)));

            }

            @Override
            public void onButtonSubClick(View view, int value) {
                setPrice();
                textView_totalprice.setText("¥ "+MathUtil.mul2Point(Double.valueOf(price),Double.valueOf(value)));
            }
        });

    }

    /**
     * Every tier with start ≤ count < end assigns its price, so with overlapping tiers the last
     * match wins. If no tier matches, price keeps its previous value. For example, with tiers 1–3
     * at 200 and 3–7 at 150, a count of 3 gives 150, and a count of 7 leaves price unchanged.
     */
    private void setPrice(){
        for (int i = 0;i<listService.size();i++){
            int start = listService.get(i).getStart();
            int end = listService.get(i).getEnd();
            if(numberAddSubView.getValue()>=start&&numberAddSubView.getValue()<end)
                price = listService.get(i).getPrice();
        }
    }
    private void requestLandService() {
        if(!NetworkUtils.isConnected(Activity_TravelLand.this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_TravelLand.this, R.id.coordinatorLayout_travelland);
            return;
        }
        // Both callbacks hide the progress bar and clear the connecting flag before handling the
        // outcome.
        RequestServerCreator.getInstance().getPensionRequest().getTravelLandsList( id).enqueue(new retrofit2.Callback<Response_GetTravelLands>() {
            @Override
            public void onResponse(Call<Response_GetTravelLands> call, Response<Response_GetTravelLands> response) {
                hideProgressBar();
                setConnecting(false);
                // Retrofit gives a null body for non-success HTTP codes; setListData handles that
                // case.
                setListData(response.body());
            }

            @Override
            public void onFailure(Call<Response_GetTravelLands> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // The snackbar's action reruns this same request.
                CommonMethod.showSnackBar_noServiceWork(Activity_TravelLand.this, R.id.coordinatorLayout_travelland, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestLandService();
                    }
                });
            }
        });
    }

    private void setListData(Response_GetTravelLands body) {
        // An empty or missing list (or no body, on an HTTP error) leaves listService and the
        // adapter as they were.
        if(body==null || body.getData()==null || body.getData().size()==0){

             return;

         }else{
            // Each row reads start-end天,每天price元. For example, start 1, end 3 and price 200.0 give
            // "1-3天,每天200.0元".
            List<String> items = new ArrayList<String>();
            for(int i = 0;i<body.getData().size();i++){
                TravelLandsInfo travelLandsInfo = body.getData().get(i);
                items.add(travelLandsInfo.getStart()+"-"+travelLandsInfo.getEnd()+"天,每天"+travelLandsInfo.getPrice()+"元");
            }
             listService.clear();
             listService.addAll(body.getData());
             // The count shown now takes its tier's price, as a tap on the counter would.
             setPrice();
             // The total is set without the "¥ " prefix that the counter handlers add.
             textView_totalprice.setText(""+MathUtil.mul2Point(Double.valueOf(price),Double.valueOf(numberAddSubView.getValue())));
             // The layout manager, animator and a new adapter are set again on every successful
             // response.
             listview_includeService.setLayoutManager(new LinearLayoutManager(
                     Activity_TravelLand.this, LinearLayoutManager.VERTICAL, false));
             listview_includeService.setItemAnimator(new DefaultItemAnimator());
             listview_includeService.setHasFixedSize(true);
             Adapter_TravelLand adapter = new Adapter_TravelLand(Activity_TravelLand.this, items);
             listview_includeService.setAdapter(adapter);
        }
    }

    @OnClick(R.id.button_pay_commit)
    void commitToPay(View view) {
        if(CommonMethod.isFastDoubleClick())
            return ;
        // The name must be non-empty after trimming.
        if(CheckEmptyUtils.isEmpty(edit_reserve_name.getText().toString().trim())) {
            CommonMethod.showSnackBar(Activity_TravelLand.this, R.id.coordinatorLayout_travelland, getResources().getString(R.string.pleaseEnterReserveName),
                    0);
            return;
        }
        // The trimmed phone must pass CommonUtils.isMobileNO.
        if(!CommonUtils.isMobileNO(edit_reserve_phone.getText().toString().trim())) {
            CommonMethod.showSnackBar(Activity_TravelLand.this, R.id.coordinatorLayout_travelland,
                    getResources().getString(R.string.notAMobileNum),
                    0);
            return;
        }


// 进入收银台
        IntentUtil.startActivityWithOperation(Activity_TravelLand.this,
                Activity_PensionCashier.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("id", id);
                        // This sends the per-day tier price, not the total; the count goes in its
                        // own extra.
                        intent.putExtra("price",price);
                        intent.putExtra("number",numberAddSubView.getValue());
                        // Name and phone are sent untrimmed, although validation used the trimmed
                        // text.
                        intent.putExtra("name",edit_reserve_name.getText().toString());
                        intent.putExtra("phone",edit_reserve_phone.getText().toString());
                        intent.putExtra("type",0);
                        intent.putExtra("interface_type", 2);
                    }
                });






    }
    private void initHeaderView() {
        headerView.setTitle("基地预定");
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
    }
    /**
     * EventBus calls this on the main thread for each posted AfterPayment, which closes the
     * booking screen once payment completes.
     */
    public void onEventMainThread(AfterPayment event) {
        finish();
    }
}
