package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.hunlianwang.R;

/**
 * 单选列表，defSelect 位置的条目高亮显示
 */
@SuppressLint("InflateParams")
public class ListViewAdapter extends BaseAdapter {
	private String[] items;
	private Context context;
	private int defSelect = -1;

	public ListViewAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public void setDefSelect(int position) {
		this.defSelect = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_work, null);
		}
		TextView label = (TextView) convertView.findViewById(android.R.id.text1);
		LinearLayout container = (LinearLayout) convertView.findViewById(R.id.ll_layout);
		label.setText(items[position]);
		if (defSelect == position) {
			container.setBackgroundResource(R.color.redh);
			label.setTextColor(Color.rgb(255, 255, 255));
		} else {
			container.setBackgroundResource(R.color.white);
			label.setTextColor(Color.rgb(34, 34, 34));
		}
		return convertView;
	}
}
