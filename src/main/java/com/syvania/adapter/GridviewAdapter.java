/*
 * Shows a grid of tag toggles, one per string in the list. In "edit" mode each toggle starts
 * checked if its text is already in the EditTag array selected by type. Clicks then write the text
 * into or out of that shared array. In any other mode the toggles are disabled. Rows reuse a view
 * holder kept in the row's tag.
 */
package com.syvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.syvania.hunlianwang.EditTag;
import com.syvania.hunlianwang.PersonalPreferences;
import com.syvania.hunlianwang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GridviewAdapter extends BaseAdapter{

	private LayoutInflater mInflater = null;

	private List<String> mList;

	private GridViewHolder holder = null;

	private int type;
	
	/**
	 * Type code for the life category. Codes 1 to 4 select pet, sports, entertain and diet, and
	 * any other code selects no array.
	 */
	private final int CLASS = 0;
	
	private String intent ;
	
	private List<String> selectList;
	
	public GridviewAdapter(Context context, List<String> list, String str, int type) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		this.intent = str;
		this.type = type;
		selectList = new ArrayList<String>();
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
	
	private void init()
	{
		if (PersonalPreferences.strings != null) {
			holder.toggleButton.setChecked(true);
		}else {
			holder.toggleButton.setChecked(false);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gridview, null);
			holder = new GridViewHolder();
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggleBtn1);
			convertView.setTag(holder);
		}else {
			holder = (GridViewHolder) convertView.getTag();
		}
		if (null != mList) {
			holder.toggleButton.setText(mList.get(position));
		}
		if (intent.equals("edit")) {
			holder.toggleButton.setBackgroundResource(R.drawable.btn_selet_togglebtn);
			// The category this grid's picks go to; a recycled toggle shows whether this row's own
			// tag is in it.
			final JSONArray picked = type == CLASS ? EditTag.life : type == 1 ? EditTag.pet : type == 2 ? EditTag.sports
					: type == 3 ? EditTag.entertain : type == 4 ? EditTag.diet : null;
			boolean checked = false;
			// Scans the whole array, so any matching entry checks the toggle. With no array the
			// toggle is left unchecked.
			for (int i = 0; picked != null && i < picked.length(); i++) {
				checked |= mList.get(position).equals(picked.opt(i));
			}
			holder.toggleButton.setChecked(checked);
			holder.toggleButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A ticked tag is added to its category once; unticking takes it out again.
					selectList.add(mList.get(position));
					JSONArray chosen = picked;
					if (chosen != null) {
						// Walks backward so that removing an entry does not shift entries still to
						// be checked. With [a, b, a], ticking a removes index 2 and then index 0,
						// leaving [b], and then appends a to give [b, a].
						for (int i = chosen.length() - 1; i >= 0; i--) {
							if (mList.get(position).equals(chosen.opt(i))) {
								chosen.remove(i);
							}
						}
						if (((ToggleButton) v).isChecked()) {
							chosen.put(mList.get(position));
						}
					}
				}
			});
		}else {
			holder.toggleButton.setEnabled(false);
		}

		return convertView;
	}

	class GridViewHolder
	{
		ToggleButton toggleButton;
	}
}
