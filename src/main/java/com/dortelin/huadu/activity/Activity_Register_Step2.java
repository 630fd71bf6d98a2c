/*
 * Second registration step: it takes the phone number passed as the "mobileNum" extra, validates
 * the name and both password fields, then sends the logon call through Retrofit. On an HTTP
 * success whose body carries status code 200, it shows a success dialog. That dialog's button
 * posts AfterRegister to the default EventBus and closes the screen, which also lets the first
 * step close itself. Other status codes show the server's message, while transport failures and
 * unsuccessful responses offer a retry that sends the request again.
 */
package com.dortelin.huadu.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.event.AfterRegister;
import com.dortelin.huadu.bean.response.Response_Login;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//注册第二步
public class Activity_Register_Step2 extends Activity_Base {

    @Bind(R.id.editText_register_realName)
    EditTextNoEmoji editText_realName;

    @Bind(R.id.editText_register_password)
    EditTextNoEmoji editText_password;

    @Bind(R.id.editText_register_passwordCheck)
    EditTextNoEmoji editText_passwordCheck;

    @Bind(R.id.textView_register_agreement)
    TextView textView_agreement;

    /**
     * mobileNum comes from the intent. realName and password are filled in only when validation
     * passes, and they are the values the request sends.
     */
    private String mobileNum, realName, password;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);

        try {
            ButterKnife.bind(this);
            initIntentValue();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @OnClick(R.id.button_register_doRegister)
    void onButton_doRegisterClicked(View view) {
        // A request already in flight or a too-fast repeat click is ignored, so only one
        // registration call runs at a time.
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;

        if (checkRegisterValidity()) {
            sendRequest_doRegister();
        }
    }

    //接上页参数
    private void initIntentValue() {
        mobileNum = this.getIntent().getStringExtra("mobileNum");
        // finish only schedules the close, so onCreate still goes on to initViews when the extra
        // is missing.
        if (CheckEmptyUtils.isEmpty(mobileNum)) {
            finish();
        }
    }

    //设置服务协议样式
    private void initViews() {
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on in the next line.
        textView_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView_agreement.getPaint().setAntiAlias(true);
    }

    private void showValiditySnackBar(String showStr) {
        Snackbar.make(findViewById(R.id.containerLayout_register2_snackBarSpace), showStr, Snackbar.LENGTH_SHORT).show();
    }

    // validity method
    private boolean checkRegisterValidity() {
        // Checks run in order and stop at the first failure, each showing its own snackbar: empty
        // name, empty password, empty confirmation, then length, then match.
        if (CheckEmptyUtils.isEmpty(editText_realName.getText().toString())) {
            showValiditySnackBar(getResources().getString(R.string.pleaseEnterRealName));
            return false;
        }

        if (CheckEmptyUtils.isEmpty(editText_password.getText().toString())) {
            showValiditySnackBar(getResources().getString(R.string.pleaseEnterPassword));
            return false;
        }

        if (CheckEmptyUtils.isEmpty(editText_passwordCheck.getText().toString())) {
            showValiditySnackBar(getResources().getString(R.string.pleaseEnterPasswordAgain));
            return false;
        }

        // The password must be 4 to 16 characters long: "abc" (3) fails here, a 17-character
        // password fails the next check, and "abcd" passes both.
        if (editText_password.getText().toString().length() < 4) {
            showValiditySnackBar(getResources().getString(R.string.passwordCannotLessThanFour));
            return false;
        }

        if (editText_password.getText().toString().length() > 16) {
            showValiditySnackBar(getResources().getString(R.string.passwordCannotMoreThanSixteen));
            return false;
        }

        // The match is checked only after the length checks, so the confirmation is never
        // length-checked on its own; a mismatch such as "abcd" against "abce" fails here.
        if (!editText_password.getText().toString().equals(editText_passwordCheck.getText().toString())) {
            showValiditySnackBar(getResources().getString(R.string.passwordNotSame));
            return false;
        }
        // Values are copied out only on success, so a failed check leaves any earlier values in
        // place.
        realName = editText_realName.getText().toString();
        password = editText_password.getText().toString();
        return true;
    }

    private void sendRequest_doRegister() {
        if (!NetworkUtils.isAvailable(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_register2_snackBarSpace);
            return;
        }

        // The busy flag set here is cleared first thing in both callbacks.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.registing));

        // Arguments are passed as number, password, then name. enqueue runs the call
        // asynchronously, and Retrofit delivers the callbacks on Android's main thread.
        RequestServerCreator.getInstance().getShopRequester()
                .doLogon( mobileNum,password, realName)
                .enqueue(new Callback<Response_Login>() {
                    @Override
                    public void onResponse(Call<Response_Login> call, Response<Response_Login> response) {
                        hideProgressBar();
                        setConnecting(false);
                        dealWith_doLogonBack(response);
                    }

                    @Override
                    public void onFailure(Call<Response_Login> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Register_Step2.this, R.id.containerLayout_register2_snackBarSpace, new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                sendRequest_doRegister();
                            }
                        });
                    }
                });
    }

    private void dealWith_doLogonBack(Response<Response_Login> response) {
        if (response != null && response.isSuccessful()) {
            // HTTP success alone is not enough; the body's own status code must be 200. Any other
            // code shows registerFailed followed by the server's message, in a snackbar that stays
            // until dismissed.
            if (response.body().getStatusCode() == 200) {
                showAlertDialog(R.string.registerSuccess, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posting before finish lets the first step, which subscribes to
                        // AfterRegister, close as well.
                        EventBus.getDefault().post(new AfterRegister(mobileNum));	// 发送AfterRegister事件以关闭注册页面
                        finish();
                    }
                });
            } else {
                CommonMethod.showSnackBar(
                        this, R.id.containerLayout_register2_snackBarSpace,
                        getResources().getString(R.string.registerFailed) + response.body().getMessage(), Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            // A null or non-2xx response is handled like a failed call and offers a retry action.
            CommonMethod.showSnackBar_noServiceWork(this, R.id.containerLayout_register2_snackBarSpace, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    sendRequest_doRegister();
                }
            });
        }
    }

    /**
     * Hides the alert dialog, such as the success dialog, when the screen is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        hideAlertDialog();
    }

}
