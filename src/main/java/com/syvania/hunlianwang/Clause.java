/*
 * Shows the service terms in a full-screen WebView. onCreate titles the shared about-us layout,
 * reveals the back arrow, configures the WebView through initweb and only then loads the terms
 * page, so the first load already runs with those settings; the arrow's tap reaches left, which
 * finishes the screen.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

public class Clause extends BaseActivity{
	
	@ViewInject(id=R.id.title)TextView title;
	/**
	 * The click attribute routes taps on the arrow to the public left(View) method by name, so
	 * renaming that method breaks the back action.
	 */
	@ViewInject(click="left",id=R.id.left)ImageView left;
	@ViewInject(id=R.id.webView1)WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		title.setText("服务条款");
		left.setVisibility(ImageView.VISIBLE);	
		initweb(webview);
		webview.loadUrl("http://matchmaking.example/index.php/home/public_all/api_reg_terms");
	}
	public void left(View v){
		finish();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initweb(WebView webview) {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true) ;
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true) ;
		webSettings.setUseWideViewPort(true) ;
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) ;
		webSettings.setDisplayZoomControls(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) ;
		// Text zoom is a percentage: 300 draws page text at three times its normal size.
		webSettings.setTextZoom(300); 
        // Calls through this second handle set JavaScript, file access, layout, overview mode,
        // wide viewport and built-in zoom again to the values already set above, then add default
        // zoom, focus, cache and geolocation options.
        WebSettings mWebSettings = webview.getSettings();
		webview.setInitialScale(39);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(false);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setNeedInitialFocus(false);
		// Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the page is fetched from the network on
		// every load.
		mWebSettings.setCacheMode(2);
		webview.getSettings().setGeolocationEnabled(true);
		
	}

}
