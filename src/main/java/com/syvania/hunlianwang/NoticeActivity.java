/*
 * Loads the current user's notices by posting a JSON body with the user id and page "0". It fills
 * the list from the response's "list" array and opens a notice's title and content in
 * MsgDetailActivity when a row is tapped. notices is replaced on each successful load, and
 * onItemClick reads from it by position.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syvania.adapter.NoticeAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.Notice;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新通知
 * 
 */
public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Context context;
	@ViewInject(id=R.id.listView)
	ListView listView;
	private List<Notice> notices;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_notice);
		context=this;
		listView.setOnItemClickListener(this);
		get_notice();
	}
	
	public void get_notice() {
		String url = ApiUrls.noticeUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			// Always asks for page "0", sent as a string, so only the first page is fetched.
			json.put("page", "0");
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			FinalHttp httpClient = new FinalHttp();
			// The body goes out as text/plain. The result arrives later in getinfoAjaxCallBack,
			// after onCreate has returned.
			httpClient.post(url, entity, "text/plain",
					getinfoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}
	private net.tsz.afinal.http.AjaxCallBack<Object> getinfoAjaxCallBack = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Shows the message text handed over by the HTTP library, with no retry.
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// A new list is built on each load, so row positions in the adapter line up with
			// indexes in notices.
			notices=new ArrayList<Notice>();
			notices.clear();
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				// If "list" is missing or an item is not an object, a JSONException skips the rest
				// of the parsing, so no adapter is set.
				JSONArray array = jsonObject.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					Notice notice=Notice.create(array.getJSONObject(i));
					notices.add(notice);
				}
				NoticeAdapter adapter=new NoticeAdapter(context, notices);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is built from this same list, so the row position indexes it directly.
		Notice notice=notices.get(position);
		Intent it=new Intent(context, MsgDetailActivity.class);
		it.putExtra("msg_title", notice.title);
		it.putExtra("msg_content", notice.content);
		startActivity(it);
	}
	
}
