/*
 * A full-screen, focusable popup inflated from a layout. Its take-photo, pick-photo and background
 * views all share one click listener, and callers tell the choice apart by view id.
 */
package com.syvania.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvania.hunlianwang.R;

/**
 * 底部弹出的选择框：拍照 / 从相册选择 / 取消（点空白处），点击交给 itemsOnClick
 */
public class SelectPicPopup extends PopupWindow {

	public SelectPicPopup(Activity context, View.OnClickListener itemsOnClick) {
		this(context, itemsOnClick, R.layout.popup_select_pic);
	}

	protected SelectPicPopup(Activity context, View.OnClickListener itemsOnClick, int layout) {
		super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		View view = getContentView();
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.pop_layout).setOnClickListener(itemsOnClick);
		// A half-transparent black background dims the screen behind the sheet.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
