/*
 * Shows the rooms the current user has joined under the chosen company, and lets the user delete
 * one or add another. On creation it either opens Activity_AddHouse, when no bound company is
 * stored, or fetches the room list. The fetched list is kept in list_room and drives a fresh
 * adapter. Deleting goes from a swipe menu through a confirm dialog to a server request, and a
 * success reloads the list. Each request sets the connecting flag and progress bar first and
 * clears them in its callbacks, and the click handlers return early while that flag is set.
 */
package com.dortelin.huadu.activity.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_BoundRoom;
import com.dortelin.huadu.adapter.OnRecyclerViewItemSwipeMenuClickListener;
import com.dortelin.huadu.bean.RoomInfo;
import com.dortelin.huadu.bean.event.AfterSaveNewHouse;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**  
 * @Description:我的房间（已加入）页面
 */
public class Activity_MyHouse extends Activity_Base {
	@Bind(R.id.headerView_myHouse)HeaderView headerView;
	@Bind(R.id.recyclerView_myHouse_houseList)RecyclerView recyclerView_houseList;
	/**
	 * Rows as last returned by the server; swipe positions index into this list, so it must be the
	 * same list the adapter shows.
	 */
	private List<RoomInfo> list_room;
	private Adapter_BoundRoom adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_house);

		try {
			// Registered so that onEventMainThread below is called with AfterSaveNewHouse events.
			EventBus.getDefault().register(this);

			// Binding must run before initHeaderView, which uses headerView; any exception in this
			// block closes the page.
			ButterKnife.bind(this);

			initHeaderView();

			toWhichPage();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * 去哪个页面
	 */
	private void toWhichPage() {
		// With no bound company there is nothing to query, so the add page opens instead; this
		// page stays underneath and reloads when an AfterSaveNewHouse event arrives.
		if (CheckEmptyUtils.isEmpty(getApplicationMine().getList_boundCompany())){
			IntentUtil.startActivity(this, Activity_AddHouse.class);
		}else {
			sendRequest_getRoomInfo();
		}
	}

	/**
	 * 初始化头部布局
	 */
	private void initHeaderView() {
		headerView.setTitle(R.string.myHouse);
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				// Back is ignored while a request is running and on a rapid second tap.
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;
				finish();
			}
		});
		headerView.setOnOperationTextClickListener(R.string.addHouse, new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;
				//添加房间
				IntentUtil.startActivity(Activity_MyHouse.this,Activity_AddHouse.class);
			}
		});
	}

	/**发送获取当前登录用户所有已有房间信息*/
	private void sendRequest_getRoomInfo() {
		// Without a network the request is skipped, and neither the connecting flag nor the
		// progress bar is touched.
		if (!NetworkUtils.isConnected(this)) {
			//如果网络没有连接，给出对应提示
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myHouse);
			return;
		}

		setConnecting(true);
		showProgressBar(getResources().getString(R.string.gettingInfo));

		// Rooms are requested for the chosen company's id and the current user's mobile phone;
		// both callbacks clear the progress bar and connecting flag before anything else.
		CommonRequest.getBindRoomInfo(getApplicationMine().getChosenCompany().getCompanyId(), getApplicationMine().getCurrentUser().getMobilePhone(),
				new CommonRequest.GetRoomInfoListener() {
			@Override
			public void onError(int errorType) {
				hideProgressBar();
				setConnecting(false);
				CommonMethod.showSnackBar_getInfoFailed(Activity_MyHouse.this, R.id.coordinatorLayout_myHouse);
			}

			@Override
			public void onResult(List<RoomInfo> list_roomInfos) {
				hideProgressBar();
				setConnecting(false);
				list_room = list_roomInfos;
				// Every successful load rebuilds the list, including the reload after a delete or
				// after an AfterSaveNewHouse event.
				initRecyclerView();
			}
		});
	}

	/**初始化RecyclerView*/
	private void initRecyclerView() {
		// The old adapter, if any, is notified and then replaced, so each call ends with a new
		// adapter over the current list_room.
		if (adapter != null)adapter.notifyDataSetChanged();
		recyclerView_houseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView_houseList.setItemAnimator(new DefaultItemAnimator());
		recyclerView_houseList.setHasFixedSize(true);
		adapter = new Adapter_BoundRoom(this, list_room);
		adapter.setSwipeMenuClickListener(new OnRecyclerViewItemSwipeMenuClickListener() {
			@Override
			public void onItemClick(View view, int menuPosition, int itemAdapterPosition) {
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;

				// Only swipe-menu entry 1 is handled; itemAdapterPosition picks the row in
				// list_room, so position 2 deletes the third room's id.
				if (menuPosition == 1 )showAlertView_deleteHouse(list_room.get(itemAdapterPosition).getRoomId());
			}
		});
		recyclerView_houseList.setAdapter(adapter);
	}

	/**删除房间确认*/
	private void showAlertView_deleteHouse(final String houseId) {
		UIAlertView.Builder builder = new UIAlertView.Builder(this);
		// Both buttons dismiss the dialog; only the positive one sends the delete.
		builder.setMessage(R.string.deleteHouseSure).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendRequest_deleteHouse(houseId);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**删除房间*/
	private void sendRequest_deleteHouse(final String houseId) {
		if (!NetworkUtils.isConnected(this)) {
			//如果网络没有连接，给出对应提示
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myHouse);
			return;
		}

		setConnecting(true);
		showProgressBar(getResources().getString(R.string.deleting));

		// The delete carries the same company id and phone number as the list request, plus the
		// room id.
		RequestServerCreator.getInstance().getServerRequester().deleteBoundHouse(getApplicationMine().getChosenCompany().getCompanyId(),
				getApplicationMine().getCurrentUser().getMobilePhone(),houseId).enqueue(new Callback<Response_Base>() {
			@Override
			public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
				dealWith_deleteHouseBack(houseId,response);
			}
			@Override
			public void onFailure(Call<Response_Base> call, Throwable t) {
				hideProgressBar();
				setConnecting(false);
				// The snackbar's action resends the same delete, so a retry needs no new
				// confirmation.
				CommonMethod.showSnackBar_noServiceWork(Activity_MyHouse.this, R.id.coordinatorLayout_myHouse, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_deleteHouse(houseId);
					}
				});
			}
		});
	}
	/**处理删除房间的结果*/
	private void dealWith_deleteHouseBack(final String houseId,Response<Response_Base> response) {
		hideProgressBar();
		setConnecting(false);
		// A missing or non-2xx response is handled like a network failure and offers the same
		// retry action.
		if (response == null || !response.isSuccessful()){
			CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_myHouse, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequest_deleteHouse(houseId);
				}
			});
			return;
		}

		// A successful body reloads the list from the server rather than removing the row locally;
		// otherwise the server's message is appended to the failure text.
		if (response.body().isSuccess()){
			sendRequest_getRoomInfo();
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_myHouse, R.string.deleteHouseSuccess, Snackbar.LENGTH_SHORT);
		}else {
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_myHouse,
					getResources().getString(R.string.deleteHouseFailed) + response.body().getMessage(), Snackbar.LENGTH_LONG);
		}
	}

	/**
	 * EventBus calls this on the main thread for each posted AfterSaveNewHouse, which refetches
	 * the room list.
	 */
	public void onEventMainThread(AfterSaveNewHouse event) {
		if (event != null)sendRequest_getRoomInfo();
	}
}
