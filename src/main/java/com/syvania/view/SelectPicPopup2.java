package com.syvania.view;

import android.app.Activity;
import android.view.View;

/**
 * 选择照片来源：拍照 / 从相册选择 / 取消
 */
public class SelectPicPopup2 extends SelectPicPopup {

	public SelectPicPopup2(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
	}
}
