/*
 * Cashier screen for one shop order. It reads the order id and amounts from the launching Intent
 * and shows them, then asks the server for the order's Alipay payment string, enabling the
 * purchase button only when one arrives. Purchase checks that the Alipay app is installed and runs
 * the payment off the main thread. On a success status it shows a dialog whose confirmation posts
 * an AfterPayment event on EventBus and closes the screen. isPaying and the base class's
 * connecting flag together stop a payment from starting while loading or paying.
 */
package com.dortelin.huadu.activity.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.litesuits.android.async.SimpleTask;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.event.AfterPayment;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.utils.AliPayResult;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 收银台
 *
 **/
public class Activity_CashierCart extends Activity_Base {

    @Bind(R.id.textView_cashier_price)//实付
    TextView textView_cashier_price;

    @Bind(R.id.button_shopcart_purchase)//提交订单
    Button button_shopcart_purchase;


    @Bind(R.id.textView_cashier_odd_numbers)//单号
    TextView textView_cashier_odd_numbers;

    @Bind(R.id.textView_cashier_commodity_price)//商品价格
    TextView textView_cashier_commodity_price;

    @Bind(R.id.textView_cashier_luggage)//运费
    TextView textView_cashier_luggage;

    @Bind(R.id.textView_cashier_commodity_count_price)//总计
    TextView textView_cashier_commodity_count_price;

    @Bind(R.id.textView_cashier_coupon)//优惠券
    TextView textView_cashier_coupon;

    @Bind(R.id.textView_cashier_count_price)//总金额
    TextView textView_cashier_good_price;


    private UIAlertView alertView;

    /**
     * price, orderId, luggage and goodPrice are replaced by Intent extras in initIntentValue
     * before any view uses them. orderPay stays empty until initOrder stores the server's payment
     * string, which launchAliPay hands to Alipay.
     */
    String price = "0";
    String orderPay = "";
    //进页面传过来的Id
    String orderId = "";
    String luggage = "";
    String goodPrice = "";
    /**
     * Set when doPay starts a payment and cleared in the background task's onPostExecute; doPay
     * returns early while it is true.
     */
    private boolean isPaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);

        // Any exception during setup is caught here and closes the screen, for example a price
        // extra that Float.parseFloat in initViews cannot read.
        try {
            ButterKnife.bind(this);
            initIntentValue(); // must be the first
            // The button starts disabled and only initOrder's successful response can enable it,
            // so no payment can start before orderPay is known.
            button_shopcart_purchase.setEnabled(false);
            button_shopcart_purchase.setBackgroundResource(R.drawable.style_background_ui_spec_press_enable);
            // initViews reads price and initOrder sends orderId, which is why initIntentValue has
            // to run before both.
            initViews();
            initOrder();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 根据orderId去获取支付宝支付所需的数据即orderPay
     */

    private void initOrder() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_cashier_pay);
            return;
        }
        // Marking the screen as connecting makes doPay ignore taps until the response or failure
        // callback clears the flag.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator
                .getInstance()
                .getShopRequester()
                .AppGetPayStrByOrderId(orderId)
                .enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, retrofit2.Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        if (response.isSuccessful()) {
                            //判断是否有请求到返回的值，没有按钮是禁止的，有才恢复可点击状态
                            orderPay = response.body().getData();
                            if (CheckEmptyUtils.isEmpty(orderPay)) {
                                button_shopcart_purchase.setEnabled(false);
                                button_shopcart_purchase.setBackgroundResource(R.drawable.style_background_ui_spec_press_enable);
                            } else {
                                button_shopcart_purchase.setEnabled(true);
                                button_shopcart_purchase.setBackgroundResource(R.drawable.style_selector_confirm_order_btn);
                            }
                            // The labels are filled from the Intent values, not from the server
                            // reply; the coupon line is always the fixed no-discount text.
                            textView_cashier_odd_numbers.setText("单号：" + orderId);
                            textView_cashier_luggage.setText("运费：￥" + luggage);
                            textView_cashier_commodity_count_price.setText("总价：￥" + price);
                            textView_cashier_commodity_price.setText("商品价格：￥" + goodPrice);
                            textView_cashier_coupon.setText("商品优惠：暂无");
                        } else {
                            // A non-2xx reply keeps the button disabled and offers a snackbar
                            // whose action reruns initOrder, which starts again with the network
                            // check.
                            button_shopcart_purchase.setEnabled(false);
                            button_shopcart_purchase.setBackgroundResource(R.drawable.style_background_ui_spec_press_enable);
                            CommonMethod.showSnackBar_noServiceWork(Activity_CashierCart.this, R.id.coordinatorLayout_cashier_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initOrder();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // A transport failure offers the same retry action but leaves the button
                        // in whatever state it already had.
                        CommonMethod.showSnackBar_noServiceWork(Activity_CashierCart.this,
                                R.id.coordinatorLayout_cashier_pay, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initOrder();
                                    }
                                });
                    }
                });
    }


    private void initViews() {
        // Pattern #.## drops trailing zeros and keeps at most two decimals, so price "12.50" shows
        // as 12.5, "10" as 10 and "3.456" as 3.46. The other label shows the raw string unchanged.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        textView_cashier_good_price.setText("￥" + price + "元");

        textView_cashier_price.setText(getString(R.string.cashierPrice, decimalFormat.format(Float.parseFloat(price))));
    }


    private void initIntentValue() {
        price = getIntent().getStringExtra("totalfree");
        orderId = getIntent().getStringExtra("orderId");
        luggage = getIntent().getStringExtra("luggage");
        goodPrice = getIntent().getStringExtra("goodPrice");
        // All four extras must be non-empty; if any one is missing, finish is requested.
        if (CheckEmptyUtils.isEmpty(price) || CheckEmptyUtils.isEmpty(goodPrice)
                || CheckEmptyUtils.isEmpty(orderId) || CheckEmptyUtils.isEmpty(luggage))
            finish();
    }

    /**
     * 后退的点击事件
     */
    @OnClick(R.id.imageView_cashier_back)
    void back() {
        // The dialog is built on the first press and reused afterwards, and a press while it is
        // already showing does nothing. Cancelling only dismisses it; confirming dismisses it and
        // closes the screen.
        if (null == alertView || !alertView.isShowing()) {
            if (alertView == null) {
                UIAlertView.Builder builder = new UIAlertView.Builder(Activity_CashierCart.this);
                builder.setMessage(getResources().getString(R.string.cashierExit))
                        .setNegativeButton(R.string.playHang, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.established, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                alertView = builder.create();
            }
            alertView.show();

        }
    }

    @OnClick(R.id.button_shopcart_purchase)
    void onButtonPlayClicked() {
        doPay();
    }

    /**
     * 开始支付
     */

    private void doPay() {
        // Taps are ignored while a payment runs or while a request, including initOrder's load,
        // has the screen marked as connecting.
        if (isPaying) {
            return;
        }
        if (isConnecting()) {
            return;
        }
        String text = getResources().getString(R.string.pleaseInstallApp) + "支付宝";
        // The check uses the Alipay app's package name. Without the app, only a long snackbar is
        // shown and no flags are set.
        boolean alipayExist = IntentUtil.checkApkExist(this, "com.eg.android.AlipayGphone");
        if (!alipayExist) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_cashier_pay, text, Snackbar.LENGTH_LONG);
            return;
        }

        // Both flags are set before the background task starts and are cleared together in its
        // onPostExecute.
        isPaying = true;
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.launchingPay));
        launchAliPay();
    }

    /**
     * 开启支付宝页面
     */
    private void launchAliPay() {
        // PayTask.pay blocks until the user finishes in Alipay, so it runs in doInBackground. The
        // raw result string is parsed by AliPayResult to read its status.
        SimpleTask<Boolean> simpleTask = new SimpleTask<Boolean>() {
            @Override
            protected Boolean doInBackground() {
                PayTask alipay = new PayTask(Activity_CashierCart.this);
                String result = alipay.pay(orderPay, true);
                AliPayResult aliPayResult = new AliPayResult(result);
                String resultStatus = aliPayResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                return "9000".equals(resultStatus);
            }

            @Override
            protected void onPostExecute(Boolean payResult) {
                // Flags and the progress bar are reset whatever the outcome. Any status other than
                // the success code ends here silently, leaving the button usable for another
                // attempt.
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                if (payResult) {

                    // The screen closes only from this dialog's button, which first posts
                    // AfterPayment so subscribers can react and then calls doExOrder.
                    showAlertDialog(R.string.playSuccess,
                            false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    EventBus.getDefault().post(new AfterPayment());
                                    doExOrder();
                                }
                            });
                }
            }
        };

        simpleTask.execute();
    }

    /**
     * 支付成功后关闭页面
     */
    public void doExOrder() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses go to the exit confirmation and super is not called for them, so the
        // key itself never closes the screen; the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
