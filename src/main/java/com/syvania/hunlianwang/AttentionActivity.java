/*
 * Loads the users who follow the current user and lists them. get_who_attention posts the user id
 * to followMeUrl. getinfoAjaxCallBack replaces sees with the parsed users and sets a new
 * SeeAdapter on the list. A tap opens UserDetailActivity with that row's user taken from sees by
 * position.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.SeeAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.UserCountItem;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private Context context;
	private List<UserCountItem> sees;
	@ViewInject(id = R.id.listView)
	ListView listView;

	private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("谁关注我结果:" + t.toString());
			// Each reply builds a fresh list, so rows from an earlier reply never remain in it.
			sees = new ArrayList<UserCountItem>();
			sees.clear();
			try {

				JSONObject json = new JSONObject(t.toString());
				// getJSONArray throws when "guanzhu_me" is missing; the catch then prints it, and
				// no adapter is set.
				JSONArray array = json.getJSONArray("guanzhu_me");

				for (int i = 0; i < array.length(); i++) {
					UserCountItem item = UserCountItem.create(array
							.getJSONObject(i));
					sees.add(item);
				}
				SeeAdapter adapter = new SeeAdapter(context, sees, false, true);

				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_attention);
		context = this;
		get_who_attention();
		// The click listener is set after the request starts; rows appear only once the
		// asynchronous reply sets the adapter.
		listView.setOnItemClickListener(this);
	}

	public void get_who_attention() {
		String url = ApiUrls.followMeUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			System.out.println("谁关注我请求url:" + url + ";json:" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			FinalHttp seeHttp = new FinalHttp();
			seeHttp.post(url, entity, "text/plain", getinfoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();

		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv_see = (TextView) view.findViewById(R.id.tv_red_dot_see);
		// Hides the red dot on the tapped row.
		tv_see.setVisibility(View.GONE);
		Intent intent = new Intent(this, UserDetailActivity.class);
		// 跳往用户资料详情页面
		intent.putExtra("other_id", sees.get(position).userId);
		intent.putExtra("avatar", sees.get(position).avatar);
		// 用户昵称
		intent.putExtra("name", sees.get(position).nickname);

		// The fixed "type" extra "1" goes to the detail screen along with the id, avatar and name.
		intent.putExtra("type", "1");
		startActivity(intent);

	}
}
