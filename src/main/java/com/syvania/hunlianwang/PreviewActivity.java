/*
 * Full-screen, swipeable image viewer. The intent extra isFromGallery selects the URL source:
 * MyGallery.allImgList or UserDetailActivity.images. One black PhotoView per URL is built up front
 * into listViews and served by MyPageAdapter. The title shows "current/total" and is updated in
 * onPageSelected.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvania.utils.ExitUtil;
import com.syvania.zoom.PhotoView;
import com.syvania.zoom.ViewPagerFixed;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class PreviewActivity extends BaseActivity {
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.title)
	TextView title;
	RelativeLayout photo_relativeLayout;
	private FinalBitmap bitmapUtils;
	private PhotoView img;
	private Context mContext;
	/**
	 * One-based page number for the title, so page index 0 shows as 1.
	 */
	private int location = 1;
	private ArrayList<View> listViews = null;
	private ViewPagerFixed pager;
	private MyPageAdapter adapter;
	/**
	 * 是否来自MyGallery的图片列表
	 */
	private boolean isFromGallery=false;
	/** 图片位置 */
	private int position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		ExitUtil.getInstance().addActivity(this);
		mContext = this;
		Intent it=getIntent();
		// The intent must carry extras. A missing "pos" reads as 0.
		isFromGallery=it.getExtras().getBoolean("isFromGallery");
		position=it.getExtras().getInt("pos");
		bitmapUtils = FinalBitmap.create(mContext);
		left.setVisibility(View.VISIBLE);
		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		pager.setOnPageChangeListener(pageChangeListener);
		if (isFromGallery) {
			// Addition runs before string joining, so pos 2 with 5 images gives "3/5".
			title.setText(position + 1 + "/" + MyGallery.allImgList.size());
			for (int i = 0; i < MyGallery.allImgList.size(); i++) {
				initListViews(MyGallery.allImgList.get(i).imageUrl);
			}
		}else {
			// Without the gallery flag, the viewer always opens on the first image, showing "1/n".
			title.setText(location + "/" + UserDetailActivity.images.length);
			for (int i = 0; i < UserDetailActivity.images.length; i++) {
				initListViews(UserDetailActivity.images[i]);
			}
		}
		
		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);
		// Puts a gap of ui_10_dip between neighbouring pages while swiping.
		pager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
		if (isFromGallery) {
			pager.setCurrentItem(position);
		}else {
			pager.setCurrentItem(0);
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int index) {
			// For example, index 0 gives location 1, which shows as "1/n".
			location = index + 1;
			if (isFromGallery) {
				title.setText(location + "/" + MyGallery.allImgList.size());
			}else {
				title.setText(location + "/" + UserDetailActivity.images.length);
			}
			
		}

		public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {
		}
	};

	public void left(View v) {
		finish();
	}

	private void initListViews(String url) {
		// Created on first use. If there are no URLs, listViews stays null and the adapter reports
		// 0 pages.
		if (listViews == null)
			listViews = new ArrayList<View>();
		PhotoView img = new PhotoView(this);// 构造PhotoView对象
		img.setBackgroundColor(Color.BLACK);
		// FinalBitmap fills the view with the image from the URL.
		bitmapUtils.display(img, url);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listViews.add(img);// 添加view
	}

	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		/**
		 * Page count captured when the list is passed in. It changes only through the constructor
		 * or setListViews.
		 */
		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {// 构造函数
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {// 设置页面数据
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {// 返回数量
			return size;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int index, Object object) {// 销毁view对象
			((ViewPagerFixed) container).removeView(listViews.get(index % size));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int index) { // 返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
			try {
				((ViewPagerFixed) container).addView(listViews.get(index % size), 0);
			} catch (Exception e) {
			}
			return listViews.get(index % size);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {// 判断是否由对象生成界面
			return view == object;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the JVM for a garbage collection once the screen is destroyed.
		System.gc();
	}
}
