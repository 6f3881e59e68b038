/*
 * Lists the membership upgrade options with their prices. onCreate binds an empty beans list to a
 * MemberAdapter and then posts the current user's id. The callback parses the reply as a top-level
 * JSON array of PaymentOption entries. It appends each entry to beans, the list handed to the
 * adapter, and then notifies that adapter instead of building a new one.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.MemberAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.PaymentOption;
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

/**
 * 显示会员等级和价格的界面
 * 
 */
public class Member extends BaseActivity{
	private Context context;
	@ViewInject(id=R.id.title)
	TextView title;
	@ViewInject(click="left",id=R.id.left)
	ImageView left;
	ListView listView;
	
	/**
	 * beans is public and grows on each successful reply; getmember runs once per onCreate, so one
	 * screen does not load the entries twice.
	 */
	public List<PaymentOption> beans;
	private MemberAdapter memberAdapter;
	
	private static Member instance = null;
	public static Member getInstance(){
		if(instance == null){
			instance = new Member();
		}
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_member);
		context=Member.this;
		// 给头部标题赋值
		title.setText("会员升级");
		left.setVisibility(ImageView.VISIBLE);
		listView = (ListView) findViewById(R.id.listView1);

		// listView赋值
		beans = new ArrayList<PaymentOption>();
		// The adapter is attached before the request starts, so the list stays empty until the
		// reply arrives.
		memberAdapter = new MemberAdapter(context, beans);
		listView.setAdapter(memberAdapter);
		
		
		getmember();
		listView(listView);
	}
	
	public void left(View v){
		finish();
	}

	private void listView(ListView listView) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					final int iPos, long arg3) {
				

			}

		});
	}

	// ---------------huoqu------------------------------------------------
	// 获取会员升级项及价格--------------------------------------------------------------------------------------------------------
	//会员升级接口{id:用户id}
	private void getmember() {
		String url = ApiUrls.shengjiIndexUrl;
		JSONObject json = new JSONObject();
		try {
			// Apps.user must already be set, for example by a successful login; its id is the only
			// field sent.
			json.put("id", Apps.user.id);

			System.out.println("获取会员升级 url：" + url);
			System.out.println("获取会员升级 json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");

			http = new FinalHttp();
			http.post(url, entity, "text/plain", upgradeAjaxCallBack);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	String yanzhengma;
	private FinalHttp http;
	private AjaxCallBack<Object> upgradeAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			// On failure the library's message text is shown as a Toast.
			Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);

			try {
				System.out.println("获取会员升级：" + t.toString());
				JSONArray array = new JSONArray(t.toString());
				for (int i = 0; i < array.length(); i++) {
					// A JSONException stops the loop; items already added stay in beans, but the
					// adapter is not notified.
					JSONObject json = (JSONObject) array.get(i);
					PaymentOption bean=PaymentOption.create(json);
					beans.add(bean);
				}
				memberAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
}
