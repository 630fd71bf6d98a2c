/*
 * Shows the chosen company's notifications for the current user in a list that can be refreshed by
 * pulling and extended by loading more. onCreate wires the header, the adapter and the
 * XRecyclerView loading listener, then asks for the first page. sendRequest_getNotification is the
 * one path for the first load, refresh, load-more and retry, and it writes into list_notification,
 * which is also handed to the adapter. Tapping an item opens Activity_Notification_Detail with
 * that item as an extra and marks it read locally. Every outcome of a request calls loadComplete,
 * so the list's refresh or load-more indicator always stops.
 */
package com.dortelin.huadu.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Notification;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.bean.response.Response_GetNotification;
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
 * 通知公告：所选公司的公告，分页加载，点击进入公告详情（详情页标记已读）
 */
public class Activity_Notification extends Activity_Base {

    private XRecyclerView recyclerView_notification;
    private View imageView_noData;
    private Adapter_Notification adapter;
    /**
     * This one list instance is given to the adapter and passed again after each load. A refresh
     * clears it and load-more appends to it, and its size is the offset for the next page.
     */
    private List<NotificationInfo> list_notification = new ArrayList<>();
    /**
     * Page length sent to the server. For example, with 23 items loaded, load-more asks for offset
     * 23 and 10 items.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_notification);
        headerView.setTitle(R.string.manager_notification);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request started with setConnecting(true) has not yet
                // reached its callback.
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
        imageView_noData = findViewById(R.id.imageView_notification_noData);
        recyclerView_notification = (XRecyclerView) findViewById(R.id.recyclerView_notification);
        recyclerView_notification.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new Adapter_Notification(this, list_notification);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                final NotificationInfo info = list_notification.get(position);
                IntentUtil.startActivityWithOperation(Activity_Notification.this, Activity_Notification_Detail.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // The key must match the one read by Activity_Notification_Detail, which
                        // closes at once if the extra is missing.
                        intent.putExtra("jPushNotificationInfo", info);
                    }
                });
                // 详情页会标记已读
                info.setIsCheck("1");
                // Setting the flag locally lets the list show the item as read without fetching
                // the page again.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView_notification.setAdapter(adapter);
        recyclerView_notification.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_notification.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getNotification(true);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getNotification(false);
            }
        });
        // The first load goes through the refresh path, so it starts at offset 0 and calls
        // refreshComplete.
        sendRequest_getNotification(true);
    }

    /**
     * @param refresh true 重新请求第一页，false 接着已有的条数加载下一页
     */
    private void sendRequest_getNotification(final boolean refresh) {
        if (!NetworkUtils.isConnected(this)) {
            // Even without a network the indicator must be stopped, or a pull or load-more spinner
            // would keep turning.
            loadComplete(refresh);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_notification);
            return;
        }
        setConnecting(true);
        // The offset is 0 for a refresh, or else the number of items already held. For example, 20
        // loaded items means the next page starts at 20.
        RequestServerCreator.getInstance().getServerRequester()
                .getNotification(getApplicationMine().getChosenCompany().getCompanyId(),
                        getApplicationMine().getCurrentUser().getMobilePhone(), refresh ? 0 : list_notification.size(), pageSize)
                .enqueue(new Callback<Response_GetNotification>() {
                    @Override
                    public void onResponse(Call<Response_GetNotification> call, Response<Response_GetNotification> response) {
                        // The flag and indicator are reset before any checks, so every exit below
                        // leaves the screen idle.
                        setConnecting(false);
                        loadComplete(refresh);
                        if (!response.isSuccessful() || response.body() == null) {
                            // An HTTP error or an empty body reuses onFailure to show the snackbar
                            // with its retry action, and onFailure never reads the null throwable.
                            onFailure(call, null);
                            return;
                        }
                        // When the server reports failure, only a message is shown, with no retry,
                        // and the list stays as it was.
                        if (!response.body().isSuccess()) {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_Notification.this, R.id.coordinatorLayout_notification);
                            return;
                        }
                        // The list is cleared only after a successful reply, so a failed refresh
                        // keeps the old items on screen.
                        if (refresh) list_notification.clear();
                        if (response.body().getData() != null) list_notification.addAll(response.body().getData());
                        adapter.setDataAndNotifyDataSetChanged(list_notification);
                        // The empty image shows whenever the list ends up empty, for example when
                        // a refresh returns no items.
                        imageView_noData.setVisibility(list_notification.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Response_GetNotification> call, Throwable t) {
                        setConnecting(false);
                        loadComplete(refresh);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Notification.this, R.id.coordinatorLayout_notification, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A retry repeats the same mode, and a load-more retry works out
                                // its offset again from the current list size.
                                sendRequest_getNotification(refresh);
                            }
                        });
                    }
                });
    }

    /**
     * Each request mode has its own XRecyclerView completion call, chosen here by the same refresh
     * flag.
     */
    private void loadComplete(boolean refresh) {
        if (refresh) recyclerView_notification.refreshComplete();
        else recyclerView_notification.loadMoreComplete();
    }
}
