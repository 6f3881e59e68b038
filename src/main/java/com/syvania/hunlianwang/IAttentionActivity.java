/*
 * Lists the users the logged-in user follows. onCreate posts the user id to the follow endpoint,
 * and the callback turns the me_guanzhu array into UserCountItem rows shown through a new
 * SeeAdapter.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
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

public class IAttentionActivity extends BaseActivity {

	@ViewInject(id = R.id.listView)
	ListView listView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_iattention);

		context = this;
		get_attention();
	}

	public void get_attention() {
		final String url = ApiUrls.meFollowUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			System.out.println("获取我关注谁 url："+url);
			System.out.println("获取我关注谁json："+json);
			StringEntity entity = new StringEntity(json.toString(),"utf-8");
			FinalHttp http = new FinalHttp();
			// The reply goes to getinfoAjaxCallBack.
			http.post(url,entity,"text/plain", getinfoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// strMsg is the HTTP library's error text, shown directly.
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		};

		@Override
		public void onSuccess(Object response) {
			super.onSuccess(response);
			System.out.println("获取我关注谁："+ response.toString());
			// A fresh list is built on every reply, so rows are replaced rather than appended to
			// an earlier result.
			List<UserCountItem> lists = new ArrayList<UserCountItem>();
			lists.clear();
			try {
				JSONObject json = new JSONObject(response.toString());
				// An empty me_guanzhu array gives an empty list. A missing key or a bad element
				// throws before setAdapter, so the list view keeps whatever it showed before.
				JSONArray array = json.getJSONArray("me_guanzhu");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jk = array.getJSONObject(i);
					// Each array element becomes one row, in the order the server sent them.
					UserCountItem ii = UserCountItem.create(jk);
					lists.add(ii);
				}
				SeeAdapter adapter = new SeeAdapter(context, lists, false, false);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
}
