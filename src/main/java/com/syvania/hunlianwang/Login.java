/*
 * Signs a user in. The form is prefilled from the "user" shared preferences, and tapping login or
 * the keyboard's done action on the password field shows a progress dialog and posts the trimmed
 * username and password as JSON. A reply without an "err" key counts as success: the username is
 * saved, the password entry is removed, Apps.user is built from the "user" object and MainActivity
 * replaces this screen. Any other reply shows its "err" text, and a network failure shows a fixed
 * message. The other buttons open the forgotten-password, registration and admin login screens or
 * close the page.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.application.Apps;
import com.syvania.bean.UserCard;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.view.CustomProgress;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页
 * 
 */
public class Login extends FinalActivity{
	private Context context;
	@ViewInject(id = R.id.mobile)
	EditText mobile;
	@ViewInject(id = R.id.password)
	EditText password;
	@ViewInject(click = "forgetpassword",id = R.id.forgetpassword)
	TextView forgetpassword;
	@ViewInject(click = "login",id = R.id.login)
	TextView login;
	@ViewInject(click = "left",id = R.id.left)
	LinearLayout left;
	@ViewInject(click = "regist",id = R.id.regist)
	TextView regist;
	@ViewInject(click = "adminLogin",id = R.id.tv_instead_regist)
	TextView tv_instead_regist;//代人注册按钮
	
	/**
	 * Tracks whether the password is currently shown as plain text; show(View) flips it.
	 */
	private boolean showOrNot = false;
	/**
	 * A new dialog is created on every show(String) call and dismissed by both HTTP callbacks; it
	 * stays null until the first login attempt.
	 */
	private CustomProgress myDialog = null;// 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_login);
		
		context = this;
		
		//登录赋值
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String username = preferences.getString("username", "");
		// Successful logins remove "userpass", so this fills in an empty string unless that entry
		// is still stored.
		String userpass = preferences.getString("userpass", "");
		mobile.setText(username);
		password.setText(userpass);
		
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Passing the field itself goes through the same empty-username check as the
					// login button; other editor actions return false so the keyboard handles
					// them.
					login(password);
					return true;
				} else {
					return false;
				}
			}
		});
	}
	
	/**点击跳转到管理员登录页面*/
	public void adminLogin(View v){
		startActivity(new Intent(context, AdminLoginActivity.class));
	}
	
	private void show(String msg) {
		myDialog = new CustomProgress(context,
				R.style.Custom_Progress);
		myDialog.setTitle("");
		myDialog.setContentView(R.layout.progress_custom);

		// A null or empty message hides the message view, so the dialog shows no text.
		if (msg == null || msg.length() == 0) {
			myDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) myDialog.findViewById(R.id.message);
			txt.setText(msg);
		}

		myDialog.setCancelable(true);
		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		// A dimAmount of 0.2 darkens the screen behind the dialog only slightly; 0 would leave it
		// undimmed and 1 fully black.
		lp.dimAmount = 0.2f;
		myDialog.getWindow().setAttributes(lp);
		myDialog.show();
	}

	public void left(View v) {
		finish();
	}

	public void forgetpassword(View v) {
		startActivity(new Intent(context, Forget.class));
	}



	public void login(View v) {
		// Only the username is checked here; an empty password is still sent.
		if(!mobile.getText().toString().trim().equals("")){
			//dengluzhong
			show("加载中...");
			login();
		}
		else{
			Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
		}
	}

	public void qq(View v) {
		Toast.makeText(context, "QQ登陆", Toast.LENGTH_SHORT).show();
	}

	public void wx(View v) {
		Toast.makeText(context, "微信登陆", Toast.LENGTH_SHORT).show();
	}

	/** 跳转到注册页面 */
	public void regist(View v) {
		startActivity(new Intent(context, Regist.class));
	}

	/** 显示密码 */
	public void show(View v) {
		// There are two overloads named show: this one toggles password visibility, while
		// show(String) builds the progress dialog.
		if (showOrNot == false) {
			showOrNot = true;
			password.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			showOrNot = false;
			password.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	// ---------------huoqu------------------------------------------------------------------------------------
	// 登录--------------------------------------------------------------------------------------------------------
	private void login() {
		AsyncHttpClient client=new AsyncHttpClient();
		final String url=ApiUrls.loginUrl;
		JSONObject json = new JSONObject();
		try {
			// Both fields are trimmed, so leading or trailing spaces never reach the server;
			// user_type is sent as the string "2".
			json.put("user_name", mobile.getText().toString().trim());
			json.put("user_pw", password.getText().toString().trim());
			json.put("user_type", "2");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpPost httpPost = new HttpPost(url);
		StringEntity entityRequest = null;
		try {
			httpPost.setEntity(new StringEntity(json.toString()));
			entityRequest = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The UTF-8 entityRequest is the body this call sends, labelled application/json.
		client.post(context, url, entityRequest, "application/json", new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if(myDialog!= null ){
					myDialog.dismiss();
				}
				Toast.makeText(context, "登录失败，请检查网络或联系客服", Toast.LENGTH_SHORT).show();
			}
			
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("登录："+response.toString());
				// The dialog is dismissed before parsing, so it never stays open even when the
				// reply cannot be read.
				if(myDialog != null){
					myDialog.dismiss();
				}
				 try {
					JSONObject json2 = new JSONObject(response.toString());
					 
						// Success is judged only by the absence of an "err" key, not by the HTTP
						// status.
						if(!json2.has("err")){
							// The fields are read again when the reply arrives, so any edits made
							// while the request was in flight are the values used.
							Apps.UmengLogin(mobile.getText().toString().trim(), password.getText().toString().trim());
							SharedPreferences preferences = getSharedPreferences(
									"user", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("username", mobile.getText().toString()
									.trim());
							// the password is not kept on the phone; a copy left by an earlier login goes
							editor.remove("userpass");
							editor.commit();
							// A success reply without a "user" object throws here after the
							// username is already committed, and the catch leaves the user on this
							// screen.
							Apps.user=UserCard.create(json2.getJSONObject("user"));
							Intent intent = new Intent(context,
									MainActivity.class);
							startActivity(intent);
							Login.this.finish();
							
						}else{
							Toast.makeText(context, json2.getString("err"), Toast.LENGTH_SHORT).show();
							return;
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
}
