/*
 * Handles JPush notification broadcasts. It parses the JSON extra, stores a MessageRecord for the
 * login name in the first AppRecord, and posts a local notification whose tap target depends on
 * app state. When the app is in the foreground or Activity_Main is still in ActivityManager's
 * list, jumpToWhichActivity picks a detail screen from the _type field. Otherwise the notification
 * opens Activity_Prepare, carrying the parsed NotificationInfo. A single catch in onReceive
 * swallows any JSON error from either path, so a message with a bad or missing field may be saved
 * but not notified.
 */
package com.dortelin.huadu.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.Activity_Prepare;
import com.dortelin.huadu.activity.manager.Activity_Notification_Detail;
import com.dortelin.huadu.activity.manager.Activity_Service_Detail;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.bean.database.MessageRecord;
import com.dortelin.huadu.utils.ActivityManager;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.NotifyUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 广播接收者，处理接收到的消息
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Used both as the NotifyUtil id and as the PendingIntent request code for every notification
     * posted here. With FLAG_UPDATE_CURRENT, a new intent for the same target activity replaces
     * the extras of the pending one.
     */
    private static final int notificationID=20011;//通知ID

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //接收到推送消息
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));

            String extra = bundle.getString("cn.jpush.android.EXTRA");//获得附加字段
            bundle.getString("cn.jpush.android.ALERT");
            //处理JPush传递的JSON数据
            try {
                // A missing or malformed extra makes this constructor throw. The catch at the end
                // swallows it, so nothing is saved or notified.
                JSONObject extrasJson = new JSONObject(extra);

                //保存消息，供“我的消息”按登录用户显示
                AppRecord appRecord = DataSupport.findFirst(AppRecord.class);
                // Only the first AppRecord is consulted. With none, the message is not stored, but
                // the notification logic below still runs. optString turns absent fields into
                // empty strings instead of throwing, unlike the getString calls further down.
                if (appRecord != null) {
                    MessageRecord messageRecord = new MessageRecord();
                    messageRecord.setUserPhoneNumber(appRecord.getLoginName());
                    messageRecord.setTitle(extrasJson.optString("_reserve2"));
                    messageRecord.setContent(extrasJson.optString("_content"));
                    messageRecord.setTime(extrasJson.optString("_time"));
                    // Saved before any notification work, so the record stays even if a later
                    // getString throws.
                    messageRecord.save();
                }

                //判断自定义消息类型，执行不同的操作
                if (CommonUtils.isRunningForeground(context)) {
                    // The foreground case and the registered-Activity_Main case both come here, so
                    // the tap opens a detail screen directly.
                    jumpToWhichActivity(extrasJson, context);
                }
                else{
                    //如果Activity_Main在栈中存在就按消息类型发通知,如果不存在就传递给Activity_Prepare
                    if(ActivityManager.getInstance().someActivityExisted(Activity_Main.class.getName())){
                        jumpToWhichActivity(extrasJson,context);
                    }
                    else{
                        // This fallback runs when the main screen is not registered, so the
                        // notification routes the data through Activity_Prepare instead. getString
                        // makes _sid, _time, _reserve2 and _content required here. If any is
                        // missing, the call throws and no notification is shown.
                        NotificationInfo notificationInfo = new NotificationInfo();
                        notificationInfo.setSid(extrasJson.getString("_sid"));
                        notificationInfo.setTime(extrasJson.getString("_time"));
                        notificationInfo.setTitle(extrasJson.getString("_reserve2"));
                        notificationInfo.setContent(extrasJson.getString("_content"));
                        notificationInfo.setIsCheck("1");

                        //跳转到启动页
                        NotifyUtil notifyUtil = new NotifyUtil(context,notificationID);
                        Intent intentPrepare=new Intent(context, Activity_Prepare.class);

                        Bundle _bundle=new Bundle();
                        _bundle.putParcelable("jPushNotificationInfo",notificationInfo);//传递跳转信息

                        intentPrepare.putExtras(_bundle);
                        //在新任务中启动,并清除其上的Activity
                        intentPrepare.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Because the request code is shared and FLAG_UPDATE_CURRENT is set, an
                        // earlier pending tap on Activity_Prepare gets the newest
                        // NotificationInfo.
                        notifyUtil.notify_normal_singline(
                                PendingIntent.getActivity(context,notificationID,intentPrepare,PendingIntent.FLAG_UPDATE_CURRENT),
                                R.mipmap.ic_launcher,
                                "您有一条新通知",
                                "社区助手",
                                extrasJson.getString("_content"),
                                true,
                                true,
                                false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据推送消息类型弹出对应跳转的通知
     */
    private void jumpToWhichActivity(JSONObject extrasJson,Context context) throws JSONException {

        //_type为0时,通知跳转到通告详情
        if("0".equalsIgnoreCase(extrasJson.getString("_type"))){

            // getString throws JSONException when _type is absent, so the _type check below never
            // runs for such a message.
            NotificationInfo notificationInfo = new NotificationInfo();
            // Type 0 needs the same four fields as the fallback path in onReceive. If one is
            // missing, the exception propagates to onReceive before any notification is posted.
            notificationInfo.setSid(extrasJson.getString("_sid"));
            notificationInfo.setTime(extrasJson.getString("_time"));
            notificationInfo.setTitle(extrasJson.getString("_reserve2"));
            notificationInfo.setContent(extrasJson.getString("_content"));
            notificationInfo.setIsCheck("1");

            //跳转到通告详情
            NotifyUtil notifyUtil = new NotifyUtil(context,notificationID);
            Intent intent_Notify=new Intent(context, Activity_Notification_Detail.class);

            Bundle _bundle=new Bundle();
            _bundle.putParcelable("jPushNotificationInfo",notificationInfo);
            intent_Notify.putExtras(_bundle);
            intent_Notify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyUtil.notify_normal_singline(
                    PendingIntent.getActivity(
                            context,
                            notificationID,
                            intent_Notify,
                            PendingIntent.FLAG_UPDATE_CURRENT),
                    R.mipmap.ic_launcher,
                    "您有一条新通知",
                    "社区助手",
                    extrasJson.getString("_content"),
                    true,
                    true,
                    false);
        }
        //_type为2时,通知跳转到服务详情
        if("2".equalsIgnoreCase(extrasJson.getString("_type"))){

            //跳转到服务详情
            NotifyUtil notifyUtil = new NotifyUtil(context,notificationID);
            // This intent carries no extras.
            Intent intent_Servant=new Intent(context, Activity_Service_Detail.class);
            // Type 2 reads only _content besides _type. Types other than 0 and 2 fail both checks
            // and post nothing, although onReceive has already saved the message.
            intent_Servant.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyUtil.notify_normal_singline(
                    PendingIntent.getActivity(context,notificationID,intent_Servant,PendingIntent.FLAG_UPDATE_CURRENT),
                    R.mipmap.ic_launcher,
                    "您有一条新通知",
                    "社区助手",
                    extrasJson.getString("_content"),
                    true,
                    true,
                    false);
        }
    }
}
