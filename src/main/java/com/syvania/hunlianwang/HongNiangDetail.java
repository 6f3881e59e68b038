/*
 * Shows one hongniang record, identified by the aid extra, and lets the user send a set_hongniang
 * request with service_type 1 from select_man or 2 from select_women. onCreate reads aid and the
 * name, then calls get_hongniang_info, whose reply fills the text views through
 * contextAjaxCallBack. Both requests post the current user's id and aid as a UTF-8 JSON body
 * labelled text/plain. Both callbacks show the server's err text when it is present and its msg
 * text otherwise.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class HongNiangDetail extends BaseActivity {

	public static HongNiangDetail instance = null;

	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.userhead)
	ImageView head;
	@ViewInject(click = "select_man", id = R.id.select_man)
	Button select_man;
	@ViewInject(click = "select_women", id = R.id.select_women)
	Button select_women;
	@ViewInject(id = R.id.scrollView1)
	ScrollView scrollView;
	@ViewInject(click = "text_right", id = R.id.text_right)
	TextView text_right;
	@ViewInject(id = R.id.name)
	TextView name;
	@ViewInject(id = R.id.thongniang_number)
	TextView thongniang_number;
	@ViewInject(id = R.id.tsupport_hotline)
	TextView tsupport_hotline;
	@ViewInject(id = R.id.tserver_time)
	TextView tserver_time;
	@ViewInject(id = R.id.thongniang_tellphone)
	TextView thongniang_tellphone;
	@ViewInject(id = R.id.thongniang_qq)
	TextView thongniang_qq;
	@ViewInject(id = R.id.tintegrity_grade)
	TextView tintegrity_grade;
	@ViewInject(id = R.id.tbusiness_grade)
	TextView tbusiness_grade;
	@ViewInject(id = R.id.taddr)
	TextView taddr;
	private FinalBitmap fb;
	private Context context;
	/**
	 * Taken from the launching intent and sent as aid in both requests.
	 */
	private String aid;

	/**
	 * Creates an instance with new only while the static field is null and returns the cached one
	 * on every later call.
	 */
	public static HongNiangDetail getInstance() {
		if (instance == null) {
			instance = new HongNiangDetail();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_hongniang_detail);

		// context must be set before the request below, because both callbacks use it for their
		// toasts.
		context = this;
		fb = FinalBitmap.create(context);
		Intent intent = getIntent();
		aid = intent.getStringExtra("aid");
		// Shows the passed name at once; a successful info reply later replaces it with
		// manage_name.
		name.setText(intent.getStringExtra("name"));
		left.setVisibility(View.VISIBLE);

		get_hongniang_info();
	}

	public void left(View view) {
		finish();
	}

	public void select_man(View view) {
		set_hongniang("1");
	}

	public void select_women(View view) {
		set_hongniang("2");
	}

	public void get_hongniang_info() {
		String url = ApiUrls.makerInfoUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id",Apps.user.id);
			json.put("aid",aid);
			System.out.println("红娘信息 json："+json);
			StringEntity entity = new StringEntity(json.toString(),"utf-8");
			FinalHttp http = new FinalHttp();
			// The reply goes to contextAjaxCallBack.
			http.post(url,entity,"text/plain", contextAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	public void set_hongniang(String  service_type) {
		String url = ApiUrls.asMakerUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id",Apps.user.id);
			json.put("aid",aid);
			json.put("service_type",service_type);
			System.out.println("设为红娘 json："+json);
			StringEntity entity = new StringEntity(json.toString(),"utf-8");
			FinalHttp http = new FinalHttp();
			// The reply goes to ajaxCallBack, which changes no view and only shows err or msg.
			http.post(url,entity,"text/plain", ajaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no err key it expects an admin_info object and copies its fields into the views in
	 * order. A missing field throws JSONException, so views before it are filled, the rest stay
	 * unchanged and the msg toast is skipped.
	 */
	private AjaxCallBack<Object> contextAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		};

		@Override
		public void onSuccess(Object o) {
			super.onSuccess(o);
			System.out.println("红娘信息："+o.toString());
			try {
				JSONObject jo = new JSONObject(o.toString());
				if(jo.has("err")){
					Toast.makeText(context, jo.getString("err"),Toast.LENGTH_SHORT).show();
				}else{
					JSONObject admin = jo.getJSONObject("admin_info");
					// phone feeds both the hotline view and the telephone view.
					tsupport_hotline.setText(admin.getString("phone"));
					tserver_time.setText(admin.getString("time"));
					thongniang_number.setText(admin.getString("management_staff"));
					thongniang_tellphone.setText(admin.getString("phone"));
					thongniang_qq.setText(admin.getString("qq"));
					tintegrity_grade.setText(admin.getString("credit_rating"));
					tbusiness_grade.setText(admin.getString("service_level"));
					taddr.setText(admin.getString("store_address"));
					name.setText(admin.getString("manage_name"));
					Toast.makeText(context, jo.getString("msg"),Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	private AjaxCallBack<Object> ajaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		};

		@Override
		public void onSuccess(Object o) {
			super.onSuccess(o);
			System.out.println("设为红娘："+o.toString());
			try {
				JSONObject jo = new JSONObject(o.toString());
				if(jo.has("err")){
					Toast.makeText(context, jo.getString("err"),Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, jo.getString("msg"),Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
}
