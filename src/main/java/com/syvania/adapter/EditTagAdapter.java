/*
 * Builds a list of tag categories. Each row shows a title from titles, an icon from imag and a
 * GridView of options backed by a GridviewAdapter. The row count follows titles, while the options
 * come from five separate lists that initadapter picks by row index. The str argument and the row
 * index are passed to every GridviewAdapter. getView assigns the shared holder field before
 * calling initadapter, because initadapter writes to holder.grid through that field.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hunlianwang.R;

import java.util.List;

/**
 * 
 * 标签编辑列表，每行一个分类标题及其选项网格
 * 
 */
@SuppressLint("InflateParams")
public class EditTagAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * Indexed by row position, so it needs at least as many entries as titles.
	 */
	int[] imag;
	private List<String> titles;
	private EditTagHolder holder = null;
	private List<String> strings;
	private List<String> strings1;
	private List<String> strings2;
	private List<String> strings3;
	private List<String> strings4;
	private Context mContext;
	/**
	 * Passed unchanged to each GridviewAdapter created for the grids.
	 */
	private String intent;
	/**
	 * Holds only the grid adapter built for the row bound most recently; each bind overwrites it.
	 */
	private GridviewAdapter adapter;

	public EditTagAdapter(Context context, int[] img, List<String> list,
			List<String> list1, List<String> list2, List<String> list3,
			List<String> list4, List<String> list5, String str) {
		super();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		imag = img;
		titles = list;
		strings = list1;
		strings1 = list2;
		strings2 = list3;
		strings3 = list4;
		strings4 = list5;
		intent = str;
	}

	@Override
	public int getCount() {

		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_edit_tag, null);
			holder = new EditTagHolder();
			holder.title = (TextView) convertView.findViewById(R.id.textView1);
			holder.grid = (GridView) convertView.findViewById(R.id.gridView1);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);

			convertView.setTag(holder);
		} else {

			holder = (EditTagHolder) convertView.getTag();
		}
		holder.title.setText(titles.get(position));
		holder.icon.setBackgroundResource(imag[position]);
		// Must run after holder is set above, since the grid it fills is reached through the
		// holder field.
		initadapter(position);

		return convertView;
	}

	/**
	 * A fresh GridviewAdapter is created each time a row is bound, so scrolling a row back into
	 * view rebuilds its grid adapter. For positions 5 and above no case matches, setAdapter is not
	 * called and the grid keeps whatever adapter it already had.
	 */
	private void initadapter(int position) {
		// a row whose list is missing gets no grid rather than the previous row's
		adapter = null;
		switch (position) {
		case 0:

			if (strings != null) {
				adapter = new GridviewAdapter(mContext, strings, intent, 0);
			}
			// Passing null clears the grid, so a row with a null list shows no options.
			holder.grid.setAdapter(adapter);
			break;
		case 1:
			if (strings1 != null) {
				adapter = new GridviewAdapter(mContext, strings1, intent, 1);
			}
			holder.grid.setAdapter(adapter);
			break;
		case 2:
			if (strings2 != null) {
				adapter = new GridviewAdapter(mContext, strings2, intent, 2);
			}
			holder.grid.setAdapter(adapter);
			break;
		case 3:
			if (strings3 != null) {
				adapter = new GridviewAdapter(mContext, strings3, intent, 3);
			}
			holder.grid.setAdapter(adapter);
			break;
		case 4:
			if (strings4 != null) {
				adapter = new GridviewAdapter(mContext, strings4, intent, 4);
			}
			holder.grid.setAdapter(adapter);
			break;
		}
	}

	class EditTagHolder {
		GridView grid;
		TextView title;
		ImageView icon;
	}

}
