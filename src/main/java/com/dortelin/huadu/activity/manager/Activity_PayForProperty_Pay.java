/*
 * Lets the user pay a property-fee order. onCreate binds the views, reads the order id, database
 * name, prepay and total from the intent, and shows the amounts. Tapping a pay-type row sets
 * payType to 1 for Alipay or 2 for WeChat. The pay button then asks the server for pay parameters,
 * and on success doPay passes them to AlipayPayUtil or WechatPayUtil. isPaying and the base
 * class's connecting flag gate the pay-type and pay handlers, so every path out of a payment has
 * to clear both. A successful payment posts AfterPayPropertyCosts on EventBus and closes the
 * screen; an Alipay error also reports the failure to the server.
 */
package com.dortelin.huadu.activity.manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.WechatPayParam;
import com.dortelin.huadu.bean.event.AfterPayPropertyCosts;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.bean.response.Response_GetPayParam;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.AlipayPayUtil;
import com.dortelin.huadu.utils.WechatPayUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付-缴纳物业费-支付
 * */
public class Activity_PayForProperty_Pay extends Activity_Base {

    @Bind(R.id.headerView_payForProperty_pay)                                   HeaderView headerView;
    @Bind(R.id.textView_payForProperty_pay_shouldPay)                           TextView textView_shouldPay;
    @Bind(R.id.textView_payForProperty_pay_shouldPay2)                          TextView textView_shouldPay2;
    @Bind(R.id.textView_payForProperty_pay_orderId)                             TextView textView_orderId;
    @Bind(R.id.textView_payForProperty_pay_costsCount)                          TextView textView_costsCount;
    @Bind(R.id.textView_payForProperty_pay_prepay)                              TextView textView_prepay;
    @Bind(R.id.imageView_payForProperty_pay_payType_aliPay_check)               ImageView imageView_payType_aliPay;
    @Bind(R.id.imageView_payForProperty_pay_payType_wechatPay_check)            ImageView imageView_payType_wechatPay;
    @Bind(R.id.layout_payForProperty_pay_payType_aliPay)                        RelativeLayout layout_payType_aliPay;
    @Bind(R.id.layout_payForProperty_pay_payType_wechatPay)                     RelativeLayout layout_payType_wechatPay;

    /**
     * These come from intent extras. orderId and dbName are checked for emptiness, while prepay
     * and totalPay are only shown and parsed as decimals in initControls.
     */
    private String orderId;
    private String dbName;
    private String prepay;
    private String totalPay;

    /**
     * initControls creates and fills these lists, and clearAllCheck loops over the images.
     */
    private List<RelativeLayout> list_payType_layout;
    private List<ImageView> list_payType_image;
    /**
     * sendRequest_getPayParams sends "ZFB" for 1 and "WX" for 2. While payType is 0, the pay
     * button only asks the user to choose a type.
     */
    private int payType = 0;    // 0--没选,1-- ali支付,2-- 微信支付

    /**
     * Both are filled from the pay-parameter response. doPay uses only the one that matches
     * payType, and each launch method checks its own for null or empty.
     */
    private WechatPayParam param_wechat;
    private String          param_aliPay;

    /**
     * doPay sets this. It is cleared by a launch that lacks parameters, by the SDK result
     * callbacks, or by the callbacks of the failure-notify request.
     */
    private boolean isPaying = false;       // 是否正在支付

    /**
     * initHeaderView and initControls use bound views, so bind runs first, and initControls also
     * needs the extras that initIntentValue reads. Any exception during setup is printed and the
     * activity is finished; a missing or non-numeric totalPay or prepay reaching BigDecimal is one
     * such case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_property_pay);

        try{
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
            initControls();

        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    // 支付宝支付
    @OnClick(R.id.layout_payForProperty_pay_payType_aliPay)
    void onLayout_payType_aliPayClicked(View view){
        // The tap is ignored while a payment is running, while a request is in flight, or when it
        // is a fast second tap.
        if(isPaying) return;
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        // Records Alipay as the choice, and the selected state of the two check images shows which
        // row is active.
        clearAllCheck();
        payType = 1;
        imageView_payType_aliPay.setSelected(true);
        imageView_payType_wechatPay.setSelected(false);
    }

    // 微信支付
    @OnClick(R.id.layout_payForProperty_pay_payType_wechatPay)
    void onLayout_payType_wechatPayClicked(View view){
        if(isPaying) return;
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        // Same as the Alipay handler, but it sets payType to 2 and selects only the WeChat check
        // image.
        clearAllCheck();
        payType = 2;
        imageView_payType_aliPay.setSelected(false);
        imageView_payType_wechatPay.setSelected(true);
    }

    // 支付按钮
    @OnClick(R.id.button_payForProperty_pay_doPay)
    void onButton_payClicked(View view){
        if(isPaying) return;
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        // payType stays 0 until a row is tapped, so pressing pay before that shows the choose-type
        // message and sends nothing.
        if(payType == 0){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_payForProperty_pay, R.string.pleaseChoosePayType, Snackbar.LENGTH_LONG);
            return;
        }

        sendRequest_getPayParams();
    }

    /**
     * 初始化HeaderView
     * */
    private void initHeaderView(){
        headerView.setTitle(R.string.payConfirm);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is blocked only by an in-flight request or a fast double tap; isPaying
                // alone does not block it.
                if(isConnecting()) return;
                if(CommonMethod.isFastDoubleClick()) return;

                finish();
            }
        });
    }

    /**
     * 初始化传递过来的值
     * */
    private void initIntentValue(){
        dbName = getIntent().getStringExtra("dbName");
        orderId = getIntent().getStringExtra("orderId");
        prepay = getIntent().getStringExtra("prepay");
        totalPay = getIntent().getStringExtra("totalPay");

        // orderId and dbName must both be non-empty, otherwise the activity is finished; prepay
        // and totalPay are not checked here.
        if(!CheckEmptyUtils.isEmpty(orderId) && !CheckEmptyUtils.isEmpty(dbName)){
        }else{
            finish();
        }
    }

    /**
     * 初始化控件
     * */
    private void initControls(){
        textView_orderId.setText(orderId);
        textView_prepay.setText("￥" + prepay);
        textView_shouldPay.setText("￥" + totalPay);
        textView_shouldPay2.setText("￥" + totalPay);
        // Adds totalPay and prepay as BigDecimal and shows the sum through doubleValue. For
        // example, totalPay "120.50" and prepay "30" give 150.50, which displays as ￥150.5 because
        // the double drops the trailing zero.
        textView_costsCount.setText("￥" + new BigDecimal(totalPay).add(new BigDecimal(prepay)).doubleValue());

        list_payType_image = new ArrayList<>();
        list_payType_layout = new ArrayList<>();

        list_payType_layout.add(layout_payType_aliPay);

        list_payType_image.add(imageView_payType_aliPay);
    }

    /**
     * 清除所有支付选择
     * */
    private void clearAllCheck(){
        for(int i = 0; i < list_payType_image.size(); i++){
            list_payType_image.get(0).setSelected(false);
        }
    }

    /**
     * 获取支付参数
     * */
    private void sendRequest_getPayParams(){
        // paramPayType stays empty for any payType other than 1 or 2. In that case the choose-type
        // message is shown instead of sending a request.
        String paramPayType = "";
        if(payType == 1){
            paramPayType = "ZFB";
        }else if(payType == 2){
            paramPayType = "WX";
        }

        if(CheckEmptyUtils.isEmpty(paramPayType)) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_payForProperty_pay, R.string.pleaseChoosePayType, Snackbar.LENGTH_LONG);
            return;
        }

        // Connecting is set before the request is enqueued, so handlers ignore taps until
        // onResponse or onFailure resets it.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));

        // The request carries the company id of the company chosen in the application object, plus
        // the pay-type code, order id and database name.
        String companyId = getApplicationMine().getChosenCompany().getCompanyId();

        RequestServerCreator.getInstance().getServerRequester()
                .getPayParams(companyId, paramPayType, orderId, dbName)
                .enqueue(new Callback<Response_GetPayParam>() {
                    @Override
                    public void onResponse(Call<Response_GetPayParam> call, Response<Response_GetPayParam> response) {
                        // Progress and connecting are reset first because doPay refuses to run
                        // while connecting is set.
                        hideProgressBar();
                        setConnecting(false);

                        if(response != null && response.isSuccessful()){
                            if(response.body().isSuccess()){

                                hideProgressBar();
                                setConnecting(false);

                                // Both parameter forms are stored. doPay picks the one that
                                // matches payType, and the launch method reports it if it is
                                // missing.
                                param_wechat = response.body().getData();
                                param_aliPay = response.body().getAliParam();

                                // 支付
                                doPay();

                            }else{
                                CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "获取支付参数失败：" + response.body().getMessage(), Snackbar.LENGTH_LONG);
                            }

                        }else{
                            // An unsuccessful HTTP response shows a no-service message, and its
                            // action repeats the whole request with the current payType; onFailure
                            // does the same for network failures.
                            CommonMethod.showSnackBar_noServiceWork(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, new View.OnClickListener() {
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

                        CommonMethod.showSnackBar_noServiceWork(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getPayParams();
                            }
                        });
                    }
                });
    }

    /**
     * 未知情况支付失败，通知服务器
     * */
    private void sendRequest_notifyPayFailed(){
        // Called from the Alipay error callback. It shows progress again while the order's failure
        // is reported to the server.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));

        String companyId = getApplicationMine().getChosenCompany().getCompanyId();

        RequestServerCreator.getInstance().getServerRequester()
                .notifyPayPropertyCostsFailed(companyId, orderId)
                .enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        // The failure dialog appears whether or not the report succeeds, and both
                        // callbacks end the paying and connecting state.
                        isPaying = false;
                        hideProgressBar();
                        setConnecting(false);
                        showAlertDialog(R.string.payForPropertyCostsFailed, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        isPaying = false;
                        hideProgressBar();
                        setConnecting(false);
                        showAlertDialog(R.string.payForPropertyCostsFailed, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 支付
     * */
    private void doPay(){
        // Refuses to start while a payment or a request is already running.
        if(isPaying) return;
        if(isConnecting()) return;

        // Connecting stays set while the payment app runs, so the screen's handlers ignore input
        // until a result callback resets it.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.launchingPay));

        // isPaying is set before the payment app is launched. It blocks pay-type changes and the
        // pay button until a result callback, or missing pay parameters, clear it.
        isPaying = true;

        switch (payType){

            // aliPay支付
            case 1:
                launchAliPay();
                break;

            // 微信支付
            case 2:
                launchWechatPay();
                break;

            default:
                isPaying = false;
                break;
        }
    }

    /**
     * 启动微信支付
     * */
    private void launchWechatPay(){
        // Parameters can be absent even when the server reports success, so the progress bar,
        // connecting flag and paying flag are reset here.
        if (param_wechat == null) {
            hideProgressBar();
            setConnecting(false);
            isPaying = false;
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_payForProperty_pay, "获取支付参数失败", Snackbar.LENGTH_LONG);
            return;
        }

        // WechatPayUtil is initialised with the app id from the response before getInstance is
        // used.
        WechatPayUtil.init(this, param_wechat.getAppid());

        WechatPayUtil.getInstance().doPay(param_wechat, new WechatPayUtil.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                // Only the dialog's button posts AfterPayPropertyCosts and finishes the activity,
                // so subscribers are notified after the user confirms.
                showAlertDialog(R.string.payForPropertyCostsSuccess, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new AfterPayPropertyCosts());
                        finish();
                    }
                });
            }

            @Override
            public void onError(int error_code) {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                // NO_OR_LOW_WX gets the "WeChat not installed or too old" message. Every other
                // code shows a generic failure.
                if (error_code == WechatPayUtil.NO_OR_LOW_WX) {
                    CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "未安装微信或微信版本过低", Snackbar.LENGTH_LONG);
                } else {
                    CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "支付失败", Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onCancel() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "支付已取消", Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * 启动支付宝支付
     * */
    private void launchAliPay(){
        // Same empty-parameter guard as the WeChat path: it resets progress, connecting and
        // isPaying before returning.
        if(CheckEmptyUtils.isEmpty(param_aliPay)){
            hideProgressBar();
            setConnecting(false);
            isPaying = false;
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_payForProperty_pay, "获取支付参数失败", Snackbar.LENGTH_LONG);
            return;
        }

        AlipayPayUtil alipayPayUtil = new AlipayPayUtil(this, param_aliPay, new AlipayPayUtil.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                showAlertDialog(R.string.payForPropertyCostsSuccess, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new AfterPayPropertyCosts());
                        finish();
                    }
                });
            }

            @Override
            public void onDealing() {
                // A pending result unlocks the screen but keeps it open, and the message asks the
                // user to watch for the outcome.
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "支付处理中，请关注支付结果", Snackbar.LENGTH_LONG);
            }

            @Override
            public void onError(int error_code) {
                // Unlike the other results, this branch leaves progress, connecting and isPaying
                // as they are. sendRequest_notifyPayFailed then sets connecting again, and its
                // callbacks clear both flags.
                CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "支付失败", Snackbar.LENGTH_LONG);

                sendRequest_notifyPayFailed();
            }

            @Override
            public void onCancel() {
                hideProgressBar();
                setConnecting(false);
                isPaying = false;
                CommonMethod.showSnackBar(Activity_PayForProperty_Pay.this, R.id.coordinatorLayout_payForProperty_pay, "支付已取消", Snackbar.LENGTH_LONG);
            }
        });

        // A new helper is built for each payment from the order string and the callback, and doPay
        // starts it.
        alipayPayUtil.doPay();
    }
}
