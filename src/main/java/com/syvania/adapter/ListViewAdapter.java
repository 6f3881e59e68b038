/*
 * A CityAdapter built with -1 as its third argument; setDefSelect writes the inherited pos and
 * then redraws every row.
 */
package com.syvania.adapter;

import android.content.Context;

/**
 * 单选列表：CityAdapter 的行，setDefSelect 改变高亮的条目
 */
public class ListViewAdapter extends CityAdapter {

	public ListViewAdapter(Context context, String[] items) {
		super(context, items, -1);
	}

	public void setDefSelect(int position) {
		pos = position;
		notifyDataSetChanged();
	}
}
