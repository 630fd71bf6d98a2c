/*
 * Lists the signed-in user's orders of one status in an XRecyclerView and runs each row's action.
 * onCreateView binds the views, sets up the recycler and asks for the first page; pull-to-refresh
 * and load more go through sendRequest_getOrderList, whose answer reaches dealWith_getOrderBack,
 * which fills the list the adapter draws and moves offset. A row click dispatches on that row's
 * own status to pay, remind of shipping, confirm receipt or open the evaluation screen. The pay,
 * remind and confirm requests hold the host activity's connecting flag until they answer, and a
 * confirmed receipt posts AfterOrderManager, which this fragment itself receives.
 */
package com.dortelin.huadu.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.me.Activity_EvaluationOrder;
import com.dortelin.huadu.activity.me.Activity_MyOrder;
import com.dortelin.huadu.activity.shop.Activity_CashierCart;
import com.dortelin.huadu.adapter.Adapter_Currency_OrderAll;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.OrderInfo;
import com.dortelin.huadu.bean.SubOrder;
import com.dortelin.huadu.bean.event.AfterOrderManager;
import com.dortelin.huadu.bean.response.Response_AffrimOrders;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.bean.response.Response_SubOrderInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the current user's orders requested with status (here "1"; the other tabs' fragments
 * extend this class with their own status), paged by row offset with pageSize rows per page, and
 * does each row's operation. The list reloads as a refresh whenever an AfterOrderManager event
 * arrives.
 */
public class Fragment_MyOrder_Pending_Send extends Fragment{
    @Bind(R.id.recyclerView_fragment_myorder_all)
    XRecyclerView recyclerView_fragment_myorder_all;
    @Bind(R.id.imageView_fragment_myorder_noData)
    ImageView imageView_fragment_myorder_noData;
    /**
     * Rows on screen; the adapter is built over this list, the click handler reads it by position,
     * and dealWith_getOrderBack clears and appends to it before notifyDataSetChanged.
     */
    List<SubOrder> list = new ArrayList<>();
    List<SubOrder> list1 = new ArrayList<>();
    private View view_fragment;
    /**
     * Host activity, cast in onCreate; it supplies the connecting flag, the progress bar, the
     * current user's phone number for the list request, and the screen in which every snackbar
     * here is shown by the id coordinatorLayout_myOrder.
     */
    private Activity_MyOrder context;
    /**
     * Start row for the next load-more request (a refresh asks for row 0). It changes only after
     * a successful response that has a body.
     */
    private int offset = 0;
    /**
     * Rows per list request, and the step by which offset moves after each successful page.
     */
    private int pageSize = 4;
    private Adapter_Currency_OrderAll mAdapter;
    /**
     * 请求的订单状态：0 待付款，1 待发货，2 待收货，3 待评价，空为全部
     */
    String status = "1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if this fragment is attached to any other activity, so it only works
        // inside Activity_MyOrder.
        context = (Activity_MyOrder) getActivity();
        // Registered in onCreate rather than with the view, so AfterOrderManager events reach
        // onEventMainThread for the fragment's whole life; EventBus matches that method by its
        // onEventMainThread name and delivers on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // 与onCreate里的注册对应，页面销毁时注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_myorder_all, container, false);

        // Any exception from binding, recycler setup or the first request closes the whole
        // activity instead of showing a half-built page.
        try {
            ButterKnife.bind(this, view_fragment);
            // The recycler is built before the first request, so an empty or failed first load
            // still leaves pull-to-refresh and later reloads working.
            initRecyclerView();
            // First load: offset is ignored and row 0 is asked for; isFirstTime travels only as
            // far as the retry actions.
            sendRequest_getOrderList(true,0);
        }catch (Exception e){
            context.finish();
        }

        return view_fragment;
    }


    /**
     * Runs for each new view, before its first request.
     */
    private void initRecyclerView(){


        recyclerView_fragment_myorder_all.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_fragment_myorder_all.setItemAnimator(new DefaultItemAnimator());



        mAdapter = new Adapter_Currency_OrderAll(context, list);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes list directly, so it must match the adapter's row order;
                // operate itself drops the click during a running row request or a fast second
                // tap.
                operate(list.get(position));
            }
        });
        recyclerView_fragment_myorder_all.setAdapter(mAdapter);
        recyclerView_fragment_myorder_all.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_fragment_myorder_all.setRefreshProgressStyle(25);
        recyclerView_fragment_myorder_all.setLaodingMoreProgressStyle(25);
        // Pull-to-refresh sends forWhat 0, which asks from row 0 and replaces the list; load more
        // sends forWhat 1, which asks from offset and appends.
        recyclerView_fragment_myorder_all.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getOrderList(false,0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getOrderList(false,1);
            }
        });
    }

    /**
     * Requests one page of status for the current user's phone number. forWhat 0 asks from row 0,
     * anything else from offset; for example after the first page offset is 4, so load more asks
     * for rows starting at 4. With no network it only stops the indicator and shows a snackbar,
     * leaving list and offset as they were.
     */
    private void sendRequest_getOrderList(final boolean isFirstTime, final int forWhat){
        if (!NetworkUtils.isConnected(context)){
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_myOrder);
            return;
        }
        RequestServerCreator.getInstance()
                .getShopRequester()
                .getAppOrderList(context.getApplicationMine().getCurrentUser().getMobilePhone(),status, forWhat == 0 ? 0 : offset, pageSize)
                .enqueue(new Callback<Response_SubOrderInfo>() {
                    @Override
                    public void onResponse(Call<Response_SubOrderInfo> call, Response<Response_SubOrderInfo> response) {
                        // Both HTTP success and HTTP error responses go to dealWith_getOrderBack,
                        // which also stops the indicator.
                        dealWith_getOrderBack(response, isFirstTime, forWhat);
                    }

                    @Override
                    public void onFailure(Call<Response_SubOrderInfo> call, Throwable t) {
                        // Transport failure: the indicator stops first so the list can be pulled
                        // again, and the snackbar action repeats the same call, reading offset at
                        // the moment it is tapped.
                        loadDataComplete(forWhat);
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_myOrder, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getOrderList(isFirstTime,forWhat);
                            }
                        });
                    }
                });
    }
    /**
     * 一行的操作，按它的状态：0 付款，1 提醒发货，2 确认收货，3 评价
     */
    private void operate(final SubOrder subOrder) {
        // isConnecting is set by the pay, remind and confirm requests until their answer arrives,
        // so only one of them runs at a time; the evaluation case does not set it.
        if (context.isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        // Any status other than 0 to 3 does nothing.
        switch (subOrder.getStatus()) {
            case 0:
                // Pay looks the order up by its order id as a string, while remind and confirm
                // send the row's own id.
                sendRequest_pay(subOrder.getOrderID() + "");
                break;
            case 1:
                ReceivingSend(subOrder.getId());
                break;
            case 2:
                sendRequest_confirmReceipt(subOrder.getId());
                break;
            case 3:
                IntentUtil.startActivityWithOperation(context, Activity_EvaluationOrder.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // The whole row is serialised with Gson and passed under the key SuOrder.
                        intent.putExtra("SuOrder", new Gson().toJson(subOrder));
                    }
                });
                break;
        }
    }

    /**
     * 待付款：取订单的金额，进收银台
     */
    private void sendRequest_pay(String orderId) {
        if (!NetworkUtils.isConnected(context)) {
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_myOrder);
            return;
        }
        // Both callbacks clear the flag and hide the progress bar, so any answer or failure
        // re-enables row clicks.
        context.setConnecting(true);
        context.showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator.getInstance().getShopRequester().AppOrderListById(orderId)
                .enqueue(new Callback<Response_AffrimOrders>() {
                    @Override
                    public void onResponse(Call<Response_AffrimOrders> call, Response<Response_AffrimOrders> response) {
                        context.setConnecting(false);
                        context.hideProgressBar();
                        // Only an HTTP success whose body has statusCode 200 opens the cashier; an
                        // HTTP error, a missing body or any other statusCode shows the generic
                        // failure snackbar.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            final OrderInfo order = response.body().getData();
                            // The cashier gets the order's total, id, luggage and goods price as
                            // extras under these exact keys.
                            IntentUtil.startActivityWithOperation(context, Activity_CashierCart.class, new IntentUtil.IntentOperation() {
                                @Override
                                public void operate(Intent intent) {
                                    intent.putExtra("totalfree", order.getTotalfree());
                                    intent.putExtra("orderId", order.getOrderId());
                                    intent.putExtra("luggage", order.getLuggage());
                                    intent.putExtra("goodPrice", order.getGoodPrice());
                                }
                            });
                        } else {
                            CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_myOrder);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_AffrimOrders> call, Throwable t) {
                        context.setConnecting(false);
                        context.hideProgressBar();
                        // No retry action is offered here, unlike the list request and the
                        // shipping reminder.
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_myOrder, null);
                    }
                });
    }

    /**
     * 待收货：确认收货，成功后各标签页重新加载
     */
    private void sendRequest_confirmReceipt(String id) {
        if (!NetworkUtils.isConnected(context)) {
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_myOrder);
            return;
        }
        context.setConnecting(true);
        context.showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator.getInstance().getShopRequester().AppOrderOperation(id)
                .enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        context.setConnecting(false);
                        context.hideProgressBar();
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            // Success changes nothing locally; the posted event brings this
                            // fragment's onEventMainThread to refresh from row 0, along with any
                            // other subscriber.
                            EventBus.getDefault().post(new AfterOrderManager());
                        } else if (response.body() != null) {
                            // A non-success answer that still has a body shows the server's own
                            // message; only a missing body falls back to the generic failure
                            // snackbar.
                            CommonMethod.showSnackBar(context, R.id.coordinatorLayout_myOrder, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        } else {
                            CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_myOrder);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        context.setConnecting(false);
                        context.hideProgressBar();
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_myOrder, null);
                    }
                });
    }

    //为指定订单发起 AppDeliveryByMessage 请求，并显示服务器返回的消息
    public void ReceivingSend(final String id) {
        if (!NetworkUtils.isConnected(context)){
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_myOrder);
            return;
        }
        context.setConnecting(true);
        context.showProgressBar(getResources().getString(R.string.gettingInfo));

        // Nothing in the list changes after a reminder, so no reload follows.
        RequestServerCreator.getInstance()
                .getShopRequester()
                .AppDeliveryByMessage(id)
                .enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        context.setConnecting(false);
                        context.hideProgressBar();
                        // The server's message is shown for a 200 and for any other body alike; a
                        // missing body shows the generic failure snackbar instead.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode()==200){
                            CommonMethod.showSnackBar(context, R.id.coordinatorLayout_myOrder, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        }else if (response.body() != null) {
                            CommonMethod.showSnackBar(context, R.id.coordinatorLayout_myOrder, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        }else {
                            CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_myOrder);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        context.setConnecting(false);
                        context.hideProgressBar();
                        // The snackbar action resends the reminder for the same id.
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_myOrder, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReceivingSend(id);
                            }
                        });
                    }
                });
    }
    /**
     * forWhat 0 ends a refresh and 1 ends a load more; any other value only redraws.
     */
    private void loadDataComplete(int forWhat) {
        // Redraws from list first, so the rows are current when the refresh or load-more indicator
        // disappears.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (forWhat == 0) {
            recyclerView_fragment_myorder_all.refreshComplete();
        } else if (forWhat == 1) {
            recyclerView_fragment_myorder_all.loadMoreComplete();
        }
    }

    /**
     * Applies one list response. Every path stops the indicator for forWhat.
     */
    private void dealWith_getOrderBack(Response<Response_SubOrderInfo> response,boolean isFirstTime, int forWhat){
        if (response.isSuccessful()){
            // isSuccess is the body's own flag, apart from the HTTP status; when it is false or
            // the body is missing, list and offset stay as they were and only a snackbar shows.
            if (response.body() != null && response.body().isSuccess()) {
                if (list == null) {
                    list = new ArrayList<SubOrder>();
                }
                if (forWhat == 0) {
                    // A refresh replaces the rows rather than appending, so a re-pull does not
                    // duplicate them.
                    list.clear();
                }
                // A refresh (and the first load) asked for row 0, so the next page starts at
                // pageSize; load more advances it by pageSize (4 becomes 8).
                if (forWhat == 0) {
                    offset = pageSize;
                } else {
                    offset += pageSize;
                }
                // The page is appended as it comes; an empty page on load more leaves list
                // unchanged while offset still moves on, e.g. 8 becomes 12.
                list.addAll(response.body().getData());
                // The no-data image shows only when the whole list is empty, as after a refresh
                // with no rows, and any later non-empty answer hides it again.
                if (CheckEmptyUtils.isEmpty(list)) {
                    imageView_fragment_myorder_noData.setVisibility(View.VISIBLE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    imageView_fragment_myorder_noData.setVisibility(View.GONE);
                }
            } else {
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_myOrder);
            }
        }else {
            // HTTP error status: list and offset stay put, and the snackbar action resends with
            // the same isFirstTime and forWhat.
            CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_myOrder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getOrderList(isFirstTime,forWhat);
                }
            });
        }
        // Reached after a non-empty success and after either failure snackbar; the empty case
        // stopped the indicator above.
        loadDataComplete(forWhat);
    }

    /**
     * Asks a refresh from row 0 without isFirstTime, so posting the event on the default EventBus
     * from any screen reloads this list.
     */
    public void onEventMainThread(AfterOrderManager event) {
        sendRequest_getOrderList(false, 0);
    }
}
