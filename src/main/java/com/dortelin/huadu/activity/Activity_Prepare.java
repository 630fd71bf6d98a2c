/*
 * Startup screen that tries to log in automatically from the saved credentials and then routes the
 * user on. onCreate goes full screen and starts a background task that reads the first AppRecord
 * from LitePal and decrypts its stored password. With a name and password, it sends the login
 * request, and on success it stores the user and then requests the bound companies. The company
 * list is stored and decideToWhichActivity registers the push alias and tags, then opens
 * Activity_Main, forwarding any notification payload. Missing credentials, request errors or no
 * network lead to the login page, and each navigation helper finishes this activity after starting
 * the next one.
 */
package com.dortelin.huadu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.litesuits.android.async.SimpleTask;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.me.Activity_AddHouse;
import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.utils.assit.AESUtils;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.DisplayUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Activity_Prepare extends Activity_Base {

    /**
     * loginName is filled in onPostExecute before the login request starts, and
     * decideToWhichActivity reads it later as the push alias.
     */
    private SimpleTask<String[]> task_prepare;
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare);

        // An exception while going full screen or starting the task finishes the activity.
        try {
            DisplayUtils.setFullScreen(this);

            doTask_prepare();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Finishing here keeps this startup screen out of the back stack behind the login page.
     */
    private void toLoginPage() {
        IntentUtil.startActivity(this, Activity_Login.class);
        finish();
    }

    private void toMainPage() {
        IntentUtil.startActivity(this, Activity_Main.class);
        finish();
    }

    private void toCommunitySettingPage(){
        IntentUtil.startActivityWithOperation(this,
                Activity_AddHouse.class,
                new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("init", 1);
                    }
                });
        finish();
    }

    /**
     * The indefinite snackbar leaves this screen open until OK is tapped, which then opens the
     * login page.
     */
    private void showSnackBar_autoLoginFailed() {
        CommonMethod.showSnackBar(Activity_Prepare.this,
                R.id.containerLayout_prepare_snackBarSpace,
                R.string.autoLoginFailed,
                R.string.ok,
                Snackbar.LENGTH_INDEFINITE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLoginPage();
                    }
                });
    }

    /**
     * 根据情况启动首页或通知详情界面
     */
    private void decideToWhichActivity() {

        // The push alias and the company-id tags are set only when the user has at least one bound
        // company; with none, this step is skipped.
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getList_boundCompany())) {
            ArrayList<String> companyId_list = new ArrayList<>();
            for (CompanyInfo companyInfo : getApplicationMine().getList_boundCompany()) {
                companyId_list.add(companyInfo.getCompanyId());
            }

            getApplicationMine().getJPushUtil().setAliasAndTag(
                    loginName, companyId_list);
        }

        // The payload is forwarded under the same key that Activity_Main.toWitchActivity reads to
        // open the notification detail screen.
        NotificationInfo notificationInfo = getIntent().getParcelableExtra("jPushNotificationInfo");
        try {
            Log.e("ParaprePage", "notificationInfo obj =" + notificationInfo);
            if (notificationInfo == null) {
                IntentUtil.startActivity(this,Activity_Main.class);
            } else {
                Intent intent_start = new Intent(this, Activity_Main.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("jPushNotificationInfo", notificationInfo);
                intent_start.putExtras(bundle);
                startActivity(intent_start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish() runs even if starting the main screen threw, because the catch above only
        // prints the error.
        finish();
    }

    private void doTask_prepare() {
        task_prepare = new SimpleTask<String[]>() {
            @Override
            protected String[] doInBackground() {
                // Only the first stored AppRecord is read.
                AppRecord record = DataSupport
                        .findFirst(AppRecord.class);

                // The result stays null when there is no record or the saved name or password is
                // empty.
                String[] result = null;
                if (record != null &&
                        !CheckEmptyUtils.isEmpty(record.getLoginName()) &&
                        !CheckEmptyUtils.isEmpty(record.getPassword())) {
                    result = new String[2];
                    result[0] = record.getLoginName();

                    try {
                        // If decryption throws, result[1] stays null, and onPostExecute then sends
                        // the user to the login page.
                        result[1] = AESUtils.decrypt("YOUR_ENCRYPTION_KEY",
                                record.getPassword());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(String[] strings) {
                // Two checks send the user to login: a null result (no usable record), and an
                // empty password, which also covers a decryption failure.
                if (CheckEmptyUtils.isEmpty(strings)) {
                    toLoginPage();
                } else {
                    if (CheckEmptyUtils.isEmpty(strings[1])) {
                        toLoginPage();
                    } else {
                        // Saved on the field because the bound-company request and
                        // decideToWhichActivity run later, inside callbacks.
                        loginName = strings[0];
                        sendRequest_doLogin(strings[0], strings[1]);
                    }
                }
            }
        };
        task_prepare.execute();
    }

    private void sendRequest_doLogin(final String loginName, String loginPassword) {
        // Without a network the auto login fails: its snackbar leads on to the login page.
        if (!NetworkUtils.isConnected(Activity_Prepare.this)) {
            showSnackBar_autoLoginFailed();
            return;
        }

        CommonRequest.doLogin(loginName,
                loginPassword,
                new CommonRequest.DoLoginListener() {
                    @Override
                    public void onError(int errorType) {
                        toLoginPage();
                    }

                    @Override
                    public void onResult(UserInfo user) {
                        // The user is set before the company request; the failure paths of that
                        // request clear it again.
                        getApplicationMine().setCurrentUser(user);
                        sendRequest_getBondCompany(loginName);
                    }
                });
    }

    /**
     * 发送请求获取当前用户绑定的小区列表
     */
    private void sendRequest_getBondCompany(String loginName) {
        // The network is checked again before the second request. On failure, the user set by the
        // login callback is cleared, so no half-finished login remains.
        if (!NetworkUtils.isConnected(Activity_Prepare.this)) {
            getApplicationMine().setCurrentUser(null);
            showSnackBar_autoLoginFailed();
            return;
        }

        CommonRequest.getBondCompany(
                loginName, new CommonRequest.GetBondCompanyListener() {
                    @Override
                    public void onError(int errorType) {
                        // A company-request error also clears the current user before the login
                        // page opens.
                        getApplicationMine().setCurrentUser(null);
                        toLoginPage();
                    }

                    @Override
                    public void onResult(List<CompanyInfo> list_boundCompany) {
                        // The list must be stored first, because decideToWhichActivity reads it
                        // from the application to build the push tags.
                        getApplicationMine().setList_boundCompany(list_boundCompany);
                        decideToWhichActivity();
                    }
                }
        );
    }
}
