/*
 * Resets the password in two steps. getcode checks the phone number, starts a countdown on the
 * verify label, posts the phone as a JSON text body to pwdSmsUrl and shows the reply's err or msg.
 * changepass checks the code, the new password and its repeat. resetPassword then posts phone,
 * captcha and new_password as JSON to pwdUpdateUrl and closes the screen when the reply has no
 * err. Views are bound by afinal's ViewInject, whose click attributes name the handlers left,
 * getcode and changepass.
 */
package com.syvania.hunlianwang;

import android.content.Context;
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
import com.syvania.utils.ApiUrls;
import com.syvania.utils.PhoneChecker;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：手机号收验证码，设置新密码
 */
public class Forget extends FinalActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.mobile)
	EditText mobile;
	@ViewInject(id = R.id.code)
	EditText code;
	@ViewInject(id = R.id.password)
	EditText password;
	@ViewInject(id = R.id.fixpassword)
	EditText fixpassword;
	@ViewInject(id = R.id.verify)
	TextView verify;
	@ViewInject(click = "getcode", id = R.id.getcode)
	LinearLayout getcode;
	@ViewInject(click = "changepass", id = R.id.changepass)
	TextView changepass;
	private Context context;
	/**
	 * onCreate builds it for 60000 ms with a tick every 1000 ms.
	 */
	private VerifyCountDownTimer time;

	private class VerifyCountDownTimer extends CountDownTimer {

		public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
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
			// Shows whole seconds left, rounded down: 42700 ms left reads "42秒".
			verify.setText(l / 1000 + "秒");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		context = this;
		time = new VerifyCountDownTimer(60000, 1000);
		title.setText("忘记密码");
	}

	public void left(View view) {
		finish();
	}

	public void getcode(View view) {
		// The number is checked before the countdown starts, so a bad number neither sends a
		// request nor locks the label.
		if (!PhoneChecker.isPhoneNumber(mobile.getText().toString().trim())) {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// The countdown runs from the moment of sending, whether or not the request later fails.
		time.start();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", mobile.getText().toString().trim());
			new FinalHttp().post(ApiUrls.pwdSmsUrl, new StringEntity(jsonObj.toString(), "utf-8"),
					"text/plain", new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(Object t) {
							try {
								JSONObject json = new JSONObject(t.toString());
								// A reply with err shows that text, otherwise msg is shown. If
								// neither key exists, getString throws and the catch below handles
								// it.
								Toast.makeText(context, json.has("err") ? json.getString("err")
										: json.getString("msg"), Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void changepass(View view) {
		// Checks run in this order and only the first failure is shown. Values are trimmed, so a
		// password of only spaces counts as empty.
		if (code.getText().toString().trim().equals("")) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (password.getText().toString().trim().equals("")) {
			Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
		} else if (!fixpassword.getText().toString().trim()
				.equals(password.getText().toString().trim())) {
			Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			resetPassword();
		}
	}

	private void resetPassword() {
		JSONObject jsonObj = new JSONObject();
		StringEntity se = null;
		try {
			jsonObj.put("phone", mobile.getText().toString().trim());
			jsonObj.put("captcha", code.getText().toString().trim());
			// The password is trimmed before sending, so leading and trailing spaces are not part
			// of it.
			jsonObj.put("new_password", password.getText().toString().trim());
			se = new StringEntity(jsonObj.toString(), "utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncHttpClient().post(context, ApiUrls.pwdUpdateUrl, se, "application/json",
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// The server reports errors inside a successful reply through err; only a
						// reply without err closes the screen.
						if (response.has("err")) {
							Toast.makeText(context, response.optString("err"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
	}
}
