/*
 * Binds UserBrief search results to item_member_search rows with a profile summary, an avatar, a
 * membership badge and three tap targets. getView recycles rows through a SearchMemberViewHolder
 * kept as the view's tag, fills the fields and resolves the badge through the private vipIcon. It
 * then sets new listeners: chat opens the chat screen from Apps.imKit for the username, the
 * message button opens MsgActivity, and a tap on the row's layout opens UserDetailActivity. Each
 * listener captures the bound position and reads the entry from mList only when tapped.
 */
package com.syvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.syvania.application.Apps;
import com.syvania.bean.UserBrief;
import com.syvania.hunlianwang.MsgActivity;
import com.syvania.hunlianwang.R;
import com.syvania.hunlianwang.UserDetailActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @说明 会员搜索列表
 */
public class SearchMemberAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<UserBrief> mList;
    /**
     * Shared across getView calls and reassigned on each bind, so outside getView it refers only
     * to the last bound row.
     */
    private SearchMemberViewHolder holder = null;
    private FinalBitmap imageLoader;
    private Context mContext;

    public SearchMemberAdapter(Context context, List<UserBrief> list) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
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
        // A null view means nothing to recycle, so the row is inflated and its views are looked up
        // once, then stored as the tag for later binds.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_member_search, null);

            holder = new SearchMemberViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.imageView1);
            holder.msgButton = (ImageView) view.findViewById(R.id.msg);
            holder.chatButton = (ImageView) view.findViewById(R.id.chat);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.age = (TextView) view.findViewById(R.id.age);
            holder.height = (TextView) view.findViewById(R.id.height);
            holder.education = (TextView) view.findViewById(R.id.edu);
            holder.maritalStatus = (TextView) view
                    .findViewById(R.id.marital_status);
            holder.census = (TextView) view.findViewById(R.id.census);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout);
            holder.vipIcon = (ImageView) view.findViewById(R.id.iv_vip_icon_search);
            view.setTag(holder);
        } else
            holder = (SearchMemberViewHolder) view.getTag();

        holder.name.setText(mList.get(position).nickname);
        // Numbers are concatenated unchanged: an age of 30 becomes 30岁, and a height of 165
        // becomes 165cm.
        holder.age.setText(mList.get(position).age + "岁");
        holder.height.setText(mList.get(position).height + "cm");
        holder.education.setText(mList.get(position).education);
        holder.maritalStatus.setText(mList.get(position).marriage);
        holder.census.setText("户籍地区: " + mList.get(position).homeRegistrationArea);
        holder.address.setText("工作地区: "
                + mList.get(position).jobRegistrationArea);
        // The avatar URL goes to the adapter's single FinalBitmap, created in the constructor.
        imageLoader.display(holder.avatar, mList.get(position).avatar);
        // 增加会员标识
        String memberGrade = mList.get(position).memberGrade;
        // The icon is cleared, then set only for a non-empty grade, since vipIcon calls equals on
        // it and would throw on null.
        holder.vipIcon.setImageDrawable(null);
        if (!TextUtils.isEmpty(memberGrade)) {
            vipIcon(holder.vipIcon, memberGrade);
        }
        // Listeners are replaced on each bind, so a recycled row does not keep the previous
        // entry's targets.
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到聊天页面
                YWIMKit imKit = Apps.imKit;
                // Apps.imKit must be non-null when the chat button is tapped, since
                // getChattingActivityIntent is called on it.
                Intent intent =imKit.getChattingActivityIntent(mList.get(position).username);
                mContext.startActivity(intent);
            }
        });

        holder.msgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MsgActivity.class);
                // userId goes under "id" here but under "other_id" for UserDetailActivity below,
                // so the key depends on the target screen.
                intent.putExtra("id", mList.get(position).userId);
                intent.putExtra("name", mList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserDetailActivity.class);
                intent.putExtra("other_id", mList.get(position).userId);
                // The avatar URL and nickname travel with the id, so the detail screen gets them
                // from the Intent along with the id.
                intent.putExtra("avatar", mList.get(position).avatar);
                intent.putExtra("name", mList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    class SearchMemberViewHolder {
        ImageView avatar;
        ImageView msgButton;
        ImageView chatButton;
        TextView name;
        TextView age;
        TextView height;
        TextView education;
        TextView maritalStatus;
        TextView census;
        TextView address;
        LinearLayout layout;
        ImageView vipIcon;
    }

    /**
     * Maps grade strings to badges: "1" clears the image, "2" is 高级会员, "3" is 钻石 and "4" is VIP,
     * as on the 我的 page and the VIP list.
     * Any other value leaves the image unchanged. grade must be non-null.
     */
    private void vipIcon(ImageView view, String grade) {
        // getView clears the image before calling this, so in practice grade "1" and an unknown
        // grade such as "5" both end with no badge.
        if (grade.equals("1")) {
            view.setImageDrawable(null);
        } else if (grade.equals("2")) {
            // 高级会员
            view.setImageResource(R.drawable.high_user);
        } else if (grade.equals("3")) {
            // 钻石
            view.setImageResource(R.drawable.diamond_user);
        } else if (grade.equals("4")) {
            // VIP
            view.setImageResource(R.drawable.vip_user);
        }

    }
}
