/*
 * Shows a paged news list. onCreate asks for the first page, the response handler merges the items
 * into list_news, and the pull-to-refresh list then asks for page one again or for the next page.
 * currentPage is shared state: a refresh resets it to 1, a load-more raises it before the call,
 * and each failed load-more lowers it again. The connecting flag, set around each request, makes
 * the back button and item taps do nothing while a call runs. Tapping an item fetches its detail
 * and opens it in Activity_WebView.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_PensionNews;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.bean.response.Response_GetPensionNews;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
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

public class Activity_NewsList extends Activity_Base {

    /** 提示不能加载数据的Imageview */
    @Bind(R.id.imageView_newsList_noData) ImageView noData;
    @Bind(R.id.recyclerView_serviceRecord_serviceRecordList)   XRecyclerView recyclerView_record;
    @Bind(R.id.headerView)    HeaderView headerView;

    /**新闻列表适配器*/
    private Adapter_PensionNews adapter;
    /**新闻集合**/
    private  List<PensionNewsInfo> list_news;
    /**一页需要展示的数据条目*/
    private int pageSize=10;
    /**当前页码*/
    private int currentPage=1;

    /**
     * ButterKnife.bind must run after setContentView so that the views exist, and before
     * initHeaderView, which uses headerView; the first request passes isFirstTime true so the
     * progress bar shows and the list gets built when data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        initHeaderView();
        sendRequest_getNewsList(true, 0);
    }

    /**
     * 初始化头布局，从而实现绑定Toolbar,设置标题、监听等
     */
    private void initHeaderView(){
        headerView.setTitle(R.string.newsCenter);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is running, and a fast second tap is dropped as
                // well.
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


    /**
     * 发送获取新闻中心列表请求
     * @param isFirstTime 是否是第一次请求
     * @param forWhat 请求数据目的 0代表刷新最新数据 1代表加载更多
     */
    private void sendRequest_getNewsList(final boolean isFirstTime, final int forWhat){
        // With no network the pending refresh or load-more spinner is stopped and nothing is sent;
        // currentPage is left alone because it only changes further down.
        if(! NetworkUtils.isConnected(this)){
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_serviceRecord);
            return;
        }
        // Marks a call as running; both callbacks clear it, and the back button and item taps
        // check it.
        setConnecting(true);
        //显示进度条
        if(isFirstTime){
            showProgressBar(getResources().getString(R.string.gettingInfo));
        }
        //确定该请求的页码
        if(forWhat==0){
            //下拉刷新  重新请求第一页数据
            currentPage = 1;
        }else{
            //上拉加载更多
            currentPage++;
        }
        // Example: starting from page 1, two load-mores send page 2 and then page 3, each with a
        // page size of 10, while a refresh sends page 1 again.
        RequestServerCreator.getInstance()
                .getPensionRequest()
                .getNewsList(4, currentPage, pageSize)
                .enqueue(new Callback<Response_GetPensionNews>() {
            @Override
            public void onResponse(Call<Response_GetPensionNews> call, Response<Response_GetPensionNews> response) {
                // Both callbacks hide the progress bar and clear the connecting flag first, so
                // later taps and retries are not blocked.
                hideProgressBar();
                setConnecting(false);
                dealWith_getRecordBack(response, isFirstTime, forWhat);
            }

            @Override
            public void onFailure(Call<Response_GetPensionNews> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // A retry from the snackbar repeats the call with the same isFirstTime and
                // forWhat; a failed load-more steps the page back so the retry asks for it again.
                if(forWhat == 1){
                    currentPage--;
                }
                loadDataComplete(forWhat);
                CommonMethod.showSnackBar_noServiceWork(Activity_NewsList.this,
                        R.id.coordinatorLayout_serviceRecord,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendRequest_getNewsList(isFirstTime, forWhat);
                    }
                });
            }
        });
    }


    /**
     * 处理新闻列表返回之后
     * @param response response
     * @param isFirstTime 是否是第一次
     * @param forWhat 0代表刷新最新数据 1代表加载更多
     */
    private void dealWith_getRecordBack(Response<Response_GetPensionNews> response, final boolean isFirstTime, final int forWhat){
        // There are three outcomes: an HTTP success with a successful body merges the data; an
        // HTTP success whose body is null or unsuccessful shows a failure message; an HTTP error
        // shows a retry snackbar. Both failure paths undo a load-more's page step.
        if(response.isSuccessful()){
            if(response.body()!=null && response.body().isSuccess()){
                // The list is created once, on the first good response, and afterwards is only
                // cleared and added to, so the instance that initRecyclerView passes to the
                // adapter stays in use.
                if(this.list_news ==null){
                    this.list_news =new ArrayList<>();
                }
                //如果下拉刷新清除之前数据
                if(forWhat == 0){
                    // A refresh replaces the list with page one, while a load-more appends to it;
                    // for example, 10 items followed by 10 more gives 20.
                    this.list_news.clear();
                }
                this.list_news.addAll(response.body().getData());
                // If the merged list is empty, the placeholder image is shown. On the first load,
                // the list view is still built, so that a pull can refresh it.
                if(CheckEmptyUtils.isEmpty(this.list_news)){
                    this.noData.setVisibility(View.VISIBLE);
                    if(isFirstTime){
                        initRecyclerView();
                    }
                    loadDataComplete(forWhat);
                    return;
                }else{
                    this.noData.setVisibility(View.GONE);
                }
                // On the first load, initRecyclerView builds the adapter over the filled list, and
                // the return skips loadDataComplete; later loads fall through, so the adapter is
                // notified and the spinner stops.
                if(isFirstTime){
                    initRecyclerView();
                    return;
                }
            }else{
                CommonMethod.showSnackBar_getInfoFailed(this,R.id.coordinatorLayout_serviceRecord);
                if(forWhat == 1){
                    currentPage--;
                }
            }
        }else{
            if(forWhat == 1){
                currentPage--;
            }
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_serviceRecord, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendRequest_getNewsList(isFirstTime, forWhat);
                }
            });
        }
        // Every path that did not return early reaches this call, which refreshes the adapter if
        // it exists and ends the spinner that matches forWhat.
        loadDataComplete(forWhat);
    }

    /**
     * 初始化RecyclerView列表 之前需要给list_news赋值
     */

    private void initRecyclerView(){
        // Runs once, on the first successful response, even when the list is empty; list_news must
        // already exist because the adapter and the click handler both read it.
        recyclerView_record.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView_record.setHasFixedSize(true);
        recyclerView_record.setItemAnimator(new DefaultItemAnimator());
        adapter=new Adapter_PensionNews(this, list_news);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(isConnecting()){
                    return;
                }
                if(CommonMethod.isFastDoubleClick()){
                    return;
                }
                // position indexes list_news directly; the handler reads the field at click time,
                // so it also sees items added by later loads.
                getUrlData(list_news.get(position));
            }
        });
        recyclerView_record.setAdapter(adapter);
        recyclerView_record.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_record.setRefreshProgressStyle(25);
        recyclerView_record.setLaodingMoreProgressStyle(25);
        // A pull-down sends a refresh (forWhat 0) and a pull-up sends a load-more (forWhat 1),
        // neither of which shows the progress bar.
        recyclerView_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getNewsList(false, 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getNewsList(false, 1);
            }
        });
    }


    /**
     * 获取新闻详情并打开网页
     */
    private void getUrlData(PensionNewsInfo info){

        // With no network the tap is dropped silently; otherwise the detail is fetched by the
        // item's id, an error shows a failure snackbar, and a null result does nothing.
        if(! NetworkUtils.isConnected(this)){
            return;
        }
        CommonRequest.getPensionUrlInfo(info.getId(), new CommonRequest.GetPensionNewsWebInfoListener() {
            @Override
            public void onError(int errorCode) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_NewsList.this,
                        R.id.coordinatorLayout_serviceRecord);
            }

            @Override
            public void onResult(final PensionNewsInfo data) {
                if(data!=null){

                    IntentUtil.startActivityWithOperation(Activity_NewsList.this,
                            Activity_WebView.class, new IntentUtil.IntentOperation() {
                                @Override
                                public void operate(Intent intent) {
                                    // Activity_WebView receives the screen title, the detail's
                                    // content under the url key, the news title and the publish
                                    // time.
                                    intent.putExtra("title",getResources().getString(R.string.newsCenter));
                                    intent.putExtra("url", data.getContent());
                                    intent.putExtra("newsTitle", data.getTitle());
                                    intent.putExtra("time", data.getPublishtime());
                                }
                            });

                }
            }
        });
    }


    /**
     * 加载数据完成后的刷新动作
     * @param forWhat 0代表刷新最新数据 1代表加载更多
     */
    private void loadDataComplete(int forWhat) {
        // adapter stays null until initRecyclerView runs, for example when the very first request
        // found no network, so the notify is skipped in that case.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        // A forWhat other than 0 or 1 stops neither spinner.
        if(forWhat==0){
            recyclerView_record.refreshComplete();
        }else if(forWhat==1){
            recyclerView_record.loadMoreComplete();
        }
    }






}
