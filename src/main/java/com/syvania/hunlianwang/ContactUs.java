/*
 * Displays the contact page in a WebView on the about-us layout. onCreate sets the title, shows
 * the back arrow, applies initweb's settings and then loads the contact URL, in that order so the
 * settings cover the first load; tapping the arrow calls left, which closes the screen.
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

public class ContactUs extends BaseActivity {
	@ViewInject(id=R.id.title)TextView title;
	@ViewInject(id=R.id.webView1)WebView webview;
	/**
	 * Taps on this arrow are bound by method name to left(View), which must stay public with that
	 * signature.
	 */
	@ViewInject(click="left",id=R.id.left)ImageView left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		title.setText("联系我们");
		left.setVisibility(ImageView.VISIBLE);
		initweb(webview);
		webview.loadUrl("http://matchmaking.example/index.php/home/public_all/api_contact_us");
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
		// A 300 percent text zoom renders page text three times larger than normal.
		webSettings.setTextZoom(300); 
		
        // The settings written through mWebSettings repeat values already set above, except
        // default zoom, initial focus, cache mode and geolocation, which are new here.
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
		// Value 2 matches WebSettings.LOAD_NO_CACHE, so nothing is served from the cache.
		mWebSettings.setCacheMode(2);
		webview.getSettings().setGeolocationEnabled(true);
		
	}


}
