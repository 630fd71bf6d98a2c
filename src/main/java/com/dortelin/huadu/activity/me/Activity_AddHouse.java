/*
 * Walks the user through choosing a property company, community, building and room, then binds the
 * chosen room to the user's phone number. showList(level) fetches one level's options and installs
 * a fresh adapter whose item clicks call choose. choose records the pick, blanks the lower rows,
 * resets the lower selections and lists the next level. Saving posts saveNewHouse;
 * sendRequest_getBondCompany then reloads the bound companies into the application object, selects
 * the one just used and posts AfterSaveNewHouse. Every server call except that reload goes through
 * the generic sendRequest helper, which owns the progress bar, the connecting flag and the retry.
 */
package com.dortelin.huadu.activity.me;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.activity.Activity_Login;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.adapter.Adapter_ChooseBuilding;
import com.dortelin.huadu.adapter.Adapter_ChooseCommunity;
import com.dortelin.huadu.adapter.Adapter_ChooseCompany_AddHouse;
import com.dortelin.huadu.adapter.Adapter_ChooseRoom_AddHouse;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.AllCompanyInfo;
import com.dortelin.huadu.bean.AllRoomInfo;
import com.dortelin.huadu.bean.BuildingInfo;
import com.dortelin.huadu.bean.CommunityInfo;
import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.event.AfterSaveNewHouse;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.bean.response.Response_GetAllCompany;
import com.dortelin.huadu.bean.response.Response_GetAllRoomInfo;
import com.dortelin.huadu.bean.response.Response_GetBuildingInfo;
import com.dortelin.huadu.bean.response.Response_GetCommunity;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.RequestService;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description:添加房屋页面：依次选择物业公司、小区、楼栋、房间，保存后绑定该房间
 */
public class Activity_AddHouse extends Activity_Base {
	private HeaderView headerView;
	/** 四行依次显示已选的物业公司、小区、楼栋、房间，点击某行重新列出该级的选项 */
	private TextView[] textView_chosen = new TextView[4];
	private RecyclerView recyclerView_list;
	/**
	 * Options last shown for each level; the item click handlers index into these, so each list is
	 * replaced whenever its level is reloaded.
	 */
	private List<AllCompanyInfo> list_company;
	private List<CommunityInfo> list_community;
	private List<BuildingInfo> list_building;
	private List<AllRoomInfo> list_room;
	/**
	 * Current picks, set by item clicks. A non-null pick at one level implies that all higher
	 * levels are picked, because a level can only be listed once its parent is chosen and choose
	 * resets every lower pick.
	 */
	private AllCompanyInfo chosenCompany;
	private CommunityInfo chosenCommunity;
	private BuildingInfo chosenBuilding;
	private AllRoomInfo chosenRoom;
	/** 为1时（登录后还没有房屋）保存后进入首页 */
	private int init;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_house);

		// Defaults to 0 when the extra is absent, so only callers passing 1 get the jump to the
		// main page after saving.
		init = getIntent().getIntExtra("init", 0);
		headerView = (HeaderView) findViewById(R.id.headerView_addHouse);
		recyclerView_list = (RecyclerView) findViewById(R.id.recyclerView_addHouse_list);
		recyclerView_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		int[] ids = {R.id.textView_addHouse_company, R.id.textView_addHouse_community,
				R.id.textView_addHouse_building, R.id.textView_addHouse_room};
		// Each row captures its own level in a final copy, so tapping it lists that level's
		// options again.
		for (int i = 0; i < ids.length; i++) {
			final int level = i;
			textView_chosen[i] = (TextView) findViewById(ids[i]);
			textView_chosen[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isConnecting())return;
					if (CommonMethod.isFastDoubleClick())return;
					showList(level);
				}
			});
		}

		initHeaderView();

		// Start at the company list; lower levels stay unlisted until a company is chosen.
		showList(0);
	}

	/**
	 * 初始化头部布局
	 */
	private void initHeaderView() {
		headerView.setTitle(R.string.addHouse);
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;
				finish();
			}
		});
		headerView.setOnOperationTextClickListener(R.string.save, new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				// Save is ignored while any request is in flight, including the option list
				// requests.
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;
				sendRequest_saveNewHouse();
			}
		});
	}

	/**
	 * 列出某一级的选项：0 物业公司，1 小区，2 楼栋，3 房间；上一级还没选时不列
	 */
	private void showList(int level) {
		RequestService requester = RequestServerCreator.getInstance().getServerRequester();
		// Each branch is guarded by the pick one level up, so tapping a lower row too early does
		// nothing. Level 4, reached after a room is chosen, matches no branch and leaves the room
		// list shown.
		if (level == 0) {
			sendRequest(requester.getAllCompany(), new OnResult<Response_GetAllCompany>() {
				@Override
				public void onResult(Response_GetAllCompany body) {
					list_company = body.getData();
					Adapter_ChooseCompany_AddHouse adapter = new Adapter_ChooseCompany_AddHouse(Activity_AddHouse.this, list_company);
					adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							chosenCompany = list_company.get(position);
							choose(0, chosenCompany.getName());
						}
					});
					recyclerView_list.setAdapter(adapter);
				}
			});
		} else if (level == 1 && chosenCompany != null) {
			sendRequest(requester.getCommunity_addHouse(chosenCompany.getCompanyId(), 1), new OnResult<Response_GetCommunity>() {
				@Override
				public void onResult(Response_GetCommunity body) {
					list_community = body.getData();
					Adapter_ChooseCommunity adapter = new Adapter_ChooseCommunity(Activity_AddHouse.this, list_community);
					adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							chosenCommunity = list_community.get(position);
							choose(1, chosenCommunity.getCommunityName());
						}
					});
					recyclerView_list.setAdapter(adapter);
				}
			});
		} else if (level == 2 && chosenCommunity != null) {
			// chosenCompany is read without a null check here; the invariant on the picks ensures
			// it is set once a community is.
			sendRequest(requester.getBuilding_addHouse(chosenCompany.getCompanyId(), chosenCommunity.getCommunityId(), 2),
					new OnResult<Response_GetBuildingInfo>() {
				@Override
				public void onResult(Response_GetBuildingInfo body) {
					list_building = body.getData();
					Adapter_ChooseBuilding adapter = new Adapter_ChooseBuilding(Activity_AddHouse.this, list_building);
					adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							chosenBuilding = list_building.get(position);
							choose(2, chosenBuilding.getBuildingname());
						}
					});
					recyclerView_list.setAdapter(adapter);
				}
			});
		} else if (level == 3 && chosenBuilding != null) {
			sendRequest(requester.getRoom_addHouse(chosenCompany.getCompanyId(), chosenCommunity.getCommunityId(),
					chosenBuilding.getBuildingId(), 3), new OnResult<Response_GetAllRoomInfo>() {
				@Override
				public void onResult(Response_GetAllRoomInfo body) {
					list_room = body.getData();
					Adapter_ChooseRoom_AddHouse adapter = new Adapter_ChooseRoom_AddHouse(Activity_AddHouse.this, list_room);
					adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							chosenRoom = list_room.get(position);
							// The row label joins the unit and the house number, for example unit
							// 3 and house 502 show as "3单元 502".
							choose(3, chosenRoom.getUnit() + "单元 " + chosenRoom.getHousenum());
						}
					});
					recyclerView_list.setAdapter(adapter);
				}
			});
		}
	}

	/**
	 * 选中某一级：显示其名称，清空下面各级的选择，再列出下一级
	 */
	private void choose(int level, String name) {
		// Example: choose(1, name) sets row 1 to the name and blanks rows 2 and 3, leaving the
		// company row untouched.
		for (int i = level; i < textView_chosen.length; i++) {
			textView_chosen[i].setText(i == level ? name : "");
		}
		// Choosing a company (level 0) clears community, building and room; choosing a room (level
		// 3) clears nothing.
		if (level < 3) chosenRoom = null;
		if (level < 2) chosenBuilding = null;
		if (level < 1) chosenCommunity = null;
		showList(level + 1);
	}

	/**
	 * 保存：绑定所选房间
	 */
	private void sendRequest_saveNewHouse() {
		// 游客没有账号可以绑定房屋，像首页一样提示去登录
		if (getApplicationMine().getCurrentUser() == null) {
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_addHouse, R.string.notLogin, R.string.goLogin,
					Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtil.startActivity(Activity_AddHouse.this, Activity_Login.class);
						}
					});
			return;
		}
		// A room pick implies company, community and building picks, so this single check guards
		// every field used below.
		if (chosenRoom == null) {
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_addHouse, R.string.chooseRoom, Snackbar.LENGTH_LONG);
			return;
		}
		// The binding uses the phone number, not the user id, together with the company and room
		// ids.
		sendRequest(RequestServerCreator.getInstance().getServerRequester().saveNewHouse(chosenCompany.getCompanyId(),
				getApplicationMine().getCurrentUser().getMobilePhone(), chosenRoom.getRoomId()), new OnResult<Response_Base_NoData>() {
			@Override
			public void onResult(Response_Base_NoData body) {
				// Binding success is followed by a reload of the bound companies rather than
				// finishing at once.
				sendRequest_getBondCompany();
			}
		});
	}

	/**
	 * 绑定后重取已绑定的物业公司，选中这次添加房屋所在的公司，再通知我的房屋和物业页刷新
	 */
	private void sendRequest_getBondCompany() {
		// The flag is set without a progress bar, but it still blocks back and save until the
		// reply arrives.
		setConnecting(true);
		CommonRequest.getBondCompany(getApplicationMine().getCurrentUser().getMobilePhone(), new CommonRequest.GetBondCompanyListener() {
			@Override
			public void onResult(List<CompanyInfo> infoList) {
				setConnecting(false);
				getApplicationMine().setList_boundCompany(infoList);
				// If several entries match, the last one becomes the chosen company; if none
				// match, the previously chosen company is kept.
				for (CompanyInfo companyInfo : infoList) {
					if (companyInfo.getCompanyId().equals(chosenCompany.getCompanyId())) {
						getApplicationMine().setChosenCompany(companyInfo);
					}
				}
				// The event is posted after the application object is updated, so subscribers read
				// the new company list.
				EventBus.getDefault().post(new AfterSaveNewHouse());
				// During initial setup the main page is opened first; this page finishes in either
				// case.
				if (init == 1) {
					IntentUtil.startActivity(Activity_AddHouse.this, Activity_Main.class);
				}
				finish();
			}

			@Override
			public void onError(int errorCode) {
				setConnecting(false);
				CommonMethod.showSnackBar_noServiceWork(Activity_AddHouse.this, R.id.coordinatorLayout_addHouse, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_getBondCompany();
					}
				});
			}
		});
	}

	/**
	 * Callback for the parsed body, invoked only when the server reports success.
	 */
	private interface OnResult<T> {
		void onResult(T body);
	}

	/**
	 * 发请求：无网络、服务无响应（可重试）、服务器答复失败时给出提示，成功时交给onResult
	 */
	private <T extends Response_Base_NoData> void sendRequest(final Call<T> call, final OnResult<T> onResult) {
		// Without a network the flag is never set, so the callers' click guards stay open.
		if (!NetworkUtils.isConnected(this)) {
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_addHouse);
			return;
		}
		setConnecting(true);
		showProgressBar(getResources().getString(R.string.gettingInfo));
		call.enqueue(new Callback<T>() {
			@Override
			public void onResponse(Call<T> c, Response<T> response) {
				// Non-2xx responses go straight to onFailure, which hides the progress bar and
				// clears the flag itself.
				if (response == null || !response.isSuccessful()) {
					onFailure(c, null);
					return;
				}
				hideProgressBar();
				setConnecting(false);
				// The bound on Response_Base_NoData is what lets isSuccess and getMessage be
				// called for every response type.
				if (response.body().isSuccess()) {
					onResult.onResult(response.body());
				} else {
					CommonMethod.showSnackBar(Activity_AddHouse.this, R.id.coordinatorLayout_addHouse,
							response.body().getMessage(), Snackbar.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(Call<T> c, Throwable t) {
				hideProgressBar();
				setConnecting(false);
				CommonMethod.showSnackBar_noServiceWork(Activity_AddHouse.this, R.id.coordinatorLayout_addHouse, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A Retrofit Call can be executed only once, so retry enqueues a clone
						// carrying the same request and the same result handler.
						sendRequest(call.clone(), onResult);
					}
				});
			}
		});
	}
}
