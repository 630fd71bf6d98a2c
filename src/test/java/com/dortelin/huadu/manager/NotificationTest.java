/*
 * Tests property notices on the manager tab for one user. The notice list and the detail screen
 * show the text, and opening a notice marks it read on the server. A push message posts an Android
 * notification whose tap intent opens the detail screen. A picture tag in the content does not
 * show in the text, a refreshed list shows a new notice, and a malformed push posts nothing. read
 * asks the server for the user's read flags, and posted reads the notifications the Robolectric
 * NotificationManager shadow has collected.
 */
package com.dortelin.huadu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.manager.Activity_Notification;
import com.dortelin.huadu.activity.manager.Activity_Notification_Detail;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.common.RequestServerCreator;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationTest extends ManagerTestBase {
    private static final String PHONE = "13800000001";

    /** isCheck of each notice of C001 as the server tells it to the user. */
    private static Map<String, String> read() throws Exception {
        // Maps each notice sid to its isCheck flag. "0" means unread and "1" read, as the
        // assertions use it.
        Map<String, String> m = new HashMap<>();
        List<NotificationInfo> list = RequestServerCreator.getInstance().getServerRequester()
                .getNotification("C001", PHONE, 0, 10).execute().body().getData();
        for (NotificationInfo n : list) {
            m.put(n.getSid(), n.getIsCheck());
        }
        return m;
    }

    private static List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void noticeFromListIsShownAndMarkedRead() throws Exception {
        Activity_Main main = managerTab(PHONE, "R001");
        click(main, R.id.linearLayout_fragment_manager_notification);
        Activity list = follow(Activity_Notification.class);
        // N002 is still unread before the user opens it.
        assertEquals("0", read().get("N002"));
        clickText(list.findViewById(R.id.recyclerView_notification), "小区停水通知");

        Activity_Notification_Detail detail = follow(Activity_Notification_Detail.class);
        assertEquals("小区停水通知", text(detail, R.id.textView_notificationDetail_title));
        assertTrue(text(detail, R.id.textView_notificationDetail_content).startsWith("因市政管网检修"));
        assertEquals("1", read().get("N002"));
        // N001 stays unread, so only the opened notice is marked.
        assertEquals("0", read().get("N001"));
    }

    @Test
    public void pushPostsNotificationThatOpensTheNotice() throws Exception {
        managerTab(PHONE, "R001");
        // publish returns the sid of the new notice, which the push below refers to.
        String sid = server.property.publish("C001", "停电通知", "明天9点至11点停电");
        // The push extra is JSON: _type "0", _sid names the notice, _reserve2 holds the title and
        // _content the text.
        receivePush(new JSONObject().put("_type", "0").put("_sid", sid).put("_time", "2026-03-01 08:00:00")
                .put("_reserve2", "停电通知").put("_content", "明天9点至11点停电").toString());

        assertEquals(1, posted().size());
        // The shadow of the notification's PendingIntent exposes the intent a tap would start.
        Intent opens = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(Activity_Notification_Detail.class.getName(), opens.getComponent().getClassName());
        Activity_Notification_Detail detail = open(Activity_Notification_Detail.class, opens);
        assertEquals("停电通知", text(detail, R.id.textView_notificationDetail_title));
        assertEquals("1", read().get(sid));
    }

    @Test
    public void noticeTextAroundAPictureIsShown() throws Exception {
        // The content holds an img tag between two pieces of text, and both the list row and the
        // detail screen show only the two pieces joined.
        server.property.publish("C001", "停电通知", "明天停电<img src=\"images/banner.png\">请提前做好准备");
        Activity_Main main = managerTab(PHONE, "R001");
        click(main, R.id.linearLayout_fragment_manager_notification);
        Activity list = follow(Activity_Notification.class);
        clickText(list.findViewById(R.id.recyclerView_notification), "明天停电请提前做好准备");
        Activity_Notification_Detail detail = follow(Activity_Notification_Detail.class);
        assertEquals("明天停电请提前做好准备", text(detail, R.id.textView_notificationDetail_content));
    }

    @Test
    public void refreshedListShowsNoTextOfAnotherNotice() throws Exception {
        Activity_Main main = managerTab(PHONE, "R001");
        click(main, R.id.linearLayout_fragment_manager_notification);
        RecyclerView list = follow(Activity_Notification.class).findViewById(R.id.recyclerView_notification);
        // Published after the list has loaded, with empty content, so only a reload can show it.
        server.property.publish("C001", "停电通知", "");
        // A down, a move 600 px lower and an up on the list act as a pull-down, which makes the
        // list load again.
        long t = SystemClock.uptimeMillis();     // pulled down and let go: the list loads again
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        settle();
        // After the reload the list has four rows, with the new notice first.
        assertEquals(4, rows(list).size());
        assertEquals("停电通知", text(rows(list).get(0), R.id.textView_item_notification_title));
        // The new notice's empty content shows as empty, so the row keeps no text from another
        // notice.
        assertEquals("", text(rows(list).get(0), R.id.textView_item_notification_content));
    }

    @Test
    public void pushOfANoticeNumberedTwoOpensTheNotice() throws Exception {
        managerTab(PHONE, "R001");
        // The sid "2" was not returned by publish, yet a notification is still posted that opens
        // the detail screen.
        receivePush(new JSONObject().put("_type", "0").put("_sid", "2").put("_time", "2026-03-01 08:00:00")
                .put("_reserve2", "停电通知").put("_content", "明天9点至11点停电").toString());
        assertEquals(1, posted().size());
        Intent opens = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(Activity_Notification_Detail.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void pushWithMalformedExtraIsDropped() throws Exception {
        managerTab(PHONE, "R001");
        // The first extra is cut-off JSON, and the second is valid JSON without a _sid. Neither
        // one posts a notification.
        receivePush("{\"_type\":\"0\",\"_content\":");
        receivePush(new JSONObject().put("_type", "0").put("_content", "没有编号").toString());
        assertEquals(0, posted().size());
    }
}
