/*
 * Small app helpers: reading the installed version code, matching mainland mobile numbers with a
 * precompiled pattern, and checking whether this app's process is in the foreground.
 */
package com.dortelin.huadu.utils.assit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class CommonUtils {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 当前应用的版本号（versionCode），取不到时为0
     */
    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 是否为手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() requires the whole string to fit the pattern. So 13800138000 passes, but
        // embedded spaces or a +86 prefix fail.
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * 本应用是否在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list can be null, which is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package counts, and the first match decides.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
