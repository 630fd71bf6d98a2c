/*
 * Shows a web page inside the app, under a header with a news title and an optional time, all
 * taken from the starting intent. onCreate binds the views and fills the header from the title,
 * newsTitle and time extras. initWebWiew then configures the WebView and loads the url extra
 * appended to a base from ServerAddress.of. The WebViewClient and WebChromeClient drive the
 * progress bar, hand links with the scheme: prefix to other apps and show a snackbar on load
 * errors, and onKeyDown makes the hardware back key step through the page history before leaving.
 */
package com.dortelin.huadu.activity.pension;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.common.ServerAddress;

/**
 * 声明web页面
 */
public class Activity_WebView extends Activity_Base {

	@Bind(R.id.webView) WebView webView;
	@Bind(R.id.headerView) HeaderView headerView;
	@Bind(R.id.progressBar1) ProgressBar progressBar;
	@Bind(R.id.textview_newstitle) TextView textview_newstitle;
	@Bind(R.id.textview_time) TextView textview_time;
	//新闻标题
	private String newsTitle;
	//时间
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction_web_view);
		ButterKnife.bind(this);
		initHeaderView();
		// The url extra is a path relative to the server base, not a full address.
		String url = getIntent().getStringExtra("url");
		initWebWiew(url);
	}
	

	private void initWebWiew(String url)
	{
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);//支持js
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许通过JavaScript打开新窗口，默认false
		settings.setDomStorageEnabled(true);//开启DOM存储
		settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
		settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小 
		settings.setGeolocationEnabled(true);//设置定位
		settings.setBuiltInZoomControls(false);//设置是否支持缩放
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级

		//设置webView的水平滚动条不显示
		webView.setHorizontalScrollBarEnabled(false);
		//设置纵轴滚到以层覆盖 
		webView.setVerticalScrollbarOverlay(true);
		//取消WebView中滚动条白边
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


		// Page load progress, from 0 to 100, is copied into the progress bar as it changes.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);	
				super.onProgressChanged(view, newProgress);
			}
		});

		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {		
				// URLs with this prefix are handed to an external ACTION_VIEW activity instead.
				if(url.startsWith("scheme:")||url.startsWith("scheme:"))
				{
					Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// If no installed app can open the link, the exception is swallowed. True is
					// still returned, so the WebView does not try to load the link itself.
					try {
						startActivity(localIntent);
					} catch (ActivityNotFoundException e) {
						// 没有能打开该链接的应用，页面保持不变
					}
					return true;
				}
				// Returning false lets the WebView load every other URL itself.
				return false;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// The bar is shown at each page start and hidden at each finish, so it reappears
				// for every link followed inside the WebView.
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
				// A load error shows the generic failure snackbar, and the default handling still
				// runs after it.
				CommonMethod.showSnackBar_getInfoFailed(Activity_WebView.this, R.id.coordinatorLayout_news);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});	
		url = ServerAddress.of("http://203.0.113.10/platform/") + url;
		webView.loadUrl(url);
	}

	//设置返回事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
		// Back first walks through the WebView history and consumes the key. Only when no history
		// is left does it close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{  
			webView.goBack(); 

			return true;  
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	} 


	private void initHeaderView()
	{
		newsTitle = getIntent().getStringExtra("newsTitle");
		time = getIntent().getStringExtra("time");
		headerView.setTitle(getIntent().getStringExtra("title"));
		textview_newstitle.setText(newsTitle);
		if(!CheckEmptyUtils.isEmpty(time))
			textview_time.setText(time);
		else
			textview_time.setVisibility(View.GONE);
		// The header's back button closes the screen directly, skipping the page history, unless a
		// request is running or the click is a fast repeat.
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				//判断是否正在连接
				if(isConnecting())
					return ;
				//判断是否正在快速点击
				if(CommonMethod.isFastDoubleClick())
					return;
				finish();
			}
		});
	}
}
