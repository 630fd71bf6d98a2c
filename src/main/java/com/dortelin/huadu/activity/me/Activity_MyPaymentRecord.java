/*
 * Shows the current user's payment records for the chosen company as a paged pull-to-refresh list,
 * and opens a detail page with the tapped record serialized to JSON. Refresh and load more both
 * call sendRequest_getRecord with a mode flag. That method sets the offset, clears or appends to
 * list_record, and always finishes through loadDataComplete, which notifies the adapter and stops
 * the matching indicator. A progress bar is shown only before the first load; each request's
 * completion paths hide it.
 */
package com.dortelin.huadu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_PaymentRecord;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.PaymentRecord;
import com.dortelin.huadu.bean.response.Response_GetPaymentRecord;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的缴费记录：分页列表，下拉刷新从头获取，上拉加载从已有条数之后获取；点击一条查看缴费详情
 */
public class Activity_MyPaymentRecord extends Activity_Base {

    private XRecyclerView recyclerView_record;
    private Adapter_PaymentRecord adapter;
    /**
     * Backing list handed to the adapter; it is changed in place and redrawn only through
     * notifyDataSetChanged, and its size is the next offset.
     */
    private List<PaymentRecord> list_record = new ArrayList<>();
    private int pageSize = 10;// 每页大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_record);

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_myPaymentRecord);
        headerView.setTitle(R.string.me_paymentRecord);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });

        recyclerView_record = (XRecyclerView) findViewById(R.id.recyclerView_myPaymentRecord_recordList);
        recyclerView_record.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter_PaymentRecord(this, list_record);
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                IntentUtil.startActivityWithOperation(Activity_MyPaymentRecord.this, Activity_PaymentRecordDetail.class,
                        new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                // The record is passed as a Gson JSON string, so the detail page
                                // receives a string rather than the object.
                                intent.putExtra("record", new Gson().toJson(list_record.get(position)));
                            }
                        });
            }
        });
        recyclerView_record.setAdapter(adapter);
        recyclerView_record.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getRecord(0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getRecord(1);
            }
        });

        // The progress bar is shown only for this first load; pull-to-refresh relies on the list's
        // own indicator.
        showProgressBar(getResources().getString(R.string.gettingInfo));
        sendRequest_getRecord(0);
    }

    /**
     * @param forWhat 0 刷新，1 加载更多
     */
    private void sendRequest_getRecord(final int forWhat) {
        if (!NetworkUtils.isConnected(this)) {
            hideProgressBar();
            // Stopping the indicator here too keeps a gesture from spinning when no request is
            // sent.
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myPaymentRecord);
            return;
        }
        setConnecting(true);
        // Example: with 25 records shown, load more asks for 10 records starting at offset 25;
        // refresh always asks from 0.
        int offset = forWhat == 0 ? 0 : list_record.size();
        RequestServerCreator.getInstance().getServerRequester()
                .getPaymentRecord(getApplicationMine().getChosenCompany().getCompanyId(), getApplicationMine().getCurrentUser().getUserId(), offset, pageSize)
                .enqueue(new Callback<Response_GetPaymentRecord>() {
                    @Override
                    public void onResponse(Call<Response_GetPaymentRecord> call, Response<Response_GetPaymentRecord> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // HTTP errors, an empty body and a server-side failure all get the same
                        // message, and the list is left unchanged.
                        if (response == null || !response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_MyPaymentRecord.this, R.id.coordinatorLayout_myPaymentRecord);
                        } else {
                            // Clearing waits for a good reply, so a failed refresh keeps the old
                            // rows.
                            if (forWhat == 0) {
                                list_record.clear();
                            }
                            if (response.body().getData() != null) {
                                list_record.addAll(response.body().getData());
                            }
                        }
                        // Runs after the list change, so the adapter redraws with the merged data.
                        loadDataComplete(forWhat);
                    }

                    @Override
                    public void onFailure(Call<Response_GetPaymentRecord> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        loadDataComplete(forWhat);
                        CommonMethod.showSnackBar_noServiceWork(Activity_MyPaymentRecord.this, R.id.coordinatorLayout_myPaymentRecord,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry repeats the same mode; for load more, the offset
                                        // is recomputed from the list at that time.
                                        sendRequest_getRecord(forWhat);
                                    }
                                });
                    }
                });
    }

    /**
     * Notifies the adapter on every outcome, then stops the refresh indicator for 0 or the
     * load-more indicator for any other value.
     */
    private void loadDataComplete(int forWhat) {
        adapter.notifyDataSetChanged();
        if (forWhat == 0) {
            recyclerView_record.refreshComplete();
        } else {
            recyclerView_record.loadMoreComplete();
        }
    }
}
