/*
 * Shows one row per Notice with its title and addTime, reusing recycled rows. The list is held by
 * reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.syvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.bean.Notice;
import com.syvania.hunlianwang.R;

import java.util.List;

/**
 * 新通知列表：标题与时间
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List<Notice> notices;

	public NoticeAdapter(Context context, List<Notice> notices) {
		this.context = context;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with the parent for layout params but with attachToRoot false, because the
			// list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
		}
		Notice notice = notices.get(position);
		((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(notice.title);
		((TextView) convertView.findViewById(R.id.tv_notice_time)).setText(notice.addTime);
		return convertView;
	}
}
