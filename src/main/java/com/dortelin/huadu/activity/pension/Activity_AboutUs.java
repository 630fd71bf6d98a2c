/*
 * Shows four tabbed pages about the institution, each loaded into a single WebView. initTablayout
 * builds the tabs from the label array and requests page "0" at once. Each later tab selection
 * requests the page whose type is that tab's index. CommonRequest.getPensionWebInfo returns a
 * sub-path for the type, and initWebWiew reconfigures the WebView and loads the server base joined
 * with that sub-path. The progress bar follows load progress, and network and load failures show
 * snackbars in the coordinator layout.
 */
package com.dortelin.huadu.activity.pension;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

public class Activity_AboutUs extends Activity_Base {
    @Bind(R.id.tabLayout_pension_aboutus)
    TabLayout tabLayout_pension_aboutus;

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.progressBar1)
    ProgressBar progressBar;

    /**
     * Tab labels in display order; a tab's position becomes the type string sent to the server, so
     * reordering the labels changes which page each label shows.
     */
    private final String[] TAB_ABOUT_US = {"企业概况", "企业文化","发展历程", "企业荣誉"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ButterKnife.bind(this);
        initHeaderView();
        initTablayout();
    }

    private void initTablayout() {
        for(int i=0;i<TAB_ABOUT_US.length;i++) {
            tabLayout_pension_aboutus.addTab(tabLayout_pension_aboutus.newTab().setText(TAB_ABOUT_US[i]));
        }

        // The listener is not attached yet, so this selection sends nothing; the page for tab 0 is
        // requested explicitly on the next line.
        tabLayout_pension_aboutus.getTabAt(0).select();

        sendRequest_getWebInfo("0");

        tabLayout_pension_aboutus.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos=tab.getPosition();
                // Positions map one to one to type strings; for example, the third tab (position
                // 2) requests "2". Positions above 3 do nothing, and only four tabs exist.
                switch (pos){
                    case 0:
                        sendRequest_getWebInfo("0");
                        break;
                    case 1:
                        sendRequest_getWebInfo("1");
                        break;
                    case 2:
                        sendRequest_getWebInfo("2");
                        break;
                    case 3:
                        sendRequest_getWebInfo("3");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is already selected, so TabLayout routes this call to onTabReselected, which is
        // empty; no second request is sent.
        tabLayout_pension_aboutus.getTabAt(0).select();
    }

    private void sendRequest_getWebInfo(String type){
        // When offline, only the snackbar appears and the WebView keeps whatever page it was
        // showing.
        if(!NetworkUtils.isConnected(this)){
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_aboutus);
            return;
        }

        // The server turns the type into a page sub-path delivered to onResult; errors show the
        // get-info-failed snackbar with no retry.
        CommonRequest.getPensionWebInfo(type, new CommonRequest.GetPensionWebInfoListener() {
            @Override
            public void onError(int errorCode) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_AboutUs.this, R.id.coordinatorLayout_aboutus);
            }

            @Override
            public void onResult(String info) {
                // A null sub-path is ignored, leaving the current page in place.
                if(info != null){
                    initWebWiew(info);
                }
            }
        });
    }


    /** 初始化WebView */
    private void initWebWiew(String subUrl){
        // Runs on every tab result, so the settings and both clients are reapplied before each
        // load.
        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 隐藏横向滚动条
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 显示加载进度
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values from the WebView go straight to the bar.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            // 在WebView中而不是默认浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "scheme:" are handed to another app through ACTION_VIEW and
                // return true, so the WebView does not load them; all other URLs return false and
                // load inside the WebView.
                if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有能打开该链接的应用，页面保持不变
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden once a page finishes and is shown again by onPageStarted on
                // the next load.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Page load errors show the same snackbar as a failed server call.
                CommonMethod.showSnackBar_getInfoFailed(Activity_AboutUs.this, R.id.coordinatorLayout_aboutus);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The page URL is the base passed through ServerAddress.of, with the sub-path appended as
        // is and no separator added.
        webView.loadUrl(ServerAddress.of("http://203.0.113.10/platform/")+subUrl);
    }

    private void initHeaderView(){
        headerView.setTitle(R.string.institutionalPension);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while isConnecting() is true or while the tap counts as a fast
                // double click.
                if(isConnecting()){
                    return;
                }
                if(CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
    }
}
