/*
 * Shows the receipt items of one payment record. onCreate binds the views and sets up the header.
 * It then reads the record passed as JSON in the "record" intent extra, shows its order number,
 * and asks the server for that record's receipt items under the chosen company. On success the
 * returned list goes to an adapter on a vertical RecyclerView. The connecting flag is set before
 * the request and cleared in both callbacks, which blocks a second request and the back button
 * while one is pending.
 */
package com.dortelin.huadu.activity.me;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_PaymentRecord_Receipt;
import com.dortelin.huadu.bean.PaymentRecord;
import com.dortelin.huadu.bean.PaymentRecord_Receipt;
import com.dortelin.huadu.bean.response.Response_GetPaymentRecord_Receipt;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：缴费记录回单
 */

public class Activity_PaymentRecordReceipt extends Activity_Base {

    @Bind(R.id.headerView_myPaymentRecordReceipt)
    HeaderView headerView;
    @Bind(R.id.textView_myPaymentRecordReceipt_orderNum)
    TextView textView_orderNum;
    @Bind(R.id.recyclerView_myPaymentRecordReceipt_item)
    RecyclerView recyclerView_item;

    private Adapter_PaymentRecord_Receipt adapter;

    /**
     * Items returned by the server; this is null until a successful response arrives, and is then
     * passed as is to the adapter.
     */
    private List<PaymentRecord_Receipt> list_receipt;
    /**
     * Record parsed from the intent; its id selects the receipts to fetch and its order number
     * fills the text view.
     */
    private PaymentRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_record_receipt);
        // Any exception during binding or setup is logged and closes the screen instead of leaving
        // it half built; this includes a missing required view or malformed JSON in the extra.
        try{
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValueAndSetupPage();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    private void initHeaderView(){
        headerView.setTitle(R.string.paymentRecordReceipt);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Leaving is refused while a receipt request is pending.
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

    /** 获得Intent传递过来的值，设置整个页面 */
    private void initIntentValueAndSetupPage(){
        String strRecord = getIntent().getStringExtra("record");
        // A missing or empty extra leaves nothing to show, so the screen closes.
        if(CheckEmptyUtils.isEmpty(strRecord)){
            finish();
            return;
        }

        record = new Gson().fromJson(strRecord, PaymentRecord.class);
        // A JSON literal null parses to null; that case also closes the screen before any use of
        // record.
        if(record == null){
            finish();
            return;
        }

        // The order number is substituted into the string resource, so that resource must hold a
        // matching placeholder.
        textView_orderNum.setText(String.format(
                getString(R.string.paymentRecord_orderNum), record.getOrderNum()));
        sendRequest_getReceiptItemList();
    }

    /** 获得缴费记录条目 */
    private void sendRequest_getReceiptItemList(){
        // Returns quietly while another request is pending, so repeated retry taps cannot stack
        // calls.
        if(isConnecting()){
            return;
        }

        // When offline, only the no-network snackbar appears; the flag stays clear so a later call
        // can still proceed.
        if(!NetworkUtils.isConnected(this)){
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myPaymentRecordReceipt_snackBarSpace);
            return;
        }

        // The flag is set before enqueue and both callbacks clear it; clearing it is what reopens
        // the back button and later requests.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        Call<Response_GetPaymentRecord_Receipt> call = RequestServerCreator
                .getInstance().getServerRequester()
                .getPaymentRecord_receipt(getApplicationMine().getChosenCompany().getCompanyId(), record.getId());
        call.enqueue(new Callback<Response_GetPaymentRecord_Receipt>() {
            @Override
            public void onResponse(
                    Call<Response_GetPaymentRecord_Receipt> call, Response<Response_GetPaymentRecord_Receipt> response) {
                // Progress is hidden and the flag cleared before the result is examined, so even a
                // failed result leaves the screen usable and a retry possible.
                hideProgressBar();
                setConnecting(false);
                dealWith_getItemBack(response);
            }

            @Override
            public void onFailure(Call<Response_GetPaymentRecord_Receipt> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // On a transport failure, the snackbar's action calls this method again to retry.
                CommonMethod.showSnackBar_noServiceWork(Activity_PaymentRecordReceipt.this,
                        R.id.coordinatorLayout_myPaymentRecordReceipt_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getReceiptItemList();
                            }
                        });
            }
        });
    }
    private void dealWith_getItemBack(Response<Response_GetPaymentRecord_Receipt> response){
        // A missing response or a non-2xx status is treated like a transport failure, with the
        // same retry action.
        if(response == null || !response.isSuccessful()){
            CommonMethod.showSnackBar_noServiceWork(Activity_PaymentRecordReceipt.this,R.id.coordinatorLayout_myPaymentRecordReceipt_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getReceiptItemList();
                }
            });
            return;
        }

        // A 2xx reply can still report failure in its body; that case, or an empty body, gets the
        // get-info-failed snackbar with no retry.
        if(response.body() != null && response.body().isSuccess()){
            list_receipt = response.body().getData();
            initRecyclerView();
        }else{
            CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_myPaymentRecordReceipt_snackBarSpace);
        }
    }

    private void initRecyclerView(){
        recyclerView_item.setNestedScrollingEnabled(false);
        recyclerView_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_item.setItemAnimator(new DefaultItemAnimator());
        // Each successful reply builds a fresh layout manager and adapter, replacing any earlier
        // ones.
        recyclerView_item.setHasFixedSize(true);

        adapter = new Adapter_PaymentRecord_Receipt(this, list_receipt);
        recyclerView_item.setAdapter(adapter);
    }
}
