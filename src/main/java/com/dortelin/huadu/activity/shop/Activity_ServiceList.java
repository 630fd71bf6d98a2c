/*
 * Lists the products of one category with pull-to-refresh and load-more paging, and opens the
 * product screen on tap. If the goods list is still empty after a reply, the screen switches for
 * good to the category's service messages. It swaps in a service adapter and reloads page 0 from
 * the service endpoint. Both kinds of list share ListCallback, which stores the page, toggles the
 * empty image and ends the refresh or load-more indicator. Paging uses the current list size as
 * the offset.
 */
package com.dortelin.huadu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_GoodsList;
import com.dortelin.huadu.adapter.Adapter_Shop_Service;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.Classify;
import com.dortelin.huadu.bean.GoodInfo;
import com.dortelin.huadu.bean.response.Response_Base_NoData;
import com.dortelin.huadu.bean.response.Response_ClassifyList;
import com.dortelin.huadu.bean.response.Response_GoodInfoList;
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
 * 一个分类下的商品，分页（offset/pageSize）；分类下没有商品时列出它的服务消息
 */
public class Activity_ServiceList extends Activity_Base {

    private XRecyclerView recyclerView;
    private View noData;

    /**
     * Required extra; an empty id closes the screen.
     */
    private String catelogId;
    private int pageSize = 10;
    /**
     * 分类下没有商品，列的是服务
     */
    private boolean isService = false;

    /**
     * Shared with the adapters by reference. The callbacks change these lists and loadComplete
     * notifies whichever adapter is set.
     */
    private List<GoodInfo> list_goods = new ArrayList<>();
    private List<Classify> list_service = new ArrayList<>();
    private Adapter_GoodsList adapter_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_service_list);

        catelogId = getIntent().getStringExtra("catelogId");
        if (CheckEmptyUtils.isEmpty(catelogId)) {
            finish();
            return;
        }
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_serviceList);
        headerView.setTitle(getIntent().getStringExtra("catelogName"));
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (CommonMethod.isFastDoubleClick())
                    return;
                finish();
            }
        });
        noData = findViewById(R.id.imageView_serviceList_noData);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView_serviceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setArrowImageView(R.drawable.arrow_drop);
        adapter_goods = new Adapter_GoodsList(this, list_goods);
        adapter_goods.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the goods adapter carries this listener, so taps stop opening products once
                // the service adapter replaces it.
                final String goodsId = list_goods.get(position).getGoods_id();
                IntentUtil.startActivityWithOperation(Activity_ServiceList.this, Activity_GoodsInfo.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("goods_id", goodsId);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter_goods);
        // Pull-down asks for the first page again; scrolling to the end asks for the next one.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getList(0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getList(1);
            }
        });
        sendRequest_getList(0);
    }

    /**
     * @param forWhat 0 第一页（刷新），1 下一页
     */
    private void sendRequest_getList(final int forWhat) {
        // Offline still ends the indicator so the list does not stay stuck refreshing.
        if (!NetworkUtils.isConnected(this)) {
            loadComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_serviceList);
            return;
        }
        if (isService) {
            // Service messages are filtered by the chosen company, or by an empty id when none is
            // chosen.
            String companyId = getApplicationMine().getChosenCompany() == null ? "" : getApplicationMine().getChosenCompany().getCompanyId();
            // The offset is 0 for a refresh, otherwise the number of items already held. For
            // example, with 20 services loaded the next page asks for 10 starting at 20. This
            // endpoint takes the page size before the offset.
            RequestServerCreator.getInstance().getShopRequester()
                    .AppGetServiceMsg(catelogId, "", companyId, pageSize, forWhat == 0 ? 0 : list_service.size())
                    .enqueue(new ListCallback<Response_ClassifyList>(forWhat) {
                        @Override
                        boolean addData(Response_ClassifyList body) {
                            // A refresh replaces the list; a load-more appends to it.
                            if (forWhat == 0)
                                list_service.clear();
                            list_service.addAll(body.getData());
                            // Returning whether the list is empty shows the no-data image for a
                            // category with neither goods nor services.
                            return list_service.isEmpty();
                        }
                    });
        } else {
            // The goods endpoint takes the offset before the page size, the opposite order from
            // the service call.
            RequestServerCreator.getInstance().getShopRequester()
                    .getGoodInfoList(catelogId, "", "", "", "", forWhat == 0 ? 0 : list_goods.size(), pageSize)
                    .enqueue(new ListCallback<Response_GoodInfoList>(forWhat) {
                        @Override
                        boolean addData(Response_GoodInfoList body) {
                            if (forWhat == 0)
                                list_goods.clear();
                            list_goods.addAll(body.getData());
                            // Only possible when no goods are held at all after this page.
                            if (list_goods.isEmpty()) {
                                // 没有商品的分类是服务分类
                                isService = true;
                                recyclerView.setAdapter(new Adapter_Shop_Service(Activity_ServiceList.this, list_service));
                                // The service refresh starts from inside this callback; this goods
                                // callback still ends its own indicator afterwards in
                                // loadComplete.
                                sendRequest_getList(0);
                            }
                            // Always false, so the no-data image stays hidden for goods; after the
                            // switch the service reply decides it.
                            return false;
                        }
                    });
        }
    }

    private void loadComplete(int forWhat) {
        // Notifies whichever adapter is set now, so it also covers the list after the switch.
        recyclerView.getAdapter().notifyDataSetChanged();
        if (forWhat == 0)
            recyclerView.refreshComplete();
        else
            recyclerView.loadMoreComplete();
    }

    /**
     * 两种列表共用的返回处理；addData 放入数据并返回列表是否为空
     */
    private abstract class ListCallback<T extends Response_Base_NoData> implements Callback<T> {
        /**
         * 0 or 1 as passed to sendRequest_getList; it decides which indicator to end and what to
         * retry.
         */
        private final int forWhat;

        ListCallback(int forWhat) {
            this.forWhat = forWhat;
        }

        abstract boolean addData(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                // A reply counts only with HTTP success, a body and status 200; the indicator is
                // ended in every case.
                noData.setVisibility(addData(response.body()) ? View.VISIBLE : View.GONE);
            } else {
                CommonMethod.showSnackBar_getInfoFailed(Activity_ServiceList.this, R.id.coordinatorLayout_serviceList);
            }
            loadComplete(forWhat);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            loadComplete(forWhat);
            // Retry repeats the same kind of load; if the service switch has happened by then, it
            // goes to the service endpoint.
            CommonMethod.showSnackBar_noServiceWork(Activity_ServiceList.this, R.id.coordinatorLayout_serviceList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getList(forWhat);
                }
            });
        }
    }
}
