/*
 * Lists the stored messages of the logged-in user, newest first. onCreate binds the views and sets
 * up the header, then loads the records from the local LitePal database on a background task.
 * onPostExecute receives the result, fills list_message and builds the adapter. The connecting
 * flag and progress bar stay set for the length of the load, so the back button does nothing until
 * it ends.
 */
package com.dortelin.huadu.activity.me;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.litesuits.android.async.SimpleTask;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Message;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.bean.database.MessageRecord;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**  
 * @Description:我的消息页面
 */
public class Activity_MyMessage extends Activity_Base {
	@Bind(R.id.headerView_myMessage)HeaderView headerView;
	@Bind(R.id.recyclerView_myMessage_myMessageList)RecyclerView recyclerView_messageList;
	private List<MessageRecord> list_message;
	private SimpleTask<List<MessageRecord>> task_getData;
	private Adapter_Message adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);

		try {
			ButterKnife.bind(this);

			initHeaderView();

			doTask_getData();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**初始化头部布局*/
	private void initHeaderView() {
		headerView.setTitle(R.string.myMessage);
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				if (isConnecting())return;
				if (CommonMethod.isFastDoubleClick())return;
				finish();
			}
		});
	}

	private void doTask_getData() {
		// With no current user nothing is loaded and the list stays empty.
		if (getApplicationMine().getCurrentUser() == null)return;

		setConnecting(true);
		showProgressBar(getResources().getString(R.string.gettingInfo));
		task_getData = new SimpleTask<List<MessageRecord>>() {
			@Override
			protected List<MessageRecord> doInBackground() {
				// Messages are matched on the login name in the first AppRecord row, not on the
				// current user object.
				AppRecord appRecord = DataSupport.findFirst(AppRecord.class);
				List<MessageRecord> list_allMessage = DataSupport.where("userPhoneNumber = ?", appRecord.getLoginName()).find(MessageRecord.class);
				// 倒序排列，最新的消息在前
				List<MessageRecord> list_newestFirst = new ArrayList<>();
				// Walks from the end to the start, reversing the query order: with three records i
				// runs 3, 2, 1 and adds indices 2, 1, 0.
				for (int i = list_allMessage.size(); i > 0; i--) {
					list_newestFirst.add(list_allMessage.get(i-1));
				}
				return list_newestFirst;
			}
			@Override
			protected void onPostExecute(List<MessageRecord> list_data) {
				hideProgressBar();
				setConnecting(false);
				// An empty result leaves the RecyclerView without an adapter, so nothing is shown.
				if (!CheckEmptyUtils.isEmpty(list_data)) {
					list_message = list_data;
					initRecyclerView();
				}
			}
		};
		task_getData.execute();
	}

	private void initRecyclerView() {
		recyclerView_messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView_messageList.setHasFixedSize(true);
		recyclerView_messageList.setItemAnimator(new DefaultItemAnimator());

		adapter = new Adapter_Message(this,list_message);
		recyclerView_messageList.setAdapter(adapter);
	}

}
