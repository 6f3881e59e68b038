/*
 * Grid adapter over the member's online photos; each cell loads its image from imageUrl and labels
 * pending and chosen photos. While MyGallery.status is true, each cell shows a toggle that marks
 * the photo for deletion. Toggling writes isChoose on the GalleryImage and adds it to or removes
 * it from MyGallery's shared deleteList, then redraws so the labels follow.
 */
package com.syvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.syvania.bean.GalleryImage;
import com.syvania.hunlianwang.MyGallery;
import com.syvania.hunlianwang.R;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 我的相册：服务器上的照片，待审核的标出；选择模式（MyGallery.status）下点选照片加入删除列表
 */
public class ShowGalleryAdapter1 extends BaseAdapter {
	private Context context;
	private List<GalleryImage> images;
	private FinalBitmap finalBitmap;

	public ShowGalleryAdapter1(Context context, List<GalleryImage> images) {
		this.context = context;
		this.images = images;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
		}
		final GalleryImage image = images.get(position);
		finalBitmap.display(convertView.findViewById(R.id.imageView1), image.imageUrl);
		final Button mark = (Button) convertView.findViewById(R.id.imageView0);
		ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.toggleButton1);
		// A pending photo ("0") always shows "待审核", even when chosen. Otherwise the label reads
		// "已选" and appears only when isChoose is "1".
		mark.setText("0".equals(image.status) ? "待审核" : "已选");
		mark.setVisibility("0".equals(image.status) || "1".equals(image.isChoose) ? View.VISIBLE : View.GONE);
		toggle.setVisibility(MyGallery.status ? View.VISIBLE : View.GONE);
		// Clears the recycled cell's listener before setChecked; otherwise restoring the state
		// would fire the previous photo's listener and edit deleteList.
		toggle.setOnCheckedChangeListener(null);
		toggle.setChecked("1".equals(image.isChoose));
		toggle.setOnCheckedChangeListener((button, checked) -> {
			image.isChoose = checked ? "1" : "0";
			List<GalleryImage> deleteList = MyGallery.getInstance().deleteList;
			if (checked) {
				deleteList.add(image);
			} else {
				deleteList.remove(image);
			}
			notifyDataSetChanged();
		});
		return convertView;
	}
}
