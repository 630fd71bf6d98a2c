/*
 * Shows the home care landing screen: an auto-scrolling banner, a three-column grid of home care
 * categories and an introduction web page. onCreate binds views, sets the header, fires the banner
 * and introduction requests and builds the grid. Tapping a grid item opens Activity_HomeCare_List
 * with that item's index as "type". Banner results go to initBanner, which filters them, creates
 * or refreshes the pager adapter and restarts a timer whose ticks reach the handler that moves the
 * pager; onDestroy cancels that timer.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.litesuits.android.async.TaskExecutor;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_BannerPension;
import com.dortelin.huadu.adapter.Adapter_PensionFunction;
import com.dortelin.huadu.adapter.OnPensionItemClickListener;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.BannerPensionInfo;
import com.dortelin.huadu.bean.PensionItemData;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.DataConst;
import com.dortelin.huadu.customerview.CircleIndicator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NoScrollWebView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Activity_HomeCare extends Activity_Base {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.viewPager_banner)
    ViewPager viewPagerBanner;
    @Bind(R.id.indicator_bannerIndicator)
    CircleIndicator indicatorBannerIndicator;
    @Bind(R.id.recyclerView_fuction_item)
    RecyclerView recyclerViewFuctionItem;
    @Bind(R.id.webView)
    NoScrollWebView webView;

    /**
     * Created on the first non-empty banner result and reused afterwards. The handler reads its
     * count, and the timer that drives the handler starts only after it is set.
     */
    private Adapter_BannerPension adapter_banner;
    /**
     * The same list object is kept across refreshes: initBanner clears it instead of replacing it,
     * so the adapter and the click listener always see the current items.
     */
    private ArrayList<BannerPensionInfo> list_bannerData;
    /**
     * At most one timer runs, because initBanner cancels the old one before starting another.
     */
    private Timer timer_autoScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_home_care );
        ButterKnife.bind( this );
        initHeaderView();
        sendRequest_getBannerInfo();
        sendRequest_getIntroductionInfo();
        initControls();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止banner的自动轮播
        if (timer_autoScroll != null) {
            timer_autoScroll.cancel();
        }
        super.onDestroy();
    }

    private void sendRequest_getIntroductionInfo() {
        // With no network the introduction is skipped without any message, and request errors are
        // ignored too.
        if (!NetworkUtils.isConnected( this )) {
            return;
        }
        CommonRequest.getPensionIntroduction( "0", new CommonRequest.GetPensionWebInfoListener() {
            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onResult(String result) {
                // The server answers with a path, which is appended to ServerAddress.of's result
                // and loaded into the web view.
                webView.loadUrl( ServerAddress.of("http://203.0.113.10/platform/") + result );
            }
        } );
    }

    private void initHeaderView() {
        headerView.setTitle( R.string.homeCare );
        headerView.setOnBackClickListener( new HeaderView.onClickListener() {
            @Override
            public void onClick() {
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

    private void initControls() {
        final List<PensionItemData> lis_pensionItemData = new ArrayList<PensionItemData>();
        // One grid item is made per entry of HOMECARE_PENSION_PIC, named from
        // HOMECARE_PENSION_NAME at the same index, so the name array must be at least as long. The
        // index also serves as the page tag.
        for (int i = 0; i < DataConst.HOMECARE_PENSION_PIC.length; i++) {
            PensionItemData sc_data = new PensionItemData();
            sc_data.setPicId( DataConst.HOMECARE_PENSION_PIC[i] );
            sc_data.setItemName( getString( DataConst.HOMECARE_PENSION_NAME[i] ) );
            sc_data.setPageTag( i );
            lis_pensionItemData.add( sc_data );
        }

        Adapter_PensionFunction adapter_pension = new Adapter_PensionFunction( R.layout.item_pension_instructionl, lis_pensionItemData );
        recyclerViewFuctionItem.setLayoutManager( new GridLayoutManager( this, 3 ) );
        recyclerViewFuctionItem.setAdapter( adapter_pension );

        adapter_pension.setOnItemClickListener( new OnPensionItemClickListener() {
            @Override
            public void onItemClick(View view, final PensionItemData pensionItemData) {
                IntentUtil.startActivityWithOperation( Activity_HomeCare.this, Activity_HomeCare_List.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra( "type", pensionItemData.getPageTag() );
                    }
                } );
            }
        } );
    }

    private void sendRequest_getBannerInfo() {
        if (!NetworkUtils.isConnected( this )) {
            return;
        }
        // Errors are ignored and a null list is dropped, so the banner then stays empty and no
        // timer starts.
        CommonRequest.getPensionBanner( "3", new CommonRequest.GetBannerPensionInfoListener() {
            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onResult(List<BannerPensionInfo> data) {
                if (data != null) {
                    initBanner( data );
                }
            }
        } );
    }

    private void initBanner(List<BannerPensionInfo> response_bannerInfos) {
        if (list_bannerData != null) {
            list_bannerData.clear();
        } else {
            list_bannerData = new ArrayList<BannerPensionInfo>();
        }
        // An empty response changes nothing. A non-empty one whose entries are all filtered out
        // still builds the adapter and starts the timer.
        if (response_bannerInfos.size() > 0) {
            for (int i = 0; i < response_bannerInfos.size(); i++) {
                // Only entries whose getF1() is 1 are kept; for example, F1 values 1,0,1,1,0 give
                // a three-page banner.
                if (response_bannerInfos.get( i ).getF1() == 1) {
                    list_bannerData.add( response_bannerInfos.get( i ) );
                }
            }

            if (adapter_banner == null) {
                adapter_banner = new Adapter_BannerPension( this, list_bannerData );
                adapter_banner.setItemClickListener( new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (CommonMethod.isFastDoubleClick()) {
                            return;
                        }
                        // A banner without a link does nothing on tap; otherwise its link goes to
                        // IntentUtil.toWebExplorer.
                        if (CheckEmptyUtils.isEmpty( list_bannerData.get( position ).getLink() )) {
                            return;
                        }
                        IntentUtil.toWebExplorer( Activity_HomeCare.this, list_bannerData.get( position ).getLink() );
                    }
                } );
                viewPagerBanner.setAdapter( adapter_banner );
                indicatorBannerIndicator.setViewPager( viewPagerBanner );
            } else {
                adapter_banner.resetDataAndNotify( list_bannerData );
            }
            if (timer_autoScroll != null) {
                timer_autoScroll.cancel();
            }
            // 5000 is passed as both delay and period. The timer task only posts message 0,
            // because the pager must be moved on the handler's thread, not the timer's.
            timer_autoScroll = TaskExecutor.startTimerTask( new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage( 0 );
                }
            }, 5000, 5000 );

        }
    }

    // Advances the banner by one page, wrapping back to the first one
    private Handler handler = new Handler() {
        // The Handler is created in a field initializer, so it uses the looper of the thread
        // constructing the activity, and the ViewPager is changed there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With 4 pages, page 2 moves to 3 and page 3 wraps to 0. With 0 pages,
                    // getCount() - 1 is -1, so it keeps setting page 0.
                    if (viewPagerBanner.getCurrentItem() < adapter_banner.getCount() - 1) {
                        viewPagerBanner.setCurrentItem( viewPagerBanner.getCurrentItem() + 1 );
                    } else {
                        viewPagerBanner.setCurrentItem( 0 );
                    }
                    break;
                default:
                    break;
            }

        }
    };
}
