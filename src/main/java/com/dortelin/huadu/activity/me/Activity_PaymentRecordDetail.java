/*
 * Shows one payment record passed in as JSON, then loads and lists its cost line items from the
 * server. onCreate binds the views and header, parses the record extra and, when it is usable,
 * fills the summary text views and starts one Retrofit request keyed by the chosen company id and
 * the record id. The base activity's connecting flag blocks the back button, the receipt button
 * and repeat requests while that call is in flight. A successful response stores the item list and
 * attaches a fresh adapter; failures show a snackbar, with a retry action for transport or HTTP
 * errors.
 */
package com.dortelin.huadu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_PaymentRecord_Item;
import com.dortelin.huadu.bean.PaymentRecord;
import com.dortelin.huadu.bean.PaymentRecord_Item;
import com.dortelin.huadu.bean.response.Response_GetPaymentRecord_Item;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.NumberToCN;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_PaymentRecordDetail extends Activity_Base {

    /**
     * The adapter and its list are assigned only after a successful item response; until then both
     * are null.
     */
    private Adapter_PaymentRecord_Item adapter;
    private List<PaymentRecord_Item> list_item;
    /**
     * Record decoded from the intent extra; read by the summary, the item request and the receipt
     * button, and non-null once setup passes its checks.
     */
    private PaymentRecord record;

    @Bind(R.id.headerView_myPaymentRecordDetail)
    HeaderView headerView;

    @Bind(R.id.textView_myPaymentRecordDetail_comName)
    TextView textView_comName;
    @Bind(R.id.textView_myPaymentRecordDetail_orderNum)
    TextView textView_orderNum;
    @Bind(R.id.textView_myPaymentRecordDetail_payType)
    TextView textView_payType;
    @Bind(R.id.textView_myPaymentRecordDetail_houseNum)
    TextView textView_houseNum;
    @Bind(R.id.textView_myPaymentRecordDetail_owner)
    TextView textView_ownerName;
    @Bind(R.id.textView_myPaymentRecordDetail_buildingArea)
    TextView textView_buildingArea;
    @Bind(R.id.textView_myPaymentRecordDetail_recordTime)
    TextView textView_recordTime;

    @Bind(R.id.textView_myPaymentRecordDetail_cost)
    TextView textView_cost;
    @Bind(R.id.textView_myPaymentRecordDetail_breachOfContract)
    TextView textView_breachOfContract;
    @Bind(R.id.textView_myPaymentRecordDetail_paidInCash)
    TextView textView_paidInCash;
    @Bind(R.id.textView_myPaymentRecordDetail_paidInPrePay)
    TextView textView_paidInPrePay;
    @Bind(R.id.textView_myPaymentRecordDetail_allCost)
    TextView textView_allCost;
    @Bind(R.id.textView_myPaymentRecordDetail_costInChinese)
    TextView textView_costInChinese;

    /**
     * Laid out only in initRecyclerView, so it stays empty until the item request succeeds.
     */
    @Bind(R.id.recyclerView_myPaymentRecordDetail_costBreakdown)
    RecyclerView recyclerView_item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_record_detail);

        // ButterKnife.bind has to run before the init methods, which dereference the bound views;
        // any exception from binding or setup is printed and closes the screen instead of leaving
        // it half-built.
        try{
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValueAndSetupPage();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Wired through the ViewBinder's debouncing listener and left package-private so that binder
     * can call it.
     */
    @OnClick({R.id.button_myPaymentRecordDetail_toDetail})
    void onButton_toDetailClicked(View v){

        // Both guards ignore the tap while the item request is running or when it follows another
        // click too closely.
        if(isConnecting()){
            return;
        }
        if(CommonMethod.isFastDoubleClick()){
            return;
        }

        IntentUtil.startActivityWithOperation(this, Activity_PaymentRecordReceipt.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                // The record is serialized again under the same "record" key it arrived with, so
                // the receipt screen receives the same data this one parsed.
                intent.putExtra("record", new Gson().toJson(record));
            }
        });
    }

    private void initHeaderView(){
        headerView.setTitle(R.string.paymentRecordDetail);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while the request is in flight, so the screen stays open until a
                // callback clears the flag.
                if(isConnecting()){
                    return;
                }
                if(CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
    }

    private void initIntentValueAndSetupPage(){
        // A missing or empty extra ends the activity before any view is filled or any request is
        // sent.
        String recordString = getIntent().getStringExtra("record");
        if(CheckEmptyUtils.isEmpty(recordString)){
            finish();
            return;
        }

        // fromJson yields null for the JSON text null, which is caught below; malformed JSON
        // throws instead and reaches the catch in onCreate.
        record = new Gson().fromJson(recordString, PaymentRecord.class);
        if(record == null){
            finish();
            return;
        }

        // The summary is filled from the local record first, so it still shows if the item request
        // later fails.
        setupPage_header();
        sendRequest_getCostItemList();
    }

    private void setupPage_header(){

        if(record == null){
            return;
        }


        // An empty company name is replaced by a single space, while an empty order or house
        // number falls back to an empty string.
        if(CheckEmptyUtils.isEmpty(record.getCompanyName())){
            textView_comName.setText(String.format(getString(R.string.paymentRecordDetail_title), " "));
        }else{
            textView_comName.setText(String.format(getString(R.string.paymentRecordDetail_title), record.getCompanyName()));
        }

        if(CheckEmptyUtils.isEmpty(record.getOrderNum())){
            textView_orderNum.setText(String.format(getString(R.string.paymentRecord_orderNum), ""));
        }else{
            textView_orderNum.setText(String.format(getString(R.string.paymentRecord_orderNum), record.getOrderNum()));
        }

        if(CheckEmptyUtils.isEmpty(record.getHouseNumber())){
            textView_houseNum.setText(String.format(getString(R.string.paymentRecord_houseNum), ""));
        }else{
            textView_houseNum.setText(String.format(getString(R.string.paymentRecord_houseNum), record.getHouseNumber()));
        }

        // A missing time shows the same string resource that the owner and building area use when
        // they are empty.
        if(CheckEmptyUtils.isEmpty(record.getRecordTime())){
            textView_recordTime.setText(R.string.paymentRecord_payType_unknown);
        }else{
            textView_recordTime.setText(record.getRecordTime());
        }

        // 支付类型：1：alipay，2：wechatpay
        if(record.getPayType() == 1){
            // Pay types 1 and 2 select both the pay-type label and the matching cash-paid
            // template; any other value clears the label and uses the generic template. The amount
            // uses pattern 0.00, so 12.5 becomes 12.50 and 3 becomes 3.00: always two decimals, no
            // grouping.
            textView_payType.setText(R.string.paymentRecord_payType_aliPay);
            textView_paidInCash.setText(String.format(getString(R.string.paymentRecordDetail_paidInCash_aliPay), new DecimalFormat("0.00").format(record.getActualPayment())));
        }else if(record.getPayType() == 2){
            textView_payType.setText(R.string.paymentRecord_payType_wechatPay);
            textView_paidInCash.setText(String.format(getString(R.string.paymentRecordDetail_paidInCash_wechatPay), new DecimalFormat("0.00").format(record.getActualPayment())));
        }else{
            textView_payType.setText("");
            textView_paidInCash.setText(String.format(getString(R.string.paymentRecordDetail_paidInCash), new DecimalFormat("0.00").format(record.getActualPayment())));
        }

        if(CheckEmptyUtils.isEmpty(record.getOwnerName())){
            textView_ownerName.setText(String.format(getString(R.string.paymentRecordDetail_owner), getString(R.string.paymentRecord_payType_unknown)));
        }else{
            textView_ownerName.setText(String.format(getString(R.string.paymentRecordDetail_owner), record.getOwnerName()));
        }

        if(CheckEmptyUtils.isEmpty(record.getBuildingArea())){
            textView_buildingArea.setText(String.format(getString(R.string.paymentRecordDetail_buildingArea), getString(R.string.paymentRecord_payType_unknown)));
        }else{
            textView_buildingArea.setText(String.format(getString(R.string.paymentRecordDetail_buildingArea), record.getBuildingArea()));
        }

        // The same 0.00 formatting is applied to the cost, fine, prepaid and receivables amounts,
        // none of which is checked for emptiness first.
        textView_cost.setText(String.format(getString(R.string.paymentRecordDetail_cost), new DecimalFormat("0.00").format(record.getCostAmount())));
        textView_breachOfContract.setText(String.format(getString(R.string.paymentRecordDetail_breachOfContract), new DecimalFormat("0.00").format(record.getOverdueFine())));
        textView_paidInPrePay.setText(String.format(getString(R.string.paymentRecordDetail_paidInPrePay), new DecimalFormat("0.00").format(record.getPaid_prePay())));
        textView_allCost.setText(String.format(getString(R.string.paymentRecordDetail_allCost), new DecimalFormat("0.00").format(record.getReceivables())));
        // The Chinese amount is built from receivables through a BigDecimal, so it spells out the
        // same total that allCost shows.
        textView_costInChinese.setText(String.format(getString(R.string.paymentRecordDetail_costChinese), NumberToCN.number2CNMontrayUnit(new BigDecimal(record.getReceivables()))));
    }

    private void sendRequest_getCostItemList(){

        // Returns silently if a request is already running, so repeated retries cannot stack
        // calls.
        if(isConnecting()){
            return;
        }

        // With no network a snackbar is shown and the connecting flag stays unset, so the back and
        // receipt buttons keep working.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myPaymentRecordDetail_snackBarSpace);
            return;
        }

        // The flag is set before enqueue and cleared first in both callbacks, so it is true
        // exactly while this call is outstanding.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        Call<Response_GetPaymentRecord_Item> call = RequestServerCreator.getInstance().getServerRequester().getPaymentRecord_item(
                getApplicationMine().getChosenCompany().getCompanyId(),
                record.getId()
        );

        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, which is why they touch views directly.
        call.enqueue(new retrofit2.Callback<Response_GetPaymentRecord_Item>() {
            @Override
            public void onResponse(Call<Response_GetPaymentRecord_Item> call, Response<Response_GetPaymentRecord_Item> response) {
                hideProgressBar();
                setConnecting(false);
                dealWith_getItemBack(response);
            }

            @Override
            public void onFailure(Call<Response_GetPaymentRecord_Item> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // Transport failures offer a retry action that calls this method again, passing
                // through the same guards.
                CommonMethod.showSnackBar_noServiceWork(Activity_PaymentRecordDetail.this, R.id.coordinatorLayout_myPaymentRecordDetail_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getCostItemList();
                    }
                });
            }
        });
    }

    private void dealWith_getItemBack(Response<Response_GetPaymentRecord_Item> response){
        Response_GetPaymentRecord_Item result;

        // A missing response or an HTTP status outside 2xx offers retry, while a 2xx with a null
        // body or a false success flag only reports the failure, without retry.
        if(response == null || !response.isSuccessful()){
            CommonMethod.showSnackBar_noServiceWork(Activity_PaymentRecordDetail.this, R.id.coordinatorLayout_myPaymentRecordDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getCostItemList();
                }
            });
            return;
        }else{
            result = response.body();
            if(result == null || !result.isSuccess()){
                CommonMethod.showSnackBar_getInfoFailed(Activity_PaymentRecordDetail.this, R.id.coordinatorLayout_myPaymentRecordDetail_snackBarSpace);
                return;
            }
        }

        // Each successful response replaces the stored list and builds the list view around it.
        list_item = result.getData();
        initRecyclerView();
    }

    private void initRecyclerView(){
        // Nested scrolling is disabled so the list does not run its own nested scroll with a
        // scrolling parent; setHasFixedSize declares that adapter changes leave the RecyclerView's
        // own size unchanged.
        recyclerView_item.setNestedScrollingEnabled(false);
        recyclerView_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_item.setItemAnimator(new DefaultItemAnimator());
        recyclerView_item.setHasFixedSize(true);

        // A new adapter is created on every call rather than an existing one being updated.
        adapter = new Adapter_PaymentRecord_Item(this, list_item);
        recyclerView_item.setAdapter(adapter);
    }

}
