/*
 * Displays one notification passed in the "jPushNotificationInfo" extra and tells the server it
 * has been read. onCreate reads the extra, fills the title, time and content views, then calls
 * sendRequest_changeStatus with the item's sid. That request runs in the background with no
 * network check, no connecting flag and no message to the user. Its result is only logged.
 */
package com.dortelin.huadu.activity.manager;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告详情：显示列表或推送传来的公告（extra "jPushNotificationInfo"），打开时标记为已读
 */
public class Activity_Notification_Detail extends Activity_Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_notificationDetail);
        headerView.setTitle(R.string.manager_notification);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
        // With no extra the page closes right away and no request is sent.
        NotificationInfo info = getIntent().getParcelableExtra("jPushNotificationInfo");
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.textView_notificationDetail_title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.textView_notificationDetail_time)).setText(info.getTime());
        // Img tags are removed before the HTML is rendered. Empty content leaves the content view
        // as the layout defines it.
        if (!CheckEmptyUtils.isEmpty(info.getContent())) {
            ((TextView) findViewById(R.id.textView_notificationDetail_content)).setText(Html.fromHtml(CommonMethod.removeImgTag(info.getContent())));
        }
        // The read mark is sent on every opening, even for items that are already read.
        sendRequest_changeStatus(info.getSid());
    }

    /**
     * 标记已读，失败时不提示
     */
    private void sendRequest_changeStatus(String noticeId) {
        RequestServerCreator.getInstance().getServerRequester()
                .changeNotificationStatus(getApplicationMine().getChosenCompany().getCompanyId(),
                        getApplicationMine().getCurrentUser().getMobilePhone(), noticeId)
                .enqueue(new Callback<Response_Base_NoData>() {
                    @Override
                    public void onResponse(Call<Response_Base_NoData> call, Response<Response_Base_NoData> response) {
                        // A non-success HTTP status, an empty body and a failure flag from the
                        // server all lead to the same log line.
                        if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess())
                            Log.e(TAG, "change notification status failed");
                    }

                    @Override
                    public void onFailure(Call<Response_Base_NoData> call, Throwable t) {
                        Log.e(TAG, "change notification status failed", t);
                    }
                });
    }
}
