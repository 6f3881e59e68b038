/*
 * Binds ServiceInfo entries for matchmakers into the item_member_search layout, which
 * SearchMemberAdapter also uses for members, and relabels its fields. Rows are recycled through a
 * SearchHongNiangViewHolder kept as the view's tag. No avatar is loaded and no click listener is
 * attached, so these rows are display-only.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.bean.ServiceInfo;
import com.syvania.hunlianwang.R;

import java.util.List;

/**
 * @说明 红娘搜索列表
 */
public class SearchHongNiangAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<ServiceInfo> mList;
    private SearchHongNiangViewHolder holder = null;

    public SearchHongNiangAdapter(Context context, List<ServiceInfo> list) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A null view means nothing to recycle, so the row is inflated and its views are looked up
        // once, then stored as the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_member_search, null);

            holder = new SearchHongNiangViewHolder();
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
            holder.chatMsgLayout = (LinearLayout) view.findViewById(R.id.layout_chat_msg);
            view.setTag(holder);
        } else
            holder = (SearchHongNiangViewHolder) view.getTag();

        // The name shows as manageName followed by managementStaff in parentheses; for example,
        // manageName A with managementStaff B becomes A(B).
        holder.name.setText(mList.get(position).manageName+"("+mList.get(position).managementStaff+")");
        // Here the age and height views carry the service level and credit rating, each with its
        // own label, instead of a member's age and height.
        holder.age.setText("服务等级：" + mList.get(position).serviceLevel);
        holder.height.setText("业务等级："+mList.get(position).creditRating);
        // Education and marital status have no counterpart in ServiceInfo, so they are blanked on
        // every bind rather than left with a recycled row's text.
        holder.education.setText("");
        holder.maritalStatus.setText("");
        holder.census.setText("服务地区: " + mList.get(position).regionName);
        holder.address.setText("服务时间: " + mList.get(position).serviceTime);
        // The chat and message row is hidden on every bind, because this list offers neither
        // action.
        holder.chatMsgLayout.setVisibility(View.GONE);
        return view;
    }

    class SearchHongNiangViewHolder {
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
        LinearLayout chatMsgLayout;
    }

}
