/*
 * Shows the retirement-living page: a title bar with back, an auto-scrolling image banner fed from
 * the server, a four-column grid of fixed function tiles, and an introduction page loaded into a
 * web view. onCreate binds the views, starts both server requests and then builds the grid, so the
 * server answers arrive later through listener callbacks. The banner path runs from
 * sendRequest_getBannerInfo to initBanner, which filters the items, creates or refreshes the
 * adapter and restarts a timer. The timer posts to the handler, which advances the pager, and
 * onDestroy cancels the timer.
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

public class Activity_livingInRetirement extends Activity_Base {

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
     * Created by the first banner answer and reused by later ones; the handler reads its count.
     */
    private Adapter_BannerPension adapter_banner;
    /**
     * Holds only the items kept by initBanner; the click listener indexes it by pager position.
     */
    private ArrayList<BannerPensionInfo> list_bannerData;
    private Timer timer_autoScroll;

    /**
     * Built during activity construction on the main thread, so it uses that thread's looper and
     * the page changes posted from the timer run where views may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The banner timer sends what 0, and adapter_banner is always assigned before that
            // timer starts.
            if(msg.what == 0){
                // Advances one page and wraps: with 3 banners the count is 3, so from page 2 the
                // test 2 < 2 fails and the pager returns to page 0.
                if (viewPagerBanner.getCurrentItem() < adapter_banner.getCount() - 1) {
                    viewPagerBanner.setCurrentItem(viewPagerBanner.getCurrentItem() + 1);
                } else {
                    viewPagerBanner.setCurrentItem(0);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_in_retirement);
        ButterKnife.bind(this);

        initHeaderView();
        sendRequest_getBannerInfo();
        sendRequest_getIntroductionInfo();
        initControls();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止banner的自动轮播
        if(timer_autoScroll != null){
            timer_autoScroll.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化标题区
     */
    private void initHeaderView() {
        headerView.setTitle(R.string.livingInRetirement);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while isConnecting() reports a request in progress, and on a
                // rapid second tap.
                if (isConnecting()) {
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
     * 发送请求——获取简介
     */
    private void sendRequest_getIntroductionInfo(){
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        CommonRequest.getPensionIntroduction("1", new CommonRequest.GetPensionWebInfoListener() {
            @Override
            public void onResult(String url) {
                // The returned url is appended directly after the base address with no separator
                // added, so it must be a path relative to that base. onError does nothing, so the
                // web view stays empty.
                webView.loadUrl(ServerAddress.of("http://203.0.113.10/platform/") + url);
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        // One tile is made per picture id, and the name array is read with the same index, so it
        // needs at least as many entries. The index becomes the tile's page tag; for example, the
        // third tile gets tag 2.
        List<PensionItemData> list = new ArrayList<>();
        for (int i = 0; i < DataConst.LIVINGINRETIREMENT_PENSION_PIC.length; i++) {
            PensionItemData data = new PensionItemData();
            data.setPicId(DataConst.LIVINGINRETIREMENT_PENSION_PIC[i]);
            data.setItemName(getString(DataConst.LIVINGINRETIREMENT_PENSION_NAME[i]));
            data.setPageTag(i);
            list.add(data);
        }
        final Adapter_PensionFunction adapter = new Adapter_PensionFunction(R.layout.item_pension_instructionl, list);
        // Four tiles per row: six tiles would give one row of four and one row of two.
        recyclerViewFuctionItem.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewFuctionItem.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnPensionItemClickListener() {
            @Override
            public void onItemClick(View view, final PensionItemData pensionItemData) {
                IntentUtil.startActivityWithOperation(Activity_livingInRetirement.this, Activity_TravelList.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        // The tile's page tag reaches Activity_TravelList as the int extra "type".
                        intent.putExtra("type", pensionItemData.getPageTag());
                    }
                });
            }
        });
    }

    /**
     * 发送请求——获取banner信息
     */
    private void sendRequest_getBannerInfo() {
        if (!NetworkUtils.isConnected(this)) {
            return;
        }

        CommonRequest.getPensionBanner("4", new CommonRequest.GetBannerPensionInfoListener() {
            @Override
            public void onResult(List<BannerPensionInfo> list) {
                if(list != null){
                    initBanner(list);
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * 初始化Banner
     */
    private void initBanner(List<BannerPensionInfo> list) {
        if (list_bannerData != null) {
            list_bannerData.clear();
        } else {
            list_bannerData = new ArrayList<>();
        }

        // An empty answer returns after the clear, before the adapter or the timer is touched.
        if (list.size() <= 0) {
            return;
        }

        // Only items whose getF1() is 1 are shown: of four items with values 1, 0, 1, 1, three
        // reach the banner.
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).getF1() == 1){
                list_bannerData.add(list.get(i));
            }
        }

        // The first call creates the adapter, its click listener and the indicator link; later
        // calls only hand the adapter the new data.
        if (adapter_banner == null) {
            adapter_banner = new Adapter_BannerPension(this, list_bannerData);
            adapter_banner.setItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(CommonMethod.isFastDoubleClick()){return;}
                    // A tap on an item with an empty link is ignored; other items open their link
                    // through IntentUtil.toWebExplorer.
                    if(CheckEmptyUtils.isEmpty(list_bannerData.get(position).getLink())){return;}
                    IntentUtil.toWebExplorer(Activity_livingInRetirement.this, list_bannerData.get(position).getLink());
                }
            });
            viewPagerBanner.setAdapter(adapter_banner);
            indicatorBannerIndicator.setViewPager(viewPagerBanner);
        } else {
            adapter_banner.resetDataAndNotify(list_bannerData);
        }
        // Cancelling the previous timer keeps a single ticker running, so a second answer does not
        // double the scroll rate.
        if(timer_autoScroll != null){
            timer_autoScroll.cancel();
        }
        // The first tick comes after 5000 ms and then one every 5000 ms, so each banner page shows
        // for five seconds.
        timer_autoScroll = TaskExecutor.startTimerTask(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 5000, 5000);
    }
}
