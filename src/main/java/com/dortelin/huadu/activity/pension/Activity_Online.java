/*
 * Collects an online registration form and submits it. commitRecruit, reached through the
 * generated binder's click listener, reads and trims all ten inputs, requires name, sex and age,
 * checks the network, and then passes all ten values to CommonRequest.commitOnlineData. The other
 * seven fields may be left empty. Success shows a snackbar whose action closes the screen, while
 * an error shows a failure snackbar and leaves the form as it was.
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
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

public class Activity_Online extends Activity_Base {



    @Bind(R.id.headerView)    HeaderView headerView;
    //姓名
    @Bind(R.id.edit_recruit_name) EditTextNoEmoji edit_recruit_name;
    //性别
    @Bind(R.id.edit_recruit_sex) EditTextNoEmoji edit_recruit_sex;
    //年龄
    @Bind(R.id.edit_recruit_age) EditTextNoEmoji edit_recruit_age;
    //婚姻状况
    @Bind(R.id.edit_recruit_marry) EditTextNoEmoji edit_recruit_marry;
    //联系方式
    @Bind(R.id.edit_recruit_phone) EditTextNoEmoji edit_recruit_phone;
    //现住址
    @Bind(R.id.edit_recruit_addr) EditTextNoEmoji edit_recruit_addr;
    //兴趣爱好
    @Bind(R.id.edit_recruit_hobby) EditTextNoEmoji edit_recruit_hobby;
    //身体状况
    @Bind(R.id.edit_recruit_reason) EditTextNoEmoji edit_recruit_reason;
    //居住选择
    @Bind(R.id.edit_recruit_housechoose) EditTextNoEmoji edit_recruit_housechoose;
    //自理状况
    @Bind(R.id.edit_recruit_selfcare) EditTextNoEmoji edit_recruit_selfcare;
    //提交
    @Bind(R.id.button_commit) Button button_commit;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        ButterKnife.bind(this);
        initHeaderView();
    }

    /**
     * Checks stop at the first empty required field, in the order name, sex, age, so each tap
     * shows only one message; inputs are trimmed first, so leading and trailing spaces never reach
     * the request.
     */
    @OnClick(R.id.button_commit)
    void commitRecruit(View view){
        //记录下所有用户的相关输入
        String name =edit_recruit_name.getText().toString().trim();
        String sex =edit_recruit_sex.getText().toString().trim();
        String age =edit_recruit_age.getText().toString().trim();
        String marry =edit_recruit_marry.getText().toString().trim();
        String phone =edit_recruit_phone.getText().toString().trim();
        String addr =edit_recruit_addr.getText().toString().trim();
        String hobby =edit_recruit_hobby.getText().toString().trim();
        String reason =edit_recruit_reason.getText().toString().trim();
        String housechoose =edit_recruit_housechoose.getText().toString().trim();
        String selfcare =edit_recruit_selfcare.getText().toString().trim();


        if(CheckEmptyUtils.isEmpty(name)){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_online, R.string.pleaseEnterRealName,Snackbar.LENGTH_LONG);
            return;
        }
        if(CheckEmptyUtils.isEmpty(sex)){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_online, R.string.pleaseInputSex,Snackbar.LENGTH_LONG);
            return;
        }
        if(CheckEmptyUtils.isEmpty(age)){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_online, R.string.pleaseInputAge,Snackbar.LENGTH_LONG);
            return;
        }
        // The network is checked only after validation, so an incomplete form is reported first
        // even when the device is offline.
        if(! NetworkUtils.isConnected(this)){
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_online);
            return;
        }
        //提交在线登记信息
        CommonRequest.commitOnlineData(name, sex, age, marry, phone, addr, hobby, reason, housechoose, selfcare, new CommonRequest.GetPensionPositionListener() {
            @Override
            public void onError(int errorCode) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_Online.this, R.id.coordinatorLayout_online);
            }

            @Override
            public void onResult(String info) {
                // The screen closes only when the user presses the snackbar's ok action, and the
                // form stays filled until then.
                CommonMethod.showSnackBar(Activity_Online.this, R.id.coordinatorLayout_online,
                        R.string.commitOnlineRegistrationSuccess, R.string.ok, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
            }
        });

    }

    /**
     * 初始化头布局，从而实现绑定Toolbar,设置标题、监听等
     */

    private void initHeaderView(){
        headerView.setTitle(R.string.onlineRegistration);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back handling matches the news list: it is ignored while isConnecting() is true
                // and on a fast repeat tap.
                if(isConnecting()){
                    return;
                }
                if(CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
    }

}
