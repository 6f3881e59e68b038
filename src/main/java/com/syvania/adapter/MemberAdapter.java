/*
 * Binds a list of PaymentOption entries to item_member rows, one per membership tier, and sends a
 * tap on a row's button to MemberPay. getView recycles rows through a MemberViewHolder stored as
 * the row's tag. It fills the image, title, text and button label from the entry at that position,
 * then attaches a click listener unless the button reads 已开通. The badge image and the tier title
 * put on the Intent both come from the row position, not from the entry, so entries must be in
 * tier order at index 0, 1 and 2.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.bean.PaymentOption;
import com.syvania.hunlianwang.MemberPay;
import com.syvania.hunlianwang.R;

import java.util.List;

/**
 * @说明 VIP会员购买
 */
public class MemberAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<PaymentOption> mList;
    /**
     * Shared across getView calls and reassigned on every bind, so it only ever holds the row
     * bound most recently.
     */
    private MemberViewHolder holder = null;
    private Context mContext;

    /**
     * One drawable per row position, indexed directly by position in getView, so the list may hold
     * at most three entries; a fourth row would throw ArrayIndexOutOfBoundsException.
     */
    private int[] img = new int[]{R.drawable.senior, R.drawable.zanshidd, R.drawable.vipprr};

    public MemberAdapter(Context context, List<PaymentOption> list){
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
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
        // A null view means no row is available for reuse. The holder is built once and tagged on
        // the view, so later binds skip the findViewById lookups.
        if (view == null){
            view = mInflater.inflate(R.layout.item_member, null);
            holder = new MemberViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.description = (TextView) view.findViewById(R.id.text);
            holder.actionButton = (Button) view.findViewById(R.id.btn_open);
            view.setTag(holder);
        }else
            holder = (MemberViewHolder) view.getTag();

        // setBackgroundResource puts the badge on the view's background. The entry at position 1
        // always gets zanshidd, whatever that entry holds.
        holder.image.setBackgroundResource(img[position]);
        holder.description.setText(mList.get(position).text);
        holder.title.setText(mList.get(position).title);
        holder.actionButton.setText(mList.get(position).buttonText);

        // This checks the text just set from buttonText, so an entry whose buttonText is 已开通 gets
        // no click listener on this bind, and drops one a recycled row had.
        holder.actionButton.setOnClickListener(null);
        if (!holder.actionButton.getText().equals("已开通")){
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time picks the tier. Each case sends a fixed
                    // title, the entry's money under the key "status" and its costType under
                    // "cost_type". A position above 2 matches no case, so the tap does nothing.
                    switch (position) {
                        case 0:
                            Intent intent1 = new Intent(mContext, MemberPay.class);
                            intent1.putExtra("title", "高级会员");
                            intent1.putExtra("status", mList.get(0).money);
                            intent1.putExtra("cost_type", mList.get(0).costType);
                            mContext.startActivity(intent1);
                            break;
                        case 1:
                            Intent intent2 = new Intent(mContext, MemberPay.class);
                            intent2.putExtra("title", "钻石会员");
                            intent2.putExtra("status", mList.get(1).money);
                            intent2.putExtra("cost_type", mList.get(1).costType);
                            mContext.startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent(mContext, MemberPay.class);
                            intent3.putExtra("title", "vip会员");
                            intent3.putExtra("status", mList.get(2).money);
                            intent3.putExtra("cost_type", mList.get(2).costType);
                            mContext.startActivity(intent3);
                            break;
                    }
                }
            });
        }

        return view;
    }

    class MemberViewHolder{
        ImageView image;
        TextView title;
        TextView description;
        Button actionButton;
    }
}
