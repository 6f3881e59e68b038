/*
 * Binds UserCountItem entries to item_noread rows with a profile summary, an optional view count
 * and an optional red dot. Both options are fixed at construction by isShowCount and isShowRed, so
 * one adapter class can serve lists that need different markers. Unlike the other adapters here,
 * the view holder is a local variable and the inflater is fetched from context for each new row.
 * On each bind, the chat and message buttons get new listeners that look up the entry at the
 * captured position.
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
import com.syvania.bean.UserCountItem;
import com.syvania.hunlianwang.MsgActivity;
import com.syvania.hunlianwang.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @说明 看过和看我的用户列表
 */
public class SeeAdapter extends BaseAdapter {
    private List<UserCountItem> mList;
    /**
     * Both fields hold the same Context from the constructor; context feeds the inflater, and
     * mContext starts the activities.
     */
    private Context mContext, context;
    private FinalBitmap imageLoader;
    /**
     * Set once in the constructor and never changed, so every row of one adapter follows the same
     * choice.
     */
    private boolean isShowCount, isShowRed;

    public SeeAdapter(Context context, List<UserCountItem> list, boolean isShowCount,
                      boolean isShowRed) {
        this.mContext = context;
        this.mList = list;
        this.context = context;
        this.isShowCount = isShowCount;
        this.isShowRed = isShowRed;
        imageLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        SeeViewHolder holder;
        // A null view means nothing to recycle, so the row is inflated and its views are looked up
        // once, then kept as the tag.
        if (view == null) {
            holder = new SeeViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_noread,
                    null);
            holder.avatar = (ImageView) view.findViewById(R.id.imageView1);
            holder.msgButton = (ImageView) view.findViewById(R.id.msg);
            holder.chatButton = (ImageView) view.findViewById(R.id.chat);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.age = (TextView) view.findViewById(R.id.age);
            holder.height = (TextView) view.findViewById(R.id.height);
            holder.education = (TextView) view.findViewById(R.id.edu);
            holder.maritalStatus = (TextView) view
                    .findViewById(R.id.marital_status);
            holder.census = (TextView) view.findViewById(R.id.census);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
            holder.viewCount = (TextView) view.findViewById(R.id.tv_view_count);
            // The red dot here is tv_red_dot_see, not the tv_red_dot that NoReadAdapter uses on
            // the same item_noread layout.
            holder.redDot = (TextView) view.findViewById(R.id.tv_red_dot_see);
            view.setTag(holder);
        } else
            holder = (SeeViewHolder) view.getTag();

        holder.name.setText(mList.get(position).nickname);
        holder.time.setText(mList.get(position).addTime);
        holder.age.setText(mList.get(position).age + "岁");
        holder.height.setText(mList.get(position).height + "cm");
        holder.education.setText(mList.get(position).education);
        holder.maritalStatus.setText(mList.get(position).marriage);
        holder.census.setText("户籍地区： "
                + mList.get(position).homeRegistrationArea);
        holder.address.setText("工作地区：" + mList.get(position).jobRegistrationArea);

        // A count of 5 shows as 查看5次. When isShowCount is false the view is hidden on every bind,
        // so a recycled row never shows it.
        if (isShowCount) {
            holder.viewCount.setVisibility(View.VISIBLE);
            holder.viewCount.setText("查看" + mList.get(position).count + "次");
        } else
            holder.viewCount.setVisibility(View.GONE);

        // With isShowRed set, status must be non-null, and only "1" shows the dot; "0" or any
        // other value hides it. Without isShowRed, status is never read.
        if (isShowRed) {
            if (mList.get(position).status.equals("1")) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }
        } else
            holder.redDot.setVisibility(View.GONE);

        imageLoader.display(holder.avatar, mList.get(position).avatar);
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YWIMKit imKit = Apps.imKit;
                // Apps.imKit must be non-null at tap time; the chat Intent is built for the
                // entry's username.
                Intent intent =imKit.getChattingActivityIntent(mList.get(position).username);
                mContext.startActivity(intent);
            }
        });

        holder.msgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MsgActivity.class);
                // userId goes under "id" and nickname under "name", the keys the other adapters
                // also send to MsgActivity.
                intent.putExtra("id", mList.get(position).userId);
                intent.putExtra("name", mList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    class SeeViewHolder {
        ImageView avatar;
        TextView name;
        TextView age;
        TextView height;
        TextView education;
        TextView maritalStatus;
        TextView census;
        TextView address;
        TextView time;
        TextView viewCount;
        TextView redDot;
        RelativeLayout layout;
        ImageView msgButton;
        ImageView chatButton;
    }

}
