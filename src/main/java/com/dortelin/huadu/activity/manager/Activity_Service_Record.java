/*
 * Shows a paged, pull-to-refresh list of service records for the current user in the chosen
 * company, and opens a detail page for a tapped record. onCreate builds the XRecyclerView and
 * adapter over the shared list_record, and both the refresh and load-more gestures feed
 * sendRequest_getRecord, which either replaces or appends to that list. The title comes from the
 * overridable getTitleId, so a subclass can reuse the whole list under a different heading. Every
 * request path ends in loadComplete, so the list's refresh or load-more indicator is always
 * stopped.
 */
package com.dortelin.huadu.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_ServiceRecord;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.ServiceRecord;
import com.dortelin.huadu.bean.response.Response_GetServiceRecord;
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
 * 服务记录：当前用户在所选公司的报修和投诉工单，分页加载，点击进入服务详情
 * （"我的"页的 Activity_MyService 也是这个列表）
 */
public class Activity_Service_Record extends Activity_Base {

    private XRecyclerView recyclerView_record;
    private View imageView_noData;
    private Adapter_ServiceRecord adapter;
    /**
     * Shared with the adapter: successful responses clear or extend this list, and its size is the
     * offset of the next page.
     */
    private List<ServiceRecord> list_record = new ArrayList<>();
    /**
     * Page length passed with every request alongside the offset.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_serviceRecord);
        headerView.setTitle(getTitleId());
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
        imageView_noData = findViewById(R.id.imageView_serviceRecord_noData);
        recyclerView_record = (XRecyclerView) findViewById(R.id.recyclerView_serviceRecord);
        recyclerView_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new Adapter_ServiceRecord(this, list_record);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                // The record is read from list_record at tap time, so the position must index the
                // same list the adapter displays.
                final ServiceRecord record = list_record.get(position);
                IntentUtil.startActivityWithOperation(Activity_Service_Record.this, Activity_Service_Detail.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // The detail page receives only the id and number, not the whole record.
                        intent.putExtra("serviceId", record.getServiceId());
                        intent.putExtra("serviceNum", record.getServiceNum());
                    }
                });
            }
        });
        recyclerView_record.setAdapter(adapter);
        recyclerView_record.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getRecord(true);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getRecord(false);
            }
        });
        // The initial load uses the refresh path, which clears the list and fills it with the
        // first page.
        sendRequest_getRecord(true);
    }

    /**
     * Title resource hook; Activity_MyService overrides it to show the same list under another
     * title.
     */
    protected int getTitleId() {
        return R.string.manager_serviceRecord;
    }

    /**
     * @param refresh true 重新请求第一页，false 接着已有的条数加载下一页
     */
    private void sendRequest_getRecord(final boolean refresh) {
        if (!NetworkUtils.isConnected(this)) {
            // Stopping the indicator even without a network keeps a pull gesture from staying in
            // its loading state.
            loadComplete(refresh);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_serviceRecord);
            return;
        }
        setConnecting(true);
        // Offset is 0 on refresh, otherwise the current count: with 20 records shown, load more
        // asks for 10 starting at 20.
        RequestServerCreator.getInstance().getServerRequester()
                .getServiceRecord(getApplicationMine().getChosenCompany().getCompanyId(), "", "",
                        getApplicationMine().getCurrentUser().getMobilePhone(), refresh ? 0 : list_record.size(), pageSize)
                .enqueue(new Callback<Response_GetServiceRecord>() {
                    @Override
                    public void onResponse(Call<Response_GetServiceRecord> call, Response<Response_GetServiceRecord> response) {
                        setConnecting(false);
                        // The indicator is stopped before the body is checked, so every outcome,
                        // errors included, ends the gesture.
                        loadComplete(refresh);
                        if (!response.isSuccessful() || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        if (!response.body().isSuccess()) {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_Service_Record.this, R.id.coordinatorLayout_serviceRecord);
                            return;
                        }
                        // Clearing only after a successful reply keeps the old rows visible when a
                        // refresh fails.
                        if (refresh) list_record.clear();
                        if (response.body().getData() != null) list_record.addAll(response.body().getData());
                        adapter.setDataAndNotifyDataSetChanged(list_record);
                        // The empty-state image is toggled only after a successful reply, from the
                        // list size after the merge.
                        imageView_noData.setVisibility(list_record.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Response_GetServiceRecord> call, Throwable t) {
                        setConnecting(false);
                        loadComplete(refresh);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Service_Record.this, R.id.coordinatorLayout_serviceRecord, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry keeps the same mode; a load-more retry recomputes its
                                // offset from the list as it is at that moment.
                                sendRequest_getRecord(refresh);
                            }
                        });
                    }
                });
    }

    /**
     * Ends whichever XRecyclerView gesture the request belonged to, according to the refresh flag.
     */
    private void loadComplete(boolean refresh) {
        if (refresh) recyclerView_record.refreshComplete();
        else recyclerView_record.loadMoreComplete();
    }
}
