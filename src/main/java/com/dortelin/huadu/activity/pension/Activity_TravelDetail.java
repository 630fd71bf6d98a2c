/*
 * Shows one travel item's details. onCreate reads "type" and "id" from the launching intent,
 * titles the header from type, and then fetches the item through
 * CommonRequest.getTravelDetailInfo. The result fills the title, publish time, top image, web
 * content and phone line, and it caches the price, title, content URL and phone in fields. The
 * reserve button reads those cached fields to start Activity_TravelLand or Activity_Reserve,
 * depending on type. Reserving before the response arrives therefore forwards null or zero values.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.DataConst;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NoScrollWebView;
import com.dortelin.huadu.utils.ImageLoaderUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

public class Activity_TravelDetail extends Activity_Base {
    /**
     * These are the "type" values sent to Activity_Reserve: LINE_LEISURE for intent type 1 and
     * LINE_MAINPUSH for type 3.
     */
    public static final int LINE_LEISURE = 6;//休闲度假
    public static final int LINE_MAINPUSH = 7;
    @Bind(R.id.webView)
    NoScrollWebView webView;
    @Bind(R.id.image_travel_top)
    ImageView image_travel_top;
    @Bind(R.id.textview_traveltitle)
    TextView textview_traveltitle;
    @Bind(R.id.textview_traveltime)
    TextView textview_traveltime;
    @Bind(R.id.image_webview_nodata)
    ImageView image_webview_nodata;
    @Bind(R.id.textview_tel)
    TextView textview_tel;
    @Bind(R.id.textview_reserve)
    TextView textview_reserve;
    @Bind(R.id.headerView)
    HeaderView headerView;
    /**
     * Only setPageData sets phone. type comes from the "type" extra and both indexes the header
     * title array and chooses the reserve target.
     */
    private String phone;private int type;
    private String title;
    private String titleTravel;
   /**
    * This is the full web content URL. It is loaded into the web view and also forwarded as the
    * "url" extra.
    */
   private String imgContentUrl;
   /**
    * Stays 0 until the detail response arrives.
    */
   private float price;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        ButterKnife.bind(this);
        // With no "type" extra, type is 0, which makes reserve open Activity_TravelLand.
        type = getIntent().getIntExtra("type",0);
        id = getIntent().getStringExtra("id");
        initHeaderView();
        // initHeaderView needs type to be set already, and the request needs id.
        sendRequestServiceDetailData();
    }

    private void sendRequestServiceDetailData() {
        // Offline, only a snackbar appears and nothing retries, so the page stays unfilled.
        if(!NetworkUtils.isConnected(Activity_TravelDetail.this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_TravelDetail.this, R.id.coordinatorLayout_travelDetail);
            return;
        }
        showProgressBar(getResources().getString(R.string.gettingInfo));
        // Both callbacks hide the progress bar shown just above.
        CommonRequest.getTravelDetailInfo( id, new CommonRequest.GetPensionNewsWebInfoListener() {
            @Override
            public void onError(int requestCode) {
                hideProgressBar();
                CommonMethod.showSnackBar_getInfoFailed(Activity_TravelDetail.this, R.id.coordinatorLayout_travelDetail);
            }

            @Override
            public void onResult(PensionNewsInfo pensionNewsInfo) {
                hideProgressBar();
                // A null result leaves the page unfilled and shows no message.
                if(pensionNewsInfo!= null){
                    setPageData(pensionNewsInfo);}


            }
        });
    }
    @OnClick(R.id.textview_reserve)
    void onReserveClick(View view){
        {
            // The click is ignored while isConnecting() is true or when it is a fast repeat.
            if(isConnecting())
                return;
            if(CommonMethod.isFastDoubleClick())
                return ;
        // Type 0 opens Activity_TravelLand with id, url and price. Types 1 and 3 open
        // Activity_Reserve with the matching line constant and the title. Type 2 and any other
        // value do nothing.
        switch (type){
            case 0:
                IntentUtil.startActivityWithOperation(Activity_TravelDetail.this,
                        Activity_TravelLand.class,
                        new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                intent.putExtra("id",id);
                                intent.putExtra("url",imgContentUrl);
                                intent.putExtra("price",price);

                            }
                        });


                break;
            case 1:
                IntentUtil.startActivityWithOperation(Activity_TravelDetail.this,
                        Activity_Reserve.class,
                        new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                intent.putExtra("id",id);
                                intent.putExtra("type",LINE_LEISURE);
                                intent.putExtra("title",titleTravel);
                                intent.putExtra("url",imgContentUrl);
                                intent.putExtra("price",price);


                            }
                        });

                break;
            case 2:

                break;
            case 3:
                IntentUtil.startActivityWithOperation(Activity_TravelDetail.this,
                        Activity_Reserve.class,
                        new IntentUtil.IntentOperation() {
                            @Override
                            public void operate(Intent intent) {
                                intent.putExtra("id",id);
                                intent.putExtra("type",LINE_MAINPUSH);
                                intent.putExtra("title",titleTravel);
                                intent.putExtra("url",imgContentUrl);
                                intent.putExtra("price",price);

                            }
                        });

                break;
        }


        }
    }
    @OnClick(R.id.textview_tel)
    void onPhone(View view){
        // The phone rings only on a non-repeat click with a non-empty cached number.
        if(!CommonMethod.isFastDoubleClick()) {
            if(!CheckEmptyUtils.isEmpty(phone)){
                IntentUtil.callPhone(Activity_TravelDetail.this, phone);
            }
        }
    }
    private void setPageData(PensionNewsInfo pensionNewsInfo) {
       // Price and title are kept for the extras that onReserveClick sends.
       price = pensionNewsInfo.getPrice();
           titleTravel = pensionNewsInfo.getTitle();
            textview_traveltitle.setText(
                    titleTravel);
        // The time line changes only when publishtime is non-empty; otherwise the layout's text
        // stays.
        if(!CheckEmptyUtils.isEmpty(pensionNewsInfo.getPublishtime())) {

            textview_traveltime.setText("发布时间：" +
                    pensionNewsInfo.getPublishtime());
        }
        // The server gives a relative picture path, and the base from ServerAddress.of is prefixed
        // to it.
        ImageLoaderUtil.instanceImageLoader(Activity_TravelDetail.this).displayImage(
                ServerAddress.of("http://203.0.113.1/platform/") + pensionNewsInfo.getDetailpic(),
                image_travel_top,
                ImageLoaderUtil.createDisplayImageOptions());
// 加载网页
        imgContentUrl = ServerAddress.of("http://203.0.113.1/platform/")+pensionNewsInfo.getContent();
        webView.loadUrl(imgContentUrl);
        phone = pensionNewsInfo.getPhone();
        // When the phone is empty this shows the nophone string; otherwise it shows the phoneAsk
        // string followed by the number.
        textview_tel.setText(CheckEmptyUtils.isEmpty(phone)?getResources().getString(R.string.nophone) : getResources().getString(R.string.phoneAsk) + phone);

    }

    private void initHeaderView() {
        // type indexes the DataConst name array, so a type outside its bounds throws
        // ArrayIndexOutOfBoundsException here.
        headerView.setTitle(DataConst.LIVINGINRETIREMENT_PENSION_NAME[type]);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while connecting or on a fast repeat click.
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
    }
}
