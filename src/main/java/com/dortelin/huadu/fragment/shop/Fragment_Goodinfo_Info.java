/*
 * Shows the goods detail page for the host's goods id in a WebView. onCreate reads the id from
 * Activity_GoodsInfo, and onCreateView binds the WebView, sets up zoom and link handling, and
 * loads the page built from that id.
 */
package com.dortelin.huadu.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.shop.Activity_GoodsInfo;
import com.dortelin.huadu.common.ServerAddress;

public class Fragment_Goodinfo_Info extends Fragment {

    @Bind(R.id.webView_fragment_goodinfo_info) WebView webView_fragment_goodinfo_info;

    private Activity_GoodsInfo context;

    private View view_fragment;

    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= (Activity_GoodsInfo) getActivity();
        id=context.getGoods_id();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment=inflater.inflate(R.layout.fragment_goodinfo_info,container,false);

        try {
            ButterKnife.bind(this,view_fragment);

            // Pinch zoom is enabled through the built-in controls, while their on-screen buttons
            // stay hidden.
            WebSettings webSettings = webView_fragment_goodinfo_info.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setBuiltInZoomControls(true);//多点触摸
            webSettings.setDisplayZoomControls(false);
            // Loading the link here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            webView_fragment_goodinfo_info.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);//在本页显示
                    return true;
                }
            });

            // The address is the product directory passed through ServerAddress.of, then the goods
            // id and .jsp; for id 42 it ends in 42.jsp.
            String url=ServerAddress.of("http://203.0.113.10:8686/dlshop//jsp/product/")+id+".jsp";
            webView_fragment_goodinfo_info.loadUrl(url);
        }catch (Exception e){
            context.finish();
        }

        return view_fragment;
    }
}
