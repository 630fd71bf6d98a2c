/*
 * Shows one product and builds an order for it. Three requests start together in onCreate, for the
 * product, the spec options and the default address, and their results meet in shared fields.
 * Freight is fetched only once both the product and an address are known, so whichever of the two
 * arrives last triggers it. Picking a color and a size fetches the matching spec product, whose
 * price replaces the base price. buy checks login, spec, address and freight in that order,
 * creates the order and opens the cashier with the order's figures, while addresses picked in the
 * list arrive as AfterAddress events.
 */
package com.dortelin.huadu.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Spec;
import com.dortelin.huadu.adapter.Adapter_Tab;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.AddressInfo;
import com.dortelin.huadu.bean.GoodInfo;
import com.dortelin.huadu.bean.OrderInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.bean.event.AfterAddress;
import com.dortelin.huadu.bean.response.Response_AddressList;
import com.dortelin.huadu.bean.response.Response_Expressfree;
import com.dortelin.huadu.bean.response.Response_GoodInfo;
import com.dortelin.huadu.bean.response.Response_OrderInfo;
import com.dortelin.huadu.bean.response.Response_SpecDataInfo;
import com.dortelin.huadu.bean.response.Response_SpecVerificationInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.ServerAddress;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NumberAddSubView;
import com.dortelin.huadu.fragment.shop.Fragment_Goodinfo_Evaluate;
import com.dortelin.huadu.fragment.shop.Fragment_Goodinfo_Info;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.MathUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情：商品、规格（有规格的商品须选定颜色和尺寸）、数量、收货地址和运费，下单后进收银台；
 * 下面两页是商品介绍和评价（两个fragment通过getGoods_id取商品id）
 */
public class Activity_GoodsInfo extends Activity_Base {

    /**
     * Required extra; without it the screen closes. The two tab fragments read it through
     * getGoods_id.
     */
    private String goods_id;
    /**
     * Null until the product response succeeds; showPrice, the freight request and buy all do
     * nothing while it is null.
     */
    private GoodInfo goodInfo;
    /**
     * 选定的规格（规格也是一个商品，有自己的id、价格和库存），未选定时为null
     */
    private GoodInfo specGoods;
    /**
     * True only when the spec response has both colors and sizes; in that case buy needs a chosen
     * spec.
     */
    private boolean hasSpec = false;
    /**
     * Chosen shipping address, either the user's default from the list request or one picked in
     * the address list.
     */
    private AddressInfo address;
    /**
     * Freight for the current address as returned by the server. It is reset to null whenever the
     * address changes, so buy waits for the new value.
     */
    private String luggage;

    private SimpleDraweeView image;
    private TextView textView_name, textView_jingle, textView_price, textView_store, textView_address, textView_luggage, textView_total;
    private RecyclerView recyclerView_color, recyclerView_size;
    private Adapter_Spec adapter_color, adapter_size;
    private NumberAddSubView numberAddSubView;

    public String getGoods_id() {
        return goods_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);

        goods_id = getIntent().getStringExtra("goods_id");
        if (CheckEmptyUtils.isEmpty(goods_id)) {
            finish();
            return;
        }
        initViews();
        initTabs();
        // Registered before the network check, so an address picked later still arrives even if
        // the first loads were skipped.
        EventBus.getDefault().register(this);

        // Offline, none of the three loads are sent and nothing retries them. goodInfo then stays
        // null and buy does nothing on this screen.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_goodsInfo);
            return;
        }
        // The three replies come back in no fixed order, so each reply handler checks which of the
        // other results are already present.
        sendRequest_getGoodInfo();
        sendRequest_getSpecList();
        sendRequest_getAddressList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_goodsInfo);
        headerView.setTitle(R.string.goodsInfo);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting())
                    return;
                finish();
            }
        });
        image = (SimpleDraweeView) findViewById(R.id.simpleDraweeView_goodsInfo_image);
        textView_name = (TextView) findViewById(R.id.textView_goodsInfo_name);
        textView_jingle = (TextView) findViewById(R.id.textView_goodsInfo_jingle);
        textView_price = (TextView) findViewById(R.id.textView_goodsInfo_price);
        textView_store = (TextView) findViewById(R.id.textView_goodsInfo_store);
        textView_address = (TextView) findViewById(R.id.textView_goodsInfo_address);
        textView_luggage = (TextView) findViewById(R.id.textView_goodsInfo_luggage);
        textView_total = (TextView) findViewById(R.id.textView_goodsInfo_total);
        recyclerView_color = (RecyclerView) findViewById(R.id.recyclerView_goodsInfo_color);
        recyclerView_size = (RecyclerView) findViewById(R.id.recyclerView_goodsInfo_size);
        numberAddSubView = (NumberAddSubView) findViewById(R.id.numberAddSubView_goodsInfo);
        // Each tap of plus or minus recomputes the total from the current unit price and the new
        // count.
        numberAddSubView.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                showPrice();
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                showPrice();
            }
        });

        textView_address.setText(R.string.pleaseChooseAddress);
        textView_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethod.isFastDoubleClick())
                    return;
                // The address list loads addresses by the user's phone, so it is not opened
                // without a login.
                if (getApplicationMine().getCurrentUser() == null) {
                    CommonMethod.showSnackBar(Activity_GoodsInfo.this, R.id.coordinatorLayout_goodsInfo, R.string.notLogin, Snackbar.LENGTH_LONG);
                    return;
                }
                // closeStatus为true：选中地址后地址列表关闭
                IntentUtil.startActivityWithOperation(Activity_GoodsInfo.this, Activity_AddressList.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("closeStatus", true);
                    }
                });
            }
        });
        findViewById(R.id.button_goodsInfo_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    private void initTabs() {
        // Fragment order must match title order: page 0 is the description and page 1 the reviews.
        List<Fragment> list_fragment = new ArrayList<>();
        list_fragment.add(new Fragment_Goodinfo_Info());
        list_fragment.add(new Fragment_Goodinfo_Evaluate());
        List<String> list_title = new ArrayList<>();
        list_title.add(getString(R.string.goodsInfo_tab_info));
        list_title.add(getString(R.string.goodsInfo_tab_evaluate));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_goodsInfo);
        viewPager.setAdapter(new Adapter_Tab(getSupportFragmentManager(), list_fragment, list_title));
        ((TabLayout) findViewById(R.id.tabLayout_goodsInfo)).setupWithViewPager(viewPager);
    }

    /**
     * 单价（选定规格时是规格的价格）和合计（单价 × 数量）
     */
    private void showPrice() {
        // Can run before the product arrives, for example from the quantity buttons, so it waits
        // for goodInfo.
        if (goodInfo == null)
            return;
        // A chosen spec overrides the base price. The price string must be numeric because
        // Double.valueOf throws NumberFormatException otherwise. For example, price "12.5" with
        // quantity 3 goes to MathUtil.mul2Point as 12.5 and 3 for the total.
        String price = specGoods != null ? specGoods.getGoods_price() : goodInfo.getGoods_price();
        textView_price.setText(getString(R.string.goodsInfo_price, price));
        textView_total.setText(getString(R.string.goodsInfo_total,
                String.valueOf(MathUtil.mul2Point(Double.valueOf(price), numberAddSubView.getValue()))));
    }

    private void sendRequest_getGoodInfo() {
        RequestServerCreator.getInstance().getShopRequester().getGoodInfo(goods_id)
                .enqueue(new Callback<Response_GoodInfo>() {
                    @Override
                    public void onResponse(Call<Response_GoodInfo> call, Response<Response_GoodInfo> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            goodInfo = response.body().getData();
                            // The image path from the response is appended to the server address
                            // prefix.
                            image.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + goodInfo.getGoods_image()));
                            textView_name.setText(goodInfo.getGoods_name());
                            textView_jingle.setText(goodInfo.getGoods_jingle());
                            textView_store.setText(goodInfo.getStore_name());
                            // The price is shown now in case a spec or quantity was set before the
                            // product arrived. Freight is requested here because an address may
                            // already be waiting.
                            showPrice();
                            sendRequest_getLuggage();
                        } else {
                            // showMessage falls back to a generic failure snackbar when there is
                            // no body.
                            showMessage(response.body() == null ? null : response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_GoodInfo> call, Throwable t) {
                        showNoService();
                    }
                });
    }

    private void sendRequest_getSpecList() {
        RequestServerCreator.getInstance().getShopRequester().getSpecList(goods_id)
                .enqueue(new Callback<Response_SpecDataInfo>() {
                    @Override
                    public void onResponse(Call<Response_SpecDataInfo> call, Response<Response_SpecDataInfo> response) {
                        // A failed or empty spec reply is ignored and hasSpec stays false, so the
                        // product is ordered without a spec.
                        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null)
                            return;
                        Response_SpecDataInfo.DataBean spec = response.body().getData();
                        // Both lists must be non-empty. With only colors or only sizes the
                        // selectors stay unset and no spec is required.
                        hasSpec = !CheckEmptyUtils.isEmpty(spec.getColors()) && !CheckEmptyUtils.isEmpty(spec.getSizes());
                        if (!hasSpec)
                            return;
                        // One listener serves both selectors, so every tap in either list
                        // re-checks the pair.
                        OnRecyclerViewItemClickListener onChosen = new OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                sendRequest_getProductSpec();
                            }
                        };
                        adapter_color = new Adapter_Spec(Activity_GoodsInfo.this, spec.getColors(), true);
                        adapter_color.setOnItemClickListener(onChosen);
                        recyclerView_color.setLayoutManager(new LinearLayoutManager(Activity_GoodsInfo.this, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView_color.setAdapter(adapter_color);
                        adapter_size = new Adapter_Spec(Activity_GoodsInfo.this, spec.getSizes(), false);
                        adapter_size.setOnItemClickListener(onChosen);
                        recyclerView_size.setLayoutManager(new LinearLayoutManager(Activity_GoodsInfo.this, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView_size.setAdapter(adapter_size);
                    }

                    @Override
                    public void onFailure(Call<Response_SpecDataInfo> call, Throwable t) {
                        showNoService();
                    }
                });
    }

    /**
     * 颜色和尺寸都选定后取这个规格的商品；没有这个组合时显示服务器的提示
     */
    private void sendRequest_getProductSpec() {
        // The old spec is dropped and the base price shown at once. A half-changed choice or a
        // failed lookup therefore never leaves a stale spec price, and buy cannot use one.
        specGoods = null;
        showPrice();
        // Nothing is requested until both a color and a size are selected.
        if (adapter_color.getSelected() == null || adapter_size.getSelected() == null)
            return;
        RequestServerCreator.getInstance().getShopRequester()
                .getProductSpec(adapter_color.getSelected(), adapter_size.getSelected(), goods_id)
                .enqueue(new Callback<Response_SpecVerificationInfo>() {
                    @Override
                    public void onResponse(Call<Response_SpecVerificationInfo> call, Response<Response_SpecVerificationInfo> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            // The stored spec replaces the base product id when ordering and the
                            // base price in showPrice. If two lookups overlap, whichever reply
                            // arrives last is kept.
                            specGoods = response.body().getData();
                            showPrice();
                        } else {
                            showMessage(response.body() == null ? null : response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_SpecVerificationInfo> call, Throwable t) {
                        showNoService();
                    }
                });
    }

    /**
     * 未登录时不取地址；有默认地址时用它
     */
    private void sendRequest_getAddressList() {
        // Without a login no default is loaded; the user is told to log in when tapping the
        // address.
        UserInfo user = getApplicationMine().getCurrentUser();
        if (user == null)
            return;
        RequestServerCreator.getInstance().getShopRequester().getAddressList(user.getMobilePhone())
                .enqueue(new Callback<Response_AddressList>() {
                    @Override
                    public void onResponse(Call<Response_AddressList> call, Response<Response_AddressList> response) {
                        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null)
                            return;
                        for (AddressInfo addressInfo : response.body().getData()) {
                            // Only "y" marks the default. The null check keeps an address already
                            // picked from the list, and it also means only the first default found
                            // is used.
                            if ("y".equals(addressInfo.getIsdefault()) && address == null) {
                                setAddress(addressInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_AddressList> call, Throwable t) {
                        showNoService();
                    }
                });
    }

    /**
     * 地址列表中选中了收货地址
     */
    public void onEventMainThread(AfterAddress event) {
        // Posted by the address list when the user picks a row; it replaces any default, even one
        // set moments earlier.
        setAddress(event.getAddressInfo());
    }

    private void setAddress(AddressInfo addressInfo) {
        // Clearing luggage before the request means buy refuses to order with freight priced for
        // the previous address.
        address = addressInfo;
        luggage = null;
        // Two lines: name and phone separated by two spaces, then area info and street separated
        // by three.
        textView_address.setText(address.getTrue_name() + "  " + address.getMob_phone() + "\n"
                + address.getArea_info() + "   " + address.getAddress());
        sendRequest_getLuggage();
    }

    /**
     * 运费按店铺和收货地址的省份算，商品和地址都有了才取
     */
    private void sendRequest_getLuggage() {
        // Called after the product loads and after each address change; the guard turns whichever
        // comes first into a no-op. Freight depends on the address's province and the product's
        // store.
        if (goodInfo == null || address == null)
            return;
        RequestServerCreator.getInstance().getShopRequester().setExpressfree(address.getProvince_id(), goodInfo.getStore_id())
                .enqueue(new Callback<Response_Expressfree>() {
                    @Override
                    public void onResponse(Call<Response_Expressfree> call, Response<Response_Expressfree> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            luggage = response.body().getData();
                            textView_luggage.setText(getString(R.string.goodsInfo_luggage, luggage));
                        } else {
                            showMessage(response.body() == null ? null : response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Expressfree> call, Throwable t) {
                        showNoService();
                    }
                });
    }

    private void buy() {
        // A null goodInfo means the product has not loaded, so nothing can be ordered yet.
        if (isConnecting() || CommonMethod.isFastDoubleClick() || goodInfo == null)
            return;
        UserInfo user = getApplicationMine().getCurrentUser();
        if (user == null) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_goodsInfo, R.string.notLogin, Snackbar.LENGTH_LONG);
            return;
        }
        // Checks run in order: login, then the spec when one is required, then the address with
        // its freight. The first missing item is reported.
        if (hasSpec && specGoods == null) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_goodsInfo, R.string.pleaseChooseSpec, Snackbar.LENGTH_LONG);
            return;
        }
        // luggage is null both before an address is chosen and while its freight is still loading,
        // so both cases show the same prompt.
        if (address == null || luggage == null) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_goodsInfo, R.string.pleaseChooseAddress, Snackbar.LENGTH_LONG);
            return;
        }
        setConnecting(true);
        showProgressBar(getString(R.string.gettingInfo));
        // The spec product id is ordered when one is chosen, otherwise the base goods id; the
        // quantity is sent as text.
        RequestServerCreator.getInstance().getShopRequester()
                .postAppInsertOrder(specGoods != null ? specGoods.getGoods_id() : goods_id, user.getUserId(), luggage,
                        address.getId(), String.valueOf(numberAddSubView.getValue()))
                .enqueue(new Callback<Response_OrderInfo>() {
                    @Override
                    public void onResponse(Call<Response_OrderInfo> call, Response<Response_OrderInfo> response) {
                        hideProgressBar();
                        setConnecting(false);
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            // The cashier gets the server's figures (total, order id, freight,
                            // goods price) rather than the ones shown on this screen.
                            final OrderInfo order = response.body().getData();
                            IntentUtil.startActivityWithOperation(Activity_GoodsInfo.this, Activity_CashierCart.class, new IntentUtil.IntentOperation() {
                                @Override
                                public void operate(Intent intent) {
                                    intent.putExtra("totalfree", order.getTotalfree());
                                    intent.putExtra("orderId", order.getOrderId());
                                    intent.putExtra("luggage", order.getLuggage());
                                    intent.putExtra("goodPrice", order.getGoodPrice());
                                }
                            });
                        } else {
                            showMessage(response.body() == null ? null : response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_OrderInfo> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        showNoService();
                    }
                });
    }

    /**
     * A null message means there was no response body, so a generic failure snackbar is shown.
     */
    private void showMessage(String message) {
        if (message == null)
            CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_goodsInfo);
        else
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_goodsInfo, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Has no retry action; every request on this screen uses it for failures.
     */
    private void showNoService() {
        CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_goodsInfo, null);
    }
}
