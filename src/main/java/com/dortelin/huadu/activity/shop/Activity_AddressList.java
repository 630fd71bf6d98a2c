/*
 * Shows the signed-in user's shipping addresses; adapter rows set a default or delete one, and the
 * header opens the add screen. Every change reloads the full list from the server. Set-default and
 * delete go through operate, while the add and edit screens post AfterAddressAdd, which this
 * activity receives over EventBus. When opened with closeStatus true it acts as a picker and
 * closes once the adapter posts AfterAddressManager. The EventBus registration lasts from onCreate
 * to onDestroy.
 */
package com.dortelin.huadu.activity.shop;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Currency_AddressList;
import com.dortelin.huadu.bean.AddressInfo;
import com.dortelin.huadu.bean.event.AfterAddressAdd;
import com.dortelin.huadu.bean.event.AfterAddressManager;
import com.dortelin.huadu.bean.response.Response_AddressList;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收货地址列表：设默认、删除、编辑、添加。extra closeStatus 为 true 时是下单选地址，
 * 点一个地址（适配器发出 AfterAddress 和 AfterAddressManager）后本页关闭。
 */
public class Activity_AddressList extends Activity_Base {

    /**
     * True when opened as a picker from the product screen; read once in onCreate.
     */
    private boolean closeStatus;
    /**
     * Banner with the default address. It is hidden on each reload and shown again by
     * onChangeText.
     */
    private TextView textView_default;
    private View noData;
    private Adapter_Currency_AddressList mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        closeStatus = getIntent().getBooleanExtra("closeStatus", false);

        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_addressList);
        headerView.setTitle(R.string.me_shippingAddress);
        // Back is ignored while isConnecting is set; operate holds that flag from sending until
        // its callback runs.
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting())
                    return;
                finish();
            }
        });
        headerView.setOnOperationTextClickListener(R.string.add, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (CommonMethod.isFastDoubleClick())
                    return;
                IntentUtil.startActivity(Activity_AddressList.this, Activity_AddressAdd.class);
            }
        });
        textView_default = (TextView) findViewById(R.id.textView_addressList_default);
        noData = findViewById(R.id.imageView_addressList_noData);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_addressList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first list response fills it through
        // setDataAndNotifyDataSetChanged.
        mAdapter = new Adapter_Currency_AddressList(this, null);
        recyclerView.setAdapter(mAdapter);

        // Registered here and released in onDestroy. While registered, AfterAddressAdd and
        // AfterAddressManager reach the onEventMainThread handlers below, even when this page is
        // not in front.
        EventBus.getDefault().register(this);
        sendRequest_getAddressList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 适配器绑定默认地址那一行时调用
     */
    public void onChangeText(AddressInfo addressInfo) {
        // Called from the adapter while it binds the default row, which undoes the hiding done
        // when a new list arrives. The text is the area info and the street joined by three
        // spaces.
        textView_default.setVisibility(View.VISIBLE);
        textView_default.setText(getString(R.string.addressList_default, addressInfo.getArea_info() + "   " + addressInfo.getAddress()));
    }

    /**
     * Reloads the whole list for the current user's mobile phone, so it expects a signed-in user.
     * It sets no connecting flag and shows no progress.
     */
    private void sendRequest_getAddressList() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_addressList);
            return;
        }
        RequestServerCreator.getInstance().getShopRequester()
                .getAddressList(getApplicationMine().getCurrentUser().getMobilePhone())
                .enqueue(new Callback<Response_AddressList>() {
                    @Override
                    public void onResponse(Call<Response_AddressList> call, Response<Response_AddressList> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // The banner is hidden first; if the new data still has a default row,
                            // binding it calls onChangeText and shows it again. An empty list
                            // shows the no-data image.
                            textView_default.setVisibility(View.GONE);
                            noData.setVisibility(CheckEmptyUtils.isEmpty(response.body().getData()) ? View.VISIBLE : View.GONE);
                            mAdapter.setDataAndNotifyDataSetChanged(response.body().getData());
                        } else {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_AddressList.this, R.id.coordinatorLayout_addressList);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_AddressList> call, Throwable t) {
                        CommonMethod.showSnackBar_noServiceWork(Activity_AddressList.this, R.id.coordinatorLayout_addressList, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getAddressList();
                            }
                        });
                    }
                });
    }

    /**
     * Marks the address as default for the current user's phone; operate handles the outcome.
     */
    public void sendRequest_setAddressDefault(String id, int position) {
        operate(RequestServerCreator.getInstance().getShopRequester()
                .setAddressDefault(getApplicationMine().getCurrentUser().getMobilePhone(), id));
    }

    public void sendRequest_setAddressDel(String id) {
        // Deletes by address id; success triggers a full reload through operate.
        operate(RequestServerCreator.getInstance().getShopRequester().setAddressDel("1", id));
    }

    /**
     * 设默认或删除：成功后重新取列表，失败显示服务器的提示
     */
    private void operate(Call<Response_Base> call) {
        // Only one operation at a time: a pending request or a rapid second tap drops the call
        // without sending it.
        if (isConnecting() || CommonMethod.isFastDoubleClick())
            return;
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_addressList);
            return;
        }
        setConnecting(true);
        showProgressBar(getString(R.string.gettingInfo));
        call.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    sendRequest_getAddressList();
                } else if (response.body() != null) {
                    CommonMethod.showSnackBar(Activity_AddressList.this, R.id.coordinatorLayout_addressList, response.body().getMessage(), Snackbar.LENGTH_LONG);
                } else {
                    CommonMethod.showSnackBar_getInfoFailed(Activity_AddressList.this, R.id.coordinatorLayout_addressList);
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // Unlike the list load there is no retry action, so the user repeats the action
                // from the row.
                CommonMethod.showSnackBar_noServiceWork(Activity_AddressList.this, R.id.coordinatorLayout_addressList, null);
            }
        });
    }

    /**
     * 添加或修改了地址
     */
    public void onEventMainThread(AfterAddressAdd event) {
        // Any add or edit made on another screen triggers a fresh load.
        sendRequest_getAddressList();
    }

    /**
     * 选中了一个地址：选地址时关闭本页
     */
    public void onEventMainThread(AfterAddressManager event) {
        // Outside picker mode a selection leaves the list open.
        if (closeStatus)
            finish();
    }
}
