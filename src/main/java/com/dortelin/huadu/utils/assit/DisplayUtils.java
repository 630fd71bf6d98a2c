/*
 * Reads the screen size from the resources' display metrics, and switches an activity's window to
 * full screen.
 */
package com.dortelin.huadu.utils.assit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕显示工具
 */
public class DisplayUtils {

    /**
     * 屏幕的宽（x）和高（y），单位px
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width and height are taken as the display metrics report them.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 全屏显示（隐藏状态栏）
     */
    public static void setFullScreen(Activity activity) {
        // Passing the flag as both value and mask turns it on without touching the other window
        // flags.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
