/*
 * Shows one type of pension news in a two-column XRecyclerView, paged by a 1-based page number,
 * and opens an item's web content when it is tapped. type comes from newInstance's argument bundle
 * and selects both the list requested and the title passed to the web screen. onCreateView binds
 * the views, builds the recycler and loads page 1; refresh and load more go through
 * sendRequest_getList, which moves currentPage before sending, and dealWith_getRecordBack fills
 * the list the adapter shows or steps the page back on failure. The host activity's connecting
 * flag is held during each list request and blocks item clicks meanwhile.
 */
package com.dortelin.huadu.fragment.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.dortelin.huadu.adapter.Adapter_PensionService_PageFour;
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

public class Fragment_PensionService_PageFour extends Fragment {
    /**
     * Bundle key under which newInstance stores type and onCreate reads it back.
     */
    private static final String TYPE = "page_type";

    @Bind(R.id.recyclerView_fragment_pension_servicelist)
    XRecyclerView recyclerView_fragment_pension_servicelist;
    @Bind(R.id.imageView_fragment_myorder_noData)
    ImageView noData;

    /**
     * Rows on screen; the adapter is built over it and clicks read from it by position.
     */
    List<PensionNewsInfo> list = new ArrayList<>();

    private View view_fragment;
    private Activity_ServicePensionList context;

    private Adapter_PensionService_PageFour mAdapter;
    /**
     * The 1-based page number for the next request. It is set just before each request is sent,
     * and stepped back when a load more fails.
     */
    private int currentPage = 1;
    /**
     * Items asked for per page.
     */
    private int pageSize = 10;
    /**
     * Used when there are no arguments; it also indexes
     * Activity_ServicePensionList.TAB_PENSION_SERVICE for the web screen's title, so it has to be
     * a valid index there.
     */
    private int type = 3;

    /**
     * Puts type in the argument bundle, which Android keeps when it re-creates the fragment, so
     * onCreate can read it back.
     */
    public static Fragment_PensionService_PageFour newInstance(int type){
        Bundle args = new Bundle();
        args.putInt(TYPE ,type);
        Fragment_PensionService_PageFour fragment = new Fragment_PensionService_PageFour();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the host is any other activity.
        context = (Activity_ServicePensionList) getActivity();
        if (getArguments() != null) {
            // If the bundle lacks the key, getInt returns 0, not the default 3.
            type = getArguments().getInt(TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_fragment_pension, container, false);
        // Any exception in binding, setup or the first load closes the whole activity.
        try {
            ButterKnife.bind(this, view_fragment);
            initRecyclerView();
            // First load: page 1, with the progress bar.
            sendRequest_getList(true,0);
        }catch (Exception e){
            context.finish();
        }
        return view_fragment;
    }

    private void initRecyclerView(){
        recyclerView_fragment_pension_servicelist.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView_fragment_pension_servicelist.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new Adapter_PensionService_PageFour(context, list);
        recyclerView_fragment_pension_servicelist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isConnecting is held by sendRequest_getList until its answer, so items cannot be
                // opened while the list is loading; getUrlData itself does not set it.
                if (context.isConnecting()){
                    return;
                }
                if (CommonMethod.isFastDoubleClick()){
                    return;
                }
                getUrlData(list.get(position));
            }
        });
        recyclerView_fragment_pension_servicelist.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_fragment_pension_servicelist.setRefreshProgressStyle(25);
        recyclerView_fragment_pension_servicelist.setLaodingMoreProgressStyle(25);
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
     * Fetches the tapped item's detail by id, then opens the web screen with its content as url; a
     * null detail opens nothing and an error shows the failure snackbar.
     */
    private void getUrlData(final PensionNewsInfo data) {
        if (!NetworkUtils.isConnected(context)){
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_servicepage1);
            return;
        }
        CommonRequest.getPensionUrlInfo(data.getId(), new CommonRequest.GetPensionNewsWebInfoListener() {

            @Override
            public void onResult(final PensionNewsInfo detailInfo) {
                if (detailInfo != null) {
                    IntentUtil.startActivityWithOperation(context, Activity_WebView.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            // The title is the tab name at index type, not the item's title, which
                            // goes under newsTitle.
                            intent.putExtra("title", Activity_ServicePensionList.TAB_PENSION_SERVICE[type]);
                            intent.putExtra("url", detailInfo.getContent());
                            intent.putExtra("newsTitle", detailInfo.getTitle());
                            intent.putExtra("time", detailInfo.getCreatetime());
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode) {
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_servicepage1);
            }
        });
    }


    /**
     * Sends one page request. Without a network it only stops the indicator, before currentPage
     * moves. Example: after pages 1 and 2 currentPage is 2; load more makes it 3 and asks for page
     * 3 of 10 items, while a refresh resets it to 1.
     */
    private void sendRequest_getList(final boolean isFirstTime, final int forWhat){
        if (!NetworkUtils.isConnected(context)){
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_servicepage1);
            return;
        }
        context.setConnecting(true);
        // Only the first load shows the progress bar; pull-to-refresh and load more rely on the
        // recycler's own indicator.
        if (isFirstTime){
            context.showProgressBar(getResources().getString(R.string.gettingInfo));
        }
        if (forWhat == 0){
            currentPage = 1;
        }else {
            currentPage += 1;
        }
        RequestServerCreator.getInstance()
                .getPensionRequest()
                .getNewsList(type, currentPage, pageSize)
                .enqueue(new Callback<Response_GetPensionNews>() {
                    @Override
                    public void onResponse(Call<Response_GetPensionNews> call, Response<Response_GetPensionNews> response) {
                        // Flag and progress bar are cleared before the response is handled, for
                        // HTTP errors too.
                        context.hideProgressBar();
                        context.setConnecting(false);
                        dealWith_getRecordBack(response, isFirstTime, forWhat);
                    }

                    @Override
                    public void onFailure(Call<Response_GetPensionNews> call, Throwable t) {
                        context.hideProgressBar();
                        context.setConnecting(false);
                        // A failed load more steps the page back, so a retry asks for it again.
                        if (forWhat == 1) {
                            currentPage -= 1;
                        }
                        loadDataComplete(forWhat);
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_servicepage1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getList(isFirstTime,forWhat);
                            }
                        });
                    }
                });
    }

    /**
     * Redraws from list, then stops the indicator for forWhat: 0 ends a refresh, 1 ends a load
     * more.
     */
    private void loadDataComplete(int forWhat) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (forWhat == 0) {
            recyclerView_fragment_pension_servicelist.refreshComplete();
        } else if (forWhat == 1) {
            recyclerView_fragment_pension_servicelist.loadMoreComplete();
        }

    }

    private void dealWith_getRecordBack(Response<Response_GetPensionNews> response, boolean isFirstTime, int forWhat){
        if (response.isSuccessful()){
            // On success currentPage is already right, having moved before sending; a refresh
            // clears the list and a load more appends.
            if (response.body() != null && response.body().isSuccess()) {
                if (list == null) {
                    list = new ArrayList<PensionNewsInfo>();
                }
                if (forWhat == 0) {
                    list.clear();
                }
                // An empty page on load more leaves the list unchanged, and currentPage stays on
                // that page, so the next load more asks for the one after it.
                list.addAll(response.body().getData());
                // The no-data image shows only when the whole list is empty and is hidden again by
                // any later non-empty answer.
                if (CheckEmptyUtils.isEmpty(list)) {
                    noData.setVisibility(View.VISIBLE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    noData.setVisibility(View.GONE);
                }
            } else {
                // A body with isSuccess false, or no body, on load more steps the page back so the
                // next load more repeats that page; a refresh leaves it at 1.
                if (forWhat == 1) {
                    currentPage -= 1;
                }
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_servicepage1);
            }
        }else {
            // An HTTP error steps back the same way, and the snackbar action resends with the same
            // arguments.
            if (forWhat == 1) {
                currentPage -= 1;
            }
            CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_servicepage1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getList(isFirstTime,forWhat);
                }
            });
        }
        // Reached on non-empty success and after either failure; the empty case stopped the
        // indicator above.
        loadDataComplete(forWhat);
    }


    /**
     * Reloads page 1 without the progress bar.
     */
    public void onEventMainThread(AfterOrderManager event) {
        sendRequest_getList(false,0);
    }
}
