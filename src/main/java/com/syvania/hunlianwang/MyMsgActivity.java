/*
 * Hosts a four-tab message screen whose pages are full child activities run through a
 * LocalActivityManager and shown as views in a ViewPager. onCreate has a required order: it
 * measures the screen width, creates the manager, fills titleList, builds one RadioButton per
 * title and registers the pager listener, then starts the children and attaches the adapter. Tab
 * taps and page swipes meet in onCheckedChanged: a swipe calls performClick on the matching
 * button, and a tap moves the pager. The shared state is mCurrentCheckedRadioLeft, the x offset
 * where the indicator last stopped.
 */
package com.syvania.hunlianwang;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvania.utils.ExitUtil;
import com.syvania.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 消息
 * 
 */
public class MyMsgActivity extends BaseActivity{
	private Context context;
	
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.img1)
	ImageView mImageView;
	@ViewInject(id = R.id.lay)
	LinearLayout layout;
	
	@ViewInject(click = "right", id = R.id.text_right)
	TextView right;
	
	@ViewInject(id = R.id.title_lay)
	LinearLayout titleLayout;
	@ViewInject(id = R.id.tv_msg_red)
	TextView tv_msg_red;
	
	private RadioGroup myRadioGroup;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Base for the radio button ids: button i gets id _id + i, and page index = checked id - _id.
	 */
	private int _id = 0;
	private ViewPager mViewPager;
	/**
	 * Left edge of the last selected tab, used as the start point of the next indicator slide.
	 */
	private float mCurrentCheckedRadioLeft;
	private ArrayList<View> mViews;
	/**
	 * Created in onCreate before iniVariable, because getView needs it to start the child
	 * activities.
	 */
	LocalActivityManager manager = null;
	/**
	 * Screen width in pixels, used to size the tabs and the indicator.
	 */
	private int width;
	/**
	 * 标签标题列表
	 */
	private List<Map<String, Object>> titleList = new ArrayList<Map<String, Object>>();
	
	PrivateMsgActivity unReadMsgActivity = PrivateMsgActivity.getinstance();
	ExchangeMsgActivity readMsgActivity = ExchangeMsgActivity.getinstance();
	SendMsgActivity sendMsgActivity = SendMsgActivity.getinstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_msg);
		ExitUtil.getInstance().addActivity(this);
		context=this;
		title.setText("消息");
		right.setText("关注");
		right.setVisibility(View.VISIBLE);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// The manager must receive dispatchCreate before any child activity is started through it.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		// titleList must be filled before initGroup, which creates one button per entry.
		getTitleInfo();
		initGroup();
		iniListener();
		iniVariable();
		mViewPager.setCurrentItem(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both counters default to 0 when the key is missing, so with no stored values the badge
		// is hidden.
		int msg_count=(Integer) SharedPrefUtils.getPreference(MyMsgActivity.this,"seeMe_count",0);
		int attention_me_count=(Integer) SharedPrefUtils.getPreference(MyMsgActivity.this,"attentionMe_count",0);
		// For example, 2 + 0 = 2, which is above 0, so the red badge is shown.
		int unread_count=msg_count+attention_me_count;
		if (unread_count>0) {
			tv_msg_red.setVisibility(View.VISIBLE);
		}else {
			tv_msg_red.setVisibility(View.GONE);
		}
	}
	
	
	
	public void left(View v){
		finish();
	}
	/**
	 * Opens the follow list from the right-hand title text.
	 */
	public void right(View v){
		Intent it=new Intent(MyMsgActivity.this, GuanzhuActivity.class);
		startActivity(it);
	}
	@SuppressWarnings({ "unused"})
	private void getTitleInfo() {
		Map<String, Object> item0 = new HashMap<String, Object>();
		item0.put("id", 0);
		item0.put("title", "站内信");
		titleList.add(item0);

		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("id", 1);
		item1.put("title", "互换记录");
		titleList.add(item1);
		
		
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("id", 2);
		item2.put("title", "管理员");
		titleList.add(item2);
		
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("id", 3);
		item3.put("title", "新通知");
		titleList.add(item3);
	}
	private void initGroup() {
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		this.myRadioGroup = new RadioGroup(this);
		myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		myRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		this.layout.addView(myRadioGroup);
		for (int i = 0; i < titleList.size(); i++) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) titleList.get(i);
			RadioButton radioButton = new RadioButton(this);
			radioButton
					.setBackgroundResource(R.drawable.radiobtn_selector);
			radioButton
					.setButtonDrawable(android.R.color.transparent);
			// Each tab is a quarter of the screen wide, so the four tabs together span the width.
			radioButton.setLayoutParams(new LinearLayout.LayoutParams(width/4,
					LinearLayout.LayoutParams.MATCH_PARENT, 17.0F));
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setPadding(20, 15, 20, 15);
			// With _id at 0, button i gets id i, from 0 to 3.
			radioButton.setId(_id + i);
			radioButton.setText(map.get("title") + "");
			radioButton.setTextColor(getResources().getColor(
					R.color.text_gray));
			// The whole title map is stored as the tag, so handlers can read the id or title back.
			radioButton.setTag(map);
			if (i == 0) {
				radioButton.setChecked(true);
				radioButton.setTextColor(getResources().getColor(R.color.redh));
				int radio_id = (int) radioButton.getPaint().measureText(
						map.get("title") + "");
				// The indicator starts at a fifth of the screen width. The first tab change
				// resizes it to the real tab width.
				mImageView.setLayoutParams(new LinearLayout.LayoutParams(
						width/5, 5));
			}
			myRadioGroup.addView(radioButton);
		}
		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Reads the selected id from the group, so the view found is the button
						// that was just checked.
						int checkedRadioButtonId = group
								.getCheckedRadioButtonId();
						RadioButton radioButton = (RadioButton) MyMsgActivity.this
								.findViewById(checkedRadioButtonId);
						AnimationSet animationSet = new AnimationSet(true);
						// Slides the indicator horizontally from the previous tab's left edge to
						// the new one. fillAfter keeps it at the end point.
						TranslateAnimation translateAnimation = new TranslateAnimation(
								mCurrentCheckedRadioLeft,
								radioButton.getLeft(), 0.0F, 0.0F);
						animationSet.addAnimation(translateAnimation);
						animationSet.setFillBefore(true);
						animationSet.setFillAfter(true);
						animationSet.setDuration(300L);
						// Greys every tab by looking up ids 0 to titleList.size()-1. This matches
						// the button ids only while _id is 0.
						for (int i = 0; i < titleList.size(); i++) {
							((RadioButton) MyMsgActivity.this.findViewById(i))
									.setTextColor(getResources().getColor(
											R.color.text_gray));
						}
						radioButton.setTextColor(getResources().getColor(R.color.redh));
						mImageView.startAnimation(animationSet);
						// For example, with checked id 2 and _id 0, the pager shows page 2.
						mViewPager.setCurrentItem(checkedRadioButtonId
								- _id);
						
						// Saved after the animation has been built, so the next slide starts from
						// this tab.
						mCurrentCheckedRadioLeft = radioButton.getLeft();

						// Scrolls the tab strip so the chosen tab sits the rdo2 dimension in from
						// the left edge.
						mHorizontalScrollView
								.smoothScrollTo((int) mCurrentCheckedRadioLeft
										- (int) getResources().getDimension(
												R.dimen.rdo2), 0);

						// Resizes the indicator to the tab's own width, right minus left.
						mImageView.setLayoutParams(new LinearLayout.LayoutParams(
								(radioButton.getRight())
										- (radioButton.getLeft()), 5));
					}
				});
	}
	private View getView(String id, Intent intent) {
		// Starts or resumes the child activity under the given key and returns its window's root
		// view, which the pager can show.
		return manager.startActivity(id, intent).getDecorView();
	}

	private void iniVariable() {
		mViews = new ArrayList<View>();
		Intent intent = new Intent(this, PrivateMsgActivity.class);
		// Page order must match the tab order from getTitleInfo: messages, exchanges, admin,
		// notices.
		mViews.add(getView("View" + 0, intent));// 加第一个子Activity的view
		Intent intent1 = new Intent(this, ExchangeMsgActivity.class);
		mViews.add(getView("View" + 1, intent1));// 加第二个子Activity的view
		Intent intent2 = new Intent(this, AdminMsgActivity.class);
		mViews.add(getView("View" + 2, intent2));// 加第三个子Activity的view
		Intent intent3 = new Intent(this, NoticeActivity.class);
		mViews.add(getView("View" + 3, intent3));// 加第四个子Activity的view
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	private class MyPagerAdapter extends PagerAdapter {

		public void finishUpdate(View container) {
		}

		public int getCount() {
			return mViews.size();
		}

		/**
		 * Attaches the prebuilt view and returns that view as its key, which is why
		 * isViewFromObject uses an identity check.
		 */
		public Object instantiateItem(View container, int position) {// 获得相应位置上的view
			((ViewPager) container).addView((View) mViews.get(position));
			return mViews.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {

		}

		/**
		 * Removes the page view from the pager but keeps it in mViews, so instantiateItem can add
		 * the same view again.
		 */
		public void destroyItem(View container, int index, Object object) {
			((ViewPager) container).removeView((View) mViews.get(index));
		}

	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			((RadioButton) MyMsgActivity.this.findViewById(_id + position))
					.performClick();
			switch (position) {
			case 0:
				break;
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		// the embedded pages go with their host
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
