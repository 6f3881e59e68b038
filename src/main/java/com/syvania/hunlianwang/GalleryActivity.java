/*
 * Full-screen pager over the pictures in SampledBitmapLoader.selectedImages, with one zoomable
 * PhotoView per page. The title shows the page number over the count, e.g. "2/5" on the second of
 * five. The adapter reads the shared list directly each time it is asked, without a copy.
 */
package com.syvania.hunlianwang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.utils.ExitUtil;
import com.syvania.utils.SampledBitmapLoader;
import com.syvania.zoom.PhotoView;
import com.syvania.zoom.ViewPagerFixed;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 预览已选的照片，左右翻页
 */
public class GalleryActivity extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.gallery01)
	ViewPagerFixed pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		ExitUtil.getInstance().addActivity(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return SampledBitmapLoader.selectedImages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView img = new PhotoView(GalleryActivity.this);
				img.setBackgroundColor(Color.BLACK);
				// getBitmap decodes the file on first use and keeps it on the ImageItem, so paging
				// back reuses the bitmap. Each visit still builds a new PhotoView.
				img.setImageBitmap(SampledBitmapLoader.selectedImages.get(position).getBitmap());
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
		// onPageSelected does not fire for the first page shown, so the title is set here.
		showPosition(0);
	}

	private void showPosition(int position) {
		title.setText((position + 1) + "/" + SampledBitmapLoader.selectedImages.size());
	}

	public void left(View v) {
		finish();
	}
}
