/*
 * First registration step: the user types a phone number, which is checked locally before a
 * verification-code request is sent. The user then moves on to the second step, carrying the
 * number as the "mobileNum" extra. The activity registers with the default EventBus in onCreate
 * and closes itself when an AfterRegister event arrives, so finishing registration on the later
 * screen also clears this one. mobileNum is set only after validation passes, and the request
 * reads it, so validation must run before sending.
 */
package com.dortelin.huadu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.event.AfterRegister;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

//注册
//第一步
public class Activity_Register extends Activity_Base {

    @Bind(R.id.editText_register_phoneNumber)
    EditTextNoEmoji editText_mobileNum;

    private String mobileNum;

    private UIAlertView alertView_cancel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        try {
            // Registering here lets onEventMainThread receive the AfterRegister event that the
            // second step posts.
            EventBus.getDefault().register(this);
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @OnClick(R.id.textView_register_nextStep)
    void doNextStep(View view) {
        //判断是否是手机号
        if (!check_getVerificationCode()) {
            return;
        } else {
            sendRequest_getVCode();
        }

    }

    //去登入
    @OnClick(R.id.imageView_register_back)
    void doBactToLogin(View view) {
        finish();
    }

    /**
     * Builds the quit-confirmation dialog once and reuses it on later calls. OK dismisses it and
     * closes the screen; Cancel only dismisses it.
     */
    private void showAlert_cancel() {
        if (alertView_cancel == null) {
            alertView_cancel = new UIAlertView.Builder(this)
                    .setMessage(R.string.beSureQuiteRegister)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
        }

        alertView_cancel.show();
    }

    //检查手机号是否合法
    private boolean check_getVerificationCode() {
        // Two checks run in order: empty input, then the phone-number format from
        // CommonUtils.isMobileNO. Each failure shows its own snackbar and returns false without
        // touching mobileNum.
        if (CheckEmptyUtils.isEmpty(editText_mobileNum.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.containerLayout_register_snackBarSpace, R.string.pleaseEnterMobileNum, Snackbar.LENGTH_LONG);
            return false;
        }

        if (!CommonUtils.isMobileNO(editText_mobileNum.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.containerLayout_register_snackBarSpace, R.string.notAMobileNum, Snackbar.LENGTH_LONG);
            return false;
        }

        // The validated number is stored here because both the request and the step-two intent
        // read mobileNum rather than the field.
        mobileNum = editText_mobileNum.getText().toString();
        return true;
    }

    //获取验证码请求
    private void sendRequest_getVCode() {
        // Without a network connection nothing is sent and the busy flag is left unchanged.
        if (!NetworkUtils.isAvailable(this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_Register.this, R.id.containerLayout_register_snackBarSpace);
            return;
        }

        // The busy flag is set before sending and cleared in both callbacks, so code that checks
        // isConnecting ignores input in the meantime.
        setConnecting(true);
        showProgressBar("正在验证");

        CommonRequest.getValidateCode(mobileNum, 1, new CommonRequest.GetValidateCodeListener() {

            @Override
            public void onError(int networkStatusCode, String msg) {
                hideProgressBar();
                setConnecting(false);

                // A status code of 0 is handled as the server being unreachable, with a snackbar
                // whose action runs this method again.
                if (networkStatusCode == 0) {
                    CommonMethod.showSnackBar_noServiceWork(Activity_Register.this, R.id.containerLayout_register_snackBarSpace, new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            sendRequest_getVCode();
                        }
                    });
                } else {
                    String failedStr = getResources().getString(R.string.getVerificationCodeFailed) + msg;
                    // For any other failure the message decides the outcome. Unless it contains
                    // 手机号已存在, the flow still advances to step two; if it does contain it, the user
                    // stays here and that text is shown.
                    if (msg.indexOf("手机号已存在")==-1){starPagetwo();}
                    else{
                        CommonMethod.showSnackBar(Activity_Register.this, R.id.containerLayout_register_snackBarSpace, "手机号已存在",
                                Snackbar.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onResult() {
                hideProgressBar();
                setConnecting(false);
                starPagetwo();
            }
        });
    }

    //进行下一步，参数设置，跳转页面
    public void starPagetwo() {
        // Clears the busy flag on every path that leads here.
        setConnecting(false);
        // Starts step two with the validated number put in the intent as "mobileNum". This
        // activity is not finished here; it stays open underneath until an AfterRegister event
        // arrives.
        IntentUtil.startActivityWithOperation(this, Activity_Register_Step2.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("mobileNum", mobileNum);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted AfterRegister, and any non-null event
     * closes this first step.
     */
    public void onEventMainThread(AfterRegister afterRegister) {
        if (afterRegister != null) {
            finish();
        }
    }
}
