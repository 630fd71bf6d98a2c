/*
 * Runs the login screen: it checks the typed mobile number and password, then chains two requests,
 * login and then bound-company lookup, before opening the main screen. A click on the login button
 * runs checkLoginValidity, which stores loginName and password, then sendRequest_doLogin; its
 * result stores the user and calls sendRequest_getBondCompany. That result stores the companies
 * and calls decideToWhichActivity, which posts AfterLogin, sets push alias and tags and opens
 * Activity_Main. The connecting flag is set before the first request and cleared on each error or
 * final result, and all four click handlers return early while it is set. EventBus events from
 * registration and password reset prefill the login name.
 */
package com.dortelin.huadu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.me.Activity_AddHouse;
import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.bean.event.AfterLogin;
import com.dortelin.huadu.bean.event.AfterRegister;
import com.dortelin.huadu.bean.event.AfterResetPassword;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.DisplayUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Activity_Login extends Activity_Base
{
	/**
	 * Package-visible so the binder can assign them; null until ButterKnife.bind runs.
	 */
	@Bind(R.id.editText_login_loginName) EditTextNoEmoji editText_loginName;
	@Bind(R.id.editText_login_password) EditTextNoEmoji editText_password;
	
	/**
	 * Written only when validation passes, then read by both requests and used as the push alias.
	 */
	private String loginName,password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		try
		{
			// If registration, full-screen setup or binding throws, the catch closes the screen.
			EventBus.getDefault().register(this);
			DisplayUtils.setFullScreen(this);
			ButterKnife.bind(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
	}
	
	@OnClick(R.id.button_login_doLogin)
	void onButton_doLoginClicked(View view)
	{
		// The connecting check runs first, so taps during a request are ignored before
		// double-click timing is consulted.
		if(isConnecting()) {return;}//判断是否正在连接
		if(CommonMethod.isFastDoubleClick()){return;}//防止重复点击
		if(checkLoginValidity())
		{
			sendRequest_doLogin();
		}
	}
	
	@OnClick(R.id.button_login_doVisitorLogin)
	void onButton_doVistorLoginClicked(View view)
	{
		if(isConnecting()) {return;}//判断是否正在连接
		if(CommonMethod.isFastDoubleClick()){return;}//防止重复点击
		
		Intent intent=new Intent(this, Activity_Main.class);
		// No request is sent and finish is not called, so the login screen stays behind the main
		// screen.
		intent.putExtra("user", "游客");
		startActivity(intent);
	}
	
	@OnClick(R.id.textView_login_forgetPassword)
	void onTextView_forgetPasswordClicked(View view)
	{
		if(isConnecting()) {return;}//判断是否正在连接
		if(CommonMethod.isFastDoubleClick()){return;}//防止重复点击
		
		IntentUtil.startActivity(this, Activity_ResetPassword.class);
	}
	
	@OnClick(R.id.textView_login_newUser)
	void onTextView_newUserClicked(View view)
	{
		if(isConnecting()) {return;}//判断是否正在连接
		if(CommonMethod.isFastDoubleClick()){return;}//防止重复点击
		
		IntentUtil.startActivity(this, Activity_Register.class);
	}
	
	private void showValiditySnackBar(String string)
	{
		// LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced by another
		// Snackbar.
		Snackbar.make(findViewById(R.id.containerLayout_login_snackBarSpace), string, Snackbar.LENGTH_INDEFINITE)
		.show();
	}
	
	/**
	 * Checks run in order and the first failure shows its message and returns false. A password of
	 * 3 characters fails the minimum, one of 4 or 16 passes, and one of 17 fails the maximum. The
	 * fields are updated only on success, so a failed check leaves the previous values in place.
	 */
	private boolean checkLoginValidity()
	{
		if(CheckEmptyUtils.isEmpty(editText_loginName.getText().toString()))
		{
			showValiditySnackBar(getResources().getString(R.string.pleaseEnterLoginName));
			return false;
		}
		if(CheckEmptyUtils.isEmpty(editText_password.getText().toString()))
		{
			showValiditySnackBar(getResources().getString(R.string.pleaseEnterPassword));
			return false;
		}
		
		if(!CommonUtils.isMobileNO(editText_loginName.getText().toString()))//不是手机号
		{
			showValiditySnackBar(getResources().getString(R.string.notAMobileNum));
			return false;
		}
		if(editText_password.getText().toString().length()<4)
		{
			showValiditySnackBar(getResources().getString(R.string.passwordCannotLessThanFour));
			return false;
		}
		if(editText_password.getText().toString().length()>16)
		{
			showValiditySnackBar(getResources().getString(R.string.passwordCannotMoreThanSixteen));
			return false;
		}
		
		loginName=editText_loginName.getText().toString();
		password=editText_password.getText().toString();
		return true;
	}
	
	/**
	 * Called only after both requests succeed, with the user and company list already stored on
	 * the application object.
	 */
	private void decideToWhichActivity()
	{
		//通知登录成功
		EventBus.getDefault().post(new AfterLogin());
		
		//以登录名为别名、绑定单位ID为标签设置推送
		if(!CheckEmptyUtils.isEmpty(getApplicationMine().getList_boundCompany()))
		{
			// Each bound company contributes its id as one push tag.
			ArrayList<String> tempArrayList_companyId=new ArrayList<>();
			for(CompanyInfo companyInfo:getApplicationMine().getList_boundCompany())
			{
				tempArrayList_companyId.add(companyInfo.getCompanyId());
			}
			getApplicationMine().getJPushUtil().setAliasAndTag(loginName, tempArrayList_companyId);
		}
		
		IntentUtil.startActivity(this, Activity_Main.class);
		// Finishing removes the login screen, so back from the main screen does not return here.
		finish();
	}
	
	private void toCommunitySettingPage()
	{
		hideProgressBar();
		IntentUtil.startActivityWithOperation(this, Activity_AddHouse.class, new IntentUtil.IntentOperation()
		{
			@Override
			public void operate(Intent intent)
			{
				intent.putExtra("init",1);
			}
		});
		finish();
	}
	
	private void sendRequest_doLogin()
	{
		if(!NetworkUtils.isAvailable(this))
		{
			CommonMethod.showSnackBar_noNetWork(Activity_Login.this, R.id.containerLayout_login_snackBarSpace);
			return;
		}
		// Re-checked here because the retry action calls this method directly with the stored
		// values.
		if(CheckEmptyUtils.isEmpty(loginName)||CheckEmptyUtils.isEmpty(password)){return;}
		
		setConnecting(true);
		showProgressBar(getResources().getString(R.string.logging));
		CommonRequest.doLogin(loginName, password, new CommonRequest.DoLoginListener()
		{
			@Override
			public void onError(int errorFlag)
			{
				hideProgressBar();
				setConnecting(false);
				
				// Flag 0 offers a retry that resends with the same stored credentials; any other
				// flag is reported as a name and password mismatch.
				if(errorFlag==0)//服务无响应
				{
					CommonMethod.showSnackBar_noServiceWork(Activity_Login.this, R.id.containerLayout_login_snackBarSpace, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							sendRequest_doLogin();
						}
					});
				}
				else
				{
					CommonMethod.showSnackBar(Activity_Login.this, R.id.containerLayout_login_snackBarSpace, 
							getResources().getString(R.string.loginFailed)+" "
							+getResources().getString(R.string.loginNameAndPasswordNotMarch),
							Snackbar.LENGTH_INDEFINITE);
				}
			}
			
			@Override
			public void onResult(UserInfo user)
			{
				// The user is stored before companies are fetched; the next step clears it again
				// if it cannot finish.
				getApplicationMine().setCurrentUser(user);
				sendRequest_getBondCompany();
			}
		});
	}
	
	private void sendRequest_getBondCompany()
	{
		// A network loss between the two requests undoes the half-finished login by clearing the
		// current user and the connecting state.
		if(!NetworkUtils.isAvailable(this))
		{
			hideProgressBar();
			setConnecting(false);
			getApplicationMine().setCurrentUser(null);
			CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_login_snackBarSpace);
			return;
		}
		
		CommonRequest.getBondCompany(loginName, new CommonRequest.GetBondCompanyListener()
		{
			@Override
			public void onError(int errorFlag)
			{
				hideProgressBar();
				setConnecting(false);
				getApplicationMine().setCurrentUser(null);
				
				CommonMethod.showSnackBar(Activity_Login.this, R.id.containerLayout_login_snackBarSpace
						, R.string.loginFailed, Snackbar.LENGTH_INDEFINITE);
			}
			
			@Override
			public void onResult(List<CompanyInfo> result)
			{
				// The progress bar and flag are cleared before navigation so the state is reset
				// even though the screen then finishes.
				hideProgressBar();
				setConnecting(false);
				
				getApplicationMine().setList_boundCompany(result);
				decideToWhichActivity();
			}
		});
	}
	
	/**
	 * EventBus calls methods with this name on the main thread, so the text field can be changed
	 * directly.
	 */
	public void onEventMainThread(AfterRegister event)//注册完成事件反馈
	{
		if(event!=null)
		{
			editText_loginName.setText(event.getLoginName());//显示注册的手机号码（即用来登录的手机号码）
			// Moves the cursor to the end of the inserted number.
			editText_loginName.setSelection(editText_loginName.getText().toString().length());
		}
	}
	
	public void onEventMainThread(AfterResetPassword event)//重置密码完成事件反馈
	{
		if(event!=null)
		{
			editText_loginName.setText(event.getMobile());//显示重置密码的手机号码（即用来登录的手机号码）
			editText_loginName.setSelection(editText_loginName.getText().toString().length());
		}
	}
}
