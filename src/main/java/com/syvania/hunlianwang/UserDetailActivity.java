/*
 * Shows another member's profile, identified by the other_id intent extra, and lets the signed-in
 * user act on it. onCreate fills the header from intent extras, then posts two JSON requests
 * through FinalHttp: getstatus, whose reply sets guanzhu, chang_mobile and chang_qq and the button
 * labels, and get_info, whose reply fills the pictures, badges, introduction and five key/value
 * lists. The button handlers switch on those three status strings and post action requests. The
 * follow, unfollow, phone and QQ replies call getstatus again, so the labels end up as the server
 * reports. Picture paths and list arrays live in public static fields, shared by any code that
 * reads them.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.BaseInfoAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.AuthRecord;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.view.CustomProgress;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers the two dialogs, which inflate their layouts with a null parent and then
 * hand the view to the dialog window.
 */
@SuppressLint("InflateParams")
public class UserDetailActivity extends BaseActivity {
	
	/**
	 * Read from the intent in onCreate and sent in every request, as other_id or as bereport_uid.
	 * It must be a decimal integer string, because onCreate parses it for the ID label.
	 */
	private String other_id;

	/**
	 * Each of the five lists gets its own BaseInfoAdapter, built from one pair of the static
	 * key/value arrays filled by the info reply.
	 */
	@ViewInject(id = R.id.baseinfo_list)
	ListView baseinfo_list;
	@ViewInject(id = R.id.job_list)
	ListView job_list;
	@ViewInject(id = R.id.family_list)
	ListView family_list;
	@ViewInject(id = R.id.spouse_require_list)
	ListView spouse_require_list;
	@ViewInject(id = R.id.like_list)
	ListView like_list;

	/**
	 * The is_allow value in the info reply picks which of these two is visible: 0 shows textView,
	 * 1 shows scrollView, and any other value leaves both as they were.
	 */
	@ViewInject(id = R.id.scrollView1)
	ScrollView scrollView;
	@ViewInject(id = R.id.textView1)
	TextView textView;

	/**
	 * Picture paths from get_images_checkyes, in reply order; only the first three are drawn into
	 * imag1 to imag3.
	 */
	public static String[] images;

	@ViewInject(id = R.id.imageView1)
	ImageView imag1;
	@ViewInject(id = R.id.imageView2)
	ImageView imag2;
	@ViewInject(id = R.id.imageView3)
	ImageView imag3;

	/**
	 * Parallel arrays: bkeys[i] and bvalues[i], and likewise the j, f, s and l pairs, hold one
	 * row's name and display value. Each pair is sized to its JSON array in the info reply.
	 */
	public static String bkeys[];
	public static String bvalues[];
	public static String jkeys[];
	public static String jvalues[];
	public static String fkeys[];
	public static String fvalues[];
	public static String skeys[];
	public static String svalues[];
	public static String lkeys[];
	public static String lvalues[];
	/** 图片工具 */
	private FinalBitmap imageLoader;

	@ViewInject(id = R.id.tv_user_id)
	TextView tv_user_id; // 用户ID
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.vip_icon)
	ImageView vip_icon;
	@ViewInject(id = R.id.userhead)
	ImageView head;
	@ViewInject(id = R.id.name)
	TextView name;
	@ViewInject(id = R.id.introduction)
	TextView tv_introduction; // 内心独白
	@ViewInject(id = R.id.tv_no_more_pic)
	TextView tv_no_more_pic;
	
	/**
	 * Each click attribute names the handler method in this class that takes a View, for example
	 * left(View) for R.id.left, so the string and the method name must stay in step.
	 */
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.btn_attention, click = "attention")
	Button attention;
	@ViewInject(id = R.id.phone, click = "exchange_phone")
	Button phone;
	@ViewInject(id = R.id.exchange_qq, click = "qq")
	Button exchange_qq;
	@ViewInject(id = R.id.report, click = "report")
	Button report;
	@ViewInject(id = R.id.layout_pics, click = "layout_pics")
	LinearLayout layout_pics;
	@ViewInject(id = R.id.text_right, click = "text_right")
	TextView text_right;
	/**
	 * The arrow that IntroToggleListener rotates; the info reply shows it only when the
	 * introduction wraps past maxLine lines.
	 */
	@ViewInject(id = R.id.turn_over_icon)
	ImageView mImageView;
	@ViewInject(id = R.id.layout1, click = "layout")
	RelativeLayout layout;
	
	/**
	 * Loading dialog opened by show() in onCreate; the info callback cancels it on failure and at
	 * the end of a fully parsed success.
	 */
	private CustomProgress myDialog = null;
	private Context context;
	// "-1" until the status reply arrives, a state the buttons ignore
	private String guanzhu = "-1", chang_mobile = "-1", chang_qq = "-1";
	private String introduction;
	
	//互换QQ
	private EditText qqEditText;
	/**
	 * Latest trimmed text of the QQ dialog's field. It is not reset when the dialog reopens, and
	 * it stays null if the user never types.
	 */
	private String qq;
	private TextView qqnumber_fix;
	
	//举报
	private EditText editText;
	/**
	 * Latest trimmed text of the report dialog's field; same lifetime as qq, and null until the
	 * user types.
	 */
	private String remarks;
	private TextView report_fix;
	
	@ViewInject(id = R.id.iv_auth_shouji)
	ImageView iv_auth_shouji; //手机绑定认证
	@ViewInject(id = R.id.iv_auth_shenfen)
	ImageView iv_auth_shenfen; //身份证认证
	@ViewInject(id = R.id.iv_auth_hunyu)
	ImageView iv_auth_hunyu; //婚育认证
	@ViewInject(id = R.id.iv_auth_xueli)
	ImageView iv_auth_xueli; //学历认证
	@ViewInject(id = R.id.iv_auth_fanchan)
	ImageView iv_auth_fanchan; //房产认证
	
	/**
	 * Only get_info keeps its client in a field; every other request creates a local FinalHttp.
	 */
	private FinalHttp httpClient;
	private String login_status;
	
	public static UserDetailActivity instance = null;
	public static UserDetailActivity getInstance(){
		if(instance == null){
			instance = new UserDetailActivity();
		}
		return instance;
	}
	
	@ViewInject(id = R.id.layout_top)
	RelativeLayout layout_top;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_userdetail);
		context = this;
		// No pictures until this member's info reply fills them.
		images = new String[0];
		// Must run before get_info, which sends the type it stores.
		getIntentData();
		// Opened before either request so the info callback finds myDialog set when it cancels it.
		show("加载中...");
		// Gives layout_top focus at start, so no other focusable view takes it first.
		layout_top.setFocusable(true);
        layout_top.setFocusableInTouchMode(true);
        layout_top.requestFocus();
		imageLoader = FinalBitmap.create(context);
		Intent intent = getIntent();
		other_id = intent.getStringExtra("other_id");
		// Zero-pads to six digits, so other_id "42" shows ID:000042. A null or non-numeric
		// other_id throws NumberFormatException here, before the isEmpty check further down.
		String id = String.format("%06d", Integer.parseInt(other_id));
		tv_user_id.setText("ID:" + id);
		title.setText(intent.getStringExtra("name"));
		name.setText(intent.getStringExtra("name"));
		left.setVisibility(View.VISIBLE);
		// A missing or empty avatar extra leaves the head image as the layout sets it.
		if (intent.getStringExtra("avatar") != null
				&& !(intent.getStringExtra("avatar").equals(""))) {
			loadHeadImg(intent.getStringExtra("avatar"));
		}
		// Status is fetched only for a signed-in user with a non-empty id. Otherwise the three
		// status strings stay "-1" and the action buttons do nothing.
		if (!TextUtils.isEmpty(Apps.user.id)) {
			getstatus();
		}
		if (!TextUtils.isEmpty(other_id)) {
			get_info(other_id);
		}
		mImageView.setOnClickListener(new IntroToggleListener());
	}
	
	/**
	 * The starting intent must carry extras, or getExtras() returns null and getString fails; a
	 * missing type becomes an empty string.
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		this.type = bundle.getString("type", "");
	}



	private String type;
	/**
	 * Starts a new thread whose only work is to pass the head view and avatar URL to
	 * FinalBitmap.display.
	 */
	private void loadHeadImg(final String avatar) {
		new Thread() {
			@Override
			public void run() {
				 imageLoader.display(head, avatar);
			}
		}.start();
	}
	
	public void left(View v) {
		finish();
	}
	
	/**
	 * images is the static array emptied in onCreate and filled by the info reply. The intent carries no image list, only
	 * the isFromGallery flag.
	 */
	public void layout_pics(View v) {
		if (images.length >= 1) {
			Intent intent = new Intent(this, PreviewActivity.class);
			intent.putExtra("isFromGallery", false);
			startActivity(intent);
		}
	}
	
    /**
     * guanzhu is only set by statusAjaxCallBack, and is "-1" before. 0 sends a follow request and 1 sends an unfollow;
     * any other value does nothing. The label is corrected once the request's callback returns.
     */
    public void attention(View v) {
 	   switch(Integer.valueOf(guanzhu)) {
 	   case 0:
 		   attention.setText("求关注");
 		   get_attention();
 		   break;
 	   case 1:
 		   attention.setText("已关注");
 		   cancel_attention();
 		   break;
 	   }
    }
    
    /**
     * Uses the same chang_mobile labels as statusAjaxCallBack. Only state 0 sends a request;
     * states 1 and 2 just reset the label, and "-1" does nothing.
     */
    public void exchange_phone(View v) {
    	switch(Integer.valueOf(chang_mobile)) {
    	case 0:
    		phone.setText("互换手机号");
    		exchange_mobile();
    		break;
    	case 1:
    		phone.setText("等待确认");
    		break;
    	case 2:
    		phone.setText("互换成功");
    		break;
    	}
    }
    
    /**
     * Uses the same chang_qq labels as statusAjaxCallBack. Only state 0 opens the QQ dialog;
     * states 1 and 2 just reset the label.
     */
    public void qq(View v) {
    	switch(Integer.valueOf(chang_qq)) {
    	case 0:
    		exchange_qq.setText("互换QQ");
    		exchange_qq_dialog(v);
    		break;
    	case 1:
    		exchange_qq.setText("等待确认");
    		break;
    	case 2:
    		exchange_qq.setText("互换成功");
    		break;
    	}
    }
    
    /**
     * Opens the report dialog whatever the status values are.
     */
    public void report(View v) {
    	report_dialog(v);
    }
	
	/**
	 * 添加关注
	 */
	public void get_attention() {
		// Every request in this class has this shape: a JSON body carrying at least id and the
		// other member's id, sent as a UTF-8 string with content type text/plain.
		String url = ApiUrls.addFollowUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", Apps.user.id);
			jsonObject.put("other_id", other_id);
			StringEntity entity = new StringEntity(jsonObject.toString(),
					"utf-8");
			FinalHttp client = new FinalHttp();
			client.post(url, entity, "text/plain", contextAjaxCallBack);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * A reply without an err key counts as success: it shows msg, sets the followed label and
	 * refreshes status. With err present it only shows err. A body that is not a JSON object is
	 * caught and printed.
	 */
	private AjaxCallBack<Object> contextAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// strMsg from the library is shown unchanged, and no status or label is touched.
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				JSONObject object = new JSONObject(t.toString());
				if (!object.has("err")) {
					Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
					attention.setText("已关注");
					getstatus();
				} else {
					Toast.makeText(context, object.getString("err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};	
	
	/**
	 * 取消关注
	 */
	public void cancel_attention() {
		// Same body as get_attention, sent to deleteFollowUrl.
		String url = ApiUrls.deleteFollowUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", Apps.user.id);
			jsonObject.put("other_id", other_id);
			System.out.println("取消关注 url：" + url);
			System.out.println("取消关注 json：" + jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString(),
					"utf-8");
			FinalHttp client = new FinalHttp();
			client.post(url, entity, "text/plain", cancelAjaxCallBack);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * On success it sets the not-followed label and calls getstatus. guanzhu changes only when
	 * that status reply lands, so a tap before then repeats the unfollow request.
	 */
	private AjaxCallBack<Object> cancelAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("取消关注：" + t.toString());
			try {
				JSONObject object = new JSONObject(t.toString());
				if (!object.has("err")) {
					Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
					attention.setText("求关注");
					getstatus();
				} else {
					Toast.makeText(context, object.getString("err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * 获取用户状态
	 */
	public void getstatus() {
		// Body is id and other_id; statusAjaxCallBack is the only code that assigns the three
		// status strings.
		String url = ApiUrls.changeStatusUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("other_id", other_id);
			System.out.println("状态 url：" + url);
			System.out.println("状态 json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			FinalHttp client = new FinalHttp();
			client.post(url, entity, "text/plain", statusAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}


	private AjaxCallBack<Object> statusAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("状态：" + t.toString());
			try {
				JSONObject object = new JSONObject(t.toString());
				if (!object.has("err")) {
					// Assigned in this order, so if a later key is missing the earlier strings are
					// already updated and the rest keep their old values.
					chang_mobile = object.getString("chang_mobile");
					chang_qq = object.getString("chang_qq");
					guanzhu = object.getString("guanzhu");
					// Each status is parsed with Integer.valueOf. A value outside the listed cases
					// leaves that button's label unchanged.
					switch(Integer.valueOf(guanzhu)) {
					case 0:
						attention.setText("求关注");
						break;
					case 1:
						attention.setText("已关注");
						break;
					}
					switch(Integer.valueOf(chang_mobile)) {
			    	case 0:
			    		phone.setText("互换手机号");
			    		break;
			    	case 1:
			    		phone.setText("等待确认");
			    		break;
			    	case 2:
			    		phone.setText("互换成功");
			    		break;
			    	}
					switch(Integer.valueOf(chang_qq)) {
			    	case 0:
			    		exchange_qq.setText("互换QQ");
			    		break;
			    	case 1:
			    		exchange_qq.setText("等待确认");
			    		break;
			    	case 2:
			    		exchange_qq.setText("互换成功");
			    		break;
			    	}
				} else {
					Toast.makeText(context, object.optString("err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * 互换手机号接口
	 */
	public void exchange_mobile() {
		// Body is id and other_id; on success phoneAjaxCallBack shows the waiting label, then
		// getstatus replaces it with the reported chang_mobile.
		String url = ApiUrls.changeMobileUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("other_id", other_id);
			System.out.println("互换电话号码 url：" + url);
			System.out.println("互换电话号码 json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			FinalHttp client = new FinalHttp();
			client.post(url, entity, "text/plain", phoneAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}


	private AjaxCallBack<Object> phoneAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("互换电话号码：" + t.toString());
			try {
				JSONObject object = new JSONObject(t.toString());
				if (!object.has("err")) {
					phone.setText("等待确认");
					getstatus();
					Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, object.getString("err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * 互换QQ对话框
	 * @param v
	 */
	public void exchange_qq_dialog(View v) {
		// Inflates item_modify_qq and shows it in a title-less Dialog. The TextWatcher keeps qq in
		// step with the field, and tapping dialog_qq_fix sends exchange_qq and closes the dialog.
		View view = LayoutInflater.from(this).inflate(R.layout.item_modify_qq,null);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("互换QQ");
		qqEditText = (EditText) view.findViewById(R.id.editText1);
		qqnumber_fix = (TextView) view.findViewById(R.id.dialog_qq_fix);
		final Dialog dialog = new Dialog(context);
		// The title feature is requested before the window gets its content view, which Android
		// requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view);
		qqEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Reads the field back and trims it, so " 12345 " stores "12345"; clearing the
					// field stores "".
					qq = qqEditText.getText().toString().trim();
				}
			}
		});
		qqnumber_fix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// exchange_qq reads qq synchronously, before dismiss closes the dialog.
				exchange_qq();
				dialog.dismiss();
				
			}
		});
	}
	
	/**
	 * 互换QQ
	 */
	public void exchange_qq() {
		String url = ApiUrls.changeQqUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("other_id", other_id);
			// If qq is still null, org.json's put removes the key, so the body then has no qq
			// entry at all.
			json.put("qq", qq);
			System.out.println("互换QQ url：" + url);
			System.out.println("互换QQ json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			FinalHttp client = new FinalHttp();
			client.post(url, entity, "text/plain", qqAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}


	/**
	 * msg is read with getString, so a success reply without msg throws JSONException. The label
	 * and getstatus have already run by then, and no toast appears.
	 */
	private AjaxCallBack<Object> qqAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("互换QQ：" + t.toString());
			try {
				JSONObject object = new JSONObject(t.toString());
				if (!object.has("err")) {
					exchange_qq.setText("等待确认");
					getstatus();
					Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, object.getString("err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * 举报对话框
	 * @param v
	 */
	public void report_dialog(View v) {
		// Built like the QQ dialog, with item_modify_report, remarks in place of qq, and
		// dialog_report_fix sending report().
		View view = LayoutInflater.from(this).inflate(R.layout.item_modify_report,null);
		editText = (EditText) view.findViewById(R.id.editText1);
		report_fix = (TextView) view.findViewById(R.id.dialog_report_fix);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					remarks = editText.getText().toString().trim();
				}
			}
		});
		report_fix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				report();
				dialog.dismiss();
				
			}
		});
	}
	
	/**
	 * 举报接口
	 */
	private void report() {
		String url = ApiUrls.addReportUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			// The reported member goes under bereport_uid here instead of other_id.
			json.put("bereport_uid", other_id);
			// A null remarks, when nothing has been typed, leaves the key out of the body.
			json.put("remarks", remarks);
			System.out.println("举报 url：" + url);
			System.out.println("举报 json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			FinalHttp client = new FinalHttp();
			client.post(url, entity, "text/plain", reportAjaxCallBack);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Only shows a toast; a report changes no label or status.
	 */
	private AjaxCallBack<Object> reportAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("举报：" + t.toString());
			try {
				JSONObject object = new JSONObject(t.toString());
				if (!object.has("err")) {
					Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, object.getString("err"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * 获取用户详细信息
	 */
	public void get_info(String other_id) {
		String url = ApiUrls.infoShowUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("other_id", other_id);
			// type is the value getIntentData read, sent unchanged and empty when the extra was
			// absent.
			json.put("type", type);
			System.out.println("个人信息 url：" + url);
			System.out.println("个人信息 json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			httpClient = new FinalHttp();
			httpClient.post(url, entity, "text/plain", infoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grows with each successful info reply and is never cleared here. Icons are only ever made
	 * visible, so repeated entries change nothing on screen.
	 */
	private List<AuthRecord> renzhengObjects = new ArrayList<AuthRecord>();
	/**
	 * All JSON arrays are fetched with getJSONArray first, so a reply missing any of them throws
	 * before the screen changes. The dialog cancel at the end of the try is then skipped, and the
	 * cancelable dialog stays until the user dismisses it.
	 */
	private AjaxCallBack<Object> infoAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
			// Cancels the loading dialog so a failed request does not leave it showing.
			if (myDialog != null) {
				myDialog.cancel();
			}
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				JSONObject object = new JSONObject(t.toString());
				System.out.println("个人信息：" + object);
				JSONArray base_info = object.getJSONArray("base_info");
				JSONArray jobinfo = object.getJSONArray("jobinfo");
				JSONArray familyinfo = object.getJSONArray("familyinfo");
				JSONArray renzhengArr = object.getJSONArray("renzheng");
				JSONArray matingIntention = object.getJSONArray("matingIntention");
				JSONArray like = object.getJSONArray("like");
				login_status = object.optString("login_status");
				JSONArray get_images_checkyes = object.getJSONArray("get_images_checkyes");
				// images is replaced, not appended to, so a repeated reply shows only the latest
				// set.
				images = new String[get_images_checkyes.length()];
				for (int i = 0; i < get_images_checkyes.length(); i++) {
					JSONObject obj = get_images_checkyes.getJSONObject(i);
					String img_path = obj.getString("img_path");
					images[i] = img_path;
				}
				// For example, 2 paths fill imag1 and imag2 and hide imag3; 5 paths fill all
				// three, and the other two are reachable only through images.
				if (images.length > 0) {
					tv_no_more_pic.setVisibility(View.GONE);
					layout_pics.setVisibility(View.VISIBLE);
				}else {
					tv_no_more_pic.setVisibility(View.VISIBLE);
					layout_pics.setVisibility(View.GONE);
				}
				if (images.length == 1) {
					imageLoader.display(imag1, images[0]);
					imag2.setVisibility(View.GONE);
					imag3.setVisibility(View.GONE);
				}
				if (images.length == 2) {
					imageLoader.display(imag1, images[0]);
					imageLoader.display(imag2, images[1]);
					imag3.setVisibility(View.GONE);
				}
				if (images.length >= 3) {
					imageLoader.display(imag1, images[0]);
					imageLoader.display(imag2, images[1]);
					imageLoader.display(imag3, images[2]);
				}
				
				// Sized before the loops so index i follows the JSON order and pair i describes
				// row i of its list.
				UserDetailActivity.bkeys = new String[base_info.length()];
				UserDetailActivity.bvalues = new String[base_info.length()];
				UserDetailActivity.jkeys = new String[jobinfo.length()];
				UserDetailActivity.jvalues = new String[jobinfo.length()];
				UserDetailActivity.fkeys = new String[familyinfo.length()];
				UserDetailActivity.fvalues = new String[familyinfo.length()];
				UserDetailActivity.skeys = new String[matingIntention.length()];
				UserDetailActivity.svalues = new String[matingIntention.length()];
				UserDetailActivity.lkeys = new String[like.length()];
				UserDetailActivity.lvalues = new String[like.length()];
				
				// Each renzheng entry needs an integer identification_name, a string
				// identification_type and an integer identification_status, or the whole reply
				// aborts.
				for (int i = 0; i < renzhengArr.length(); i++) {
					JSONObject renzhengObj = renzhengArr.getJSONObject(i);
					int name = renzhengObj.getInt("identification_name");
					String type = renzhengObj.getString("identification_type");
					int status = renzhengObj.getInt("identification_status");
					AuthRecord authRecord = new AuthRecord(name, type, status);
					renzhengObjects.add(authRecord);
				}
				// Name codes 7, 2, 3, 4 and 5 each map to one icon, and only status 2 makes it
				// visible. Other codes or statuses are ignored, and nothing here hides an icon
				// again.
				for (int i = 0; i < renzhengObjects.size(); i++) {
					AuthRecord authRecord = renzhengObjects.get(i);
					if (authRecord.identificationName == 7 && authRecord.identificationStatus == 2) {
						iv_auth_shouji.setVisibility(View.VISIBLE);
					}
					if (authRecord.identificationName == 2 && authRecord.identificationStatus == 2) {
						iv_auth_shenfen.setVisibility(View.VISIBLE);
					}
					if (authRecord.identificationName == 3 && authRecord.identificationStatus == 2) {
						iv_auth_hunyu.setVisibility(View.VISIBLE);
					}
					if (authRecord.identificationName == 4 && authRecord.identificationStatus == 2) {
						iv_auth_xueli.setVisibility(View.VISIBLE);
					}
					if (authRecord.identificationName == 5 && authRecord.identificationStatus == 2) {
						iv_auth_fanchan.setVisibility(View.VISIBLE);
					}
				     
				}
				for (int i = 0; i < base_info.length(); i++) {
					JSONObject base = base_info.getJSONObject(i);
					String name = base.getString("name");
					String value = base.getString("value");
					bkeys[i] = name;
					// The literal string "null" and an empty value both become the placeholder
					// text.
					bvalues[i] = formatNull(value);
					
				}
				 BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(context, bkeys, bvalues);
				 baseinfo_list.setAdapter(baseInfoAdapter);
				 baseInfoAdapter.notifyDataSetChanged();
				for (int j = 0; j < jobinfo.length(); j++) {
					JSONObject job = jobinfo.getJSONObject(j);
					String job_name = job.getString("name");
					String job_value = job.getString("value");
					jkeys[j] = job_name;
					jvalues[j] = formatNull(job_value);
				}
				 BaseInfoAdapter jobAdapter = new BaseInfoAdapter(context, jkeys, jvalues);
				 job_list.setAdapter(jobAdapter);
				 jobAdapter.notifyDataSetChanged();
				for (int k = 0; k < familyinfo.length(); k++) {
					JSONObject family = familyinfo.getJSONObject(k);
					String family_name = family.getString("name");
					String family_value = family.getString("value");
					fkeys[k] = family_name;
					fvalues[k] = formatNull(family_value);
				}
				 BaseInfoAdapter familyAdapter = new BaseInfoAdapter(context, fkeys, fvalues);
				 family_list.setAdapter(familyAdapter);
				 familyAdapter.notifyDataSetChanged();
				 for (int k = 0; k < matingIntention.length(); k++) {
						JSONObject matingIntentionjob = matingIntention.getJSONObject(k);
						String spouse_name = matingIntentionjob.getString("name");
						String spouse_value = matingIntentionjob.getString("value");
						skeys[k] = spouse_name;
						svalues[k] = formatNull(spouse_value);
					}
					 BaseInfoAdapter spouseAdapter = new BaseInfoAdapter(context, skeys, svalues);
					 spouse_require_list.setAdapter(spouseAdapter);
					 spouseAdapter.notifyDataSetChanged();
				for (int l = 0; l < like.length(); l++) {
					JSONObject likeObject = like.getJSONObject(l);
					String like_name = likeObject.getString("name");
					String like_value = likeObject.getString("value");
					Log.i("Test", like_value);
					lkeys[l] = like_name;
					// The like list uses the two-argument formatNull, which joins space-separated
					// entries with 、, so "a b c" becomes "a、b、c".
					lvalues[l] = formatNull(like_value, true);
				}
				 BaseInfoAdapter likeAdapter = new BaseInfoAdapter(context, lkeys, lvalues);
				 like_list.setAdapter(likeAdapter);
				 likeAdapter.notifyDataSetChanged();
				// Read with getString after the lists are filled, so a missing is_allow aborts
				// after the lists show but before the dialog is cancelled.
				String is_allow = object.getString("is_allow");
				String vipLevel = object.optString("member_grade");
				introduction = object.optString("introduction");
				// optString gives "" for an absent key and "null" for a JSON null, so both get the
				// placeholder.
				if (introduction.equals("null") || introduction.equals("")) {
					tv_introduction.setText("暂无内容！");
				}else {
					tv_introduction.setText(introduction);
				}
				// Fixes the collapsed height at maxLine lines, for example 2 lines of 30px gives
				// 60px.
				tv_introduction.setHeight(tv_introduction.getLineHeight()*maxLine);
				// Posted so getLineCount is read after the text has been laid out; the arrow shows
				// only if the text runs past maxLine lines.
				tv_introduction.post(new Runnable()
				{

					@Override
					public void run()
					{
						mImageView
								.setVisibility(tv_introduction.getLineCount() > maxLine ? View.VISIBLE
										: View.GONE);
					}
				});
				if(!TextUtils.isEmpty(vipLevel)){
					vip_icon.setVisibility(View.VISIBLE);
					// The grade string is passed to MyActivity.vipIcon, which sets the icon; an
					// empty grade hides it.
					MyActivity.vipIcon(vip_icon,vipLevel);
				}else {
					vip_icon.setVisibility(View.GONE);
				}
				switch(Integer.valueOf(is_allow)) {
				case 0:
					textView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					break;
				case 1:
					textView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
				if (myDialog != null) {
					myDialog.cancel();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * Returns the placeholder for "null" or "" and any other value unchanged; value must be
	 * non-null.
	 */
	private String formatNull(String value) {
		return value.equals("null") || value.equals("") ? "暂无" : value;
	}
	/**
	 * Same placeholder rule; otherwise every single space becomes 、, so "a  b" with two spaces
	 * becomes "a、、b".
	 */
	private String formatNull(String value, boolean isConcat) {
		return value.equals("null") || value.equals("") ? "暂无" : value.replace(" ", "、");
	}
	
	/**
	 * Collapsed height of the introduction in lines, used when the info reply sizes it and when
	 * the toggle collapses it.
	 */
	private int maxLine = 2;

	/**
	 * Each click flips expanded and animates the introduction height over 200 ms from its current
	 * height to all its lines or to maxLine lines. At the same time the arrow rotates 0 to 180
	 * degrees on expand and back on collapse.
	 */
	private class IntroToggleListener implements View.OnClickListener {
		private boolean expanded;

		@Override
		public void onClick(View v) {
			expanded = !expanded;
			tv_introduction.clearAnimation();
			final int duration = 200;
			// Starting from the current height lets a click during a running animation continue
			// from where it stopped, since setHeight values from the cancelled animation remain.
			final int startHeight = tv_introduction.getHeight();
			final int totalDelta;
			RotateAnimation anim;
			if (expanded) {//展开
				// For example, 6 lines of 30px from a 60px start gives totalDelta 120, so the
				// height runs from 60 to 180.
				totalDelta =tv_introduction.getLineHeight()*tv_introduction.getLineCount() 
						- startHeight;
				anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			} else {//合并
				// Collapsing from 180px with 30px lines gives 2*30 - 180 = -120, back to 60.
				totalDelta = tv_introduction.getLineHeight()*maxLine - startHeight;
				anim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			}
			anim.setDuration(duration);
			// Keeps the arrow in its rotated pose after the 200 ms, so the arrow's direction
			// reflects expanded.
			anim.setFillAfter(true);
			mImageView.startAnimation(anim);
			// Each frame sets the real TextView height as interpolatedTime runs from 0 to 1, so
			// the layout itself resizes rather than only the drawing.
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime,
						Transformation t) {
					tv_introduction.setHeight((int) (startHeight + totalDelta
							* interpolatedTime));
				}
				
			};
			a.setDuration(duration);
			tv_introduction.startAnimation(a);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// The reference is dropped here; the dialog itself is not dismissed or cancelled in this
		// method.
		if (myDialog != null) {
			myDialog = null;
		}
	}

	/**
	 * Builds a cancelable CustomProgress with progress_custom. A null or empty txt hides the
	 * message view instead of showing blank text.
	 */
	private void show(String txt) {
		myDialog = new CustomProgress(this, R.style.Custom_Progress);
		myDialog.setTitle("");
		myDialog.setContentView(R.layout.progress_custom);
		if (txt == null || txt.length() == 0) {
			View vvv = (View) myDialog.findViewById(R.id.message);
			vvv.setVisibility(View.GONE);
		} else {
			TextView tt = (TextView) myDialog.findViewById(R.id.message);
			tt.setText(txt);
		}
		myDialog.setCancelable(true);
		// Gravity is written straight into the attributes object; the setAttributes call below
		// applies it together with the 0.2 dim amount.
		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		myDialog.getWindow().setAttributes(lp);
		myDialog.show();
	}
	
	
}
