/*
 * Base for the app's screens. Each instance joins ActivityManager in onCreate. In onDestroy it
 * dismisses its progress dialog, unregisters from EventBus if a subclass registered, and leaves
 * ActivityManager unless it is only being recreated. It keeps an isConnecting flag that subclasses
 * set around network calls and test in click handlers. It owns one progress dialog, reused across
 * calls, and one alert dialog, replaced on each show.
 */
package com.dortelin.huadu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dortelin.huadu.MyApplication;
import com.dortelin.huadu.R;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.utils.ActivityManager;

import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类：登记到ActivityManager、注销EventBus、请求中状态、加载框和提示框
 */
public class Activity_Base extends AppCompatActivity {

    /**
     * 日志标签：子类的类名
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * 是否正在请求，请求中页面忽略点击
     */
    private boolean isConnecting = false;

    /**
     * Created lazily on the first showProgressBar and reused afterwards, so later calls only
     * change its message.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds the most recent alert so the next show or hideAlertDialog can dismiss it.
     */
    private UIAlertView alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the window when the screen closes
        // mid-request.
        hideProgressBar();
        // 页面在onCreate里注册EventBus，关闭时在这里统一注销
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // removeActivity也会finish，旋转屏幕等重建时不能移除，否则重建的页面会被关闭
        if (!isChangingConfigurations()) {
            ActivityManager.getInstance().removeActivity(this);
        }
        super.onDestroy();
    }

    public MyApplication getApplicationMine() {
        // The cast holds only while the application class is MyApplication.
        return (MyApplication) getApplication();
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    /**
     * 显示不可取消的加载框
     *
     * @param message 提示文字
     */
    public void showProgressBar(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key cannot close it; only hideProgressBar does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressBar() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示只有"确定"按钮的提示框（可取消）
     */
    public void showAlertDialog(int messageId, DialogInterface.OnClickListener listener) {
        showAlertDialog(getString(messageId), true, listener);
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        showAlertDialog(message, true, listener);
    }

    /**
     * @param cancelable 为false时只能点"确定"关闭
     */
    public void showAlertDialog(int messageId, boolean cancelable, DialogInterface.OnClickListener listener) {
        showAlertDialog(getString(messageId), cancelable, listener);
    }

    private void showAlertDialog(String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        // Any alert still showing is closed first, so alerts never stack.
        hideAlertDialog();
        alertDialog = new UIAlertView.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .create();
        // With cancelable false, back and outside taps do nothing and only the positive button
        // closes it.
        alertDialog.setCancelable(cancelable);
        alertDialog.show();
    }

    public void hideAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
