package com.syvania.hunlianwang;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.UpdateChecker;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 主页：底部标签切换首页、查找、聊天、我的，每页是由 LocalActivityManager 运行的子页面
 */
public class MainActivity extends BaseActivity {
	@ViewInject(id = R.id.container)
	FrameLayout container;
	@ViewInject(id = R.id.tabs)
	RadioGroup tabs;

	private static final String[] TITLES = { "首页", "查找", "聊天", "我的" };
	private static final Class<?>[] PAGES = { HomeActivity.class, SearchActivity.class, Chat.class,
			MyActivity.class };
	LocalActivityManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ExitUtil.getInstance().addActivity(this);
		// 我的 and the profile screens read the member's profile
		BasicInfoUtil.getInstance().loadBasicInfo(this);
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		addTabs(tabs, TITLES);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				markTab(group, checkedId);
				container.removeAllViews();
				container.addView(manager.startActivity("View" + checkedId,
						new Intent(MainActivity.this, PAGES[checkedId])).getDecorView());
			}
		});
		tabs.check(0);
		new UpdateChecker(this).checkUpdate();
	}

	/** Adds one equal-width tab button per title, with ids 0, 1, 2... */
	static void addTabs(RadioGroup tabs, String[] titles) {
		for (int i = 0; i < titles.length; i++) {
			RadioButton radioButton = new RadioButton(tabs.getContext());
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setLayoutParams(new RadioGroup.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
			radioButton.setGravity(17);
			radioButton.setId(i);
			radioButton.setText(titles[i]);
			tabs.addView(radioButton);
		}
	}

	/** Colours the checked tab red and the others grey. */
	static void markTab(RadioGroup tabs, int checkedId) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((RadioButton) tabs.getChildAt(i)).setTextColor(tabs.getResources().getColor(
					i == checkedId ? R.color.redh : R.color.text_gray));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}
}
