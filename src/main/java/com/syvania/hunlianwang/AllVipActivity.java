/*
 * Shows a paged list of members fetched from searchUrl, with member_grade set to "4" and every
 * other filter left blank. getData posts the current indexPage, and vipAjaxCallBack appends the
 * parsed users to vipUsers, the list behind the adapter. Pull-to-refresh resets to page 0 and sets
 * isRefresh, so the next reply clears the list first. CListView calls getNextPage, which fetches
 * the next page while indexPage stays within p_total.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.HomeVIPAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.UserListItem;
import com.syvania.infl.CustomListViewNextPageInterFace;
import com.syvania.utils.ApiUrls;
import com.syvania.view.CListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@function 全部会员列表
 */
public class AllVipActivity extends BaseActivity implements
		CustomListViewNextPageInterFace {
	@ViewInject(id = R.id.title)
	TextView title;
	/**
	 * afinal binds this view, and a click on it calls left(View).
	 */
	@ViewInject(id = R.id.left,click = "left")
	ImageView left;
	private CListView lv_vip_user;
	private HomeVIPAdapter adapter;
	private List<UserListItem> vipUsers;
	private FinalHttp vipHttp;
	private RelativeLayout loading;
	/**
	 * When true, the next successful reply empties vipUsers before appending, so a refresh
	 * replaces the list rather than extending it.
	 */
	private boolean isRefresh = false;// 判断是否刷新
	/**
	 * Page bound taken from each reply; getNextPage fetches only while indexPage is not above it.
	 */
	private int p_total;
	/**
	 * Holds the reply's "msg", or a non-empty "err" text; it is not shown on screen here.
	 */
	private String statusifo;

	private int indexPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_vip);
		title.setText("会员列表");
		left.setVisibility(View.VISIBLE);
		lv_vip_user = (CListView) findViewById(R.id.lv_vip_user);
		View view = LayoutInflater.from(this).inflate(R.layout.list_footer,
				null);
		loading = (RelativeLayout) view.findViewById(R.id.list_footer);
		loading.setVisibility(View.GONE);
		// The footer shows progress while the next page loads; passing false keeps it from being
		// selected.
		lv_vip_user.addFooterView(view, null, false);
		vipUsers = new ArrayList<UserListItem>();
		adapter = new HomeVIPAdapter(AllVipActivity.this, vipUsers);
		lv_vip_user.setAdapter(adapter);
		lv_vip_user.setInterFaceListerner(this);
		getData();
		
		lv_vip_user.setonRefreshListener(new CListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				indexPage = 0;
				getData();
			}
		});
	}
	
	public void left(View v){
		finish();
	}

	private void getData() {
		String url = ApiUrls.searchUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("page", indexPage);
			json.put("min_height", "");
			json.put("max_height", "");
			json.put("min_age", "");
			json.put("max_age", "");
			json.put("sex", "");
			json.put("monthly_income", "");
			json.put("marriage", "");
			json.put("education", "");
			json.put("h_purchase_situation", "");
			json.put("c_purchase_situation", "");
			// The only filter with a value; the other keys are sent as empty strings.
			json.put("member_grade", "4");
			json.put("nation", "");
			json.put("area_id", "");
			json.put("j_area_id", "");
			json.put("address_area", "");
			json.put("profession", "");
			json.put("zodiac", "");
			json.put("zh_zodiac", "");
			json.put("honstellation", "");
			json.put("search_text", "");
			System.out.println("allVip---url:" + url + "json" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			vipHttp = new FinalHttp();
			// The JSON body is sent with content type text/plain.
			vipHttp.post(url, entity, "text/plain", vipAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();

		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	private AjaxCallBack<Object> vipAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(AllVipActivity.this, strMsg, Toast.LENGTH_SHORT).show();
			// On failure the footer and pull-refresh indicator are cleared so the list can be
			// retried.
			loading.setVisibility(View.GONE);
			lv_vip_user.onRefreshComplete();
		}

		@Override
		@SuppressLint("ShowToast")
		public void onSuccess(Object t) {
			super.onSuccess(t);
			loading.setVisibility(View.GONE);
			if (isRefresh) {
				vipUsers.clear();
				adapter.notifyDataSetChanged();
				lv_vip_user.onRefreshComplete();
			}
			try {
				JSONObject json = new JSONObject(t.toString());
				if (!json.has("err")) {
					// getInt throws when "p_total" is missing; the catch below then leaves the
					// list unchanged.
					p_total = json.getInt("p_total");
					JSONArray array = json.getJSONArray("search_list");
					for (int i = 0; i < array.length(); i++) {
						UserListItem item = UserListItem.create(array
								.getJSONObject(i));
						vipUsers.add(item);
					}
					adapter.notifyDataSetChanged();
					statusifo = json.optString("msg");
				} else {
					// statusifo takes a non-empty "err" text.
					if (!TextUtils.isEmpty(json.optString("err"))) {
						statusifo = json.getString("err");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};

	@Override
	public void getNextPage() {
		// Clears isRefresh so the next reply appends. With p_total 3, pages 1 to 3 are requested;
		// from page 4 on, indexPage still rises but no request is sent.
		isRefresh = false ;
		indexPage++;
		if(indexPage <= p_total){
			loading.setVisibility(View.VISIBLE); // 设置加载页面
			getData();
		}
	}
}
