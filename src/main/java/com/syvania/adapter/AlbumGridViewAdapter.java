/*
 * Grid adapter over a caller-owned list of phone pictures. Each cell shows the picture, a checked
 * toggle and a "已选" label when the item is in selectedList, and it reports toggle taps to the
 * registered listener. The adapter never edits selectedList itself, so the listener must add or
 * remove the item and show or hide chooseBt. The cell reflects the list only the next time getView
 * runs.
 */
package com.syvania.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.syvania.bean.ImageItem;
import com.syvania.hunlianwang.R;

import java.util.ArrayList;

/**
 * 相册选图：手机里的照片，已选的显示勾；点选交给 OnItemClickListener
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> selectedList;
	private OnItemClickListener listener;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedList) {
		this.context = context;
		this.dataList = dataList;
		this.selectedList = selectedList;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
		}
		ImageItem item = dataList.get(position);
		// Uses the thumbnail when the media store gave one, else decodes the full picture file.
		String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageBitmap(BitmapFactory.decodeFile(path));
		final Button chooseBt = (Button) convertView.findViewById(R.id.imageView0);
		final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.toggleButton1);
		// contains uses equals, which ImageItem does not override, so a cell counts as chosen only
		// when this very object is in selectedList.
		boolean chosen = selectedList.contains(item);
		chooseBt.setText("已选");
		chooseBt.setVisibility(chosen ? View.VISIBLE : View.GONE);
		toggle.setVisibility(View.VISIBLE);
		toggle.setChecked(chosen);
		// This is a click listener, not a checked-change listener, so the setChecked above never
		// reports. By the time onClick runs the toggle has already flipped, so isChecked gives the
		// new state.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(toggle, position, toggle.isChecked(), chooseBt);
				}
			}
		});
		return convertView;
	}
}
