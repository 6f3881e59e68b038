/*
 * Shows the about-us page. initweb first configures a WebView, then a fixed server page is loaded
 * into it, and the back arrow finishes the screen. The configuration enables JavaScript and
 * geolocation, blocks file access, turns off caching and zoom controls, and enlarges text, so the
 * page is fetched fresh from the network every time the screen opens.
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

/** 关于我们 */
public class AboutUs extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.webView1)
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		title.setText("关于我们");
		left.setVisibility(View.VISIBLE);
		// Must run before loadUrl so that the first load already uses these settings.
		initweb(webview);
		webview.loadUrl("http://dating-site.example/index.php/home/public_all/api_about_us");
	}

	public void left(View v) {
		this.finish();
	}

	/**
	 * 方法说明：给WebView设置属性项，以及显示的样式
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initweb(WebView browser) {
		WebSettings webSettings = browser.getSettings();// 获得WebView的属性项
		webSettings.setJavaScriptEnabled(true);// 支持JavaScript执行
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置在JS中可打开新窗口
		webSettings.setUseWideViewPort(true);// 设置可以访问宽视图
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDisplayZoomControls(false);// 设置不显示缩放图标
		webSettings.setAllowFileAccess(false);// 设置不允许访问文件数据
		webSettings.setBuiltInZoomControls(false);// 设置不显示缩放按钮
		webSettings.setLoadWithOverviewMode(true); //自适应屏幕 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置适应屏幕大小
		// Text is drawn at 300 percent of its normal size.
		webSettings.setTextZoom(300);//文字放大倍数
		// A second handle on the same WebSettings object, so each call below replaces whatever the
		// same setter set above.
		WebSettings settingss = browser.getSettings();
		// 设置初始化时的显示比例scale
		browser.setInitialScale(39);
		browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 运行JavaScript代码执行
		settingss.setJavaScriptEnabled(true);
		// 不允许访问文件
		settingss.setAllowFileAccess(false);
		// 将图片调整到适合webView的大小
		settingss.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置默认缩放密度为中等
		settingss.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// 调整图片至适合webview的大小
		browser.getSettings().setLoadWithOverviewMode(true);
		// 支持自适应
		browser.getSettings().setUseWideViewPort(true);
		// 设置不显示缩放按钮
		settingss.setBuiltInZoomControls(false);
		// Stops the WebView from taking focus when it is first laid out.
		settingss.setNeedInitialFocus(false);
		// 设置不使用缓存
		settingss.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 定位功能打开
		browser.getSettings().setGeolocationEnabled(true);
	}
}
