/*
 * Admin login screen. A saved admin_id skips the form and opens ForRegistActivity at once.
 * Otherwise admin_login checks both fields, shows a progress dialog, and getLogin posts the
 * credentials as JSON. A reply without an "err" key stores the returned id and the user name in
 * preferences and opens ForRegistActivity; an "err" reply or a failed request only shows a toast.
 * The username and password fields carry the input into the request and the success callback, and
 * show() and both callbacks share myDialog.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.SharedPrefUtils;
import com.syvania.view.CustomProgress;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员登录的界面
 * 
 */
public class AdminLoginActivity extends BaseActivity {
	@ViewInject(id = R.id.et_admin_username)
	EditText et_admin_username;
	@ViewInject(id = R.id.et_admin_password)
	EditText et_admin_password;
	@ViewInject(click = "admin_login", id = R.id.tv_admin_login)
	TextView tv_admin_login;
	private String admin_username;
	private String dmin_pwd;
	private String admin_id;

	private CustomProgress myDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_admin_login);
		// SharedPrefUtils returns an Object, hence the cast; the "" default means no admin has
		// logged in yet.
		admin_id = (String) SharedPrefUtils.getPreference(
				getApplicationContext(), "admin_id", "");

		if (!TextUtils.isEmpty(admin_id)) {// 已经登录过了
			startActivity(new Intent(this, ForRegistActivity.class));
			this.finish();
		}
	}

	public void admin_login(View v) {

		admin_username = et_admin_username.getText().toString();
		dmin_pwd = et_admin_password.getText().toString();
		/* 判断是否用户名为空 */
		if (isNotNull(admin_username, dmin_pwd)) {
			show("加载中...");
			getLogin();
		} else {
			Toast.makeText(this, "用户名和密码不为空", Toast.LENGTH_SHORT).show();
		}

	}

	/**判断用户名和密码不为空 */
	private boolean isNotNull(String admin_username2, String dmin_pwd2) {
		// TextUtils.isEmpty is true for null or ""; whitespace counts as input, so a username of "
		// " passes.
		return !TextUtils.isEmpty(admin_username2) && !TextUtils.isEmpty(dmin_pwd2);
	}

	private void getLogin() {
		AsyncHttpClient client = new AsyncHttpClient();
		String loginurl = ApiUrls.adminLoginUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", admin_username);
			json.put("user_pw", dmin_pwd);
			json.put("user_type", "2");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpPost post = new HttpPost(loginurl);

		StringEntity se = null;
		try {
			post.setEntity(new StringEntity(json.toString()));
			// This UTF-8 entity is the one actually sent; if building it throws, se stays null and
			// the post still goes out.
			se = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(this, loginurl, se, "application/json", new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// onDestroy sets myDialog to null, so a reply that arrives after the screen is
				// gone skips the dismiss.
				if (myDialog != null) {
					myDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "登录失败，请检查网络或联系客服",
						Toast.LENGTH_SHORT).show();
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("登录：" + response.toString());
				if (myDialog != null) {
					myDialog.cancel();
				}
				try {
					JSONObject json = new JSONObject(response.toString());
					
					// The outcome depends on whether an "err" key is present, not on the status
					// code.
					if (!json.has("err")) {
						// If registration_aid or its aid is missing, getJSONObject or getString
						// throws before anything is stored, and the catch below only logs it.
						SharedPrefUtils.putPreference(getApplicationContext(),
								"admin_id",
								json.getJSONObject("registration_aid").getString(
										"aid"));
						SharedPrefUtils.putPreference(
								getApplicationContext(),
								"admin_user",
								admin_username);
						Intent intent = new Intent(
								getApplicationContext(),
								ForRegistActivity.class);
						startActivity(intent);
						// Finished so that Back from the next screen does not return to the form.
						AdminLoginActivity.this.finish();
					} else {
						Toast.makeText(
								getApplicationContext(),
								json.getString("err"),
								2000).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/** 进度条 */
	private void show(String msg) {
		myDialog = new CustomProgress(this, R.style.Custom_Progress);
		myDialog.setTitle("");
		myDialog.setContentView(R.layout.progress_custom);
		// A null or empty message hides the text view and leaves the rest of progress_custom.
		if (msg == null || msg.length() == 0) {
			myDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			((TextView) myDialog.findViewById(R.id.message)).setText(msg);
		}
		// Cancelable, so Back closes the dialog while the request keeps running.
		myDialog.setCancelable(true);
		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		myDialog.getWindow().setAttributes(lp);
		myDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myDialog = null;
	}

}
