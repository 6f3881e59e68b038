/*
 * Shows two parallel string arrays as title/value rows, pairing mList[i] with mList2[i]. Rows are
 * recycled through a BaseInfoHolder kept in the view's tag, so the two TextViews are looked up
 * only once per inflated row.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.hunlianwang.R;

/**
 * 
 * 基础信息界面
 * 
 */
@SuppressLint("InflateParams")
public class BaseInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private String[] mList;

	private String[] mList2;
	private BaseInfoHolder holder = null;

	public BaseInfoAdapter(Context context, String[] list, String[] list2) {
		super();
		mInflater = LayoutInflater.from(context);
		mList = list;
		mList2 = list2;
	}

	@Override
	public int getCount() {

		// The row count comes from the first array alone, so mList2 must be at least as long as
		// mList or getView throws ArrayIndexOutOfBoundsException for the extra positions.
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		// Only the title is returned; the paired value is not part of the item.
		return mList[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_baseinfo, null);
			holder = new BaseInfoHolder();
			holder.title = (TextView) convertView.findViewById(R.id.t1);
			holder.value = (TextView) convertView.findViewById(R.id.t2);

			convertView.setTag(holder);
		} else {

			holder = (BaseInfoHolder) convertView.getTag();
		}

		holder.title.setText(mList[position]);
		holder.value.setText(mList2[position]);

		return convertView;
	}

	class BaseInfoHolder {
		TextView title;
		TextView value;
	}

}
