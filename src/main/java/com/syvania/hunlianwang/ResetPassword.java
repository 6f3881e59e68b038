/*
 * Changes the signed-in user's password. changepass requires a non-empty new password that equals
 * the confirmation field after trimming, then ChangePasswords posts the user id with the new and
 * old passwords as JSON. A reply without "err" shows its msg, overwrites the saved username and
 * userpass in the "user" preferences, opens Login and calls ExitUtil's exit. An "err" reply only
 * shows its text.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 * **/
public class ResetPassword extends FinalActivity {

	@ViewInject(id = R.id.title, click = "title")
	TextView title;
	@ViewInject(id = R.id.oldpassword)
	EditText oldpassword;
	@ViewInject(id = R.id.password)
	EditText password;
	@ViewInject(id = R.id.fixpassword)
	EditText fixpassword;
	@ViewInject(id = R.id.code)
	EditText code;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "changepass", id = R.id.changepass)
	TextView changepass;
	@ViewInject(id = R.id.verify)
	TextView verify;
	@ViewInject(click = "getcode", id = R.id.getcode)
	LinearLayout getcode;
	private Context context;
	private ResetVerifyCountDownTimer time;
	private String captcha;

	private class ResetVerifyCountDownTimer extends CountDownTimer {

		public ResetVerifyCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			verify.setText("获取验证码");
			verify.setClickable(true);
		}

		@Override
		public void onTick(long l) {// 把验证码发送按钮设置为不可用状态
			verify.setClickable(false);
			verify.setText(l / 1000 + "秒");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		context = this;
		time = new ResetVerifyCountDownTimer(60000, 1000);
		title.setText("重置密码");
		left.setVisibility(View.VISIBLE);
	}

	public void left(View view) {
		this.finish();
	}

	/**
	 * Both fields are trimmed before comparing, so "abc " and "abc" count as equal. The old
	 * password is not checked on the device; the server decides.
	 */
	public void changepass(View view) {
		if (!password.getText().toString().trim().equals("")) {
			if (fixpassword.getText().toString().trim()
					.equals(password.getText().toString().trim())) {
				ChangePasswords();
			} else {
				Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
		}
	}

	private void ChangePasswords() {

		AsyncHttpClient client = new AsyncHttpClient();

		String url = ApiUrls.pwdUpdateUrl;
		JSONObject jsonObj = new JSONObject();
		try {
			// Reads Apps.user.id, so a user must already be signed in when this runs.
			jsonObj.put("id", Apps.user.id);
			jsonObj.put("new_password", password.getText().toString().trim());
			jsonObj.put("old_password", oldpassword.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpPost httpPost = new HttpPost(url);
		StringEntity se = null;
		try {
			httpPost.setEntity(new StringEntity(jsonObj.toString()));
			// se is the UTF-8 body that is actually posted, labelled application/json.
			se = new StringEntity(jsonObj.toString(), "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, url, se, "application/json",
				new JsonHttpResponseHandler() {
					// On failure nothing is shown to the user beyond what the library's default
					// handler does.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							JSONObject object = new JSONObject(
									response.toString());
							if (object.has("err")) {
								Toast.makeText(context, object.getString("err"),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, object.getString("msg"),
										Toast.LENGTH_SHORT).show();
								// commit writes the blanked entries synchronously, before Login is
								// started and the other screens are closed.
								SharedPreferences preferences = getSharedPreferences(
										"user", Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = preferences.edit();
								edit.putString("username", "");
								edit.putString("userpass", "");
								edit.commit();
								Intent intent = new Intent(context, Login.class);
								startActivity(intent);
								ExitUtil.getInstance().exit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
