/*
 * Reuses the bottom picture popup with another layout, which must hold the three view ids the
 * parent wires to the listener.
 */
package com.syvania.view;

import android.app.Activity;
import android.view.View;

import com.syvania.hunlianwang.R;

/**
 * 相册管理：添加照片 / 删除照片 / 取消
 */
public class GalleryManagePopup extends SelectPicPopup {

	public GalleryManagePopup(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick, R.layout.popup_gallery_manage);
	}
}
