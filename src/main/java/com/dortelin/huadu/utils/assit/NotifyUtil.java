/*
 * Posts and updates one notification, identified by the id given to the constructor, through a
 * single NotificationCompat builder kept for the life of the instance. Each notify_ method fills
 * the shared fields through setCompatBuilder, adds its own parts, and then calls sent. sent builds
 * and posts under the same id, so a later call replaces the earlier notification. On Android O and
 * later, a channel is created first because the builder posts to it.
 */
package com.dortelin.huadu.utils.assit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知栏工具：一个实例对应一个通知ID
 */
public class NotifyUtil {
    private static final String CHANNEL_ID = "huadu";

    private final int notifyId;
    private final NotificationManager nm;
    private final NotificationCompat.Builder cBuilder;

    public NotifyUtil(Context context, int id) {
        this.notifyId = id;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not duplicate it, so each instance can
            // safely make this call.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The builder lives as long as the instance. Settings from an earlier call, such as
        // progress, ongoing or actions, remain unless a later call overwrites them.
        cBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    /**
     * 设置通知的公共内容
     *
     * @param sound   是否有提示音
     * @param vibrate 是否震动
     * @param lights  是否闪灯
     */
    private void setCompatBuilder(PendingIntent pendingIntent, int smallIcon, String ticker,
                                  String title, String content, boolean sound, boolean vibrate, boolean lights) {
        cBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // Builds the defaults bit mask. Sound and lights alone give DEFAULT_SOUND |
        // DEFAULT_LIGHTS, and all false gives 0, meaning no default sound, vibration or light.
        int defaults = 0;
        if (sound) defaults |= NotificationCompat.DEFAULT_SOUND;
        if (vibrate) defaults |= NotificationCompat.DEFAULT_VIBRATE;
        if (lights) defaults |= NotificationCompat.DEFAULT_LIGHTS;
        cBuilder.setDefaults(defaults);
    }

    /**
     * 单行文字的普通通知
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                       String title, String content, boolean sound, boolean vibrate, boolean lights) {
        setCompatBuilder(pendingIntent, smallIcon, ticker, title, content, sound, vibrate, lights);
        sent();
    }

    /**
     * 带进度条的通知，进度之后通过getcBuilder().setProgress(...)再sent()更新
     */
    public void notify_progress(PendingIntent pendingIntent, int smallIcon, String ticker,
                                String title, String content, boolean sound, boolean vibrate, boolean lights) {
        setCompatBuilder(pendingIntent, smallIcon, ticker, title, content, sound, vibrate, lights);
        // Overrides the auto-cancel from setCompatBuilder so a tap does not dismiss it. It also
        // marks the notification ongoing and starts a determinate bar at 0 of 100.
        cBuilder.setAutoCancel(false).setOngoing(true).setProgress(100, 0, false);
        sent();
    }

    /**
     * 带左右两个按钮的通知
     */
    public void notify_button(int smallIcon, int leftbtnicon, String lefttext, PendingIntent leftPendIntent,
                              int rightbtnicon, String righttext, PendingIntent rightPendIntent,
                              String ticker, String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // No content intent is set; the taps go to the two action buttons.
        setCompatBuilder(null, smallIcon, ticker, title, content, sound, vibrate, lights);
        cBuilder.addAction(leftbtnicon, lefttext, leftPendIntent)
                .addAction(rightbtnicon, righttext, rightPendIntent);
        sent();
    }

    public NotificationCompat.Builder getcBuilder() {
        return cBuilder;
    }

    /**
     * 按当前Builder的内容发出（或更新）通知
     */
    public void sent() {
        // build() takes the builder's current state. So changing the builder and calling sent
        // again updates the same notification.
        nm.notify(notifyId, cBuilder.build());
    }

    /**
     * 清除本通知
     */
    public void clear() {
        // Removes only the notification posted under this instance's id.
        nm.cancel(notifyId);
    }
}
