/*
 * Shows the user's profile (name, mobile, avatar) and a menu of account screens, and hosts the
 * avatar change and update check flows. Menu handlers drop rapid repeat clicks, send users who are
 * not logged in to a snackbar with a login action, and otherwise start the target activity via the
 * host Activity_Main. onCreateView binds views, fills the profile, and starts a version check
 * whose result drives the check-update entry. The avatar flow runs camera or gallery, then crop,
 * then upload, linked by request codes 0, 1 and 2 and by Uri and File fields.
 */
package com.dortelin.huadu.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Login;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.me.Activity_MePensionOrder;
import com.dortelin.huadu.activity.me.Activity_MyHouse;
import com.dortelin.huadu.activity.me.Activity_MyMessage;
import com.dortelin.huadu.activity.me.Activity_MyOrder;
import com.dortelin.huadu.activity.me.Activity_MyPaymentRecord;
import com.dortelin.huadu.activity.me.Activity_MyService;
import com.dortelin.huadu.activity.shop.Activity_AddressList;
import com.dortelin.huadu.bean.VersionInfo;
import com.dortelin.huadu.bean.event.AfterLogin;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.bean.response.Response_GetAvatar;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.NewVersionAPKDownloader;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.ActionSheet;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.HeadImageHelper;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Me extends Fragment{
	
	/**
	 * Set in onCreate by casting getActivity(), so this fragment must be hosted by Activity_Main
	 * or onCreate throws ClassCastException; nearly every method here uses its application object,
	 * dialogs and progress bar.
	 */
	private Activity_Main context;
	/**
	 * Package-private so the generated binder can assign these; they are filled in onCreateView
	 * and are null before binding and after unbind.
	 */
	@Bind(R.id.textView_fragment_me_name) TextView textView_name;
	@Bind(R.id.textView_fragment_me_mobileNum) TextView textView_mobile;
	@Bind(R.id.imageView_fragment_me_avatar) SimpleDraweeView imageView_avatar;
	@Bind(R.id.button_fragment_me_logout) Button button_logout;
	/**
	 * The inflated root is kept so initControls and the version-check callback can look up views
	 * that have no bound field.
	 */
	private View view_fragment;
	
	/**
	 * -1 means no check result has arrived yet; in that state onLayout_checkUpdateClicked shows
	 * nothing.
	 */
	private int haveNewVersion = -1;   // 0 没有新版本；1 有新版本。
	/**
	 * Starts true, so check-update clicks are ignored until the first version result arrives; only
	 * the checkNeedUpdate callback sets it to false.
	 */
	private boolean isChecking = true;  // 检查新版本标志位
	private boolean isDownloading = false;  // 下载新版本标志位
	/**
	 * Holds the result of the last check when it found a newer version; its file URL is read when
	 * the download is confirmed or when storage permission is granted.
	 */
	private VersionInfo newVersion;
	private UIAlertView alertView_logout, alertView_downloadSure;
	/**
	 * Created anew for each version check and reused by sendRequest_downloadAPK, so a download
	 * goes through the instance from the latest check.
	 */
	private NewVersionAPKDownloader downloader;
	private ActionSheet actionSheet_chooseAvatar;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = (Activity_Main) getActivity();
		// Registration lasts from onCreate to onDestroy, so onEventMainThread can refresh the
		// profile after a login made in another screen.
		EventBus.getDefault().register(this);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view_fragment = inflater.inflate(R.layout.fragment_me, container, false);
		
		// An exception from binding, initControls or the version check is printed, and the method
		// then returns null, so the fragment shows no view.
		try {
			ButterKnife.bind(this, view_fragment);
			
			// Must follow ButterKnife.bind, because initControls writes to the bound fields.
			initControls();
			
			sendRequest_checkNewVersion();
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return view_fragment;
	}
	
	@Override
	public void onDestroy() {
		// The check limits unregister to the case where this fragment is registered as a
		// subscriber.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
	@OnClick(R.id.imageView_fragment_me_avatar)
	void onImageView_avatarClicked(View view){
		// The same guard opens each click handler here, on top of the binder's
		// DebouncingOnClickListener; a tap that counts as a fast repeat is dropped.
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}
		
		// Login gate: with no current user, the handler shows a snackbar with a login action
		// instead of opening anything.
		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		showActionSheet_chooseAvatar();
		
	}
	
	@OnClick(R.id.relativeLayout_fragment_me_myHouse)
	void onLayout_myHouseClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}

		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		IntentUtil.startActivity(context, Activity_MyHouse.class);
		
	}
	
	@OnClick(R.id.relativeLayout_fragment_me_myService)
	void onLayout_myServiceClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}

		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}

		// My Service also needs a bound company; if the list is empty, a dialog is shown whose
		// button opens Activity_MyHouse, and the service screen is not started.
		if (CheckEmptyUtils.isEmpty(context.getApplicationMine().getList_boundCompany())) {
			context.showAlertDialog(context.getString(R.string.tobindCompany), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					IntentUtil.startActivity(context, Activity_MyHouse.class);
					dialog.dismiss();
				}
			});
			return;
		}

		IntentUtil.startActivity(context, Activity_MyService.class);
		
	}
	
	@OnClick(R.id.relativeLayout_fragment_me_myMessage)
	void onLayout_myMessageClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}

		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		IntentUtil.startActivity(context, Activity_MyMessage.class);
		
	}
	
	@OnClick(R.id.relativeLayout_fragment_me_myPaymentRecord)
	void onLayout_myPaymentRecordClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}

		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		IntentUtil.startActivity(context, Activity_MyPaymentRecord.class);
		
	}

	@OnClick(R.id.relativeLayout_fragment_me_myOrderForm)
	void onLayout_myOrderFormClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}
		
		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		IntentUtil.startActivity(context, Activity_MyOrder.class);
	}
	
	@OnClick(R.id.relativeLayout_fragment_me_pensionOrderForm)
	void onLayout_pensionOrderFormClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}
		
		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		IntentUtil.startActivity(context, Activity_MePensionOrder.class);
	}

	@OnClick(R.id.relativeLayout_fragment_me_myShippingAddress)
	void onLayout_myShippingAddressClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}

		if (context.getApplicationMine().getCurrentUser() == null) {
			showSnackBar_notLogin();
			return;
		}
		IntentUtil.startActivityWithOperation(context, Activity_AddressList.class, new IntentUtil.IntentOperation() {

			@Override
			public void operate(Intent intent) {
				intent.putExtra("closeStatus", false);
			}
		});
	}
	
	@OnClick(R.id.relativeLayout_fragment_me_checkUpdate)
	void onLayout_checkUpdateClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}

		// Order matters here: an unfinished check ignores the tap, a running download shows
		// "downloading", and only then is the result read. For example, if the fragment was
		// created offline, sendRequest_checkNewVersion returned early, isChecking stayed true, and
		// every tap stops here.
		if (isChecking) {
			return;
		}
		if (isDownloading) {
			CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_me_root, R.string.downloading, Snackbar.LENGTH_LONG);
			return;
		}
		if (haveNewVersion != -1) {
			if (haveNewVersion == 0) {
				CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_me_root, R.string.isLastVersion, Snackbar.LENGTH_LONG);
			} else {
				// 弹窗询问是否需要升级
				showAlertView_download();
			}
		}
	}
	
	@OnClick(R.id.linearLayout_fragment_me_aboutUs)
	void onLayout_aboutUsClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}
	}
	
	@OnClick(R.id.button_fragment_me_logout)
	void onButton_logoutClicked(View view){
		if (CommonMethod.isFastDoubleClick()) {
			return;
		}
		
		showAlert_logout();
		
	}
	
	private void showAlert_logout(){
		// The logout dialog is built once and reused; a second tap while it is showing does
		// nothing.
		if (alertView_logout != null && alertView_logout.isShowing()) {
			return;
		}
		if (alertView_logout == null) {
			
			UIAlertView.Builder builder = new UIAlertView.Builder(context);
			builder.setMessage(R.string.logoutSure)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// 清除程序中的用户信息
					context.getApplicationMine().logout();

					// 返回登录页面
					IntentUtil.startActivity(context, Activity_Login.class);
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			alertView_logout = builder.create();
		}
		
		// On OK, the dialog is dismissed, the application's user data is cleared, and
		// Activity_Login is started.
		alertView_logout.show();
		
	}
	
	/**
	 * 未登录的用户弹出去登录的Snackbar
	 */
	private void showSnackBar_notLogin() {
		// LENGTH_INDEFINITE keeps the snackbar up until the user acts, and its action button opens
		// Activity_Login.
		CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_me_root, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtil.startActivity(context, Activity_Login.class);
			}
		});
	}
	
	/**
	 * 弹窗询问是否需要升级
	 */
	private void showAlertView_download(){
		// As with logout, the download dialog is built once and reused, and it is not shown twice
		// at the same time.
		if (alertView_downloadSure != null && alertView_downloadSure.isShowing()) {
			return;
		}
		if (alertView_downloadSure == null) {
			
			UIAlertView.Builder builder = new UIAlertView.Builder(context);
			
			// The message joins two string resources with a newline, so the dialog shows them on
			// two lines.
			builder.setMessage(getResources().getString(R.string.haveNewVersion) + "\n" + getResources().getString(R.string.downloadSure))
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
					// The download needs storage write permission first. The request code SDCARD here
					// must match the case in onRequestPermissionsResult, which resumes the
					// download once access is granted.
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},SDCARD);
					} else {
						// newVersion is non-null on this path, because the dialog is reachable
						// only when haveNewVersion is 1, which the check callback sets together
						// with newVersion.
						sendRequest_downloadAPK(newVersion.getFileUrl());
					}
				}
			});
			
			alertView_downloadSure = builder.create();
		}
		
		alertView_downloadSure.show();
		
	}

	/********************** http请求 **********************/
	/**
	 * 初始化UI控件
	 */
	private void initControls(){


		// With a current user, the not-logged-in hint is hidden, the user info block is shown, and
		// name and mobile are filled only when non-empty, so an empty value leaves the layout's
		// text in place.
		if (context.getApplicationMine().getCurrentUser() != null) {

			view_fragment.findViewById(R.id.textView_fragment_me_userInfo_notLogin).setVisibility(View.GONE);
			view_fragment.findViewById(R.id.linearLayout_fragment_me_userInfo).setVisibility(View.VISIBLE);

			if (!CheckEmptyUtils.isEmpty(context.getApplicationMine().getCurrentUser().getUserName())) {
				textView_name.setText(context.getApplicationMine().getCurrentUser().getUserName());
			}
			Log.d("Fragment_Me", context.getApplicationMine().getCurrentUser().getUrl_avatar()+"如果没有值得情况");

			if (!CheckEmptyUtils.isEmpty(context.getApplicationMine().getCurrentUser().getMobilePhone())) {
				textView_mobile.setText(context.getApplicationMine().getCurrentUser().getMobilePhone());
			}


			if (!CheckEmptyUtils.isEmpty(context.getApplicationMine().getCurrentUser().getMember_avatar())) {
				// The avatar URL is ServerAddress.of(base) followed by the relative path stored on
				// the user; sendRequest_getAvatar then asks the server for the current path,
				// because the one from login may be out of date.
				imageView_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/")+context.getApplicationMine().getCurrentUser().getMember_avatar()));
			}
			sendRequest_getAvatar();
			
		} else {
			
			view_fragment.findViewById(R.id.textView_fragment_me_userInfo_notLogin).setVisibility(View.VISIBLE);
			view_fragment.findViewById(R.id.linearLayout_fragment_me_userInfo).setVisibility(View.GONE);
			button_logout.setVisibility(View.GONE);
		}
		
		// 未登录时点击用户信息区域跳转登录页面
		view_fragment.findViewById(R.id.relativeLayout_fragment_me_userInfo_clickSpace).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The user is checked at click time, not when the listener is set, so after a
				// login the same listener stops opening the login screen.
				if (context.getApplicationMine().getCurrentUser() == null) {
					IntentUtil.startActivity(context, Activity_Login.class);
				}
			}
		});

		// This runs after both branches, so the logout button's visibility always matches whether
		// a current user exists when initControls runs.
		if (context.getApplicationMine().getCurrentUser() == null) {
			button_logout.setVisibility(View.GONE);
		} else {
			button_logout.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 检查是否有新版本
	 */
	private void sendRequest_checkNewVersion() {
		// With no network, no check is made and isChecking keeps its value, so the check-update
		// entry stays inert.
		if (!NetworkUtils.isConnected(context)) {
			return;
		}
		isChecking = true;
		downloader = new NewVersionAPKDownloader(context);
		downloader.checkNeedUpdate(new NewVersionAPKDownloader.GetVersionInfoListener() {
			
			@Override
			public void onResult(boolean haveNew, VersionInfo versionInfo) {
				// The result sets haveNewVersion to 0 or 1, sets or clears newVersion, and shows
				// or hides the new-version marker view.
				isChecking = false;
				if (!haveNew) {
					haveNewVersion = 0;   // 没有新版本
					newVersion = null;
					view_fragment.findViewById(R.id.textView_fragment_me_haveNewVersion).setVisibility(View.GONE);
				} else {
					haveNewVersion = 1;
					newVersion = versionInfo;
					view_fragment.findViewById(R.id.textView_fragment_me_haveNewVersion).setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * 取用户当前的头像（换过头像后，登录时得到的头像地址已过时）
	 */
	private void sendRequest_getAvatar() {
		// The avatar is requested by the user's mobile number.
		RequestServerCreator.getInstance().getServerRequester().getUserAvatar(context.getApplicationMine().getCurrentUser().getMobilePhone())
				.enqueue(new Callback<Response_GetAvatar>() {
			@Override
			public void onResponse(Call<Response_GetAvatar> call, Response<Response_GetAvatar> response) {
				// Only a successful response with non-empty data replaces the image; otherwise,
				// and in the empty onFailure, the avatar set in initControls stays.
				if (response != null && response.isSuccessful() && !CheckEmptyUtils.isEmpty(response.body().getData())) {
					imageView_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + response.body().getData()));
				}
			}

			@Override
			public void onFailure(Call<Response_GetAvatar> call, Throwable t) {
			}
		});
	}

	/**
	 * 下载最新版本的安装包
	 * @param url_file
	 */
	private void sendRequest_downloadAPK(final String url_file){
		// Offline, a no-network snackbar is shown and the download is not started.
		if (!NetworkUtils.isConnected(context)) {
			CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_fragment_me_root);
			return;
		}
		
		downloader.downloadNewVersionAPK(url_file, new NewVersionAPKDownloader.NewAPKDownloadListener() {
			
			@Override
			public void onResult(boolean isSuccessful) {
				// Success produces no UI here. A failure shows an indefinite snackbar whose retry
				// action calls this method again with the same URL.
				if (!isSuccessful) {
					CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_me_root, 
							R.string.downloadFailed, R.string.reTry, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendRequest_downloadAPK(url_file);
						}
					});
				}
			}
		});
	}
	
	/********************** EventBus处理事件 **********************/
	public void onEventMainThread(AfterLogin event) {
		// Re-running initControls switches the view from the not-logged-in layout to the user's
		// details and triggers the avatar fetch.
		if (event == null) {
			return;
		}

		initControls();
	}
	
	/********************** 头像处理模块 **********************/
	// 操作类型区分表示符
	private final int MIME = 5;
	/**
	 * Runtime permission request codes: MIME (5) is camera and SDCARD (6) is storage. They are
	 * kept apart from the activity result codes 0, 1 and 2 used by onActivityResult.
	 */
	private final int SDCARD = 6;
	// 拍照之前存储图片的地址
	private Uri origUri;
	// 裁剪后图片的本地存储地址
	private Uri cropUri;
	// 拍照后保存的图片的本地存储地址
	private String theLarge;
	// 裁剪后保存本地的图片
	private File protraitFile;
	// 上传时需要的图片地址
	private String protraitPath;
	// 设置好的图片，设置给ImageView的转成bitmap
	private Bitmap protraitBitmap;
	
	/**
	 * 弹出选择头像的操作选择框
	 * */
	private void showActionSheet_chooseAvatar() {
		if (actionSheet_chooseAvatar != null && actionSheet_chooseAvatar.isShowing()) {
			return;
		}
		if (actionSheet_chooseAvatar == null) {
			
			actionSheet_chooseAvatar = new ActionSheet.Builder(context).setActionTextSize(16)
			.setActionSheetPadding(16).setActionCancelMarginTop(10).setActionCancelableOnTouchOutside(true)
			.setActionText_cancel(R.string.cancel, R.color.red_exit)
			.addActionOtherOperation(R.string.takePhoto,R.color.textGrayDep)
			.addActionOtherOperation(R.string.fromGallery,R.color.textGrayDep)
			.setActionClickListener(new ActionSheet.ActionSheetListener() {

				@Override
				public void onItemClicked(ActionSheet actionSheet, int position) {

					actionSheet.dismiss();
					// Position 0 starts the camera path and position 1 starts the gallery path;
					// any other position only dismisses the sheet.
					switch (position) {
					case 0:

						// Without camera permission, the request uses code MIME, and
						// onRequestPermissionsResult calls startTakePhoto once access is granted.
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[]{Manifest.permission.CAMERA},MIME);
						} else {
							startTakePhoto();
						}

						break;
					case 1:
						
						startImagePick();
						break;

					default:
						break;
					}

				}
			}).create();
		}
		
		actionSheet_chooseAvatar.show();
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode){
			case MIME:
				// An empty grantResults, as when the request is cancelled, counts as denied and
				// shows the toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					startTakePhoto();
				}else {
					Toast.makeText(context,"请打开摄像头的权限",Toast.LENGTH_SHORT).show();
				}
				break;
			case SDCARD:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					// Storage access resumes the download confirmed in showAlertView_download,
					// again using newVersion's file URL.
					sendRequest_downloadAPK(newVersion.getFileUrl());
				}else {
					Toast.makeText(context,"请打开文件存储权限",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * 从图库获取图片
	 */
	private void startImagePick() {
		// Below API 19 the picker uses ACTION_GET_CONTENT; from 19 it uses ACTION_PICK on
		// MediaStore images. Both use request code 2, which onActivityResult sends to cropping
		// with data.getData().
		if (Build.VERSION.SDK_INT < 19) {// 根据系统版本选择相册方式
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
		}
	}
	
	/**
	 * 拍照获取图片
	 */
	private void startTakePhoto() {
		
		// saveDir stays empty unless external storage is mounted, and the empty check below turns
		// that case into a no-SD-card dialog.
		String saveDir = "";
		String status = Environment.getExternalStorageState();
		
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// 映射外存文件夹的对应文件夹
			saveDir = HeadImageHelper.CAMERA_SAVEPATH;
			File dir = new File(saveDir);
			if (!dir.exists()){
				dir.mkdirs();
			}

		}
		if (CheckEmptyUtils.isEmpty(saveDir)) {

			context.showAlertDialog(R.string.noSDCard, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// The name is "pm_avatar_" plus a 14-digit yyyyMMddHHmmss stamp plus ".jpg", so shots
		// taken in different seconds get different files.
		String fileName = "pm_avatar_" + df.format(new Date()) + ".jpg";
		origUri = Uri.fromFile(new File(saveDir, fileName));

		theLarge = saveDir + fileName;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT, the camera writes the full image to origUri, so the result for code 1
		// is read from origUri rather than from the returned Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
		startActivityForResult(intent, 1);
	}

	/**
	 * 指定图片的本地路径
	 * @param uri
	 * @return
	 */
	private Uri getUploadTempFile(Uri uri) {
		// Returns null after showing the no-SD-card dialog when storage is not mounted; otherwise
		// it makes sure the crop folder exists.
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(HeadImageHelper.CROP_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			context.showAlertDialog(R.string.noSDCard, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return null;
		}

		// 裁剪时按照文件存在则覆盖的原理，这里简单的以时间戳为名称处理
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

		// 先按非标准Uri取路径
		protraitPath = HeadImageHelper.getAbsolutePathFromNoStandardUri(uri);
		// When the non-standard lookup gives no path, the gallery Uri is resolved to a file path
		// instead.
		if (CheckEmptyUtils.isEmpty(protraitPath)) {
			// 取不到时按图库Uri查询路径
			protraitPath = HeadImageHelper.getAbsoluteImagePath(context, uri);
		}

		String fileFormat = HeadImageHelper.getFileFormat(protraitPath);

		// The source path is used only to choose the extension; when getFileFormat gives an empty
		// value, "jpg" is used, giving for example pm_avatar_crop_ plus 14 digits plus ".jpg".
		fileFormat = CheckEmptyUtils.isEmpty(fileFormat) ? "jpg" : fileFormat;

		String IMAGE_FILE_NAME = "pm_avatar_crop_" + timeStamp + "." + fileFormat;

		// The final path is replaced with a file in CROP_SAVEPATH, so the crop writes a new file
		// and leaves the source image untouched.
		protraitPath = HeadImageHelper.CROP_SAVEPATH + IMAGE_FILE_NAME;

		protraitFile = new File(protraitPath);
		// 重新获取新的Uri
		cropUri = Uri.fromFile(protraitFile);
		return cropUri;
	}
	
    /**
     * 获取图片后进入裁剪页面
     * @param uri
     */
    private void startActionCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        // Calling getUploadTempFile here also sets protraitFile, which must happen before the crop
        // result arrives.
        intent.putExtra("output", getUploadTempFile(uri));// 输出到新的uri
        intent.putExtra("crop", "true");// 进行修剪
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 黑边
        
        // Request code 0 marks the crop result, which onActivityResult sends straight to upload.
        startActivityForResult(intent, 0);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop activity ends here, leaving the current avatar
		// unchanged.
		if (resultCode != context.RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		// 这里目前只处理了包含图片的数据，如果并不是只传递了图片路径，而不存在图片文件的情况需要后续的二次处理。
		case 0:// 得到裁剪完成的图片，直接去上传就可以了
			// Uploads the file whose path getUploadTempFile set when the crop was started.
			uploadFile_uploadAvatar(protraitFile);
			break;
		case 1: // 摄像头的返回，则进入图片裁剪的流程
			startActionCrop(origUri);
			break;

		case 2: // 从图库中选择，同取得的数据
			startActionCrop(data.getData());
			break;

		default:
			break;
		}
		
	}

	/**
	 * 上传图片至服务器
	 * @param propic
	 */
	private void uploadFile_uploadAvatar(final File propic){
		
		if (!NetworkUtils.isConnected(context)) {
			CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_fragment_me_root);
			return;
		}
		// The progress bar is hidden in both callbacks below, whatever the outcome.
		context.showProgressBar(getResources().getString(R.string.commiting));
		
		// The company id comes from the chosen company (empty while no house is bound) and the
		// account is the user's mobile number. Both are sent as text/plain parts.
		RequestBody fCompanyId = RequestBody.create(MediaType.parse("text/plain"), context.getApplicationMine().getChosenCompany() == null ? "" : context.getApplicationMine().getChosenCompany().getCompanyId());
		RequestBody fMobile = RequestBody.create(MediaType.parse("text/plain"), context.getApplicationMine().getCurrentUser().getMobilePhone());
		// The file part is always typed image/jpg, even when the crop file kept another extension.
		RequestBody fFile = RequestBody.create(MediaType.parse("image/jpg"), propic);
		
		Map<String, RequestBody> paramsMap = new HashMap<String, RequestBody>();
		paramsMap.put("account", fMobile);
		paramsMap.put("companyId", fCompanyId);
		// The key closes the quoted part name early, so when it is placed inside name="...", the
		// header reads name="upload"; fileName="pm_avatar_crop_....jpg" and the server receives a
		// file name.
		paramsMap.put("upload\"; fileName=\"" + propic.getName(), fFile);
		
		RequestServerCreator.getInstance().getShopRequester().uploadAvatarPic(
				paramsMap).enqueue(new Callback<Response_Base>() {
					
					@Override
					public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
						context.hideProgressBar();
						if (response != null && response.isSuccessful()) {
							// An HTTP success whose body reports failure shows uploadFailed; a
							// body reporting success stores the returned relative path and reloads
							// the avatar from it.
							if (response.body().isSuccess()) {
								context.getApplicationMine().getCurrentUser().setUrl_avatar(response.body().getData());
								if (!CheckEmptyUtils.isEmpty(context.getApplicationMine().getCurrentUser().getUrl_avatar())) {
									imageView_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + context.getApplicationMine().getCurrentUser().getUrl_avatar()));
								}
								CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_me_root, R.string.uploadSuccess, Snackbar.LENGTH_LONG);
							} else {
								CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragment_me_root, R.string.uploadFailed, Snackbar.LENGTH_LONG);
							}
						} else {
							// A non-2xx response shows a service-error snackbar whose action
							// retries the upload with the same file.
							CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_fragment_me_root, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									uploadFile_uploadAvatar(propic);
								}
							});
						}
						
					}
					
					@Override
					public void onFailure(Call<Response_Base> call, Throwable t) {
						// A transport failure gets the same retry snackbar as a non-2xx response.
						context.hideProgressBar();
						
						CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_fragment_me_root, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								uploadFile_uploadAvatar(propic);
							}
						});
						
					}
				});
		
	}

}
