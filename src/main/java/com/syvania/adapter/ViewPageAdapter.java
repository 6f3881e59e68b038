/*
 * instantiateItem either reuses one of the supplied views or inflates a fresh banner page and
 * loads its image with FinalBitmap. destroyItem only takes the page out of the pager.
 */
package com.syvania.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hunlianwang.R;

import net.tsz.afinal.FinalBitmap;

import java.util.List;
import java.util.Map;

/**
 * 首页轮播图：页数很大，第 position 页显示第 position % 条广告，可一直向后翻。
 * 给了页面 views 时用它们，否则按 banners 的 imageurl / banner_title 生成页面。
 */
public class ViewPageAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;
	private List<Map<String, String>> banners;

	public ViewPageAdapter(Context context, List<View> views, List<Map<String, String>> banners) {
		this.context = context;
		this.views = views;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE / 2 is 1073741823 pages, so the user never reaches the end. An empty
		// banner list gives 0 pages, whatever views holds.
		return banners.isEmpty() ? 0 : Integer.MAX_VALUE / 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (!views.isEmpty()) {
			page = views.get(position % views.size());
			// With 3 views, page 7 reuses view 1, which may still sit in the pager for another
			// page. It is detached first because addView throws for a child that already has a
			// parent.
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
		} else {
			Map<String, String> banner = banners.get(position % banners.size());
			page = LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
			((TextView) page.findViewById(R.id.tv_top_title)).setText(banner.get("banner_title"));
			FinalBitmap.create(context).display(page.findViewById(R.id.iv_top_img), banner.get("imageurl"));
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
