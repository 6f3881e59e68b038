/*
 * Binds a string array to rows that each show a label and a SwitchButton, and makes those switches
 * act as a single choice whose chosen index is stored in the SetData singleton. The constructor
 * fills buttons with placeholder switches, and getView swaps in each row's real switch as the row
 * is bound. The "status" value in each row's map picks which SetData field is read to check a
 * switch and which field a tap writes to. Every listener walks the shared buttons array by index,
 * so all rows stay in step with each other.
 */
package com.syvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvania.hunlianwang.R;
import com.syvania.hunlianwang.SetData;
import com.syvania.view.SwitchButton;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/** 资料设置界面的listView的适配器 */
public class DataSetAdapter extends BaseAdapter
{
	private LayoutInflater mInflater = null;
	private Context mContext;
	private String[] mList;
	/**
	 * Reassigned on every getView call, so it only points at the row currently being bound.
	 */
	private ViewHolder holder = null;
	/**
	 * Index of the row checked first on each bind; it is 0 until setSelectID is called, and the
	 * status branches below can override it.
	 */
	private int selectID;
	/**
	 * One switch per row position, shared by every listener; the loops below set or clear all of
	 * them by index.
	 */
	private SwitchButton[] buttons;
	private OnMyCheckChangedListener mCheckChange;
	private static final double EARTH_RADIUS = 6378.137;

	private List<Map<Object, Object>> mstatus;

	private String[] mList2;

	private FinalDb db;

	public DataSetAdapter(Context context, String[] list,
			List<Map<Object, Object>> status) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = list;
		this.mstatus = status;

		db = FinalDb.create(context);

		setData();
	}

	/**
	 * Fills every index with a detached switch before any row is bound, so the loops in getView
	 * can call setChecked on all indices without hitting null for rows not yet on screen.
	 */
	private void setData() {
		buttons = new SwitchButton[mList.length];
		for (int i = 0; i < mList.length; i++) {
			buttons[i] = new SwitchButton(mContext);
			buttons[i].setTag(i);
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

	public void setSelectID(int selectID) {
		this.selectID = selectID;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_data_set, null);
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.t1);
			holder.switchButton = (SwitchButton) convertView
					.findViewById(R.id.mSwithcButton);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind, recycled rows too, puts the row's switch into buttons at the position it
		// now shows, replacing the placeholder for that position.
		buttons[position] = holder.switchButton;
		buttons[position].setTag(position);
		holder.label.setText(mList[position]);
		if (position == selectID) {
			holder.switchButton.setChecked(true);

		} else
			holder.switchButton.setChecked(false);
		// The row's "status" string picks a SetData field pair, so mstatus needs an entry with
		// that key for each position; a value outside "0" to "3" leaves only the selectID check.
		if (mstatus.get(position).get("status").equals("0")) {
			// Syncs all switches to the stored addr before this row's listener is attached and
			// copies it into d, e.g. addr 2 leaves only buttons[2] checked and sets d to 2.
			for (int i = 0; i < mList.length; i++) {
				if (SetData.getInstance().addr == i) {
					buttons[i].setChecked(true);
					SetData.getInstance().d = i;
				} else {
					buttons[i].setChecked(false);
				}

			}

			// Turning a switch on checks the switch whose Integer tag equals i, records i in d and
			// unchecks the rest; turning one off changes nothing.
			holder.switchButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton v,
								boolean isChecked) {
							if (isChecked) {

								for (int i = 0; i < mList.length; i++) {
									if (v.getTag().equals(i)) {
										buttons[i].setChecked(true);
										SetData.getInstance().d = i;
										System.out.println("地址:"
												+ SetData.getInstance().d);
										continue;
									}
									buttons[i].setChecked(false);
								}
							}
						}
					});
		}
		// Same single-choice pattern, reading info and writing c.
		if (mstatus.get(position).get("status").equals("1")) {

			for (int i = 0; i < mList.length; i++) {
				if (SetData.getInstance().info == i) {
					buttons[i].setChecked(true);
					SetData.getInstance().c = i;
				} else {
					buttons[i].setChecked(false);
				}

			}
			holder.switchButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton v,
								boolean isChecked) {

							if (isChecked) {

								for (int i = 0; i < mList.length; i++) {
									if (v.getTag().equals(i)) {
										buttons[i].setChecked(true);
										SetData.getInstance().c = i;
										System.out.println("头像"
												+ SetData.getInstance().c);
										continue;
									}
									buttons[i].setChecked(false);
								}
							}
						}
					});
		}
		// Same pattern, reading avatar and writing b.
		if (mstatus.get(position).get("status").equals("2")) {
			for (int i = 0; i < mList.length; i++) {
				if (SetData.getInstance().avatar == i) {
					buttons[i].setChecked(true);
					SetData.getInstance().b = i;
				} else {
					buttons[i].setChecked(false);
				}

			}

			holder.switchButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton v,
								boolean isChecked) {
							if (isChecked) {
								// b first takes the bound position; the loop then overwrites it
								// with the index matching v's tag.
								SetData.getInstance().b = position;

								for (int i = 0; i < mList.length; i++) {

									if (v.getTag().equals(i)) {
										buttons[i].setChecked(true);
										SetData.getInstance().b = i;
										System.out.println("资料"
												+ SetData.getInstance().b);
										continue;
									}
									buttons[i].setChecked(false);
								}

							}
						}
					});
		}
		// Reads love and writes a; no listener is attached in this branch, so the switch keeps
		// whatever listener it already had.
		if (mstatus.get(position).get("status").equals("3")) {

			for (int i = 0; i < mList.length; i++) {

				if (SetData.getInstance().love == i) {
					buttons[i].setChecked(true);
					SetData.getInstance().a = i;
				} else {
					buttons[i].setChecked(false);
				}

			}
			System.out.println("adapter:" + SetData.getInstance().a);
			// Needs at least two rows and love within 0..mList.length-1; only love's row stays
			// checked.
			buttons[1].setChecked(SetData.getInstance().love == 1);
			buttons[SetData.getInstance().love].setChecked(true);
		}

		return convertView;
	}

	/**
	 * Cached in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView label;
		SwitchButton switchButton;
	}

	public interface OnMyCheckChangedListener {
		/**
		 * 切换按钮被选中时调用
		 */
		public void setSelectID(int ID);
	}

}
