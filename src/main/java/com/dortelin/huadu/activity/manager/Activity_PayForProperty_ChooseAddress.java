/*
 * Lets the user choose a bound room, see its unpaid property costs, tick items to build a running
 * total, and submit them as an order before going on to the payment screen. sendRequest_getRoom
 * fills the room list. Tapping a room sets chosenRoomId, and sendRequest_getCosts passes that
 * room's costs to setupCostList, which sets total back to zero. Ticking and unticking arrive as
 * AfterChooseCostItem events on EventBus, which add to or subtract from total. An
 * AfterPayPropertyCosts event reloads the costs. sendRequest_commitCosts joins the ids of the
 * selected costs and sends them with the total, and each request sets the connecting flag so that
 * taps are ignored while it runs.
 */
package com.dortelin.huadu.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_ChoosePropertyCostItem;
import com.dortelin.huadu.adapter.Adapter_Room_PayForProperty;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.PropertyCosts;
import com.dortelin.huadu.bean.RoomInfo;
import com.dortelin.huadu.bean.event.AfterChooseCostItem;
import com.dortelin.huadu.bean.event.AfterPayPropertyCosts;
import com.dortelin.huadu.bean.response.Response_CommitPropertyCosts;
import com.dortelin.huadu.bean.response.Response_GetPropertyCosts;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 物业费缴纳 选择房屋：已绑定的房屋，选中房屋后列出其未缴的费用，勾选费用计算合计，提交订单后去支付
 */
public class Activity_PayForProperty_ChooseAddress extends Activity_Base {

    private RecyclerView recyclerView_room;
    private RecyclerView recyclerView_costs;
    private TextView textView_total;

    private List<RoomInfo> list_room;
    /**
     * This stays null until the first cost list arrives, which is why sendRequest_commitCosts
     * checks it for null.
     */
    private List<PropertyCosts> list_costs;
    /**
     * This stays null until a room is tapped. Loading costs, reloading after payment and
     * committing all send this id.
     */
    private String chosenRoomId;//选中的房屋
    /**
     * The total is kept up to date from tick events and is never worked out again from the
     * isSelected flags. It is correct only while every tick and untick posts one matching event.
     */
    private BigDecimal total = BigDecimal.ZERO;//勾选费用的合计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_property_choose_address);
        //勾选费用（AfterChooseCostItem）和缴费成功（AfterPayPropertyCosts）
        EventBus.getDefault().register(this);

        recyclerView_room = (RecyclerView) findViewById(R.id.recyclerView_payForProperty_chooseAddress_room);
        recyclerView_costs = (RecyclerView) findViewById(R.id.recyclerView_payForProperty_chooseAddress_costs);
        textView_total = (TextView) findViewById(R.id.textView_payForProperty_chooseAddress_total);
        recyclerView_room.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_costs.setLayoutManager(new LinearLayoutManager(this));
        // The total shows 0.00 before any costs are loaded.
        showTotal();

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_payForProperty_chooseAddress);
        headerView.setTitle(R.string.manager_payForProperty);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
        findViewById(R.id.button_payForProperty_chooseAddress_toPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                sendRequest_commitCosts();
            }
        });

        sendRequest_getRoom();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取已绑定的房屋
     */
    private void sendRequest_getRoom() {
        // Without a network only a snackbar appears. It has no retry action, and the room list
        // stays empty.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_payForProperty_chooseAddress);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        CommonRequest.getBindRoomInfo(getApplicationMine().getChosenCompany().getCompanyId(), getApplicationMine().getCurrentUser().getMobilePhone(),
                new CommonRequest.GetRoomInfoListener() {
                    @Override
                    public void onResult(List<RoomInfo> roomInfo) {
                        hideProgressBar();
                        setConnecting(false);
                        // Each result replaces the room list. The click handler reads room ids
                        // from this field, so taps map to the latest result.
                        list_room = roomInfo;
                        Adapter_Room_PayForProperty adapter = new Adapter_Room_PayForProperty(Activity_PayForProperty_ChooseAddress.this, list_room);
                        adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (isConnecting()) return;
                                if (CommonMethod.isFastDoubleClick()) return;
                                // Picking a room records its id and fetches its costs. The old
                                // cost list stays until the new one arrives successfully.
                                chosenRoomId = list_room.get(position).getRoomId();
                                sendRequest_getCosts();
                            }
                        });
                        recyclerView_room.setAdapter(adapter);
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_PayForProperty_ChooseAddress.this, R.id.coordinatorLayout_payForProperty_chooseAddress,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_getRoom();
                                    }
                                });
                    }
                });
    }

    /**
     * 获取选中房屋未缴的费用
     */
    private void sendRequest_getCosts() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_payForProperty_chooseAddress);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator.getInstance().getServerRequester()
                .getPropertyCosts(getApplicationMine().getChosenCompany().getCompanyId(), chosenRoomId)
                .enqueue(new Callback<Response_GetPropertyCosts>() {
                    @Override
                    public void onResponse(Call<Response_GetPropertyCosts> call, Response<Response_GetPropertyCosts> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // Any failure here shows a message without retry. The current cost list
                        // and total stay as they are.
                        if (response == null || !response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_PayForProperty_ChooseAddress.this, R.id.coordinatorLayout_payForProperty_chooseAddress);
                            return;
                        }
                        setupCostList(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<Response_GetPropertyCosts> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_PayForProperty_ChooseAddress.this, R.id.coordinatorLayout_payForProperty_chooseAddress,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_getCosts();
                                    }
                                });
                    }
                });
    }

    /**
     * 费用列表：新列表中没有勾选项，合计归零；点击一项查看费用详情
     */
    private void setupCostList(List<PropertyCosts> list) {
        list_costs = list;
        // Without this reset, a total ticked on one room would carry over. For example, ticking
        // 120.50 on room A and then choosing room B shows 0.00.
        total = BigDecimal.ZERO;
        showTotal();
        Adapter_ChoosePropertyCostItem adapter = new Adapter_ChoosePropertyCostItem(this, list_costs);
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                IntentUtil.startActivityWithOperation(Activity_PayForProperty_ChooseAddress.this, Activity_PayForProperty_CostsDetail.class,
                        new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                // The position is captured as final, so the id is read from
                                // list_costs when the detail page is started.
                                intent.putExtra("costsId", list_costs.get(position).getId());
                            }
                        });
            }
        });
        recyclerView_costs.setAdapter(adapter);
    }

    private void showTotal() {
        // The total is rounded to two places half-up and written without an exponent. For example,
        // 12.345 is shown as "12.35" in the resource's format string.
        textView_total.setText(String.format(getString(R.string.payForProperty_total), total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
    }

    /**
     * 勾选（flag 0）加上该项金额，取消（flag 1）减去
     */
    public void onEventMainThread(AfterChooseCostItem event) {
        // The item's amount is turned into a BigDecimal, so that repeated adding and subtracting
        // stays exact.
        BigDecimal money = new BigDecimal(event.getTotalmoney());
        // Flag 0 adds the amount, and any other flag subtracts it. For example, a total of 50.00
        // plus a ticked 30.5 gives 80.50, and unticking that item brings it back to 50.00.
        total = event.getFlag() == 0 ? total.add(money) : total.subtract(money);
        showTotal();
    }

    /**
     * 缴费成功后重新获取该房屋未缴的费用
     */
    public void onEventMainThread(AfterPayPropertyCosts event) {
        // The same chosenRoomId is used again, and the reload passes through setupCostList, so the
        // total goes back to zero.
        sendRequest_getCosts();
    }

    /**
     * 提交勾选的费用，得到订单号后去支付（没有预存款抵扣，prepaid 为 0）
     */
    private void sendRequest_commitCosts() {
        // The selected ids are joined with commas, for example ids 7 and 9 give "7,9".
        StringBuilder ids = new StringBuilder();
        if (list_costs != null) {
            for (PropertyCosts costs : list_costs) {
                if (costs.isSelected()) {
                    // A comma is added only in front of the second and later ids.
                    ids.append(ids.length() == 0 ? "" : ",").append(costs.getId());
                }
            }
        }
        // If nothing is selected, or no costs were ever loaded, the user is asked to choose an
        // item. This happens before the network check, and no request is made.
        if (ids.length() == 0) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_payForProperty_chooseAddress, R.string.pleaseChooseCostItem, Snackbar.LENGTH_SHORT);
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_payForProperty_chooseAddress);
            return;
        }
        // There is no prepaid deduction, so the same "0.00" goes both to the server and to the
        // payment page.
        final String prepay = "0.00";
        // The amount sent comes from the running total, not from adding up the selected items. It
        // uses the same rounding as the display, so it matches what is shown.
        final String totalPay = total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));
        RequestServerCreator.getInstance().getServerRequester()
                .commitPropertyCosts(getApplicationMine().getChosenCompany().getCompanyId(), chosenRoomId, ids.toString(), prepay, totalPay)
                .enqueue(new Callback<Response_CommitPropertyCosts>() {
                    @Override
                    public void onResponse(Call<Response_CommitPropertyCosts> call, Response<Response_CommitPropertyCosts> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // An HTTP error or an empty body shows a generic failure message with no
                        // retry action.
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_PayForProperty_ChooseAddress.this, R.id.coordinatorLayout_payForProperty_chooseAddress);
                            return;
                        }
                        final Response_CommitPropertyCosts result = response.body();
                        if (!result.isSuccess()) {
                            // When the server turns the order down, its own message is shown for a
                            // longer time.
                            CommonMethod.showSnackBar(Activity_PayForProperty_ChooseAddress.this, R.id.coordinatorLayout_payForProperty_chooseAddress, result.getMessage(), Snackbar.LENGTH_LONG);
                            return;
                        }
                        // The order id, dbName and both amounts go to the payment page. This
                        // activity is not finished, so it stays registered to receive
                        // AfterPayPropertyCosts.
                        IntentUtil.startActivityWithOperation(Activity_PayForProperty_ChooseAddress.this, Activity_PayForProperty_Pay.class,
                                new IntentUtil.IntentOperation() {
                                    @Override
                                    public void operate(Intent intent) {
                                        intent.putExtra("orderId", result.getOrderId());
                                        intent.putExtra("dbName", result.getDbName());
                                        intent.putExtra("prepay", prepay);
                                        intent.putExtra("totalPay", totalPay);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Call<Response_CommitPropertyCosts> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_PayForProperty_ChooseAddress.this, R.id.coordinatorLayout_payForProperty_chooseAddress,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A retry builds the id list and total again from the
                                        // selections as they are at that moment.
                                        sendRequest_commitCosts();
                                    }
                                });
                    }
                });
    }
}
