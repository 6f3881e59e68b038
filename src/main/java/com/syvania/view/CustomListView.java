/*
 * A ListView that listens to its own scrolling and calls the load-more listener when scrolling
 * stops with the last row visible. The loading flag blocks further calls until the caller reports
 * completion through either completion method, since both clear the same flag.
 */
package com.syvania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 加载更多列表：滚到底部时通知加载下一页
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadListener;
	private boolean loading;

	public CustomListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadMoreListener loadListener) {
		this.loadListener = loadListener;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	public void onRefreshComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() > 0 stops an empty list from loading, since there -1 equals getCount() - 1.
		if (scrollState == SCROLL_STATE_IDLE && !loading && loadListener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
