/*
 * Join-us screen that, on creation, asks the server for the page path of info type "4" and loads
 * it into the web view. It then lets the user submit a name, phone number and position. Both the
 * page fetch and the submit first check connectivity and report problems in snackbars shown on
 * coordinatorLayout_recruit. After a successful submit, the snackbar's ok action closes the
 * screen. The header's back button closes it unless isConnecting returns true or the tap repeats
 * too quickly.
 */
package com.dortelin.huadu.activity.pension;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NoScrollWebView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

/**
 *
 * 类描述：加入我们
 */
public class Activity_Recruit extends Activity_Base {



    @Bind(R.id.headerView)
    HeaderView headerView;
    //WebView
    @Bind(R.id.webvew_recruit)
    NoScrollWebView webvew_recruit;
    //应聘人姓名
    @Bind(R.id.edit_recruit_name)
    EditTextNoEmoji edit_recruit_name;
    //应聘人手机号码
    @Bind(R.id.edit_recruit_phone)
    EditTextNoEmoji edit_recruit_phone;
    //职位
    @Bind(R.id.edit_recruit_position)
    EditTextNoEmoji edit_recruit_position;
    //确认提交按钮
    @Bind(R.id.button_complaint_commit)
    Button button_complaint_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        ButterKnife.bind(this);
        // The fetch starts only after binding, so webvew_recruit is already set when the callback
        // loads the page.
        initHeaderView();
        //获取招人简介。招人简介类型值为4
        sendRequest_getWebInfo("4");
    }

    /**
     * 初始化HeaderView
     */
    private void initHeaderView(){
        headerView.setTitle(R.string.talentrecruit);

        /*
         * 返回的业务逻辑
         */
        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                if (isConnecting())
                {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
    }

    //提交应聘信息
    @OnClick(R.id.button_complaint_commit)
    void commitRecruit(View view) {
        // All three values are trimmed before both the checks and the request, so the server
        // receives the trimmed text.
        String name=edit_recruit_name.getText().toString().trim();
        String phone=edit_recruit_phone.getText().toString().trim();
        String position=edit_recruit_position.getText().toString().trim();
        if (CheckEmptyUtils.isEmpty(name)){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_recruit, R.string.pleaseEnterRealName,Snackbar.LENGTH_LONG);
            return;
        }
        // Phone is only checked for being empty here; its format is not validated.
        if (CheckEmptyUtils.isEmpty(phone)){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_recruit, R.string.pleaseEnterMobileNum,Snackbar.LENGTH_LONG);
            return;
        }
        if (CheckEmptyUtils.isEmpty(position)){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_recruit, R.string.pleaseInputposition,Snackbar.LENGTH_LONG);
            return;
        }
        // Connectivity is checked after the field checks, so an offline user still sees input
        // errors first.
        if (!NetworkUtils.isConnected(this))
        {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_recruit);
            return;
        }
        // On success the snackbar's ok action calls finish, so the screen stays open until that
        // action is tapped.
        CommonRequest.commitPositionData(name, phone, position, new CommonRequest.GetPensionPositionListener() {
            @Override
            public void onError(int requestCode) {
                // A failed submit reuses the get-info-failed snackbar, and requestCode is not
                // used.
                CommonMethod.showSnackBar_getInfoFailed(Activity_Recruit.this, R.id.coordinatorLayout_recruit);
            }

            @Override
            public void onResult(String string) {
                CommonMethod.showSnackBar(Activity_Recruit.this, R.id.coordinatorLayout_recruit, R.string.commitPositionSuccess, R.string.ok, 0, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });
            }
        });
    }

    //招聘类型
    private void sendRequest_getWebInfo(String type){
        // When offline at creation, this shows the no-network snackbar and makes no retry, so the
        // web view stays empty.
        if (!NetworkUtils.isConnected(this))
        {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_recruit);
            return;
        }
        CommonRequest.getPensionWebInfo(type, new CommonRequest.GetPensionWebInfoListener() {
            @Override
            public void onError(int requestCode) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_Recruit.this, R.id.coordinatorLayout_recruit);
            }

            @Override
            public void onResult(String url) {
                // A null path leaves the web view blank; otherwise the path is appended to the
                // platform base returned by ServerAddress.of.
                if (url!=null){
                    webvew_recruit.loadUrl(ServerAddress.of("http://203.0.113.10/platform/") + url);
                }
            }
        });
    }
}
