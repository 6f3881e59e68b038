/*
 * Lists the current user's exchange records. onCreate registers the screen with ExitUtil, stores
 * it as the static instance and calls get_exchange, which posts the user id with empty type and
 * change_type values. The callback turns the reply's data array into ChangeRecord objects and
 * hands them to a new ExchangeAdapter.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.ExchangeAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.ChangeRecord;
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

public class ExchangeMsgActivity extends BaseActivity {

	@ViewInject(id=R.id.listView) ListView listView;
	@ViewInject(id=R.id.tv_no_more_exchange) TextView tv_no_more_exchange;
	public static ExchangeMsgActivity instance = null;
	/**
	 * This is static, so the callback and any caller share the context of the most recent
	 * onCreate.
	 */
	private static Context context;

	/**
	 * Returns the stored instance, or a newly constructed object if onCreate has not yet run.
	 */
	public static ExchangeMsgActivity getinstance() {
		if (instance == null) {
			instance = new ExchangeMsgActivity();
		}
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this); 
		setContentView(R.layout.activity_read);
		context = ExchangeMsgActivity.this;
		// getinstance hands on the running screen
		instance = this;
		get_exchange();
	}
	
	/**
	 * This method is public so it can be run again to reload; each call builds its own request
	 * and, on success, replaces the list's adapter.
	 */
	public void get_exchange(){
		String requestUrl = ApiUrls.changeMessageUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", Apps.user.id);
			jsonObject.put("type", "");
			jsonObject.put("change_type", "");
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			FinalHttp http = new FinalHttp();
			http.post(requestUrl, entity, "text/plain", getinfoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int err, String msg) {
			super.onFailure(t, err, msg);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取互换记录："+t.toString());
			List<ChangeRecord> changeRecord_list = new ArrayList<ChangeRecord>();
			changeRecord_list.clear();
			try {
				JSONObject result = new JSONObject(t.toString());
				if (!result.has("err")) {
				JSONArray data = result.getJSONArray("data");
				// An empty data array swaps the list for the no-records text, and any non-empty
				// one shows the list again, so a reload that finds records undoes an earlier empty
				// view.
				if(data.length()==0){
					tv_no_more_exchange.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					tv_no_more_exchange.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);	
				}
				for (int i = 0; i < data.length(); i++) {
					changeRecord_list.add(ChangeRecord.create(data.getJSONObject(i)));
				}
				}
				// This is also reached when the reply has err: the adapter then gets an empty
				// list, and neither view's visibility changes.
				ExchangeAdapter adapter = new ExchangeAdapter(context, changeRecord_list);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
