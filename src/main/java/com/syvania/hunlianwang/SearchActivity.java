/*
 * Loads the signed-in user's saved partner criteria and uses them to run a first member search,
 * then lets the user search again by keyword or by filters chosen on SelectActivity. Control runs
 * from onCreate to getsearch, whose callback stores a SpouseRequirement, shows a progress dialog
 * and calls membersearch. Every search goes through membersearch, and searchAjaxCallBack rebuilds
 * members and rebinds the list. The callbacks share the static context, myDialog, members, p_total
 * and statusifo, so context must be set in onCreate before any request returns.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.SearchMemberAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.SpouseRequirement;
import com.syvania.bean.UserBrief;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.view.CustomProgress;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity{
	
	public static SearchActivity instance = null;

	/**
	 * Static and set in onCreate; the callbacks use it for Toasts and for building the adapter.
	 */
	private static Context context;
	/**
	 * Replaced on every membersearch call; only the latest instance is kept.
	 */
	private FinalHttp memberSearchHttp;
	private FinalHttp searchHttp;
	
	/**
	 * Holds the server's "msg" on success or its "err" text on failure, from the last member
	 * search.
	 */
	private String statusifo;
	/**
	 * Total taken from the "p_total" field of the last successful search response.
	 */
	private String p_total;

	/**标题*/
	@ViewInject(id = R.id.title)
	TextView title;

	/** 筛选按钮 */
	@ViewInject(id = R.id.text_right, click = "right")
	TextView right;

	/** 搜索按钮 */
	@ViewInject(id = R.id.tv_search, click = "search")
	TextView tv_search;
	
	/** 搜索输入 */
	@ViewInject(id = R.id.et_search_address)
	EditText et_search_address;
	
	/** 无更多内容提示 */
	@ViewInject(id=R.id.tv_no_more_content)
	TextView tv_no_more_content;
	
	/** 列表数据 */
	@ViewInject(id = R.id.listView1, click = "listview")
	ListView listview;

	/**
	 * Static and rebuilt by initlist on each successful search, so it always wraps the current
	 * members list.
	 */
	public static SearchMemberAdapter adapter;
	private String keywords = null;
	private InputMethodManager imm;
	
	public SearchActivity getinstance() {
		if (instance == null) {
			instance = new SearchActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ExitUtil.getInstance().addActivity(this);
		context = this;
		// Kept so both the search button and the keyboard's search action can hide the soft
		// keyboard.
		imm = (InputMethodManager)getSystemService(context.INPUT_METHOD_SERVICE);
		init();
		// getsearch must run after init and after context is set, because its callback uses
		// context and starts a search that fills listview.
		getsearch();
	}

	/**
	 * 获取基本资料回调
	 */
	private AjaxCallBack<Object> requirementAjaxCallBack = new AjaxCallBack<Object>() {
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object text) {
			super.onSuccess(text);
			
			JSONObject jb;
			try {			
				jb = new JSONObject(text.toString());
				if (null != jb && !jb.has("err")) {
					//用户基本资料
					showProgress("加载中...");
					JSONObject json=jb.getJSONObject("mation");
					//择偶条件实体
					Apps.spouseRrequireBean = SpouseRequirement.create(json);
					// Fields read with getString must be present or a JSONException skips the
					// search; fields read with optString default to empty and member_grade
					// defaults to 0. The page is sent empty.
					membersearch(context,"", json.getString("min_height"), 
							json.getString("max_height"), json.getString("min_age"), 
							json.getString("max_age"), json.getString("sex"),
							json.getString("monthly_income"), json.getString("marriage"),
							json.getString("education"), json.getString("h_purchase_situation"), json.getString("c_purchase_situation"), 
							json.optInt("member_grade"), json.optString("nation"),
							json.optString("area_id"), json.optString("j_area_id"),json.optString("address_area"),
							json.optString("profession"), json.optString("zodiac"), json.optString("zh_zodiac"), json.optString("honstellation"), 
							json.optString("search_text"),
							json.optString("children"), json.optString("has_images"), json.optString("is_smoking"),json.optString("is_drinking"),
							json.optString("want_children"),json.optString("figure"));
				} else {
					Toast.makeText(context,jb.getString("err"),Toast.LENGTH_LONG).show();
				}
							
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	};

	public List<UserBrief> members = new ArrayList<UserBrief>();

	/**
	 * 得到会员数据回调
	 */
	private AjaxCallBack<Object> searchAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
			closeDialog();
		}

		@SuppressLint("ShowToast")
		@Override
		public void onSuccess(Object text) {
			super.onSuccess(text);
			System.out.println("会员搜索结果:" + text.toString());
			closeDialog();
			// Cleared before parsing, so each response starts from an empty list and never adds to
			// the earlier results.
			SearchActivity.this.members.clear();
			JSONObject jb;
			try {
				jb = new JSONObject(text.toString());
				if (null != jb && !jb.has("err")) {
					p_total = jb.getString("p_total");
					JSONArray ja = jb.getJSONArray("search_list");
					UserBrief user = null;
					for (int i = 0; i < ja.length(); i++) {
						user = UserBrief.create(ja.getJSONObject(i));
						SearchActivity.this.members.add(user);
					}

					initlist(SearchActivity.this.members);
					// The empty-result hint appears only when "search_list" held no entries, e.g.
					// a zero-length array gives VISIBLE.
					tv_no_more_content.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
					
									
					statusifo = jb.optString("msg");
					

				} else {	
					// The message is kept only when "err" is non-empty; the list view keeps
					// whatever adapter it had before.
					if (!TextUtils.isEmpty(jb.optString("err"))) {
						statusifo = jb.getString("err");
					}
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
	};

	private CustomProgress myDialog = null;

	/**
	 * 搜索按钮监听
	 * 
	 * @param view
	 */
	public void search(View view) {
		String key = et_search_address.getText().toString();
		// An empty box sends every filter empty with member_grade 0, which is also what the
		// keyboard path never does, since it returns early on empty text.
		if (key.equals("")) {
			membersearch(getApplicationContext(), "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", "", "", "",
					"", "", "", "","");
			
		} else {
			// Digits only: "123" passes and "12a" does not, so only an all-digit key is reparsed.
			if (isNumeric(key)) {
				// Leading zeros are dropped, e.g. "007" becomes "7", at any length.
				key = new java.math.BigInteger(key).toString();
			}
			// The key goes in the search_text slot, the ninth string after member_grade; all other
			// criteria are sent empty.
			membersearch(getApplicationContext(), "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", "", key, "", "", "", "", "", "");
		}

		imm.hideSoftInputFromWindow(et_search_address.getWindowToken(), 0);
	}

	/**
	 * 是否是数字
	 * 
	 * @param str
	 */
	private boolean isNumeric(String str) {
		// The pattern also matches the empty string, but search() handles empty input before
		// calling this.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 初始化标题和搜索输入框
	 * */
	private void init() {
		title.setText("查找");
		right.setVisibility(View.VISIBLE);
		et_search_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action is consumed, returning true, even with empty text, so an empty
				// box does nothing; any other action returns false and keeps its default handling.
				boolean flag=false;
				keywords = et_search_address.getText().toString();
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					if (TextUtils.isEmpty(keywords)) {						
					} else {
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						search(v);
					}
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * 初始化列表
	 * 
	 * @param members
	 */
	private void initlist(List<UserBrief> members) {
		// A fresh adapter is built for each result set rather than updating the old one.
		adapter = new SearchMemberAdapter(context, members);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 筛选按钮监听
	 * 
	 * @param v
	 */
	public void right(View v) {
		// 1001 is the request code matched in onActivityResult.
		startActivityForResult(new Intent(context, SelectActivity.class), 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			if (resultCode == RESULT_OK) {
				// The box is cleared because a filter search sends search_text as empty, so the
				// shown keyword would not match the results.
				SearchActivity.this.et_search_address.setText("");
				// Extras are passed in parameter order, and several keys differ from the request
				// fields, e.g. "montlyid" fills monthly_income and "tcensusid" fills area_id. A
				// cancelled SelectActivity sends nothing.
				membersearch(getApplicationContext(), "", data.getExtras().getString("min_height"), data.getExtras().getString("max_height"), data.getExtras().getString("min_age"), data.getExtras().getString("max_age"),
						data.getExtras().getString("sex"), data.getExtras().getString("montlyid"), data.getExtras().getString("tmarriage"), data.getExtras().getString("educationid"),
						data.getExtras().getString("th_purchase_situation"), data.getExtras().getString("tc_purchase_situation"), data.getExtras().getInt("int_tmember_grade"), data.getExtras().getString("tnation"),
						data.getExtras().getString("tcensusid"),data.getExtras().getString("jobid"), data.getExtras().getString("taddress_area"), data.getExtras().getString("tprofession"), data.getExtras().getString("tzodiac"),
						data.getExtras().getString("tzh_zodiac"), data.getExtras().getString("thonstellation"), "", data.getExtras().getString("children"), data.getExtras().getString("have_photos"),
						data.getExtras().getString("is_smoking"), data.getExtras().getString("is_drink"), data.getExtras().getString("want_child"), data.getExtras().getString("figure"));
			} 
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取基本资料信息,择偶条件
	 */
	public void getsearch() {
		String url = ApiUrls.mationUrl;
		JSONObject searchjson = new JSONObject();
		try {
			// Only the user id is sent; the reply carries the criteria under "mation".
			searchjson.put("id", Apps.user.id);
			System.out.println("择偶条件请求:" + url + ";" + searchjson);
			StringEntity entity = new StringEntity(searchjson.toString(), "utf-8");
			searchHttp = new FinalHttp();
			searchHttp.post(url, entity, "text/plain", requirementAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	
	/** 关闭网络请求dialog */
	private void closeDialog() {
		// Safe to call when no dialog was ever shown, as after a keyword or filter search.
		if (myDialog != null)
			myDialog.cancel();
	}

	/**
	 * @功能 : 获取会员数据
	 * */
	public void membersearch(Context context, String page, String min_height, String max_height, String min_age, String max_age, 
			String sex, String monthly_income, String marriage, String education, String h_purchase_situation,String c_purchase_situation, 
			int member_grade, String nation, String area_id, String j_area_id, String address_area, String profession, String zodiac, 
			String zh_zodiac, String honstellation,String search_text, String children, String have_photos, String is_smoking, String is_drink,String want_child,String figure) {
		// Builds one JSON body holding the user id and every criterion, empty ones included, and
		// posts it as UTF-8 text/plain; the reply goes to searchAjaxCallBack. If building the body
		// throws, the error is printed and nothing is sent.
		String url = ApiUrls.searchUrl;
		JSONObject searchjson = new JSONObject();
		try {
			searchjson.put("id", Apps.user.id);
			searchjson.put("page", page);
			searchjson.put("min_height", min_height);
			searchjson.put("max_height", max_height);
			searchjson.put("min_age", min_age);
			searchjson.put("max_age", max_age);
			searchjson.put("sex", sex);
			searchjson.put("monthly_income", monthly_income);
			searchjson.put("marriage", marriage);
			searchjson.put("education", education);
			searchjson.put("h_purchase_situation", h_purchase_situation);
			searchjson.put("c_purchase_situation", c_purchase_situation);
			searchjson.put("member_grade", member_grade);
			searchjson.put("nation", nation);
			searchjson.put("area_id", area_id);
			searchjson.put("j_area_id", j_area_id);
			searchjson.put("address_area", address_area);
			searchjson.put("profession", profession);
			searchjson.put("zodiac", zodiac);
			searchjson.put("zh_zodiac", zh_zodiac);
			searchjson.put("honstellation", honstellation);		
			searchjson.put("search_text", search_text);
			searchjson.put("children", children);
			searchjson.put("have_photos", have_photos);
			searchjson.put("is_smoking", is_smoking);
			searchjson.put("is_drink", is_drink);
			searchjson.put("want_child", want_child);
			searchjson.put("figure", figure);
			
			System.out.println("会员搜索条件:" + url + ";" + searchjson.toString());

			StringEntity entity = new StringEntity(searchjson.toString(), "utf-8");
			memberSearchHttp = new FinalHttp();
			memberSearchHttp.post(url, entity, "text/plain", searchAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/** 显示提示框 */
	public void showProgress(String message) {
		myDialog = new CustomProgress(this, R.style.Custom_Progress);
		myDialog.setTitle("");
		myDialog.setContentView(R.layout.progress_custom);
		// A null or empty message hides the text view, so the dialog shows only its progress
		// layout.
		if (message == null || message.length() == 0) {
			myDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) myDialog.findViewById(R.id.message);
			txt.setText(message);
		}
		myDialog.setCancelable(true);
		// Centres the dialog and lightly dims the screen behind it (dimAmount 0.2), then writes
		// the attributes back before showing.
		WindowManager.LayoutParams localLayoutParams = myDialog.getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		myDialog.getWindow().setAttributes(lp);
		myDialog.show();
	}


}
