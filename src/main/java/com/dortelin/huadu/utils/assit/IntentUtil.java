/*
 * Builds and starts common intents from a context. These cover explicit screen starts, optionally
 * passed first through an IntentOperation that edits the intent. They also cover the dialer, a
 * browser, wireless settings, an installed-package check, and a view intent for a local file typed
 * by its extension.
 */
package com.dortelin.huadu.utils.assit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 页面跳转工具
 */
public class IntentUtil {

    /**
     * 跳转前对Intent的操作（如添加参数）
     */
    public interface IntentOperation {
        void operate(Intent intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityWithOperation(Context context, Class<?> cls, IntentOperation operation) {
        Intent intent = new Intent(context, cls);
        // The operation runs before the start, so extras it adds are part of the launched intent.
        operation.operate(intent);
        context.startActivity(intent);
    }

    /**
     * 打开拨号页面（不直接拨出）
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so the call permission is not needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Only presence is tested; a NameNotFoundException means the package is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 按文件后缀生成打开该文件的Intent，文件不存在时返回null
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;
        // The suffix is lower-cased before lookup, so report.PDF is typed the same as report.pdf.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(HeadImageHelper.getFileFormat(filePath).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }

    /**
     * 用浏览器打开网页
     */
    public static void toWebExplorer(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 跳转到无线网络设置页面
     */
    public static void toWirelessSettingPage(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
