/*
 * Password reset screen in two phases. The code link validates the mobile number and asks the
 * server to send a code of type 2. The commit button validates number, code and password, then
 * verifies the code and, only if that succeeds, calls doPassword with the new password. Success
 * posts AfterResetPassword with the number and closes the screen. The base isConnecting flag stays
 * set across both chained requests, so repeat taps are ignored until the second finishes or the
 * first fails.
 */
package com.dortelin.huadu.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.event.AfterResetPassword;
import com.dortelin.huadu.bean.response.Response_ResetPassword;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//重置密码：手机号、验证码、新密码
public class Activity_ResetPassword extends Activity_Base {

    private EditText editText_mobileNum, editText_code, editText_password;

    /**
     * Copied from the inputs only after validation passes, so the requests send the checked values
     * even if the fields are edited while a request runs.
     */
    private String mobileNum, code, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        editText_mobileNum = (EditText) findViewById(R.id.editText_resetPassword_phoneNumber);
        editText_code = (EditText) findViewById(R.id.editText_resetPassword_code);
        editText_password = (EditText) findViewById(R.id.editText_resetPassword_password);
        findViewById(R.id.textView_resetPassword_getCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while a request is running or when they come too fast after the
                // last one.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) return;
                if (checkMobileNum()) sendRequest_getVCode();
            }
        });
        findViewById(R.id.button_resetPassword_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) return;
                // && short-circuits: code and password are checked only once the number is valid,
                // so only the first problem is shown.
                if (checkMobileNum() && checkCodeAndPassword()) sendRequest_verifyVCode();
            }
        });
        findViewById(R.id.imageView_resetPassword_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showSnackBar(String message) {
        // Every message on this screen goes to the same container and stays for LENGTH_LONG.
        CommonMethod.showSnackBar(this, R.id.containerLayout_resetPassword_snackBarSpace, message, Snackbar.LENGTH_LONG);
    }

    //检查手机号是否合法
    private boolean checkMobileNum() {
        // Rules run in order and the first failure shows its message and returns false: empty
        // text, then a string CommonUtils.isMobileNO rejects; mobileNum is set only when both
        // pass.
        if (CheckEmptyUtils.isEmpty(editText_mobileNum.getText().toString())) {
            showSnackBar(getResources().getString(R.string.pleaseEnterMobileNum));
            return false;
        }
        if (!CommonUtils.isMobileNO(editText_mobileNum.getText().toString())) {
            showSnackBar(getResources().getString(R.string.notAMobileNum));
            return false;
        }
        mobileNum = editText_mobileNum.getText().toString();
        return true;
    }

    private boolean checkCodeAndPassword() {
        if (CheckEmptyUtils.isEmpty(editText_code.getText().toString())) {
            showSnackBar(getResources().getString(R.string.pleaseEnterValidateCode));
            return false;
        }
        if (CheckEmptyUtils.isEmpty(editText_password.getText().toString())) {
            showSnackBar(getResources().getString(R.string.pleaseEnterPassword));
            return false;
        }
        // Bounds are inclusive: lengths 4 to 16 pass, so "abc" (3) fails here and a 17-character
        // password fails at the next check; the text is not trimmed, so spaces count.
        if (editText_password.getText().toString().length() < 4) {
            showSnackBar(getResources().getString(R.string.passwordCannotLessThanFour));
            return false;
        }
        if (editText_password.getText().toString().length() > 16) {
            showSnackBar(getResources().getString(R.string.passwordCannotMoreThanSixteen));
            return false;
        }
        // Both fields are stored only after all four checks pass.
        code = editText_code.getText().toString();
        password = editText_password.getText().toString();
        return true;
    }

    //获取验证码请求（类型2：已注册的手机号）
    private void sendRequest_getVCode() {
        // The network check comes before the flag is set, so an offline tap leaves the screen
        // clickable.
        if (!NetworkUtils.isAvailable(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_resetPassword_snackBarSpace);
            return;
        }
        // Cleared in both listener methods, so the code link works again after a success or an
        // error.
        setConnecting(true);
        // Type 2 is the kind for numbers that are already registered, as the method comment notes.
        CommonRequest.getValidateCode(mobileNum, 2, new CommonRequest.GetValidateCodeListener() {
            @Override
            public void onResult() {
                setConnecting(false);
                showSnackBar(getResources().getString(R.string.validateCodeSent));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                setConnecting(false);
                // The server's message is appended to the localized failure prefix.
                showSnackBar(getResources().getString(R.string.getVerificationCodeFailed) + errorMsg);
            }
        });
    }

    //先校验验证码，通过后重置密码
    private void sendRequest_verifyVCode() {
        if (!NetworkUtils.isAvailable(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_resetPassword_snackBarSpace);
            return;
        }
        // The flag and the progress dialog cover the whole chain of verify plus doPassword.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));
        CommonRequest.verifyValidateCode(mobileNum, code, new CommonRequest.VerifyValidateCodeListener() {
            @Override
            public void onResult() {
                // Flag and dialog stay as they are here; sendRequest_doPassword clears them when
                // its own reply arrives, so no second submit can start in between.
                sendRequest_doPassword();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Only a failed verification ends the chain here; the password is not sent.
                hideProgressBar();
                setConnecting(false);
                showSnackBar(getResources().getString(R.string.resetPasswordFailed) + errorMsg);
            }
        });
    }

    private void sendRequest_doPassword() {
        // Uses the mobileNum and password fields from the last successful validation; the third
        // argument is always an empty string.
        RequestServerCreator.getInstance().getShopRequester()
                .doPassword(mobileNum, password, "")
                .enqueue(new Callback<Response_ResetPassword>() {
                    @Override
                    public void onResponse(Call<Response_ResetPassword> call, Response<Response_ResetPassword> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // Three outcomes: HTTP success with a success body posts the event and
                        // closes; HTTP success with a failed body shows the server message; a null
                        // or non-2xx response shows the generic failure snackbar.
                        if (response != null && response.isSuccessful() && response.body().isSuccess()) {
                            // Subscribers get the number whose password was reset.
                            EventBus.getDefault().post(new AfterResetPassword(mobileNum));
                            finish();
                        } else if (response != null && response.isSuccessful()) {
                            showSnackBar(getResources().getString(R.string.resetPasswordFailed) + response.body().getMessage());
                        } else {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_ResetPassword.this, R.id.containerLayout_resetPassword_snackBarSpace);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_ResetPassword> call, Throwable t) {
                        // A network failure ends the same way as a non-2xx reply.
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_getInfoFailed(Activity_ResetPassword.this, R.id.containerLayout_resetPassword_snackBarSpace);
                    }
                });
    }
}
