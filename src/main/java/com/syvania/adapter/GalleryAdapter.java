/*
 * Supplies a gallery with one row per bitmap, drawn as the background of the row's image view.
 * While the static MyGallery.status flag is true, each row hides its action button and shows a
 * toggle. ToggleClickListener reads the row position from the toggle's tag and passes it to the
 * registered OnItemClickListener, together with the checked state and that row's action button.
 * Display metrics captured at construction back dipToPx.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.syvania.hunlianwang.MyGallery;
import com.syvania.hunlianwang.R;

import java.util.List;

@SuppressLint("InflateParams")
public class GalleryAdapter extends BaseAdapter{	
	
	final String TAG = getClass().getSimpleName();
	
	private Context mContext;
	
	private LayoutInflater mInflater = null;
	
	private GalleryViewHolder holder = null;
	
	private List<Bitmap> mList;
	
	private DisplayMetrics dm;
	
	/**
	 * The context must be an Activity, because the cast is used to read the default display's
	 * metrics into dm, which dipToPx relies on.
	 */
	public GalleryAdapter(Context context, List<Bitmap> list) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
		dm = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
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

	/**
	 * Reuses a recycled row when one is given, otherwise inflates item_gallery and caches its
	 * three child views in a holder kept as the row's tag. The holder field is overwritten on
	 * every call, so it refers only to the row currently being bound.
	 */
	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gallery, null);
			holder = new GalleryViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.actionButton = (Button) convertView.findViewById(R.id.imageView0);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggleButton1);
			convertView.setTag(holder);
		}else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		Bitmap bitmap = mList.get(position);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		holder.imageView.setBackground(bd);
		// Only when MyGallery.status is true are position tags and the toggle listener set, the
		// toggle shown and the action button hidden.
		if (MyGallery.status) {
			holder.toggleButton.setClickable(true);
			holder.toggleButton.setTag(position);
			holder.actionButton.setTag(position);
			holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.actionButton));
			holder.actionButton.setVisibility(View.GONE);
			holder.toggleButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class GalleryViewHolder
	{
		ImageView imageView;
		Button actionButton;
		ToggleButton toggleButton;
	}
	
	
	private class ToggleClickListener implements View.OnClickListener {

		Button button;
		
		public ToggleClickListener(Button b) {
			button = b;
		}
		
		@Override
		public void onClick(View v) {
			if (v instanceof ToggleButton){
				ToggleButton tb = (ToggleButton)v;
				// The tag holds the row position set in getView. The early return covers a missing
				// list or listener, and a list that shrank after the row was bound.
				int p = (Integer) tb.getTag();
				if (null == mList || null == mOnItemClickListener || p >= mList.size()) {
					return;
				}
				mOnItemClickListener.onItemClick(tb, p, tb.isChecked(), button);
			}
			
		}
	}
	
	private OnItemClickListener mOnItemClickListener;

	/**
	 * 设置按钮的监听接口
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * item item内部控件的点击事件回调接口
	 */
	public interface OnItemClickListener {
		public void onItemClick(ToggleButton v, int position, boolean b, Button button);
	}
	
	public int dipToPx(int dip)
	{
		// Adding 0.5 before truncating rounds non-negative results to nearest. With density 1.5,
		// 15 dip gives 22.5 + 0.5 = 23 px.
		return (int) (dip * dm.density + 0.5f);
	}
}
