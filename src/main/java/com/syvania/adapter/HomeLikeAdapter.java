/*
 * Binds one home-page row per UserSummary: the profile texts, an avatar loaded through a
 * FinalBitmap made for this adapter, and three click targets. The chat icon opens the chat screen
 * that Apps.imKit builds for the user's username. The message icon opens MsgActivity, and the row
 * body opens UserDetailActivity. Each screen is started from the adapter's context. Rows are
 * inflated from item_mainpage once and reused through a view holder stored in the row's tag.
 */
package com.syvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.syvania.application.Apps;
import com.syvania.bean.UserSummary;
import com.syvania.hunlianwang.MsgActivity;
import com.syvania.hunlianwang.R;
import com.syvania.hunlianwang.UserDetailActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 主页Adapter
 */
public class HomeLikeAdapter extends BaseAdapter
{

	private Context mContext;

	private LayoutInflater mInflater = null;

	private HomeLikeViewHolder holder = null;

	private List<UserSummary> mList;

	private FinalBitmap finalBitmap;

	public HomeLikeAdapter(Context context, List<UserSummary> list)
	{
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
		// One loader per adapter instance. getView hands it each row's avatar value together with
		// the target image view.
		finalBitmap = FinalBitmap.create(mContext);
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// On reuse only the holder is fetched. Every text and listener below is set again, so a
		// recycled row does not keep the previous user's data or position.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_mainpage, null);
			holder = new HomeLikeViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
			holder.ageText = (TextView) convertView.findViewById(R.id.age);
			holder.heightText = (TextView) convertView.findViewById(R.id.height);
			holder.degreeText = (TextView) convertView.findViewById(R.id.degree);
			holder.maritalStatusText = (TextView) convertView.findViewById(R.id.marital_status);
			holder.hometownText = (TextView) convertView.findViewById(R.id.hose);
			holder.jobText = (TextView) convertView.findViewById(R.id.job);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.msgButton = (ImageView) convertView.findViewById(R.id.msg);
			holder.chatButton = (ImageView) convertView.findViewById(R.id.chat);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HomeLikeViewHolder) convertView.getTag();
		}
		holder.nameText.setText(mList.get(position).nickname);
		// Age and height get a unit suffix appended, and the education and area lines get a fixed
		// label prefix. The marriage value is shown unchanged.
		holder.ageText.setText(String.valueOf(mList.get(position).age)+"岁");
		holder.heightText.setText(String.valueOf(mList.get(position).height)+"cm");
		holder.degreeText.setText("学历: " + mList.get(position).education);
		holder.maritalStatusText.setText(mList.get(position).marriage);
		holder.hometownText.setText("户籍地区：" + mList.get(position).homeRegistrationArea);
		holder.jobText.setText("工作地区：" + mList.get(position).jobRegistrationArea);
		finalBitmap.display(holder.avatar, mList.get(position).avatar);

		holder.chatButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				YWIMKit imKit = Apps.imKit;
				// The conversation is keyed by the user's username, not by userId.
				Intent intent = imKit.getChattingActivityIntent(mList
						.get(position).username);
				mContext.startActivity(intent);
			}
		});

		holder.msgButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, MsgActivity.class);
				// MsgActivity receives the userId under "id" and the nickname under "name".
				intent.putExtra("id", mList.get(position).userId);
				intent.putExtra("name", mList.get(position).nickname);
				mContext.startActivity(intent);
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Intent intent = new Intent(mContext, UserDetailActivity.class);
				// UserDetailActivity gets the userId under "other_id", together with the avatar
				// and the nickname under "name".
				intent.putExtra("other_id", mList.get(position).userId);
				intent.putExtra("avatar", mList.get(position).avatar);
				intent.putExtra("name", mList.get(position).nickname);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class HomeLikeViewHolder
	{
		ImageView avatar;
		ImageView msgButton;
		ImageView chatButton;
		TextView nameText;
		TextView ageText;
		TextView heightText;
		TextView degreeText;
		TextView maritalStatusText;
		TextView hometownText;
		TextView jobText;
		RelativeLayout itemLayout;
	}

}
