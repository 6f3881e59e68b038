/*
 * Binds ContactUser entries to item_noread rows showing a contact's profile summary, an
 * unread-count red dot and a membership icon, with two buttons per row. getView recycles rows
 * through a NoReadViewHolder kept as the view's tag and fills the text fields from the entry. It
 * then attaches fresh listeners: the chat button opens the chat screen from Apps.imKit for the
 * entry's username, and the message button opens MsgActivity with the entry's otherId and
 * nickname. Each listener captures the position it was bound with and reads the entry from mList
 * when tapped.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.syvania.application.Apps;
import com.syvania.bean.ContactUser;
import com.syvania.hunlianwang.MsgActivity;
import com.syvania.hunlianwang.MyActivity;
import com.syvania.hunlianwang.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @说明 待查看联系人
 */
public class NoReadAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContactUser> mList;
    private LayoutInflater mInflater = null;
    private NoReadViewHolder holder = null;
    private FinalBitmap imageLoader;

    public NoReadAdapter(Context context, List<ContactUser> mList){
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        if (view == null){
            view = mInflater.inflate(R.layout.item_noread, null);
            holder = new NoReadViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.imageView1);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.age = (TextView) view.findViewById(R.id.age);
            holder.height = (TextView) view.findViewById(R.id.height);
            holder.education = (TextView) view.findViewById(R.id.edu);
            holder.maritalStatus = (TextView) view.findViewById(R.id.marital_status);
            holder.census = (TextView) view.findViewById(R.id.census);
            holder.address = (TextView) view.findViewById(R.id.address);

            holder.msgButton = (ImageView) view.findViewById(R.id.msg);
            holder.chatButton = (ImageView) view.findViewById(R.id.chat);
            holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
            holder.redDot = (TextView) view.findViewById(R.id.tv_red_dot);
            holder.vipIcon = (ImageView) view.findViewById(R.id.iv_vip_icon);
            holder.messageLayout = (RelativeLayout) view.findViewById(R.id.rl_message);
            view.setTag(holder);
        }else
            holder = (NoReadViewHolder) view.getTag();

        holder.name.setText(mList.get(position).nickname);
        holder.time.setText(mList.get(position).addTime);
        // Values are concatenated unchanged: an age of 28 shows as 28岁, and a height of 170 shows
        // as 170cm.
        holder.age.setText(mList.get(position).age+"岁");
        holder.height.setText(mList.get(position).height + "cm");
        holder.education.setText(mList.get(position).education);
        holder.maritalStatus.setText(mList.get(position).marriage);
        holder.census.setText("户籍地区： "+mList.get(position).homeRegistrationArea);
        holder.address.setText("工作地区："+mList.get(position).jobRegistrationArea);

        // noAll must be non-null. The literal text "null" means there is no count to show, and any
        // other value, such as "3", is shown as it is in the red dot. The else branch hides the
        // dot, so a recycled row does not keep the previous contact's count.
        if(!mList.get(position).noAll.equals("null")){
            holder.redDot.setText(mList.get(position).noAll);
            holder.redDot.setVisibility(View.VISIBLE);
        } else
            holder.redDot.setVisibility(View.GONE);

        String memberGrade = mList.get(position).memberGrade;
        // The icon is cleared, and MyActivity.vipIcon is only called with a non-empty grade.
        holder.vipIcon.setImageDrawable(null);
        if (!TextUtils.isEmpty(memberGrade)){
            MyActivity.vipIcon(holder.vipIcon,memberGrade);
        }

        imageLoader.display(holder.avatar, mList.get(position).avatar);

        // A new listener is set on each bind, replacing the one a recycled row carried, so a tap
        // always uses the entry at the position bound last.
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到聊天页面
                YWIMKit imKit = Apps.imKit;
                // Apps.imKit must be non-null by the time of the tap. The Intent comes from the IM
                // kit's getChattingActivityIntent for the contact's username.
                Intent intent =imKit.getChattingActivityIntent(mList.get(position).username);
                mContext.startActivity(intent);
            }
        });

        holder.msgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MsgActivity.class);
                // The other party's id goes under "id" and the nickname under "name", the same
                // keys SearchMemberAdapter and SeeAdapter use for MsgActivity.
                intent.putExtra("id", mList.get(position).otherId);
                intent.putExtra("name", mList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    class NoReadViewHolder {
        ImageView avatar;
        TextView name;
        TextView age;
        TextView height;
        TextView education;
        TextView maritalStatus;
        TextView census;
        TextView address;
        TextView time;
        RelativeLayout layout;
        RelativeLayout messageLayout;
        ImageView msgButton;
        ImageView chatButton;
        TextView redDot;
        ImageView vipIcon;
    }

}
