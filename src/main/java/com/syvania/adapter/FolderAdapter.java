/*
 * Lists the phone's picture folders from MediaImageScanner, one row each with the folder title and
 * picture count: a folder titled A with 12 images shows "A（12）". Tapping any row opens
 * AlbumActivity.
 */
package com.syvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.hunlianwang.AlbumActivity;
import com.syvania.hunlianwang.R;
import com.syvania.utils.ImageGroup;
import com.syvania.utils.MediaImageScanner;

import java.util.List;

/**
 * 手机相册的文件夹：名称与张数，点一项进入选图
 */
public class FolderAdapter extends BaseAdapter {
	private Context context;
	private List<ImageGroup> folders;

	public FolderAdapter(Context context) {
		this.context = context;
		// The shared scanner gets the application context, not this context. The folders are read
		// once here, so later changes on the phone need a new adapter.
		MediaImageScanner scanner = MediaImageScanner.getInstance();
		scanner.init(context.getApplicationContext());
		folders = scanner.getBuckets(false);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_work, parent, false);
		}
		ImageGroup folder = folders.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(folder.title + "（" + folder.images.size() + "）");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries no folder, so every row opens the same screen.
				context.startActivity(new Intent(context, AlbumActivity.class));
			}
		});
		return convertView;
	}
}
