/*
 * Builds the institutional pension home screen from three independent parts: an auto-scrolling
 * banner and a short news list, each filled by an asynchronous CommonRequest call, and a
 * four-column grid of function entries built locally from DataConst. onCreate starts the two
 * requests and builds the grid at once, so the grid appears whether or not the requests succeed.
 * Banner data flows through initBanner into list_bannerData, the shared adapter and a repeating
 * timer. The timer's ticks reach the main-thread handler, which advances the ViewPager, and
 * onDestroy cancels the timer. Tapping a news item fetches its page details before opening the web
 * view.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.android.async.TaskExecutor;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_BannerPension;
import com.dortelin.huadu.adapter.Adapter_PensionFunction;
import com.dortelin.huadu.adapter.Adapter_PensionNews;
import com.dortelin.huadu.adapter.OnPensionItemClickListener;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.BannerPensionInfo;
import com.dortelin.huadu.bean.PensionItemData;
import com.dortelin.huadu.bean.PensionNewsInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.DataConst;
import com.dortelin.huadu.customerview.CircleIndicator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Description:机构养老
 **/
public class Activity_Institutional extends Activity_Base {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.viewPager_banner)
    ViewPager viewPagerBanner;
    @Bind(R.id.indicator_bannerIndicator)
    CircleIndicator indicatorBannerIndicator;
    @Bind(R.id.recyclerView_fuction_item)
    RecyclerView recyclerViewFuctionItem;
    @Bind(R.id.recyclerView_news)
    RecyclerView recyclerViewNews;
    @Bind(R.id.textview_more)
    TextView textview_more;

    //banner的适配器
    private Adapter_BannerPension adapter_banner;
    /**
     * Replaced on each banner load and cancelled before that, so at most one auto-scroll timer
     * runs.
     */
    private Timer timer_autoScroll;
    /**
     * Holds the filtered banner items shown by the pager. It is cleared and refilled in place on
     * each load, and the click listener reads items from it by position.
     */
    private ArrayList<BannerPensionInfo> list_bannerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutional);
        ButterKnife.bind(this);
        initHeaderView();
        // Both requests run asynchronously, and initControls does not wait for them.
        sendRequest_getBannerInfo();

        sendRequest_getNewsList();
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


    private void sendRequest_getNewsList() {
        // Without a network the news section stays empty and no message is shown, unlike a tap on
        // a news item.
        if (!NetworkUtils.isConnected(this)) {
            return;
        }

        CommonRequest.getNewsList(4, 1, 4, new CommonRequest.GetNewsListListener() {
            @Override
            public void onError(int code) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_Institutional.this, R.id.coordinatorLayout_serviceRecord);
            }

            @Override
            public void onResult(final List<PensionNewsInfo> list_news) {
                if (list_news != null) {
                    initNewsList(list_news);
                }
            }
        });
    }

    //初始化新闻列表
    private void initNewsList(final List<PensionNewsInfo> list_news) {
        // Built each time the news list arrives, and the click listener reads items from the list
        // passed in.
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewNews.setHasFixedSize(true);
        recyclerViewNews.setItemAnimator(new DefaultItemAnimator());
        Adapter_PensionNews adapter_news = new Adapter_PensionNews(this, list_news);
        adapter_news.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Taps are dropped while a request is in flight or when repeated quickly;
                // otherwise the item's page details are fetched.
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }

                getUrlData(list_news.get(position));
            }
        });
        recyclerViewNews.setAdapter(adapter_news);
    }

    /**
     * Fetches the item again by id. When the result is not null, opens Activity_WebView with the
     * news-center title, the result's content as the url, and its title and publish time.
     */
    private void getUrlData(PensionNewsInfo pensionNewsInfo) {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_serviceRecord);
            return;
        }
        CommonRequest.getPensionUrlInfo(pensionNewsInfo.getId(), new CommonRequest.GetPensionNewsWebInfoListener() {
            @Override
            public void onError(int code) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_Institutional.this, R.id.coordinatorLayout_serviceRecord);
            }

            @Override
            public void onResult(final PensionNewsInfo data) {
                if (data != null) {
                    //跳转到url
                    IntentUtil.startActivityWithOperation(Activity_Institutional.this, Activity_WebView.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            intent.putExtra("title", Activity_Institutional.this.getResources().getString(R.string.newsCenter));
                            intent.putExtra("url", data.getContent());
                            intent.putExtra("newsTitle", data.getTitle());
                            intent.putExtra("time", data.getPublishtime());
                        }
                    });
                }
            }
        });
    }

    //初始化头部
    private void initHeaderView() {
        headerView.setTitle(R.string.institutionalPension);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }

                //返回
                finish();
            }
        });
    }

    /**
     * Runs through the binder's debouncing listener and then this check; unlike the other taps, it
     * does not look at isConnecting.
     */
    @OnClick(R.id.textview_more)
    void onMoreClicked(View v) {
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        //更多
        IntentUtil.startActivity(this, Activity_NewsList.class);
    }

    //初始化机构养老功能列表
    private void initControls() {
        List<PensionItemData> list_data = new ArrayList<>();
        // The three DataConst arrays are parallel: entry i gives one grid cell's picture, name
        // string and target class, so NAME and CLASS_NAME need at least as many entries as PIC.
        for (int i = 0; i < DataConst.INSTITUTIONAL_PENSION_PIC.length; i++) {
            PensionItemData data = new PensionItemData();
            data.setPicId(DataConst.INSTITUTIONAL_PENSION_PIC[i]);
            data.setItemName(getString(DataConst.INSTITUTIONAL_PENSION_NAME[i]));
            data.setTargetName(DataConst.INSTITUTIONAL_PENSION_CLASS_NAME[i]);
            list_data.add(data);
        }
        Adapter_PensionFunction adapter_PensionFunction = new Adapter_PensionFunction(R.layout.item_pension_instructionl, list_data);
        recyclerViewFuctionItem.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewFuctionItem.setAdapter(adapter_PensionFunction);
        // Each cell opens the screen named by its target name, with no connection check or
        // double-click check.
        adapter_PensionFunction.setOnItemClickListener(new OnPensionItemClickListener() {
            @Override
            public void onItemClick(View view, final PensionItemData data) {
                //跳转到对应界面
                IntentUtil.startActivity(Activity_Institutional.this, data.getTargetName());
            }
        });

    }

    //发送请求，获取banner数据
    private void sendRequest_getBannerInfo() {
        // Without a network the banner stays empty and no timer starts.
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        CommonRequest.getPensionBanner("2", new CommonRequest.GetBannerPensionInfoListener() {
            @Override
            public void onError(int code) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_Institutional.this, R.id.coordinatorLayout_serviceRecord);
            }

            @Override
            public void onResult(List<BannerPensionInfo> list_bannerData) {
                if (list_bannerData != null) {
                    //初始化
                    initBanner(list_bannerData);
                }
            }
        });
    }

    /**
     * Reuses list_bannerData in place. An empty result returns before the adapter or the timer is
     * touched, so any pager and timer from an earlier load are left as they were.
     */
    private void initBanner(final List<BannerPensionInfo> list_data) {
        if (list_bannerData != null) {
            list_bannerData.clear();
        } else {
            list_bannerData = new ArrayList<>();
        }

        if (list_data.size() <= 0) {
            return;
        }

        // Only items whose getF1() is 1 are shown; for example, four items with F1 values 1, 0, 1,
        // 1 give a three-page banner.
        for (int i = 0; i < list_data.size(); i++) {
            if (list_data.get(i).getF1() == 1) {
                //添加
                list_bannerData.add(list_data.get(i));
            }
        }

        // The adapter, its click listener and the indicator are set up only on the first non-empty
        // result; later results go through resetDataAndNotify.
        if (adapter_banner == null) {
            adapter_banner = new Adapter_BannerPension(Activity_Institutional.this, list_bannerData);
            adapter_banner.setItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    if (CommonMethod.isFastDoubleClick()) {
                        return;
                    }
                    // Items without a link do nothing when tapped; the others are handed to
                    // IntentUtil.toWebExplorer.
                    if (CheckEmptyUtils.isEmpty(list_bannerData.get(position).getLink())) {
                        return;
                    }
                    IntentUtil.toWebExplorer(Activity_Institutional.this, list_bannerData.get(position).getLink());
                }
            });
            viewPagerBanner.setAdapter(adapter_banner);
            indicatorBannerIndicator.setViewPager(viewPagerBanner);
        } else {
            adapter_banner.resetDataAndNotify(list_bannerData);
        }

        // Cancels any earlier timer before starting the new one, so a second banner load does not
        // add a second stream of scroll ticks.
        if (timer_autoScroll != null) {
            timer_autoScroll.cancel();
        }
        //自动轮播
        timer_autoScroll = TaskExecutor.startTimerTask(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 5000, 5000);
    }

    /**
     * Created with the activity, so it is tied to the main thread's Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //自动轮播
                    if (viewPagerBanner.getCurrentItem() < adapter_banner.getCount() - 1) {
                        viewPagerBanner.setCurrentItem(viewPagerBanner.getCurrentItem() + 1);
                    } else {
                        viewPagerBanner.setCurrentItem(0);
                    }
                    break;
            }
        }
    };
}
