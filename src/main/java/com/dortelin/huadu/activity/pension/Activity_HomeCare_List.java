/*
 * Shows a two-column, pageable list of pension service or product entries whose endpoint and title
 * depend on the integer 'type' extra. onCreate starts the first load, and
 * sendRequest_getHomeCareList moves the shared currentPage and enqueues a Retrofit call whose
 * response goes to dealWith_getRecordBack to fill list_news. The RecyclerView and its adapter are
 * built on the first successful response; after that, pull-to-refresh and load-more call the same
 * request method with forWhat 0 or 1. loadDataComplete ends the loading indicator for that request
 * on success and on every failure path.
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
 * Description:居家养老
 **/
public class Activity_HomeCare_List extends Activity_Base {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.recyclerView_serviceRecord_serviceRecordList)
    XRecyclerView recyclerView_record;
    @Bind(R.id.imageView_homeCareList_noData)
    ImageView noData;

    /**
     * Null until the first successful response. A refresh clears and refills this same instance
     * instead of replacing it, and the click handlers read items from it by position.
     */
    private List<PensionNewsInfo> list_news;
    private Adapter_PensionService adapter;
    /**
     * Taken from the 'type' extra, and 0 when the extra is absent. A value of 8 picks the day-care
     * endpoint, and 6, 7 and 8 open the commodity detail screen instead of the service detail
     * screen.
     */
    private int type;
    private int pageSize = 10;
    /**
     * 1-based page number: reset to 1 on refresh and incremented before each load-more request,
     * then stepped back when that request fails.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care_list);
        ButterKnife.bind(this);

        type=getIntent().getIntExtra("type",0);
        initHeaderView();
        sendRequest_getHomeCareList(true, 0);
    }

    //初始化头部
    private void initHeaderView() {
        switch (type) {
            case 6:
                headerView.setTitle(R.string.kangProducts);
                break;
            case 7:
                headerView.setTitle(R.string.healthTreatmentProject);
                break;
            case 8:
                headerView.setTitle(R.string.dayCare);
                break;
            default:
                headerView.setTitle(R.string.homeCare);
                break;
        }
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Leaving is blocked while a request is in flight, and a second tap in quick
                // succession is dropped.
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                //返回
                finish();
            }
        });
    }

    //发送请求,获取列表信息
    private void sendRequest_getHomeCareList(final boolean isFirstTime, final int forWhat) {
        // Returns before currentPage moves, so there is no page to roll back, while
        // loadDataComplete still stops any pull or load-more spinner.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_homecarelist);
            return;
        }
        // Set before enqueueing, so back presses and item taps are ignored until a callback clears
        // it.
        setConnecting(true);
        if (isFirstTime) {
            showProgressBar(getResources().getString(R.string.gettingInfo));
        }

        // Example: after pages 1 and 2 have loaded, a load more asks for page 3, while a refresh
        // goes back to page 1.
        if (forWhat == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        //发送请求
        Call<Response_GetPensionNews> call=null;
        // Type 8 uses a separate call that takes no type argument; every other type is passed to
        // the home-care list call.
        if(type==8) {
            call=RequestServerCreator.getInstance().getPensionRequest().getDayTimelList(currentPage, pageSize);
        }else{
            call=RequestServerCreator.getInstance().getPensionRequest().getHomeCareList(type, currentPage, pageSize);
        }
        call.enqueue(new Callback<Response_GetPensionNews>() {
            @Override
            public void onResponse(Call<Response_GetPensionNews> call, Response<Response_GetPensionNews> response) {
                hideProgressBar();
                setConnecting(false);
                dealWith_getRecordBack(response, isFirstTime, forWhat);
            }

            @Override
            public void onFailure(Call<Response_GetPensionNews> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // Undoes the increment made for load more so a later load more asks for the same
                // page again; for example, if page 3 fails, currentPage returns to 2.
                if (forWhat == 1) {
                    currentPage--;
                }
                loadDataComplete(forWhat);
                // The retry button repeats the call with the same arguments, so a failed refresh
                // still resets to page 1 and a failed first load still shows the progress bar.
                CommonMethod.showSnackBar_noServiceWork(Activity_HomeCare_List.this, R.id.coordinatorLayout_homecarelist, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击后重新发送请求
                        sendRequest_getHomeCareList(isFirstTime, forWhat);
                    }
                });
            }
        });
    }

    //处理发送的请求
    private void dealWith_getRecordBack(Response<Response_GetPensionNews> response, final boolean isFirstTime, final int forWhat) {
        // There are three outcomes: an HTTP success with a body marked successful fills the list,
        // a body that is missing or not successful shows a load error, and an HTTP error offers a
        // retry.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                //请求成功
                if (list_news == null) {
                    list_news = new ArrayList<>();
                }
                if (forWhat == 0) {
                    //下拉刷新
                    list_news.clear();
                }
                list_news.addAll(response.body().getData());
                // The empty check runs on the whole list, so an empty load-more page keeps the
                // items already shown and leaves noData hidden.
                if (CheckEmptyUtils.isEmpty(list_news)) {
                    noData.setVisibility(View.VISIBLE);
                    // The first load still builds the list, so that a pull can refresh it.
                    if (isFirstTime) {
                        initRecyclerView();
                    }
                    loadDataComplete(forWhat);
                    return;
                } else {
                    noData.setVisibility(View.GONE);
                }

                //初始化布局
                if (isFirstTime) {
                    initRecyclerView();
                    // Returns without loadDataComplete because the adapter has just been built
                    // over the filled list, and on the first load no pull or load-more indicator
                    // was started.
                    return;
                }
            } else {
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_homecarelist);
                // Load more asked for a page that did not arrive, so currentPage steps back one.
                if (forWhat == 1) {
                    currentPage--;
                }
            }
        } else {
            if (forWhat == 1) {
                currentPage--;
            }
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_homecarelist, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击后重新发送请求
                    sendRequest_getHomeCareList(isFirstTime, forWhat);
                }
            });
        }

        // Reached after a later successful load and after both error branches, so the adapter is
        // notified and the spinner ends.
        loadDataComplete(forWhat);
    }

    //初始化布局
    private void initRecyclerView() {
        recyclerView_record.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView_record.setItemAnimator(new DefaultItemAnimator());

        adapter = new Adapter_PensionService(this, list_news);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                // Types 6, 7 and 8 open Activity_Commodity_Detail and any other type opens
                // Activity_ServiceDetail; both receive the tapped item's id and the type.
                if(type==6||type==7||
                        type==8){
                    //跳转到商品详情界面
                    IntentUtil.startActivityWithOperation(Activity_HomeCare_List.this, Activity_Commodity_Detail.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            intent.putExtra("id", list_news.get(position).getId());
                            intent.putExtra("type",type);
                        }
                    });
                }else {
                    //跳转到服务详情界面
                    IntentUtil.startActivityWithOperation(Activity_HomeCare_List.this, Activity_ServiceDetail.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            intent.putExtra("id", list_news.get(position).getId());
                            intent.putExtra("type",type);
                        }
                    });
                }
            }
        });
        recyclerView_record.setAdapter(adapter);
        recyclerView_record.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_record.setRefreshProgressStyle(25);
        recyclerView_record.setLaodingMoreProgressStyle(25);
        // Pulls and load-more reuse the request method with isFirstTime false, so no progress
        // dialog appears; forWhat 0 restarts at page 1 and forWhat 1 fetches the next page.
        recyclerView_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getHomeCareList(false, 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getHomeCareList(false, 1);
            }
        });
    }

    /**
     * Adapter is null until the first successful load. forWhat 0 ends the refresh and 1 ends load
     * more; any other value only notifies.
     */
    private void loadDataComplete(int forWhat) {
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        if (forWhat == 0) {
            recyclerView_record.refreshComplete();
        } else if (forWhat == 1) {
            recyclerView_record.loadMoreComplete();
        }
    }
}
