/*
 * A ViewPager whose touch handling swallows IllegalArgumentException from the pager. That event is
 * then reported as neither handled nor intercepted.
 */
package com.syvania.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 照片翻页：缩放手势中多指抬起时 ViewPager 可能抛出 IllegalArgumentException，这里忽略该次事件
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false here leaves the gesture with the child.
			return false;
		}
	}
}
