/*
 * Home screen with a bottom RadioGroup of four tabs and a container that shows one child
 * activity's decor view at a time. onCreate binds views, registers with ExitUtil, starts loading
 * the profile and verification records, builds the tabs, selects the first one and checks for an
 * update. The static addTabs and markTab are shared with other tabbed screens.
 */
package com.syvania.hunlianwang;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvania.application.Apps;
import com.syvania.bean.AuthRecord;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.UpdateChecker;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页：底部标签切换首页、查找、聊天、我的，每页是由 ActivityGroup 运行的子页面，子页面的 startActivityForResult 结果经它送回
 */
public class MainActivity extends ActivityGroup {
	@ViewInject(id = R.id.container)
	FrameLayout container;
	@ViewInject(id = R.id.tabs)
	RadioGroup tabs;

	private static final String[] TITLES = { "首页", "查找", "聊天", "我的" };
	private static final Class<?>[] PAGES = { HomeActivity.class, SearchActivity.class, Chat.class,
			MyActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// ActivityGroup is not a FinalActivity, so this explicit call fills the ViewInject fields,
		// and it needs the content view set first.
		FinalActivity.initInjectedView(this);
		ExitUtil.getInstance().addActivity(this);
		// 我的 and the profile screens read the member's profile
		BasicInfoUtil.getInstance().loadBasicInfo(this);
		loadAuthRecords();
		addTabs(tabs, TITLES);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				markTab(group, checkedId);
				// Removes the old page so the container holds exactly one page view.
				container.removeAllViews();
				container.addView(getLocalActivityManager().startActivity("View" + checkedId,
						new Intent(MainActivity.this, PAGES[checkedId])).getDecorView());
			}
		});
		// Fires the listener above, which starts and colours the first page.
		tabs.check(0);
		new UpdateChecker(this).checkUpdate();
	}

	/** 我的 shows the member's verification badges from these records */
	private void loadAuthRecords() {
		JSONObject json = new JSONObject();
		try {
			// Apps.user must be set before this screen opens; its id is the only field sent.
			json.put("id", Apps.user.id);
			new FinalHttp().post(ApiUrls.getIdentityUrl, new StringEntity(json.toString(), "utf-8"), "text/plain",
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							try {
								// Only success is handled. A failed request or an unparseable
								// reply leaves Apps.renzhengObjects as it was.
								Apps.renzhengObjects = AuthRecord.list(new JSONArray(t.toString()));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Adds one equal-width tab button per title, with ids 0, 1, 2... */
	static void addTabs(RadioGroup tabs, String[] titles) {
		for (int i = 0; i < titles.length; i++) {
			RadioButton radioButton = new RadioButton(tabs.getContext());
			radioButton.setButtonDrawable(android.R.color.transparent);
			// In a horizontal group, width 0 with weight 1 splits the width equally: four tabs on
			// a 1080-pixel bar get 270 each.
			radioButton.setLayoutParams(new RadioGroup.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
			radioButton.setGravity(Gravity.CENTER);
			// The id equals the index, which markTab and the tab listeners rely on to map a
			// checked id to a page.
			radioButton.setId(i);
			radioButton.setText(titles[i]);
			tabs.addView(radioButton);
		}
	}

	/** Colours the checked tab red and the others grey. */
	static void markTab(RadioGroup tabs, int checkedId) {
		// Compares the child index with the checked id, so it works only for tabs built by
		// addTabs.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((RadioButton) tabs.getChildAt(i)).setTextColor(tabs.getResources().getColor(
					i == checkedId ? R.color.redh : R.color.text_gray));
		}
	}
}
