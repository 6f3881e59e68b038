/*
 * Lists city names and highlights the one row whose index equals pos. That row gets the red
 * background with white text, and every other row gets a white background with dark grey text. pos
 * is set once in the constructor and nothing in this class changes it afterwards.
 */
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
 * 城市列表，pos 位置的条目高亮显示
 */
@SuppressLint("InflateParams")
public class CityAdapter extends BaseAdapter {
	private String[] items;
	private Context context;
	/**
	 * A value outside 0 to items.length - 1, such as -1, matches no row, so nothing is
	 * highlighted.
	 */
	protected int pos;

	public CityAdapter(Context context, String[] ss, int pos) {
		this.context = context;
		items = ss;
		this.pos = pos;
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
		CityHolder holder = null;
		if (convertView == null) {
			holder = new CityHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_work, null);

			holder.label = (TextView) convertView
					.findViewById(android.R.id.text1);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_layout);
			convertView.setTag(holder);
		} else {

			holder = (CityHolder) convertView.getTag();
		}
		holder.label.setText(items[position]);
		// Both branches set the background and the text colour, so a recycled view that was
		// highlighted is reset when it is reused for another position.
		if(pos == position){
			holder.container.setBackgroundResource(R.color.redh);
			holder.label.setTextColor(Color.rgb(255,255,255));
		}else{
			holder.container.setBackgroundResource(R.color.white);
			holder.label.setTextColor(Color.rgb(34,34,34));
		}

		return convertView;
	}

	class CityHolder {
		TextView label;
		LinearLayout container;
	}
}
