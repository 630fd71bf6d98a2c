/*
 * Static helpers shared across screens: a click debouncer whose only state is the static time of
 * the last accepted click, a background save of a login name and encrypted password into the
 * AppRecord table, Snackbar builders that attach the bar to a view found by id in the given
 * activity, and a filter that strips <img ...> tags from HTML text.
 */
package com.dortelin.huadu.common;

import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.litesuits.android.async.SimpleTask;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.utils.assit.AESUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;

import org.litepal.crud.DataSupport;

public class CommonMethod {
    /**
     * Zero before the first click, so the first call is always accepted as a new click.
     */
    private static long lastClickTime; //上次点击的时间

    /**
     * 防止重复点击出发相应事件
     *
     * @return 是否为快速重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Gaps of 1 to 299 ms count as repeats and leave lastClickTime unchanged: clicks at 1000,
        // 1200 and 1350 ms return false, true, false, because 1350 is measured from 1000, not
        // 1200. A gap of zero or less is accepted as a new click.
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }



    /**
     * 保存自动登录的信息（账号和密码）
     *
     * @param loginName 账号
     * @param psw       密码
     */
    public static void saveAutoLoginInfo(final String loginName, final String psw) {
        // execute() runs doInBackground off the calling thread, so this method returns before the
        // row is written and reports no result to the caller.
        new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {
                // Null means the AppRecord table is empty, so the else branch inserts a new row.
                AppRecord appRecord = DataSupport.findFirst(AppRecord.class);
                String ePsw;
                try {
                    if (appRecord != null) {
                        appRecord.setLoginName(loginName);
                        // Only the AESUtils.encrypt output is stored in the record, never the
                        // plain password.
                        ePsw = AESUtils.encrypt("YOUR_ENCRYPTION_KEY", psw);
                        appRecord.setPassword(ePsw);
                        // updateAll() with no conditions writes these values to every AppRecord
                        // row, not only the one found.
                        appRecord.updateAll();
                    } else {
                        AppRecord ar = new AppRecord();
                        ar.setLoginName(loginName);
                        ePsw = AESUtils.encrypt("YOUR_ENCRYPTION_KEY", psw);
                        ar.setPassword(ePsw);
                        ar.save();
                    }
                } catch (Exception e) {
                    // Failures are only printed; nothing is rethrown, so the caller is never told.
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    /**
     * 无网络时显示snackbar，用户可跳转到无线设置页面
     *
     * @param anchor   所在的activity
     * @param mColView 显示snackbar的view的id
     */
    public static void showSnackBar_noNetWork(
            final AppCompatActivity anchor,
            @IdRes int mColView) {
        // The indefinite bar stays until dismissed or until its action, which opens the wireless
        // settings page, is tapped.
        Snackbar.make(anchor.findViewById(mColView),
                anchor.getResources().getString(R.string.noNetWork),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(anchor.getResources().getString(R.string.goSetting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentUtil.toWirelessSettingPage(anchor);
                            }
                        }).show();
    }

    public static void showSnackBar_getInfoFailed(
            AppCompatActivity anchor,
            @IdRes int mColView) {
        Snackbar.make(anchor.findViewById(mColView),
                anchor.getResources().getString(R.string.serviceNotWork),
                Snackbar.LENGTH_INDEFINITE).show();
    }

    public static void showSnackBar_showInfoDown(
            AppCompatActivity anchor,
            @IdRes int mColView) {
        Snackbar.make(anchor.findViewById(mColView),
                anchor.getResources().getString(R.string.infoDown),
                Snackbar.LENGTH_INDEFINITE).show();
    }

    /**
     * 当服务器出错的offline的时候，显示服务器出了问题的sanckbar，用户可选择重试操作
     *
     * @param anchor   所在的activity
     * @param mColView 显示snackbar的view的id
     */
    public static void showSnackBar_noServiceWork(
            AppCompatActivity anchor,
            @IdRes int mColView,
            View.OnClickListener listener) {
        // Tapping retry only calls the caller's listener; nothing is repeated by this method
        // itself.
        Snackbar.make(anchor.findViewById(mColView),
                anchor.getResources().getString(R.string.serviceNotWork),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(anchor.getResources().getString(R.string.reTry),
                        listener).show();
    }

    public static void showSnackBar(
            AppCompatActivity anchor,
            @IdRes int mColView,
            String message,
            int duration) {
        Snackbar.make(anchor.findViewById(mColView),
                message,
                duration).show();
    }

    public static void showSnackBar(
            AppCompatActivity anchor,
            @IdRes int mColView,
            @StringRes int message,
            int duration) {
        Snackbar.make(anchor.findViewById(mColView),
                anchor.getResources().getString(message),
                duration).show();
    }

    public static void showSnackBar(
            AppCompatActivity anchor,
            @IdRes int mColView,
            String message,
            String actionText,
            int duration,
            View.OnClickListener listener) {
        Snackbar.make(anchor.findViewById(mColView),
                message,
                duration)
                .setAction(actionText,
                        listener).show();
    }

    public static void showSnackBar(
            AppCompatActivity anchor,
            @IdRes int mColView,
            @StringRes int message,
            @StringRes int actionText,
            int duration,
            View.OnClickListener listener) {
        // The message id goes to Snackbar's resource-id overload of make, while the action text is
        // resolved here through the activity's resources.
        Snackbar.make(anchor.findViewById(mColView),
                message,
                duration)
                .setAction(anchor.getResources().getString(actionText),
                        listener).show();
    }

    /**
     * 剔除文本框中的图片标签，方便与显示
     *
     * @param realHtml 原始html文本
     * @return 去除图片标签后的文本
     */
    public static String removeImgTag(String realHtml) {
        StringBuilder actualHtml = new StringBuilder();
        String imgSplit = "<img";
        // The literal "<img" is matched case-sensitively, so "<IMG" stays in place: "a<img
        // src=x>b<img y>c" splits into "a", " src=x>b" and " y>c". realHtml must not be null,
        // since split is called on it directly.
        String[] imgSpit = realHtml.split(imgSplit);
        actualHtml.append(imgSpit[0]);
        // 第一段之前没有图片标签，已整体追加，从第二段开始去掉每段中标签的部分
        for (int i = 1; i < imgSpit.length; i++) {
            String imgSplitClose = ">";
            // Limit 2 splits only at the first ">", so " src=x>b" gives " src=x" and "b", and
            // later ">" characters survive in the text.
            String[] imgSpitClose = imgSpit[i].split(imgSplitClose, 2);
            // The tag body is blanked and only what followed the tag is kept; a piece with no ">"
            // has one element, so text after an unclosed "<img" is lost.
            imgSpitClose[0] = "";
            for (int j = 0; j < imgSpitClose.length; j++) {
                actualHtml.append(imgSpitClose[j]);
            }
        }
        // For the example above the result is "abc".
        return actualHtml.toString();
    }
}
