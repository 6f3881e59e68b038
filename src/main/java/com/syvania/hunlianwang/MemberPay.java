/*
 * Pays for a membership upgrade through Alipay. onCreate reads the title, the amount (the "status"
 * extra) and the cost type from the Intent, and the pay button posts them with the user's id to
 * the server. The server's reply carries a "payInfo" string, which the static pay(String) hands to
 * PayTask on a background thread; the result comes back through mHandler and is shown as a Toast.
 * The static context2 and activity fields connect this instance to those static helpers, so
 * onCreate must have run before any payment starts.
 */
package com.syvania.hunlianwang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.PayResult;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberPay extends BaseActivity{
	@ViewInject(id=R.id.title)
	TextView title;
	@ViewInject(id=R.id.textView1)
	TextView txt1;
	@ViewInject(id=R.id.textView2)
	TextView txt2;
	@ViewInject(click="left",id=R.id.left)
	ImageView left;
	@ViewInject(click="pay_btn",id=R.id.pay_btn)
	Button pay_btn;
	
	/**
	 * Both values are kept as the strings received in the Intent and sent unchanged; each is null
	 * if its extra is absent.
	 */
	private String money;
	private String cost_type;
	
	private static Context context2;
	private static Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_member_pay);
		context2 = MemberPay.this;
		activity = MemberPay.this;
		
		Intent intent =  getIntent();
		String txt = intent.getStringExtra("title");
		title.setText(txt);
		txt1.setText(txt);
		
		money = intent.getStringExtra("status"); 
		cost_type = intent.getStringExtra("cost_type"); 
		
		txt2.setText(money);
		
		
		left.setVisibility(ImageView.VISIBLE);
	}

	public void left(View v){
		finish();
	}

	public void pay_btn(View v){
		//shengji
		pay();
	}
	
	
	// ---------------huoqu------------------------------------------------
	// 获取会员升级--------------------------------------------------------------------------------------------------------
	//会员升级接口{id:用户id}
	private void pay() {
		String url = ApiUrls.shengjiOpenUrl;
		JSONObject json = new JSONObject();
		try {
			//{id:用户id,cost_type:服务类型,money:支付金额}
			json.put("id", Apps.user.id);
			json.put("cost_type", cost_type);
			json.put("money", money);

			System.out.println("支付json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");

			http = new FinalHttp();
			// The http field is replaced on every press, so each tap sends a new request.
			http.post(url, entity, "text/plain", loginAjaxCallBack);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	private FinalHttp http;
	private AjaxCallBack<Object> loginAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int strMsg, String errorNo) {
			super.onFailure(t, strMsg, errorNo);

			Toast.makeText(getApplicationContext(), errorNo, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			/*====================================调用支付宝============================================*/
			try {
				// The cast requires the reply body to arrive as a String; a JSONException from a
				// missing "payInfo" is only printed.
				JSONObject jsonData = new JSONObject((String)t);
				String payInfo = jsonData.getString("payInfo");
				pay(payInfo);			
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	
	
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * The handler is static and created when the class loads, so it is bound to that thread's
	 * looper and lets the pay thread hand its result back there for the Toasts.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				
				String resultStatus1 = payResult.getResultStatus();
				
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus1, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(context2, "支付成功",
							Toast.LENGTH_SHORT).show();
					
				} else if (TextUtils.equals(resultStatus1, "8000")) {
					Toast.makeText(context2, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					Toast.makeText(context2, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows whatever object the message carries after the fixed label.
				Toast.makeText(context2, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};


	/**
	 * 支付宝接口
	 */
	public static void pay(final String payInfo) {
		
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and never on
		// the UI thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				System.out.println(payInfo);

				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);

				// 调用支付接口
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				// SDK_PAY_FLAG tells handleMessage to read msg.obj as the raw result string for
				// PayResult.
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
