/*
 * Lists fixed strings, each with a checkbox whose state comes from a static position-to-boolean
 * map shared by all instances. The constructor replaces that map and fills it through useList.
 * getView only reads the map, so changes to it show after notifyDataSetChanged, for example via
 * setDefSelect.
 */
package com.syvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvania.hunlianwang.R;

import java.util.HashMap;

public class ListViewChoiceAdapter extends BaseAdapter{

	private LayoutInflater mInflater = null;
	
	private String[] mList;
	
	private ChoiceViewHolder holder = null;
	
	/**
	 * Keyed by row position. getView unboxes the value, so every position shown needs an entry,
	 * which useList supplies for each index of the list.
	 */
	private static HashMap<Integer, Boolean> isSelected = null;
	
	
	public ListViewChoiceAdapter(Context context, String[] list, String s) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		ListViewChoiceAdapter.isSelected = new HashMap<Integer, Boolean>();
		useList(list, s);
	}
	
	public static void useList(String[] list, String s)
	{
		// Marks index i true when any comma-separated token equals list[i] exactly. List {A, B, C}
		// with s "B,C" gives {0=false, 1=true, 2=true}. Tokens are not trimmed, so "B, C" would
		// not match C.
		String[] string = s.split(",");
		for (int i = 0; i < list.length; i++) {
			boolean disBool = false;
			for (int j = 0; j < string.length; j++) {
				if (list[i].equals(string[j])) {
					disBool = true;
				}
				
			}
			getIsSelected().put(i, disBool);
		}
	}

	@Override
	public int getCount() {
		
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		
		return mList[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	public void setDefSelect(int position)
	{
		// The position argument is not used. This only redraws the rows from the current map.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_work_house_choice, null);
			holder = new ChoiceViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.text1);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		}
		else{
			holder = (ChoiceViewHolder) convertView.getTag();
		}
		holder.checkBox.setChecked(getIsSelected().get(position));
		holder.textView.setText(mList[position]);
		return convertView;
	}
	
	class ChoiceViewHolder
	{
		TextView textView;
		CheckBox checkBox;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ListViewChoiceAdapter.isSelected = isSelected;
	}

}
