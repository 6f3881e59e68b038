/*
 * A Dialog built with the given theme; it adds no behaviour.
 */
package com.syvania.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}
}
