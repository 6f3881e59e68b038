/*
 * Shows contact-exchange records as rows with an avatar, profile details, a VIP icon and a status
 * view, and lets the user accept an incoming request. getView fills each row from a ChangeRecord
 * and chooses the status display from its status and receivedContent. For a pending incoming
 * request, a click first checks Apps.basicInfoBean.requiredInfo. It then either asks the user to
 * complete their information or calls agree_exchange. agree_exchange posts the record and change
 * ids as JSON. On a reply without "err", it writes the returned contact into that status view and
 * disables it.
 */
package com.syvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.bean.ChangeRecord;
import com.syvania.hunlianwang.MyActivity;
import com.syvania.hunlianwang.R;
import com.syvania.utils.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ExchangeAdapter extends BaseAdapter {
	
	public ExchangeAdapter(Context context, List<ChangeRecord> exchanges) {
		this.context = context;
		this.exchanges = exchanges;
		// One FinalBitmap is created per adapter and reused to display every row's avatar.
		bitmapLoader = FinalBitmap.create(context);
	}
	
	private Context context;
	private List<ChangeRecord> exchanges;
	private FinalBitmap bitmapLoader;
	
	@Override
	public int getCount() {
		return exchanges.size();
	}

	@Override
	public Object getItem(int position) {
		return exchanges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener created below can reach this row's status view.
		final ExchangeHolder statusHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_item, null);
			statusHolder = new ExchangeHolder();
			statusHolder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_exchange_img);
			statusHolder.name = (TextView) convertView
					.findViewById(R.id.tv_echange_name);
			statusHolder.age = (TextView) convertView
					.findViewById(R.id.tv_exchange_age);
			statusHolder.marriage = (TextView) convertView
					.findViewById(R.id.tv_exchange_marriage);
			statusHolder.area = (TextView) convertView
					.findViewById(R.id.tv_exchange_area);
			statusHolder.income = (TextView) convertView
					.findViewById(R.id.tv_monthly_income);
			statusHolder.profession = (TextView) convertView
					.findViewById(R.id.tv_exchange_profession);
			statusHolder.addTime = (TextView) convertView
					.findViewById(R.id.tv_echange_add_time);
			statusHolder.status = (TextView) convertView
					.findViewById(R.id.tv_exchange_status);
			statusHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip_icon);
			convertView.setTag(statusHolder);
		} else {
			statusHolder = (ExchangeHolder) convertView.getTag();
		}
		bitmapLoader.display(statusHolder.avatar, exchanges.get(position).getAvatar());
		statusHolder.name.setText(exchanges.get(position).getNickname());
		// The age gets a 岁 suffix; for example, an age of 28 shows "28岁".
		statusHolder.age.setText(exchanges.get(position).getAge()+"岁");
		statusHolder.marriage.setText(exchanges.get(position).getMarriage());
		statusHolder.area.setText(exchanges.get(position).getHomeRegistrationArea());
		// The income is stored as a numeric code and shown as a bracket label through getIncoming.
		statusHolder.income.setText(getIncoming(exchanges.get(position).getMonthlyIncome()));
		statusHolder.profession.setText(exchanges.get(position).getProfession());
		statusHolder.addTime.setText(exchanges.get(position).getAddTime());
		String receivedContent = exchanges.get(position).getReceivedContent();
		String memberGrade = exchanges.get(position).getMemberGrade();
		
		// The VIP icon is cleared, then set when a grade is present.
		statusHolder.vipIcon.setImageDrawable(null);
		if(!TextUtils.isEmpty(memberGrade)){
			MyActivity.vipIcon(statusHolder.vipIcon, memberGrade);
		}
		
		// Status 0 means waiting for the other side, 1 means exchanged, and 2 means the other
		// side's request is awaiting agreement. A recycled status view drops the earlier row's
		// listener and disabled state first.
		statusHolder.status.setOnClickListener(null);
		statusHolder.status.setEnabled(true);
		int status = exchanges.get(position).getStatus();
		// 收到对方请求时显示为待同意
		if(!TextUtils.isEmpty(receivedContent)){
			// A non-empty receivedContent overrides the stored status, so even a record with
			// status 1 shows the agree button instead of the contact.
			status = 2;
		}
		// Values other than 0, 1 and 2 set neither the text nor the background, so the view keeps
		// whatever it showed before.
		if (status == 0) {
			statusHolder.status.setText("等待对方同意");
			statusHolder.status
					.setBackgroundResource(R.drawable.exchange_request_shape);
		} else if(status == 1){
			statusHolder.status
			.setBackgroundResource(R.drawable.exchange_finish_shape);
			// Type 1 gets "QQ:", type 2 gets "TEL:" and any other type shows the content without a
			// prefix; for example, type 2 with content "x" shows "TEL:x".
			String prefix = "";
			if(exchanges.get(position).getType() == 1)
				prefix = "QQ:";
			else if(exchanges.get(position).getType() == 2)
				prefix = "TEL:";
			statusHolder.status.setText(prefix+exchanges.get(position).getContent());
		} else if(status == 2){
			statusHolder.status.setText("同意对方请求");
			statusHolder.status
					.setBackgroundResource(R.drawable.exchange_request_shape);
			statusHolder.status.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Agreeing requires a non-empty requiredInfo on the shared basic info;
					// otherwise only a toast is shown and no request is sent.
					if(TextUtils.isEmpty(Apps.basicInfoBean.requiredInfo)){
						Toast.makeText(context, "请完善信息", Toast.LENGTH_SHORT).show();
					}else
					agree_exchange(exchanges.get(position).getRecordId(),
							exchanges.get(position).getChangeId(), statusHolder.status);
				}
			});
		}
		return convertView;
	}

	class ExchangeHolder {
		ImageView avatar;
		TextView name;
		TextView age;
		TextView marriage;
		TextView area;
		TextView income;
		TextView profession;
		TextView addTime;
		TextView status;
		ImageView vipIcon;
	}

	/**
	 * Maps income codes 1 to 12 to bracket labels, so 5 gives "5000-7000". Any other code,
	 * including 0 and negative values, gives an empty string.
	 */
	private String getIncoming(int income) {
		String str = "";
		if (income == 1)
			str = "2000以下";
		else if (income == 2)
			str = "2000-3000";
		else if (income == 3)
			str = "3000-4000";
		else if (income == 4)
			str = "4000-5000";
		else if (income == 5)
			str = "5000-7000";
		else if (income == 6)
			str = "7000-10000";
		else if (income == 7)
			str = "10000-15000";
		else if (income == 8)
			str = "15000-20000";
		else if (income == 9)
			str = "20000-25000";
		else if (income == 10)
			str = "25000-30000";
		else if (income == 11)
			str = "30000-50000";
		else if (income == 12)
			str = "50000以上";
		return str;
	}
	
	/**
	 * 同意对方的交换请求，成功后在 textView 中显示对方的联系方式
	 */
	public void agree_exchange(int id, int Cid, final TextView textView) {
		String url = ApiUrls.agreeChangeUrl;
		// 初始化网络请求JSON
		JSONObject jsonobject = new JSONObject();
		try {
			// The request body is {"id": id, "change_id": Cid}, sent as UTF-8 text with content
			// type text/plain.
			jsonobject.put("id", id);
			jsonobject.put("change_id", Cid);
			StringEntity entity = null;
			entity = new StringEntity(jsonobject.toString(), "utf-8");
			FinalHttp finalhttp = new FinalHttp();
			finalhttp.post(url, entity, "text/plain",
					new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONObject object = new JSONObject(t
										.toString());
								// A reply that contains an "err" key leaves the view untouched.
								// Otherwise data.content is shown with "QQ:" when data.type is 1
								// and "TEL:" for every other type.
								if (!object.has("err")) {
									JSONObject object2 = object
											.getJSONObject("data");
									String str = object2.optString("content");
									if (object2.optInt("type") == 1)
										textView.setText("QQ:"+str);
									else
										textView.setText("TEL:"+str);
									// Disabling blocks further clicks on this view; getView
									// enables it again and clears its listener the next time the
									// view is bound.
									textView.setEnabled(false);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// The failure message from the HTTP library is shown to the user as
							// is.
							Toast.makeText(context, strMsg, Toast.LENGTH_SHORT)
									.show();
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}
}
