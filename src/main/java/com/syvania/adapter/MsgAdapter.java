/*
 * Binds ChatMessage entries to item_msg rows, showing each message's content and addTime and
 * putting the sender's avatar in one of two head views. The head is chosen by comparing the
 * message's senderUid with the logged-in user's id in Apps.user. Rows are recycled through a
 * MsgViewHolder kept as the view's tag.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.application.Apps;
import com.syvania.bean.ChatMessage;
import com.syvania.hunlianwang.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @说明 消息适配器
 */
public class MsgAdapter extends BaseAdapter {

    private List<ChatMessage> mList;
    private LayoutInflater mInflater = null;
    private MsgViewHolder holder = null;
    private FinalBitmap imageLoader;

    public MsgAdapter(Context context, List<ChatMessage> mList){
        this.mInflater = LayoutInflater.from(context);
        this.mList = mList;
        // One FinalBitmap per adapter, created from the given context and reused for every avatar
        // this adapter shows.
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
            view = mInflater.inflate(R.layout.item_msg, null);
            holder = new MsgViewHolder();
            holder.otherHead = (ImageView) view.findViewById(R.id.other_head);
            holder.myHead = (ImageView) view.findViewById(R.id.me_head);
            holder.message = (TextView) view.findViewById(R.id.msg);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        }else
            holder = (MsgViewHolder) view.getTag();

        holder.message.setText(mList.get(position).content);
        holder.time.setText(mList.get(position).addTime);

        // senderUid must be non-null, since equals is called on it. A message whose senderUid
        // equals Apps.user.id shows myHead; any other message shows otherHead.
        if (mList.get(position).senderUid.equals(Apps.user.id)){
            // Both heads get an explicit visibility on every bind, because a recycled row may
            // still show the head of the message it last held.
            holder.otherHead.setVisibility(View.GONE);
            holder.myHead.setVisibility(View.VISIBLE);
            imageLoader.display(holder.myHead, mList.get(position).avatar);
        } else {
            holder.myHead.setVisibility(View.GONE);
            holder.otherHead.setVisibility(View.VISIBLE);
            imageLoader.display(holder.otherHead, mList.get(position).avatar);
        }
        return view;
    }

    class MsgViewHolder{
        ImageView otherHead;
        ImageView myHead;
        TextView message;
        TextView time;
    }
}
