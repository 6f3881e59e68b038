/*
 * Binds a list of InformationMessage records to list rows, showing the staff name, time and
 * content, plus a red dot when informationStatus is "1". getView inflates a row only when no
 * recycled view is passed in. It keeps the row's TextViews in an AdminMsgHolder stored as the
 * view's tag, so rebinding a recycled row skips the findViewById lookups.
 */
package com.syvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.bean.InformationMessage;
import com.syvania.hunlianwang.R;

import java.util.List;

/**
 * 
 * 平台消息界面
 * 
 */
public class AdminMsgAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<InformationMessage> mList;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private AdminMsgHolder holder = null;

	public AdminMsgAdapter(Context context, List<InformationMessage> list) {
		super();
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_adminmsg, null);
			holder = new AdminMsgHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_admin_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_admin_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_admin_content);
			holder.redDot = (TextView)convertView.findViewById(R.id.tv_red_dot_admin);
			convertView.setTag(holder);
		} else {
			holder = (AdminMsgHolder) convertView.getTag();
		}
		holder.name.setText(mList.get(position).managementStaff);
		holder.time.setText(mList.get(position).addTime);
		holder.content.setText(mList.get(position).content);
		// A null informationStatus throws here, and any value other than "1" hides the dot; both
		// branches set visibility, so a recycled row never keeps a stale dot.
		if(mList.get(position).informationStatus.equals("1"))
			holder.redDot.setVisibility(View.VISIBLE);
		else
			holder.redDot.setVisibility(View.GONE);
		
		return convertView;
	}

	class AdminMsgHolder {
		TextView name;
		TextView time;
		TextView content;
		TextView redDot;
	}

}
