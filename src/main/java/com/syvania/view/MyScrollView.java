/*
 * A ScrollView that calls the header-refresh listener, passing itself, whenever a touch overscroll
 * pulls down while already at scroll position zero. Overscroll handling is otherwise left to
 * ScrollView.
 */
package com.syvania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 个人页的滚动视图：顶部有背景图，在顶部下拉时通知刷新
 */
public class MyScrollView extends ScrollView {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(MyScrollView view);
	}

	private ImageView imageView;
	private OnHeaderRefreshListener headerRefreshListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		this.headerRefreshListener = headerRefreshListener;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// No flag is kept here, so one drag can report several times, and the listener must
		// tolerate repeats.
		if (isTouchEvent && deltaY < 0 && scrollY == 0 && headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
}
