/*
 * A ListView that is its own scroll listener. When scrolling comes to rest with the last row
 * visible, it asks the next-page callback for more. A touch overscroll past the top fires the
 * refresh callback once, and no further refresh fires until onRefreshComplete clears the flag.
 * Both callbacks are optional and are set after construction.
 */
package com.syvania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syvania.infl.CustomListViewNextPageInterFace;

/**
 * 分页列表：滚到底部时取下一页，在顶部下拉时刷新
 */
public class CListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private CustomListViewNextPageInterFace nextPage;
	private OnRefreshListener refreshListener;
	/**
	 * Set when a refresh starts; while it is set, further pulls are ignored.
	 */
	private boolean refreshing;

	public CListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public CListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setInterFaceListerner(CustomListViewNextPageInterFace nextPage) {
		this.nextPage = nextPage;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() > 0 stops an empty list from asking for a page, since there the last visible
		// position of -1 equals getCount() - 1. No flag holds off repeat calls, so each idle stop
		// on the last row asks again.
		if (scrollState == SCROLL_STATE_IDLE && nextPage != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			nextPage.getNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// On a touch-driven overscroll, a negative deltaY means the user is dragging down past the
		// top.
		if (isTouchEvent && deltaY < 0 && !refreshing && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
}
