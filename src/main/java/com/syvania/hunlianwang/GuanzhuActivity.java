/*
 * Four-tab screen whose pages are the decor views of child activities started through a
 * LocalActivityManager and kept in mViews. Tab ids 0 to 3 equal the page indexes. A tab check
 * therefore moves the pager to the same index, and a swipe checks the same tab; both recolour the
 * tabs through MainActivity.markTab.
 */
package com.syvania.hunlianwang;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvania.utils.ExitUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关注：谁看了我、我看了谁、关注我的人、我关注的人，每页是由 LocalActivityManager 运行的子页面
 */
public class GuanzhuActivity extends BaseActivity {
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.tabs)
	RadioGroup tabs;
	@ViewInject(id = R.id.pager)
	ViewPager mViewPager;

	private static final String[] TITLES = { "谁看了我", "我看了谁", "关注我的人", "我关注的人" };
	private static final Class<?>[] PAGES = { WhoSeeActivity.class, ISeeActivity.class,
			AttentionActivity.class, IAttentionActivity.class };
	LocalActivityManager manager = null;
	private List<View> mViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanzhu);
		ExitUtil.getInstance().addActivity(this);
		title.setText("关注");
		manager = new LocalActivityManager(this, true);
		// Must come before startActivity, since the manager refuses to add children until the
		// containing screen has been created.
		manager.dispatchCreate(savedInstanceState);
		MainActivity.addTabs(tabs, TITLES);
		for (int i = 0; i < PAGES.length; i++) {
			// Each child is started once under "View" plus its index, and its view is reused for
			// the life of the screen.
			mViews.add(manager.startActivity("View" + i, new Intent(this, PAGES[i])).getDecorView());
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mViews.get(position));
				return mViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view; the child activity stays running and instantiateItem
				// re-adds the same view from mViews.
				container.removeView(mViews.get(position));
			}
		});
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				MainActivity.markTab(group, checkedId);
				mViewPager.setCurrentItem(checkedId);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// RadioGroup ignores checking the already checked tab, so the tab and page
				// listeners do not call each other endlessly.
				tabs.check(position);
			}
		});
		tabs.check(0);
	}

	public void left(View v) {
		finish();
	}
}
