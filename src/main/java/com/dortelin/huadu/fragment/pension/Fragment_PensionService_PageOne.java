/*
 * Shows one type of pension service news as a pull-to-refresh, load-more list inside
 * Activity_ServicePensionList. onCreateView binds the views, sets up the list and asks for page 1.
 * Refresh, load more and an order event all go through sendRequest_getList, whose answer lands in
 * dealWith_getRecordBack and ends in loadDataComplete. These steps share the list, the page
 * counter and the host's connecting flag. Tapping an item fetches its detail and opens it in
 * Activity_WebView.
 */
package com.dortelin.huadu.fragment.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.pension.Activity_ServicePensionList;
import com.dortelin.huadu.activity.pension.Activity_WebView;
import com.dortelin.huadu.adapter.Adapter_PensionService_PageOne;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.bean.event.AfterOrderManager;
import com.dortelin.huadu.bean.response.Response_GetPensionNews;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_PensionService_PageOne extends Fragment {

    /**
     * Bundle key under which newInstance stores the page type and onCreate reads it back.
     */
    private static final String TYPE = "page_type";

    /**
     * Page type sent with each list request and used as the index into the activity's tab titles;
     * it stays 0 when the fragment has no arguments.
     */
    private int type = 0;

    private View view_fragment;
    /**
     * Host activity, cast in onCreate, whose connecting flag, progress bar and finish are used
     * throughout; any other host fails the cast.
     */
    private Activity_ServicePensionList context;

    @Bind(R.id.imageView_fragment_myorder_noData)   ImageView noData;
    @Bind(R.id.recyclerView_fragment_pension_servicelist) XRecyclerView recyclerView_fragment_pension_servicelist;

    private Adapter_PensionService_PageOne mAdapter;

    /**
     * Shared with the adapter, so requests change it in place and then notify; item clicks read it
     * by position.
     */
    List<PensionNewsInfo> list=new ArrayList<>();

    /**
     * Page number of the last page requested, starting at 1; a failed load more steps it back.
     * With pageSize 10, page 3 asks for items 21 to 30.
     */
    private int currentPage=1;
    private int pageSize=10;

    /**
     * The type travels in the fragment arguments, so a fragment recreated by the system reads the
     * same type again.
     */
    public static Fragment_PensionService_PageOne newInstance(int type){
        Bundle args=new Bundle();
        args.putInt(TYPE, type);
        Fragment_PensionService_PageOne fragment=new Fragment_PensionService_PageOne();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=(Activity_ServicePensionList) getActivity();
        if (getArguments()!=null){
            type=getArguments().getInt(TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment=inflater.inflate(R.layout.fragment_fragment_pension,container,false);
        try {
            ButterKnife.bind(this,view_fragment);
            initRecyclerView();
            sendRequest_getList(true,0);
        }catch (Exception e){
            // Any failure while binding, setting up or starting the first request closes the host
            // activity instead of showing a broken page.
            context.finish();
        }
        return view_fragment;
    }


    /**
     * Runs for each new view before its first request, so an empty or failed first load still
     * leaves the list ready for pull-to-refresh.
     */
    private void initRecyclerView(){
        recyclerView_fragment_pension_servicelist.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView_fragment_pension_servicelist.setItemAnimator(new DefaultItemAnimator());
        mAdapter=new Adapter_PensionService_PageOne(context,list);
        recyclerView_fragment_pension_servicelist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Taps are dropped while a request holds the host's connecting flag, and on rapid
                // repeats.
                if (context.isConnecting())return;
                if (CommonMethod.isFastDoubleClick())return;
                getUrlData(list.get(position));
            }
        });

        //设置刷新样式
        recyclerView_fragment_pension_servicelist.setArrowImageView(R.drawable.arrow_drop);
        //设置刷新进度条和加载进度条的样式
        recyclerView_fragment_pension_servicelist.setRefreshProgressStyle(25);
        recyclerView_fragment_pension_servicelist.setLaodingMoreProgressStyle(25);
        //设置刷新加载监听
        recyclerView_fragment_pension_servicelist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getList(false,0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getList(false,1);
            }
        });
    }

    /**
     * Without a connection only a snackbar appears. Otherwise the detail for the item's id is
     * fetched, and a non-null answer opens the web view with the tab title for this type, the
     * content as url, the news title and its time; a null answer does nothing.
     */
    private void getUrlData(final PensionNewsInfo info){
        if(!NetworkUtils.isConnected(context)){
            CommonMethod.showSnackBar_noNetWork(context,R.id.coordinatorLayout_servicepage1);
            return;
        }

        CommonRequest.getPensionUrlInfo(info.getId(), new CommonRequest.GetPensionNewsWebInfoListener() {
            @Override
            public void onError(int errorCode) {
                CommonMethod.showSnackBar_getInfoFailed(context,R.id.coordinatorLayout_servicepage1);
            }

            @Override
            public void onResult(final PensionNewsInfo data) {
                if (data!=null){
                    IntentUtil.startActivityWithOperation(context, Activity_WebView.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            intent.putExtra("title",Activity_ServicePensionList.TAB_PENSION_SERVICE[type]);
                            intent.putExtra("url",data.getContent());
                            intent.putExtra("newsTitle",data.getTitle());
                            intent.putExtra("time",data.getCreatetime());
                        }
                    });
                }
            }
        });
    }

    /**
     * forWhat 0 is a refresh and 1 is load more; isFirstTime only adds the blocking progress bar.
     * Offline, the page counter is left as it is, but the refresh or load indicator is still
     * closed so the list does not keep spinning.
     */
    private void sendRequest_getList(final boolean isFirstTime, final int forWhat){
        if(!NetworkUtils.isConnected(context)){
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(context,R.id.coordinatorLayout_servicepage1);
            return;
        }
        context.setConnecting(true);
        if (isFirstTime){
            context.showProgressBar(getResources().getString(R.string.gettingInfo));
        }

        // Refresh always restarts at page 1. Load more after page 2 asks for page 3, and each
        // failure path below steps it back to 2.
        if (forWhat==0){
            currentPage=1;
        }else{
            currentPage=currentPage+1;
        }

        RequestServerCreator.getInstance().getPensionRequest().getNewsList(type,currentPage,pageSize)
                .enqueue(new Callback<Response_GetPensionNews>() {
                    @Override
                    public void onResponse(Call<Response_GetPensionNews> call, Response<Response_GetPensionNews> response) {
                        context.hideProgressBar();
                        context.setConnecting(false);
                        dealWith_getRecordBack(response,isFirstTime,forWhat);
                    }

                    @Override
                    public void onFailure(Call<Response_GetPensionNews> call, Throwable e) {
                        context.hideProgressBar();
                        context.setConnecting(false);
                        // Undoes the step so the next load more asks for the same page.
                        if (forWhat==1)currentPage=currentPage-1;
                        loadDataComplete(forWhat);
                        CommonMethod.showSnackBar_noServiceWork(context,R.id.coordinatorLayout_servicepage1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry repeats the same mode. For load more, currentPage has
                                // been stepped back, so the same page is asked again.
                                sendRequest_getList(isFirstTime,forWhat);
                            }
                        });
                    }
                });

    }

    /**
     * Always tells the adapter the list changed, then ends the indicator that matches the mode;
     * the first load uses mode 0, so it also calls refreshComplete.
     */
    private void loadDataComplete(int forWhat){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        if (forWhat==0){
            recyclerView_fragment_pension_servicelist.refreshComplete();
        }else if(forWhat==1){
            recyclerView_fragment_pension_servicelist.loadMoreComplete();
        }
    }

    /**
     * An accepted answer appends its data, after clearing the list on refresh, and shows the
     * no-data image when the list is then empty. Otherwise load more undoes its page step and a
     * snackbar appears, with a retry only for an unsuccessful HTTP status.
     */
    private void dealWith_getRecordBack(Response<Response_GetPensionNews> response, final boolean isFirstTime, final int forWhat){
        if (response.isSuccessful()){
            if (response.body()!=null && response.body().isSuccess()){
                if (list==null){
                    list=new ArrayList<>();
                }

                // Only a refresh discards the rows shown so far; load more adds after them.
                if (forWhat==0){
                    list.clear();
                }
                list.addAll(response.body().getData());

                // Checks the whole list, so an empty later page during load more keeps the current
                // rows and the image stays hidden.
                if (CheckEmptyUtils.isEmpty(list)){
                    //暂无相关信息
                    noData.setVisibility(View.VISIBLE);
                    // Closes the indicator here because the return skips the call at the end.
                    loadDataComplete(forWhat);
                    return;
                }
                noData.setVisibility(View.GONE);
            }else{
                if (forWhat==1)currentPage=currentPage-1;
                CommonMethod.showSnackBar_getInfoFailed(context,R.id.coordinatorLayout_servicepage1);
            }
        }else{
            if (forWhat==1)currentPage=currentPage-1;
            CommonMethod.showSnackBar_noServiceWork(context,R.id.coordinatorLayout_servicepage1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getList(isFirstTime,forWhat);
                }
            });
        }
        loadDataComplete(forWhat);
    }

    /**
     * Reloads from page 1 as a refresh, without the progress bar, whenever an AfterOrderManager
     * event is delivered here.
     */
    public void onEventMainThread(AfterOrderManager event){
        sendRequest_getList(false,0);
    }

}
