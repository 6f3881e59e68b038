/*
 * Handles sign-up. The user enters a phone number, requests a verification code, and submits
 * phone, password and code. getcode validates the number with PhoneChecker, starts a 60-second
 * countdown on the verify label, and posts the phone; the reply's yanzhengma value is kept and
 * sent back with the registration. regist(View) validates the input, shows a progress dialog, and
 * posts the JSON body through AsyncHttpClient. A reply without "err" opens PerfectBasicInfo with
 * the phone and password.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.PhoneChecker;
import com.syvania.view.CustomProgress;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Regist extends FinalActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.mobile)
	EditText mobile;
	@ViewInject(id = R.id.code)
	EditText code;
	@ViewInject(id = R.id.password)
	EditText password;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	private FinalHttp httpSender;
	/**
	 * Null until a verification reply succeeds; org.json's put with a null value removes the key,
	 * so a registration sent earlier leaves yanzhengma out of the body.
	 */
	String yanzhengma;
	@ViewInject(click = "getcode", id = R.id.getcode)
	LinearLayout getcode;
	@ViewInject(click = "regist", id = R.id.regist)
	TextView regist;
	/**
	 * 获取验证码
	 */
	@ViewInject(id = R.id.verify)
	TextView verify;
	private Context context;
	private VerifyCountDownTimer time;

	/**
	 * Drives the verify label: while counting down it is not clickable and shows whole seconds
	 * left, and at the end its text and clickability are restored.
	 */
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
			// Integer division drops the fraction; for example, 59500 ms left shows "59秒".
			verify.setText(l / 1000 + "秒");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_regist);
		context = this;
		// 60000 ms total with 1000 ms ticks gives about sixty label updates per countdown.
		time = new VerifyCountDownTimer(60000, 1000);
	}

	public void left(View view) {
		finish();
	}

	public void getcode(View view) {
		if (PhoneChecker.isPhoneNumber(mobile.getText().toString().trim())) {
			// The countdown starts before the request goes out, so it runs whether or not the
			// request succeeds.
			time.start();
			getVerify();
		} else {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks run in order: a non-empty code, then a valid phone, then a trimmed password length
	 * from 6 to 12. The first failure shows a toast and stops; for example, "abc12" (length 5) is
	 * rejected. The entered code is not compared with yanzhengma here, because the server receives
	 * both.
	 */
	public void regist(View view) {
		if (!code.getText().toString().trim().equals("")) {
			if (PhoneChecker.isPhoneNumber(mobile.getText().toString().trim())) {
				if (password.getText().toString().trim().length() >= 6
						&& password.getText().toString().trim().length() <= 12) {
					show("加载中...");
					regist();
				} else {
					Toast.makeText(context, "请输入6~12位字母、数字或字符串密码",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True while the password is shown as plain text; it starts false, matching the masked
	 * default.
	 */
	private boolean showOrNot = false;

	public void show(View view) {
		if (showOrNot) {
			showOrNot = false;
			password.setTransformationMethod(PasswordTransformationMethod
					.getInstance());// 设置不可见
		} else {
			showOrNot = true;
			password.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());// 设置可见
		}
	}

	private void getVerify() {
		String url = ApiUrls.verificationCodeUrl;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", mobile.getText().toString().trim());

			System.out.println("获取验证码 url：" + url + ";json" + jsonObj);

			StringEntity entity = new StringEntity(jsonObj.toString(), "utf-8");
			httpSender = new FinalHttp();
			httpSender.post(url, entity, "text/plain", codeAjaxCallBack);

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A reply containing "err" shows that text. Otherwise both "yanzhengma" and "msg" must be
	 * present; if either is missing, getString throws JSONException, which is printed and shows
	 * nothing.
	 */
	private AjaxCallBack<Object> codeAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
		};

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取验证码结果:" + t.toString());
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				if (jsonObject.has("err")) {
					Toast.makeText(context, jsonObject.getString("err"), Toast.LENGTH_SHORT)
							.show();
				} else {
					yanzhengma = jsonObject.getString("yanzhengma");
					Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	/**
	 * Set by show(String) just before regist() runs; both response handlers dismiss it only when
	 * it is not null.
	 */
	private CustomProgress myDialog = null;
	private void regist() {

		// A new client is created for each registration attempt.
		AsyncHttpClient client = new AsyncHttpClient();

		String url = ApiUrls.registerUrl;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", mobile.getText().toString().trim());
			jsonObj.put("password", password.getText().toString().trim());
			jsonObj.put("captcha", code.getText().toString().trim());
			jsonObj.put("yanzhengma", yanzhengma);

			// 请求体含密码，不写入日志
			System.out.println("注册请求:" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpPost httpPost = new HttpPost(url);
		StringEntity se = null;
		try {
			httpPost.setEntity(new StringEntity(jsonObj.toString()));
			// se is the UTF-8 body that is actually posted below, labelled application/json.
			se = new StringEntity(jsonObj.toString(), "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, url, se, "application/json",
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						if (myDialog != null) {
							myDialog.dismiss();
						}
					}

					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("注册结果:" + response.toString());
						if (myDialog != null) {
							myDialog.dismiss();
						}
						try {
							// The response is copied into a new JSONObject, and any "err" key is
							// treated as a refusal.
							JSONObject jsonObject = new JSONObject(response.toString());

							if (jsonObject.has("err")) {
								Toast.makeText(context, jsonObject.getString("err"),
										Toast.LENGTH_SHORT).show();
							} else {
								// The trimmed phone and password travel to the next screen as
								// extras.
								Intent intent = new Intent(context,
										PerfectBasicInfo.class);
								intent.putExtra("user_mobile", mobile.getText()
										.toString().trim());
								intent.putExtra("user_pwd", password.getText()
										.toString().trim());
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Builds a cancelable, centred CustomProgress. A null or empty msg hides the message view;
	 * otherwise the view shows msg.
	 */
	private void show(String msg) {
		myDialog = new CustomProgress(context, R.style.Custom_Progress);
		myDialog.setTitle("");
		myDialog.setContentView(R.layout.progress_custom);
		if (msg == null || msg.length() == 0) {
			myDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) myDialog.findViewById(R.id.message);
			txt.setText(msg);
		}

		myDialog.setCancelable(true);
		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		// 0.2 dims the content behind the dialog only lightly.
		lp.dimAmount = 0.2f;
		myDialog.getWindow().setAttributes(lp);
		myDialog.show();
	}
}
