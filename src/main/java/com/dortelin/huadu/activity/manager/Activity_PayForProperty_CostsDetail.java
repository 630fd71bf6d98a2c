/*
 * Shows the details of one property fee, named by the "costsId" intent extra, by fetching it from
 * the server and filling a form of text views. onCreate binds the views, sets up the header, reads
 * the id and starts the request; Retrofit then calls dealWith_getDetailBack with the response, or
 * shows a retry snack bar on failure. initControls copies each non-empty field of the returned
 * PropertyCosts into its view, turning numeric or letter codes into Chinese labels, and only then
 * shows the content. A connecting flag set around the request makes the back button do nothing
 * while the call is in flight.
 */
package com.dortelin.huadu.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.PropertyCosts;
import com.dortelin.huadu.bean.response.Response_GetPropertyCostsDetail;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: 物业费缴纳 费用详情
 */

public class Activity_PayForProperty_CostsDetail extends Activity_Base {

    //headerView
    @Bind(R.id.headerView_payForProperty_costsDetail)
    HeaderView headerView;

    //LinearLayout
    @Bind(R.id.linearLayout_payForProperty_costsDetail_content)
    LinearLayout layout_content;

    //TextView
    @Bind(R.id.textView_payForProperty_costsDetail_costsName)
    TextView textView_costsName;
    @Bind(R.id.textView_payForProperty_costsDetail_totalMoney)
    TextView textView_totalMoney;
    @Bind(R.id.textView_payForProperty_costsDetail_baseMoney)
    TextView textView_baseMoney;
    @Bind(R.id.textView_payForProperty_costsDetail_itemtype)
    TextView textView_itemType;
    @Bind(R.id.textView_payForProperty_costsDetail_calculatetype)
    TextView textView_calculateType;
    @Bind(R.id.textView_payForProperty_costsDetail_calusage)
    TextView textView_calusage;
    @Bind(R.id.textView_payForProperty_costsDetail_calprice)
    TextView textView_calprice;
    @Bind(R.id.textView_payForProperty_costsDetail_starttime)
    TextView textView_startTime;
    @Bind(R.id.textView_payForProperty_costsDetail_endtime)
    TextView textView_endTime;
    @Bind(R.id.textView_payForProperty_costsDetail_duration)
    TextView textView_duration;
    @Bind(R.id.textView_payForProperty_costsDetail_durationunit)
    TextView textView_durationUnit;
    @Bind(R.id.textView_payForProperty_costsDetail_sharedfeecaltype)
    TextView textView_sharedFeecalType;
    @Bind(R.id.textView_payForProperty_costsDetail_sharedfeeusage)
    TextView textView_sharedFeeUsage;
    @Bind(R.id.textView_payForProperty_costsDetail_sharedfeemoney)
    TextView textView_sharedFeeMoney;
    @Bind(R.id.textView_payForProperty_costsDetail_hasoverdue)
    TextView textView_hasOverdue;
    @Bind(R.id.textView_payForProperty_costsDetail_overduestarttime)
    TextView textView_overdueStartTime;
    @Bind(R.id.textView_payForProperty_costsDetail_overduemoneytype)
    TextView textView_overdueMoneyType;
    @Bind(R.id.textView_payForProperty_costsDetail_overduemoney)
    TextView textView_overdueMoney;
    @Bind(R.id.textView_payForProperty_costsDetail_hasdiscount)
    TextView textView_hasDiscount;
    @Bind(R.id.textView_payForProperty_costsDetail_discountvalue)
    TextView textView_discountValue;

    //parameters 传参
    private String costsId;

    //local 本地参数
    private PropertyCosts propertyCosts;//物业费用


    /**
     * Order matters: setContentView must come before ButterKnife.bind, which looks views up in the
     * inflated layout, and initIntentValue must come before the request, which sends costsId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_property_costs_detail);
        // An exception while binding, setting up the header or building the request is printed and
        // the screen closes; errors in the asynchronous callbacks happen later, outside this
        // block.
        try {
            //初始化ButterKnife
            ButterKnife.bind(this);

            //初始化HeaderView
            initHeaderView();
            //初始化传值
            initIntentValue();
            //发送请求，获取费用详情
            sendRequest_getCostsDetail();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * 设置HeaderView
     */
    private void initHeaderView() {
        headerView.setTitle(R.string.costsDetail);
        //设置HeaderView的返回键
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                //返回键
                if (isConnecting()) {
                    // sendRequest_getCostsDetail sets this flag before the call, and both the
                    // response and the failure path clear it, so back works again once either has
                    // run.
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
     * 初始化传值
     */
    private void initIntentValue() {
        // The id of the fee to show comes from the launching intent; getStringExtra gives null
        // when the extra is absent.
        costsId = getIntent().getStringExtra("costsId");
        // A null or empty id closes the activity through finish().
        if (CheckEmptyUtils.isEmpty(costsId)) {
            finish();
        }
    }


    /**
     * 发送请求，获取费用详情
     */
    private void sendRequest_getCostsDetail() {
        //如果网络未连接，提示用户
        if (!NetworkUtils.isConnected(Activity_PayForProperty_CostsDetail.this)) {
            // Without a connection nothing is sent, a snack bar tells the user, and the connecting
            // flag and progress bar are left untouched.
            CommonMethod.showSnackBar_noNetWork(Activity_PayForProperty_CostsDetail.this, R.id.coordinatorLayout_payForProperty_chooseAddress);
            return;
        }
        //设置连接标记
        setConnecting(true);
        // The flag is set before the progress bar appears and the call is queued, so back is
        // already ignored while the request is pending.
        showProgressBar(getResources().getString(R.string.gettingInfo));
        // The request carries two values: the id of the company chosen in the application object
        // and the fee id read from the intent.
        Call<Response_GetPropertyCostsDetail> result = RequestServerCreator.getInstance().getServerRequester()
                .getPropertyCostsDetail(getApplicationMine().getChosenCompany().getCompanyId(), costsId);
        //进行异步的请求，并对服务器返回的数据进行处理
        result.enqueue(new retrofit2.Callback<Response_GetPropertyCostsDetail>() {
            @Override
            public void onResponse(Call<Response_GetPropertyCostsDetail> call,
                                   retrofit2.Response<Response_GetPropertyCostsDetail> response) {
                // Retrofit calls onResponse for every HTTP status it receives, so
                // dealWith_getDetailBack itself separates success from error codes.
                dealWith_getDetailBack(response);
            }

            // Covers network errors and failures to read the body; it mirrors the error branch of
            // dealWith_getDetailBack by hiding the progress bar, clearing the flag and offering a
            // retry.
            @Override
            public void onFailure(Call<Response_GetPropertyCostsDetail> call, Throwable t) {
                //关闭进度条
                hideProgressBar();
                //设置连接标记
                setConnecting(false);
                //访问出错
                CommonMethod.showSnackBar_noServiceWork(
                        Activity_PayForProperty_CostsDetail.this, R.id.coordinatorLayout_payForProperty_costsDetail,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry calls the whole request method again, so the network
                                // check, flag and progress bar all run anew.
                                sendRequest_getCostsDetail();
                            }
                        });
            }
        });
    }


    /**
     * 处理 服务器返回的 费用详情
     *
     * @param response 服务器返回数据
     */
    private void dealWith_getDetailBack(Response<Response_GetPropertyCostsDetail> response) {
        //关闭进度条
        hideProgressBar();
        //设置连接标记
        setConnecting(false);
        // isSuccessful is true only for HTTP status 200 to 299; a status such as 404 or 500 gets
        // the same retry snack bar as a failed call. Progress bar and flag were reset above for
        // both outcomes.
        if (response == null || !response.isSuccessful()) {
            //访问出错
            CommonMethod.showSnackBar_noServiceWork(
                    Activity_PayForProperty_CostsDetail.this, R.id.coordinatorLayout_payForProperty_costsDetail,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getCostsDetail();
                        }
                    });
            return;
        }
        //服务器访问成功
        propertyCosts = response.body().getData();
        initControls();
    }


    /**
     * 初始化控件，填充信息
     */
    private void initControls() {
        // With no data the views are left as they are and the final setVisibility call is skipped.
        if (propertyCosts == null) {
            return;
        }

        // Every field below follows one rule: a value CheckEmptyUtils judges empty leaves the
        // view's layout text, and only non-empty values are written.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getFeeitemname())) {
            textView_costsName.setText(propertyCosts.getFeeitemname());
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getTotalmoney())) {
            // Money values are shown as received with a "￥" prefix, so "120.50" becomes "￥120.50";
            // nothing is parsed or rounded.
            textView_totalMoney.setText("￥" + propertyCosts.getTotalmoney());
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getBasemoney())) {
            textView_baseMoney.setText("￥" + propertyCosts.getBasemoney());
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getItemtype())) {
            // Item type "0" shows one-off charge and "1" periodic charge; any other code leaves
            // the view unchanged.
            if ("0".equals(propertyCosts.getItemtype())) {
                textView_itemType.setText("一次性收费");
            } else if ("1".equals(propertyCosts.getItemtype())) {
                textView_itemType.setText("周期性收费");
            }
        }
        // Calculation type codes "0" to "3" show usage, area, number of households and fixed price
        // in that order; other codes change nothing.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getCalculatetype())) {
            if ("0".equals(propertyCosts.getCalculatetype())) {
                textView_calculateType.setText("用量");
            } else if ("1".equals(propertyCosts.getCalculatetype())) {
                textView_calculateType.setText("面积");
            } else if ("2".equals(propertyCosts.getCalculatetype())) {
                textView_calculateType.setText("户数");
            } else if ("3".equals(propertyCosts.getCalculatetype())) {
                textView_calculateType.setText("固定价格");
            }
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getCalusage())) {
            textView_calusage.setText(propertyCosts.getCalusage());
        }

        if (!CheckEmptyUtils.isEmpty(propertyCosts.getCalprice())) {
            textView_calprice.setText("￥" + propertyCosts.getCalprice());
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getStarttime())) {
            // Only the first ten characters of the start time are shown, so the value must be at
            // least ten characters long or substring throws StringIndexOutOfBoundsException.
            textView_startTime.setText(propertyCosts.getStarttime().substring(0, 10));
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getEndtime())) {
            textView_endTime.setText(propertyCosts.getEndtime().substring(0, 10));
        }
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getCalusage())) {
            textView_calusage.setText(propertyCosts.getCalusage());
        }

        if (!CheckEmptyUtils.isEmpty(propertyCosts.getDuration())) {
            textView_duration.setText(propertyCosts.getDuration());
        }

        if (!CheckEmptyUtils.isEmpty(propertyCosts.getDurationunit())) {
            // Duration unit letters "D", "M", "S" and "Y" show day, month, quarter and year; other
            // letters leave the view unchanged.
            if ("D".equals(propertyCosts.getDurationunit())) {
                textView_durationUnit.setText("天");
            } else if ("M".equals(propertyCosts.getDurationunit())) {
                textView_durationUnit.setText("月");
            } else if ("S".equals(propertyCosts.getDurationunit())) {
                textView_durationUnit.setText("季");
            } else if ("Y".equals(propertyCosts.getDurationunit())) {
                textView_durationUnit.setText("年");
            }
        }


        // Shared fee calculation codes "0", "1" and "2" show total-amount coefficient, fixed
        // amount and fixed usage.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getSharedfeecaltype())) {
            if ("0".equals(propertyCosts.getSharedfeecaltype())) {
                textView_sharedFeecalType.setText("总额系数");
            } else if ("1".equals(propertyCosts.getSharedfeecaltype())) {
                textView_sharedFeecalType.setText("固定金额");
            } else if ("2".equals(propertyCosts.getSharedfeecaltype())) {
                textView_sharedFeecalType.setText("固定用量");
            }
        }


        if (!CheckEmptyUtils.isEmpty(propertyCosts.getSharedfeeusage())) {
            textView_sharedFeeUsage.setText(propertyCosts.getSharedfeeusage());
        }

        if (!CheckEmptyUtils.isEmpty(propertyCosts.getSharedfeemoney())) {
            textView_sharedFeeMoney.setText("￥" + propertyCosts.getSharedfeemoney());
        }


        // Overdue flag "0" shows none, and any other non-empty value shows yes.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getHasoverdue())) {
            if ("0".equals(propertyCosts.getHasoverdue())) {
                textView_hasOverdue.setText("无");
            } else {
                textView_hasOverdue.setText("是");
            }
        }

        // The same ten-character rule as for the start and end times applies here.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getOverduestarttime())) {
            textView_overdueStartTime.setText(propertyCosts.getOverduestarttime().substring(0, 10));
        }


        // Overdue money type "0" shows total-amount coefficient and "1" fixed amount; other codes
        // change nothing.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getOverduemoneytype())) {
            if ("0".equals(propertyCosts.getOverduemoneytype())) {
                textView_overdueMoneyType.setText("总额系数");
            } else if ("1".equals(propertyCosts.getOverduemoneytype())) {
                textView_overdueMoneyType.setText("固定金额");
            }
        }

        if (!CheckEmptyUtils.isEmpty(propertyCosts.getCountoverduemoney())) {
            textView_overdueMoney.setText("￥" + propertyCosts.getCountoverduemoney());
        }

        // Discount flag "0" shows yes, and any other non-empty value shows none.
        if (!CheckEmptyUtils.isEmpty(propertyCosts.getHasdiscount())) {
            if ("0".equals(propertyCosts.getHasdiscount())) {
                textView_hasDiscount.setText("是");
            } else {
                textView_hasDiscount.setText("无");
            }
        }

        if (!CheckEmptyUtils.isEmpty(propertyCosts.getDiscountvalue())) {
            textView_discountValue.setText("￥" + propertyCosts.getDiscountvalue());
        }


        // The details container is made visible only here, after all the views above have been
        // written.
        layout_content.setVisibility(View.VISIBLE);
    }



}
