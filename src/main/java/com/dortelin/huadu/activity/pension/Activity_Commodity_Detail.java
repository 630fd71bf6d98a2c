/*
 * Shows the detail page of one pension service item and lets the user order or reserve it,
 * choosing layout, data source and next screen from the integer "type" in the intent. onCreate
 * reads type and id, titles the header, requests the item's details and sets which views show. The
 * request's listener hands the result to setPageData, which fills the views and stores the title,
 * price, service id and image URL. onReserveClick reads those stored fields, so until the details
 * arrive they hold their defaults (null text, price 0).
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dortelin.huadu.customerview.MImageView;
import com.dortelin.huadu.customerview.NoScrollWebView;
import com.dortelin.huadu.customerview.NumberAddSubView;
import com.dortelin.huadu.utils.ImageLoaderUtil;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.MathUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

public class Activity_Commodity_Detail extends Activity_Base {

    @Bind(R.id.textview_money)
    TextView textview_money;
    @Bind(R.id.textview_buy)
    TextView textview_buy;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.textview_servicetype)
    TextView textview_servicetype;
    @Bind(R.id.textview_serviceprice)
    TextView textview_serviceprice;
    @Bind(R.id.imageview_serviceDetail)
    MImageView imageview_serviceDetail;
    @Bind(R.id.image_service_top)
    ImageView image_service_top;
    @Bind(R.id.nb_addsub_view)
    NumberAddSubView numberAddSubView;
    @Bind(R.id.linearLayout_commoditynum)
    LinearLayout linearLayout_commoditynum;
    @Bind(R.id.webvew)
    NoScrollWebView webvew;

    /**
     * Selects the variant. 6, 7, 8 and 9 have their own titles and flows; any other value is used
     * as an index into DataConst.HOMECARE_PENSION_NAME.
     */
    private int type;
    /**
     * Item id sent with the detail request. serviceId below is the id the server returns, and that
     * is what gets passed on.
     */
    private String id;
    /**
     * Unit price from the server, combined with the chosen count for the total label and passed on
     * when ordering or reserving.
     */
    private float price;
    private String imageUrl;
    private String serviceId;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_commodity_detail );
        ButterKnife.bind( this );

        // type defaults to 0 when the extra is missing, which takes the default header branch and
        // the home care request.
        type = getIntent().getIntExtra( "type", 0 );
        id = getIntent().getStringExtra( "id" );
        Log.e( TAG, type + "" );
        // type must be read before these calls because each one branches on it. ButterKnife.bind
        // must come first because they all touch bound views.
        initHeaderView();
        sendRequestServiceDetailData();
        initControl();
    }

    private void initControl() {
        // Types 7 and 8 hide the count row, so they reserve without a quantity. Types 8 and 9 show
        // the web view for their content instead of the detail image.
        if (type == 7 || type == 8) {
            linearLayout_commoditynum.setVisibility( View.GONE );
        } else {
            linearLayout_commoditynum.setVisibility( View.VISIBLE );
        }

        if (type == 9 || type == 8) {
            webvew.setVisibility( View.VISIBLE );
        } else {
            webvew.setVisibility( View.GONE );
        }

        numberAddSubView.setOnButtonClickListenter( new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {

                // The label shows "¥ " plus MathUtil.mul2Point of the unit price and the new
                // count. Before setPageData runs, price is still 0.
                textview_money.setText( "¥ " + MathUtil.mul2Point( Double.valueOf( price ), Double.valueOf( value ) ) );
            }

            @Override
            public void onButtonSubClick(View view, int value) {

                textview_money.setText( "¥ " + MathUtil.mul2Point( Double.valueOf( price ), Double.valueOf( value ) ) );
            }
        } );
    }


    private void sendRequestServiceDetailData() {
        // With no connection only a snackbar appears. No progress bar has been started, so there
        // is nothing to hide.
        if (!NetworkUtils.isConnected( this )) {
            CommonMethod.showSnackBar_noNetWork( this, R.id.coordinatorLayout_commodityDetail );
            return;
        }
        showProgressBar( getResources().getString( R.string.gettingInfo ) );
        // Type 8 reads day care details, type 9 travel details, and every other type home care
        // details; the three listeners behave alike.
        if (type == 8) {
            CommonRequest.getDaytimeInfo( id, new CommonRequest.GetPensionNewsWebInfoListener() {
                @Override
                public void onError(int errorCode) {
                    // The progress bar is hidden on the error path as well as the result path. The
                    // error code is not used.
                    hideProgressBar();
                    CommonMethod.showSnackBar_getInfoFailed( Activity_Commodity_Detail.this, R.id.coordinatorLayout_commodityDetail );
                }

                @Override
                public void onResult(PensionNewsInfo pensionNewsInfo) {
                    hideProgressBar();
                    // A null result leaves the page with empty views and a price of 0.
                    if (pensionNewsInfo != null) {

                        setPageData( pensionNewsInfo );
                    }
                }
            } );
        } else if (type == 9) {
            CommonRequest.getTravelDetailInfo( id, new CommonRequest.GetPensionNewsWebInfoListener() {
                @Override
                public void onError(int errorCode) {
                    hideProgressBar();
                    CommonMethod.showSnackBar_getInfoFailed( Activity_Commodity_Detail.this, R.id.coordinatorLayout_commodityDetail );
                }

                @Override
                public void onResult(PensionNewsInfo pensionNewsInfo) {
                    hideProgressBar();
                    if (pensionNewsInfo != null) {

                        setPageData( pensionNewsInfo );
                    }
                }
            } );
        } else {
            CommonRequest.getHomeCareInfo( id, new CommonRequest.GetPensionNewsWebInfoListener() {
                @Override
                public void onError(int errorCode) {
                    hideProgressBar();
                    CommonMethod.showSnackBar_getInfoFailed( Activity_Commodity_Detail.this, R.id.coordinatorLayout_commodityDetail );
                }

                @Override
                public void onResult(PensionNewsInfo pensionNewsInfo) {
                    hideProgressBar();
                    if (pensionNewsInfo != null) {

                        setPageData( pensionNewsInfo );
                    }
                }
            } );
        }
    }

    @OnClick(R.id.textview_buy)
    void onReserveClick(View view) {
        Log.e( TAG, type + "" );
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        // Types 6 and 9 open the order screen with the picked count. Types 7 and 8 open
        // Activity_Reserve with a shifted type: 7 sends "type" 8 and 8 sends "type" 9. Any other
        // type does nothing.
        switch (type) {
            case 6:
            case 9:
                IntentUtil.startActivityWithOperation( this, Activity_PensionOrder.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // Extras are read when the intent is built, so they carry whatever
                        // setPageData last stored.
                        intent.putExtra( "num", numberAddSubView.getValue() );
                        intent.putExtra( "id", serviceId );
                        intent.putExtra( "type", type );
                        intent.putExtra( "title", title );
                        intent.putExtra( "price", price );

                    }
                } );
                break;
            case 7:
                IntentUtil.startActivityWithOperation( this, Activity_Reserve.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra( "id", serviceId );
                        intent.putExtra( "type", 8 );
                        intent.putExtra( "url", imageUrl );
                        intent.putExtra( "title", title );
                        intent.putExtra( "price", price );
                    }
                } );
                break;
            case 8:
                IntentUtil.startActivityWithOperation( this, Activity_Reserve.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra( "id", serviceId );
                        intent.putExtra( "type", 9 );
                        intent.putExtra( "url", imageUrl );
                        intent.putExtra( "title", title );
                        intent.putExtra( "price", price );

                    }
                } );
                break;
        }

    }

    private void setPageData(PensionNewsInfo pensionNewsInfo) {
        // The top picture and the content are paths appended to the result of ServerAddress.of.
        ImageLoaderUtil.instanceImageLoader( this ).displayImage( ServerAddress.of("http://203.0.113.10/platform/") + pensionNewsInfo.getDetailpic(), image_service_top, ImageLoaderUtil.createDisplayImageOptions() );
        title = pensionNewsInfo.getTitle();
        textview_servicetype.setText( title );
        textview_serviceprice.setText( "¥" + pensionNewsInfo.getPrice() );
        // imageUrl is kept even for types 8 and 9, which load the same path as a web page, because
        // reserving passes it on as "url".
        imageUrl = ServerAddress.of("http://203.0.113.10/platform/") + pensionNewsInfo.getContent();
        Log.e( TAG, imageUrl );
        // Day care and travel items show their content as a web page, the others as an image
        if (type == 9 || type == 8) {
            webvew.loadUrl( ServerAddress.of("http://203.0.113.10/platform/") + pensionNewsInfo.getContent() );
        } else {
            ImageLoaderUtil.instanceImageLoader( this ).displayImage( imageUrl, imageview_serviceDetail, ImageLoaderUtil.createDisplayImageOptions() );
        }
        // price is stored after the content is shown, and the total starts at one unit; for
        // example, price 25.0 shows "¥ 25.0".
        price = pensionNewsInfo.getPrice();
        textview_money.setText( "¥ " + price );
        serviceId = pensionNewsInfo.getId();
    }

    private void initHeaderView() {
        switch (type) {
            case 6:
                headerView.setTitle( getResources().getString( R.string.kangProducts ) );
                break;
            case 7:
                headerView.setTitle( getResources().getString( R.string.healthTreatmentProject ) );
                break;
            case 8:
                headerView.setTitle( getResources().getString( R.string.dayCare ) );
                break;
            case 9:
                headerView.setTitle( getResources().getString( R.string.touristSpecialties ) );
                break;
            default:
                // HOMECARE_PENSION_NAME holds string resource ids, so a type outside that array's
                // range fails here.
                headerView.setTitle( DataConst.HOMECARE_PENSION_NAME[type] );
                break;
        }
        headerView.setOnBackClickListener( new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while isConnecting() is true and on a fast double tap; otherwise
                // the activity finishes.
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        } );
    }
}
