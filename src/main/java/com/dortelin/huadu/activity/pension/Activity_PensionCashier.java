/*
 * Reads an order from the launching Intent, shows its total, and lets the user pick one of two pay
 * types. A purchase tap posts the order to one of three endpoints, chosen by interface_type. When
 * the server reports success, the reply's WeChat and Alipay parameters are stored and doPay hands
 * the one for payType to its SDK. Every tap handler first checks isPaying and the connecting flag
 * that setConnecting and isConnecting manage. A confirmed payment posts AfterPayment on EventBus
 * and closes the screen. The back arrow and the back key both open the same exit confirmation.
 */
package com.dortelin.huadu.activity.pension;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.WechatPayParam;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.bean.event.AfterPayment;
import com.dortelin.huadu.bean.response.Response_GetPayParam;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.UIAlertView;
import com.dortelin.huadu.utils.AlipayPayUtil;
import com.dortelin.huadu.utils.WechatPayUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.MathUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout screen for a pension order. The user picks Alipay or WeChat, the server creates the
 * order and returns pay parameters, and then the chosen pay SDK is launched. isPaying and the
 * connecting flag block new taps until a pay callback, or missing pay parameters, clear them.
 */
public class Activity_PensionCashier extends Activity_Base {

    /**
     * The fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.textView_cashier_price)
    TextView textView_cashier_price;
    @Bind(R.id.textView_cashier_count_price)
    TextView textView_cashier_good_price;
    @Bind(R.id.button_shopcart_purchase)
    Button button_shopcart_purchase;
    @Bind(R.id.imageView_shop_pay_payType_aliPay_check)
    ImageView imageView_payType_aliPay;
    @Bind(R.id.imageView_shop_pay_payType_wechatPay_check)
    ImageView imageView_payType_wechatPay;

    private float price;//订单中商品的单价
    private int number;//商品数量
    /**
     * Computed once in initIntentValue as price times number; for example 12.5 × 3 gives 37.5.
     * This value is both shown and sent to the server.
     */
    private float allPrice;//总价
    private String id;//所购商品id
    private String name;//姓名
    private String phone;//手机号
    private String address;//地址
    /**
     * Login name taken from the first stored AppRecord row.
     */
    private String account;
    /**
     * Read from the Intent as -1 when absent, and passed to the server unchanged.
     */
    private int type;
    private int interface_type;//1为居家养老，2为旅游养老,3为日间照料
    /**
     * Built on the first back request and reused afterwards, so the dialog is never built twice.
     */
    private UIAlertView alertView;
    /**
     * Zero means nothing is chosen; a purchase tap with 0 only shows a prompt.
     */
    private int payType = 0;//支付方式 1:支付宝APP,2：微信APP
    /**
     * Set by doPay before a pay SDK is launched. It is cleared by each SDK callback, or by the
     * missing-parameter check in the launch methods.
     */
    private boolean isPaying = false;
    /**
     * Both parameters are overwritten from every successful order response, whichever type was
     * picked; the launch step checks only the one it uses.
     */
    private WechatPayParam param_wechat;//微信参数
    private String param_aliPay;//支付宝参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_cashier);
        // Any exception from binding, reading the Intent or filling the views closes the screen,
        // so it is never left half set up.
        try {
            ButterKnife.bind(this);
            initIntentValue();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initViews() {
        // "#.##" keeps at most two decimals and drops trailing zeros: 37.5 shows as "37.5" and
        // 40.0 as "40". The line below prints the raw float instead, giving "￥40.0元".
        DecimalFormat format = new DecimalFormat("#.##");

        textView_cashier_price.setText(this.getString(R.string.cashierPrice, format.format(Float.parseFloat(String.valueOf(allPrice)))));
        textView_cashier_good_price.setText("￥" + allPrice +"元");
    }

    @OnClick(R.id.button_shopcart_purchase)
    void onButtonPlayClicked() {
        // Guards in order: a payment in progress, a request in flight, then a fast double tap; any
        // one of them drops the tap.
        if (isPaying)
            return;
        if (isConnecting()) {
            return;
        }
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }

        if (payType == 0) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_cashier_pay, R.string.pleaseChoosePayType, Snackbar.LENGTH_LONG);
            return;
        }
        // Only a chosen pay type reaches the network step, which creates the order and then starts
        // the payment.
        sendRequest_getPayParams();

    }

    /**
     * 初始化Intent传递过来的数据
     */
    private void initIntentValue(){
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        account = DataSupport.findFirst(AppRecord.class).getLoginName();
        price = getIntent().getFloatExtra("price", 0);
        // Missing extras default to price 0 and number 1, so the total becomes 0.
        number = getIntent().getIntExtra("number",1);
        allPrice = (float)MathUtil.mul2Point(price,number);
        address = getIntent().getStringExtra("address");
        type = getIntent().getIntExtra("type",-1);
        interface_type = getIntent().getIntExtra("interface_type",0);
    }


    @OnClick(R.id.imageView_cashier_back)
    void back() {
        // A tap while the dialog is open is ignored.
        if (alertView != null && alertView.isShowing()) return;
        if (alertView == null) {
            UIAlertView.Builder builder = new UIAlertView.Builder(this);
            builder.setMessage(getResources().getString(R.string.cashierExit))
                    .setNegativeButton(R.string.playHang, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.established, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            alertView = builder.create();
        }
        alertView.show();
    }

    @OnClick(R.id.layout_shop_pay_payType_aliPay)
    void onLayout_payType_aliPayClicked(View view) {
        if (isPaying)
            return;
        if (isConnecting()) {
            return;
        }
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        // The selection is reset first and then set again, so exactly one checkmark is on after
        // the tap.
        clearAllCheck();
        payType = 1;
        imageView_payType_aliPay.setSelected(true);
        imageView_payType_wechatPay.setSelected(false);
    }

    @OnClick(R.id.layout_shop_pay_payType_wechatPay)
    void onLayout_payType_wechatPayClicked(View view) {
        if (isPaying)
            return;
        if (isConnecting()) {
            return;
        }
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        clearAllCheck();
        payType = 2;
        imageView_payType_aliPay.setSelected(false);
        imageView_payType_wechatPay.setSelected(true);
    }

    /**
     * Puts the screen back into the "no pay type" state that the purchase tap refuses.
     */
    private void clearAllCheck() {
        payType = 0;
        imageView_payType_aliPay.setSelected(false);
        imageView_payType_wechatPay.setSelected(false);
    }

    /**
     * Launches the SDK for the chosen pay type, using the parameters saved from the order
     * response. The SDK callbacks, or missing parameters, are what clear isPaying and the connecting
     * flag.
     */
    private void doPay() {
        // doPay is reached from the order response, which has already cleared the connecting flag,
        // so these guards pass on that path.
        if (isPaying)
            return;
        if (isConnecting()) {
            return;
        }
        // The flags are set before the SDK opens, so taps are blocked while its screen is up.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.launchingPay));
        isPaying = true;

        switch (payType) {

            // Each launch method clears the three states again in every outcome.
            case 2: {//微信支付
                launchWechatPay();
                break;
            }

            case 1: {//支付宝APP支付
                launchAliPay();
                break;
            }

            default: {
                isPaying = false;
            }
        }
    }

    /**
     * 启动微信支付
     */
    private void launchWechatPay() {
        // Missing parameters clear the progress bar, the connecting flag and isPaying, so the user
        // can tap purchase again.
        if (param_wechat == null) {
            hideProgressBar();
            setConnecting(false);
            isPaying = false;
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_cashier_pay, "获取支付参数失败", Snackbar.LENGTH_LONG);
            return;
        }
        // init gets the appid from the response before getInstance is used to pay.
        WechatPayUtil.init(this, param_wechat.getAppid());
        WechatPayUtil.getInstance().doPay(param_wechat, new WechatPayUtil.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Activity_PensionCashier.this.hideProgressBar();
                setConnecting(false);
                isPaying = false;
                showAlertDialog(R.string.payForpensionCostsSuccess, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // AfterPayment is posted only after the user confirms the success dialog,
                        // just before the screen closes.
                        EventBus.getDefault().post(new AfterPayment());
                        finish();
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                // NO_OR_LOW_WX is reported as WeChat missing or too old. Every other code is shown as a
                // generic failure.
                if (errorCode == WechatPayUtil.NO_OR_LOW_WX) {//未安装微信
                    CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "未安装微信或微信版本过低", Snackbar.LENGTH_LONG);
                } else {
                    CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "支付失败", Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onCancel() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "支付已取消", Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * 启动支付宝支付
     */
    private void launchAliPay() {
        // The Alipay parameter is a string, so an empty value counts as missing, just like null.
        if (CheckEmptyUtils.isEmpty(param_aliPay)) {
            hideProgressBar();
            setConnecting(false);
            isPaying = false;
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_cashier_pay, "获取支付参数失败", Snackbar.LENGTH_LONG);
            return;
        }
        // The helper is built and started right away; each of its four outcomes hides the progress
        // bar and clears both flags.
        new AlipayPayUtil(this, param_aliPay, new AlipayPayUtil.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                showAlertDialog(R.string.payForpensionCostsSuccess, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new AfterPayment());
                        finish();
                    }
                });
            }

            @Override
            public void onDealing() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "支付处理中，请关注支付结果", Snackbar.LENGTH_LONG);
            }

            @Override
            public void onError(int errorCode) {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "支付失败", Snackbar.LENGTH_LONG);
            }

            @Override
            public void onCancel() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "支付已取消", Snackbar.LENGTH_LONG);
            }
        }).doPay();
    }


    /**
     * 发送获取支付参数的请求
     */
    private void sendRequest_getPayParams() {
        // With no network, the method returns before any flag is set or the progress bar is shown.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_cashier_pay);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        // payType 1 maps to "ZFB" and 2 to "WX"; any other value leaves the code empty.
        String payTypeCode = "";
        switch (payType) {
            case 2: {//微信
                payTypeCode = "WX";
                break;
            }

            case 1: {//支付宝
                payTypeCode = "ZFB";
                break;
            }
        }

        if (CheckEmptyUtils.isEmpty(payTypeCode)) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_cashier_pay, R.string.pleaseChoosePayType, Snackbar.LENGTH_LONG);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));
        Call<Response_GetPayParam> call = null;

        // All three endpoints take the same arguments; for example interface_type 2 sends the
        // order to postPensionTravelOrder.
        if (interface_type == 1){
            call = RequestServerCreator.getInstance().getPensionRequest().postPensionHomeCareOrder(
                    id,name,phone,account,allPrice,payTypeCode,type,number,address);
        }else if (interface_type == 2){
            call = RequestServerCreator.getInstance().getPensionRequest().postPensionTravelOrder(
                    id,name,phone,account,allPrice,payTypeCode,type,number,address);
        }else if (interface_type == 3){
            call = RequestServerCreator.getInstance().getPensionRequest().postPensionDayTimeOrder(
                    id,name,phone,account,allPrice,payTypeCode,type,number,address);
        }


        if(call == null)
            return;
        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so the views can be updated in them.
        call.enqueue(new Callback<Response_GetPayParam>() {
            @Override
            public void onResponse(Call<Response_GetPayParam> call, Response<Response_GetPayParam> response) {
                // The flags are cleared before the reply is checked, which lets doPay's guard pass
                // on the success path.
                hideProgressBar();
                setConnecting(false);
                if (response != null && response.isSuccessful()) {
                    // An HTTP success can still carry a failed result; in that case the server's
                    // message is shown and no payment starts.
                    if (response.body().isSuccess()) {
                        hideProgressBar();
                        setConnecting(false);
                        param_wechat = response.body().getData();
                        param_aliPay = response.body().getAliParam();
                        doPay();
                    } else {
                        CommonMethod.showSnackBar(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, "获取支付参数失败：" + response.body().getMessage(), Snackbar.LENGTH_LONG);
                    }
                } else {
                    // The retry action calls this method again, which checks the network again and
                    // rebuilds the call from the current payType.
                    CommonMethod.showSnackBar_noServiceWork(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getPayParams();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Response_GetPayParam> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // A transport failure gets the same retry action as an HTTP error.
                CommonMethod.showSnackBar_noServiceWork(Activity_PensionCashier.this, R.id.coordinatorLayout_cashier_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getPayParams();
                    }
                });
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the screen stays open until the dialog's
        // confirm button finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
