/*
 * Lists pension service items page by page in a two-column grid, with pull-to-refresh and
 * load-more. onCreate makes the first request, which shows a progress dialog. Each reply is merged
 * into list_news, and the recycler view and its adapter are created the first time data arrives.
 * Later refreshes replace the list and load-mores append to it, and loadDataComplete redraws the
 * list and ends whichever spinner the gesture started. The forWhat argument runs through every
 * step: 0 means refresh from page 1, and 1 means load the next page.
 */
package com.dortelin.huadu.activity.me;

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
import com.dortelin.huadu.activity.pension.Activity_Commodity_Detail;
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
import retrofit2.Response;

public class Activity_MePensionOrder extends Activity_Base {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.recyclerView_serviceRecord_serviceRecordList)
    XRecyclerView recyclerView_record;
    @Bind(R.id.imageView_homeCareList_noData)
    ImageView noData;

    /**
     * Selects which list is fetched and is also passed on to the detail screen; 8 picks the
     * day-time list, and any other value is sent to getHomeCareList.
     */
    private int type;
    private Adapter_PensionService adapter;

    /**
     * Created on the first successful reply and handed to the adapter; the item click handler
     * indexes into it by position.
     */
    private List<PensionNewsInfo> list_news;
    private int pageSize = 10;// 每页大小
    private int currentPage = 1;// 默认第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_pension_order);
        ButterKnife.bind(this);
        initHeaderView();
        sendRequest_getOrderList(true, 0);
    }


    private void initHeaderView() {
        headerView.setTitle(getResources().getString(R.string.pensionOrderForm));
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * isFirstTime decides whether the progress dialog is shown and whether a good reply builds the
     * recycler view. With no network it still calls loadDataComplete, so a pull gesture's spinner
     * stops.
     */
    private void sendRequest_getOrderList(boolean isFirstTime, int forWhat) {
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_homecarelist);
            return;
        }
        setConnecting(true);
        if (isFirstTime) {
            showProgressBar(getResources().getString(R.string.gettingInfo));
        }
        //获取加载的页数0为刷新
        if (forWhat == 0) {
            // A refresh always restarts at page 1, even after later pages were loaded.
            currentPage = 1;
        } else {
            // The page advances before the request is sent. For example, the first load-more after
            // a refresh asks for page 2 with pageSize 10. A failed load-more steps it back, so the
            // retry or the next load-more asks for the same page again.
            currentPage++;
        }
        // Both requests use the same page and page size; only the endpoint changes with type.
        Call<Response_GetPensionNews> call = type == 8 ? RequestServerCreator.getInstance()
                .getPensionRequest()
                .getDayTimelList(currentPage, pageSize) : RequestServerCreator.getInstance()
                .getPensionRequest()
                .getHomeCareList(type, currentPage, pageSize);
        call.enqueue(new retrofit2.Callback<Response_GetPensionNews>() {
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
                if (forWhat == 1) currentPage--;
                loadDataComplete(forWhat);
                CommonMethod.showSnackBar_noServiceWork(Activity_MePensionOrder.this, R.id.coordinatorLayout_homecarelist,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry reuses the original isFirstTime and forWhat, so a
                                // retried load-more asks again for the page that was stepped back
                                // above.
                                sendRequest_getOrderList(isFirstTime, forWhat);
                            }
                        });
            }
        });
    }

    /**
     * Handles a reply in three branches. An HTTP error steps a load-more back and offers a retry.
     * A body that is null or not successful steps back and shows a failure snackbar. A good body
     * updates the list, and for a refresh the old items are cleared before the new page is added.
     */
    private void dealWith_getRecordBack(Response<Response_GetPensionNews> response, boolean isFirstTime, int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                if (list_news == null) {
                    list_news = new ArrayList<>();
                }

                if (forWhat == 0) {
                    list_news.clear();
                }

                list_news.addAll(response.body().getData());

                // Emptiness is checked on the whole list, not on the page. An empty load-more page
                // after earlier data keeps the list visible; only an empty first page or an empty
                // refresh shows the no-data image.
                if (CheckEmptyUtils.isEmpty(list_news)) {
                    noData.setVisibility(View.VISIBLE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    noData.setVisibility(View.GONE);
                }

                // The first non-empty reply builds the recycler view and returns early, skipping
                // loadDataComplete, because the new adapter is built from the filled list and no
                // gesture spinner is running.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }

            } else {
                if (forWhat == 1) currentPage--;
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_homecarelist);
            }
        } else {
            if (forWhat == 1) currentPage--;
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_homecarelist, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getOrderList(isFirstTime, forWhat);
                }
            });
        }
        // Every path that did not return above reaches this call, so each refresh or load-more
        // gesture is ended here.
        loadDataComplete(forWhat);
    }

    /**
     * Runs only after a non-empty first page; until then the list has no adapter and no loading
     * listener, so refresh and load-more do nothing.
     */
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

                IntentUtil.startActivityWithOperation(Activity_MePensionOrder.this, Activity_Commodity_Detail.class,
                        new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                // The id is read from list_news at click time, so it reflects the
                                // list as it stands after any refresh.
                                intent.putExtra("id", list_news.get(position).getId());
                                intent.putExtra("type", type);
                            }
                        });
            }
        });
        recyclerView_record.setAdapter(adapter);
        recyclerView_record.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_record.setRefreshProgressStyle(25);
        recyclerView_record.setLaodingMoreProgressStyle(25);
        recyclerView_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getOrderList(false, 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getOrderList(false, 1);
            }
        });
    }

    /**
     * Tolerates a null adapter, which is the case before the first page has been shown; forWhat 0
     * ends the refresh spinner and 1 ends the load-more spinner.
     */
    private void loadDataComplete(int forWhat) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (forWhat == 0) {
            recyclerView_record.refreshComplete();
        } else if (forWhat == 1) {
            recyclerView_record.loadMoreComplete();
        }
    }
}
