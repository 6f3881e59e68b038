/*
 * Offers two feedback forms, each with three type choices, a text box and a submit button. Taps on
 * t4 to t6 set suggest_type for form one (e1, submit_btn1), and taps on t1 to t3 set suggest_type2
 * for form two (e2, submit_btn2); both start at "1". Each submit calls feedback with its form
 * number, the chosen type and the box's current text. feedback posts them as JSON with the user id
 * and toasts the server's msg or err.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "t1", id = R.id.t1)
	TextView t1;
	@ViewInject(click = "t2", id = R.id.t2)
	TextView t2;
	@ViewInject(click = "t3", id = R.id.t3)
	TextView t3;
	@ViewInject(click = "t4", id = R.id.t4)
	TextView t4;
	@ViewInject(click = "t5", id = R.id.t5)
	TextView t5;
	@ViewInject(click = "t6", id = R.id.t6)
	TextView t6;
	@ViewInject(click = "e1", id = R.id.e1)
	EditText e1;
	@ViewInject(click = "e2", id = R.id.e2)
	EditText e2;
	@ViewInject(click = "submit_btn1", id = R.id.submit_btn1)
	Button submit_btn1;
	@ViewInject(click = "submit_btn2", id = R.id.submit_btn2)
	Button submit_btn2;

	private Context context;

	/**
	 * Type sent with form one: submit_btn1 reads it, and t4, t5 and t6 set it to 1, 2 and 3.
	 */
	private String suggest_type = "1";
	/**
	 * Type sent with form two, set by t1 to t3 and read by submit_btn2.
	 */
	private String suggest_type2 = "1";
	private String content = "";
	private String content2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		context = this;
		title.setText("意见反馈");
		left.setVisibility(ImageView.VISIBLE);
	}

	public void left(View v) {
		this.finish();
	}

	/**
	 * Colours the tapped label yellow and its two siblings black, so after a tap one of t1 to t3
	 * looks selected; t4 to t6 follow the same pattern for the other form.
	 */
	public void t1(View v) {
		t1.setTextColor(getResources().getColor(R.color.yellow));
		t2.setTextColor(getResources().getColor(R.color.black));
		t3.setTextColor(getResources().getColor(R.color.black));
		suggest_type2 = "1";
	}

	public void t2(View v) {
		t2.setTextColor(getResources().getColor(R.color.yellow));
		t1.setTextColor(getResources().getColor(R.color.black));
		t3.setTextColor(getResources().getColor(R.color.black));
		suggest_type2 = "2";
	}

	public void t3(View v) {
		t3.setTextColor(getResources().getColor(R.color.yellow));
		t1.setTextColor(getResources().getColor(R.color.black));
		t2.setTextColor(getResources().getColor(R.color.black));
		suggest_type2 = "3";
	}

	public void t4(View v) {
		t4.setTextColor(getResources().getColor(R.color.yellow));
		t5.setTextColor(getResources().getColor(R.color.black));
		t6.setTextColor(getResources().getColor(R.color.black));
		suggest_type = "1";
	}

	public void t5(View v) {
		t5.setTextColor(getResources().getColor(R.color.yellow));
		t4.setTextColor(getResources().getColor(R.color.black));
		t6.setTextColor(getResources().getColor(R.color.black));
		suggest_type = "2";
	}

	public void t6(View v) {
		t6.setTextColor(getResources().getColor(R.color.yellow));
		t4.setTextColor(getResources().getColor(R.color.black));
		t5.setTextColor(getResources().getColor(R.color.black));
		suggest_type = "3";
	}

	/**
	 * Keeps content in step with the text; the forms send the field's text itself, since a first tap
	 * that only focuses the field adds no watcher.
	 */
	public void e1(View v) {
		e1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					content = s.toString();
				} else {
					content = "";
				}
			}
		});
	}

	/**
	 * Each tap adds another watcher to e2, but every watcher writes the same value, so content2 is
	 * the same however many were added.
	 */
	public void e2(View v) {
		e2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					content2 = s.toString();
				} else {
					content2 = "";
				}
			}
		});
	}

	public void submit_btn1(View v) {
		feedback("1", suggest_type, e1.getText().toString());
	}

	public void submit_btn2(View v) {
		feedback("2", suggest_type2, e2.getText().toString());
	}

	/**
	 * typ names the form ("1" or "2"), sType is the chosen type and ctent is the text; an empty
	 * box is sent as an empty string. Apps.user must be non-null.
	 */
	private void feedback(String typ, String sType, String ctent) {
		com.loopj.android.http.AsyncHttpClient cltg = new com.loopj.android.http.AsyncHttpClient();
		String requestUrl = ApiUrls.addFeedbackUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", Apps.user.id);
			jsonObject.put("type", typ);
			jsonObject.put("suggest_type", sType);
			jsonObject.put("content", ctent);
			System.out.println("意见反馈" + jsonObject);
		} catch (JSONException e) {
			// If building the JSON fails, the error is only logged, and whatever keys were already
			// put are still sent.
			e.printStackTrace();
		}
		HttpPost httpPost = new HttpPost(requestUrl);
		StringEntity stringEntity = null;
		try {
			httpPost.setEntity(new StringEntity(jsonObject.toString()));
			// This UTF-8 entity is the one that is posted, labelled application/json.
			stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String urls = ApiUrls.addFeedbackUrl;
		cltg.post(context, urls, stringEntity, "application/json",
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// On failure this handler only calls super, so the user sees no message
						// and the text stays in the box.
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							JSONObject jc = new JSONObject(response.toString());
							// Success means the absence of err, and in that case msg is required;
							// either way the form stays open with its text.
							if (!jc.has("err")) {
								String msg = jc.getString("msg");
								Toast.makeText(Feedback.this.context, msg, Toast.LENGTH_SHORT)
										.show();
							} else {
								String err = jc.getString("err");
								Toast.makeText(Feedback.this.context, err, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

}
