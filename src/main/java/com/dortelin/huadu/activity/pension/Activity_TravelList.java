/*
 * Shows a two-column, pull-to-refresh list of pension travel items fetched page by page from the
 * server, and opens a detail screen when an item is tapped. onCreate binds the views and makes the
 * first request. sendRequest_getTravelList sends it through Retrofit, dealWith_getRecordBack
 * merges the reply into list_news, and loadDataComplete notifies the adapter and ends the refresh
 * or load-more indicator. Every request path carries a forWhat flag, 0 for refresh and 1 for
 * load-more, which decides how currentPage moves and which indicator ends. The recycler and its
 * adapter are only built on a first-time load that gets a successful reply.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_PensionService;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.bean.response.Response_GetPensionNews;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 疗养和旅游界面
 */
public class Activity_TravelList extends Activity_Base {

	@Bind(R.id.headerView) HeaderView headerView;
	@Bind(R.id.recyclerView_serviceRecord_serviceRecordList) XRecyclerView recyclerView_record;
	@Bind(R.id.imageView_travelList_noData) ImageView noData;

	/**
	 * Created on the first successful reply and afterwards only cleared or appended, never
	 * replaced: a refresh clears it and a load-more appends to it.
	 */
	private List<PensionNewsInfo> list_news;
	private Adapter_PensionService adapter;//recyclerView的adapter

	/**
	 * pageSize is fixed at 10. currentPage is the 1-based page last requested: a refresh resets it
	 * to 1 and each load-more adds one, taken back again when that load-more fails.
	 */
	private int pageSize = 10;	private int currentPage = 1;
	/**
	 * Read from the intent's type extra, 0 if absent. It is sent as the first query value of every
	 * list request, and when it is 2, taps open the commodity detail screen instead of the travel
	 * detail.
	 */
	private int type; //2:跳转到商品详情

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_list);
		ButterKnife.bind(this);
		type = getIntent().getIntExtra("type", 0);
		initHeaderView();
		// The first load shows the progress dialog and resets the page to 1.
		sendRequest_getTravelList(true, 0);
	}

	private void initHeaderView()
	{
		headerView.setTitle(R.string.livingInRetirement);
		// Back is ignored while a request is running or on a fast double click, so the screen is
		// not closed mid-request.
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				//判断是否正在连接
				if(isConnecting())
					return ;
				//判断是否正在快速点击
				if(CommonMethod.isFastDoubleClick())
					return;
				finish();
			}
		});	
	}


	/**
	 * 获取列表数据
	 */
	private void sendRequest_getTravelList(final boolean isFirstTime, final int forWhat)
	{
		//判断是否有网络
		if(!NetworkUtils.isConnected(this))
		{
			// With no network the page counter is left as it is, and any running indicator is
			// ended before the snackbar shows.
			loadDataComplete(forWhat);
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_travellist);
			return ;
		}

		//设置正在连接标识
		setConnecting(true);
		//将进度款显示出来
		if(isFirstTime)
			showProgressBar(getResources().getString(R.string.gettingInfo));
		// Example: after the first load the page is 1. A load-more sends page 2, and if it fails
		// the counter goes back to 1, so the next try asks for page 2 again.
		if(forWhat == 0)
			currentPage = 1;
		else
			currentPage++;

		// On both callback paths hideProgressBar and setConnecting(false) run first, so back and
		// item taps are unblocked before the result is handled.
		RequestServerCreator.getInstance().getPensionRequest().getTravelList(type, currentPage, pageSize).enqueue(new Callback<Response_GetPensionNews>() {

			@Override
			public void onResponse(Call<Response_GetPensionNews> call, Response<Response_GetPensionNews> response) {
				//隐藏进度框
				hideProgressBar();
				//重置正在加载的标识
				setConnecting(false);
				dealWith_getRecordBack(response, isFirstTime, forWhat);
			}

			@Override
			public void onFailure(Call<Response_GetPensionNews> call, Throwable t) {
				//隐藏进度框
				hideProgressBar();
				//重置正在加载的标识
				setConnecting(false);
				if(forWhat == 1)
					currentPage--;
				//列表加载完成
				loadDataComplete(forWhat);
				CommonMethod.showSnackBar_noServiceWork(Activity_TravelList.this, R.id.coordinatorLayout_travellist, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The retry reuses the same flags. Because a failed load-more has already
						// rolled currentPage back, the retry requests the same page again.
						sendRequest_getTravelList(isFirstTime, forWhat);
					}
				});
			}
		});
	}

	/**
	 * 处理服务器的返回的数据
	 * @param response
	 */
	private void dealWith_getRecordBack(Response<Response_GetPensionNews> response, final boolean isFirstTime, final int forWhat)
	{
		// There are three outcomes. A successful body merges the data, a null or unsuccessful body
		// shows a failure snackbar, and an HTTP error offers a retry. A load-more rolls
		// currentPage back in both failure cases, and every path except a first-time load with
		// items calls loadDataComplete.
		if(response.isSuccessful())
		{
			if(response.body() != null && response.body().isSuccess())
			{
				if(list_news == null)
					list_news = new ArrayList<PensionNewsInfo>();
				// A refresh replaces the list contents, while a load-more appends to them.
				if(forWhat == 0)
					list_news.clear();
				list_news.addAll(response.body().getData());//将获取到的数据添加到list_news中
				// On an empty result, show the no-data image. If this is the first load, the
				// recycler is still built, so that a pull can refresh it.
				if(CheckEmptyUtils.isEmpty(list_news))
				{
					noData.setVisibility(View.VISIBLE);
					if(isFirstTime)
						initRecyclerView();
					loadDataComplete(forWhat);
					return;
				}
				noData.setVisibility(View.GONE);
				// A first load with items builds the recycler around list_news. It returns early
				// because a new adapter needs no notify or refresh end.
				if(isFirstTime)
				{
					initRecyclerView();
					return;
				}
			}
			else
			{
				CommonMethod.showSnackBar_getInfoFailed(Activity_TravelList.this, R.id.coordinatorLayout_travellist);
				if(forWhat == 1)
					currentPage--;
			}
		}
		else
		{
			if(forWhat == 1)
				currentPage--;
			CommonMethod.showSnackBar_noServiceWork(Activity_TravelList.this, R.id.coordinatorLayout_travellist, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sendRequest_getTravelList(isFirstTime, forWhat);
				}
			});
		}
		this.loadDataComplete(forWhat);
	}


	private void initRecyclerView()
	{
		recyclerView_record.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
		recyclerView_record.setHasFixedSize(true);
		recyclerView_record.setItemAnimator(new DefaultItemAnimator());

		// The adapter receives list_news, so this must run only after list_news has been created.
		adapter = new Adapter_PensionService(this, list_news);
		adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {

			@Override
			public void onItemClick(View view, final int position) {
				//1，判断是否正在连接
				if(isConnecting())
					return ;
				//2，判断是否快速重复点击、
				if(CommonMethod.isFastDoubleClick())
					return;
				// position is used directly as an index into list_news. Type 2 opens the commodity
				// detail with type 9, and any other type opens the travel detail and passes the
				// same type along.
				if(type == 2) {
					IntentUtil.startActivityWithOperation(Activity_TravelList.this, Activity_Commodity_Detail.class, new IntentUtil.IntentOperation() {
						@Override
						public void operate(Intent intent) {
							intent.putExtra("id", list_news.get(position).getId());
							intent.putExtra("type", 9);
						}
					});
				}
				else {
					IntentUtil.startActivityWithOperation(Activity_TravelList.this, Activity_TravelDetail.class, new IntentUtil.IntentOperation() {
						@Override
						public void operate(Intent intent) {
							intent.putExtra("id", list_news.get(position).getId());
							intent.putExtra("type", type);
						}
					});
				}

			}
		});
		recyclerView_record.setAdapter(adapter);
		//设置刷新箭头
		recyclerView_record.setArrowImageView(R.drawable.arrow_drop);
		//设置刷新动画形式
		recyclerView_record.setRefreshProgressStyle(25);
		recyclerView_record.setLaodingMoreProgressStyle(25);

		//设置XRecyclerView的加载回调接口
		recyclerView_record.setLoadingListener(new XRecyclerView.LoadingListener() {
			
			@Override
			public void onRefresh() {
				//调用sendRequest_getTravelList（）
				sendRequest_getTravelList(false, 0);
			}
			
			@Override
			public void onLoadMore() {
				//调用sendRequest_getTravelList（）
				sendRequest_getTravelList(false, 1);
			}
		});
	}

	/**
	 * 列表加载完成
	 */
	private void loadDataComplete(int forWhat)
	{
		// The adapter is null until the recycler is built, for example when the first request
		// fails, so the notify is skipped then. The indicator that matches forWhat is ended either
		// way.
		if(adapter != null)
			adapter.notifyDataSetChanged();
		if(forWhat == 0)
			recyclerView_record.refreshComplete();
		else if(forWhat == 1)
			recyclerView_record.loadMoreComplete();
	}

}
