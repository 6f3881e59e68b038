/*
 * Shows a list of matchmaker search results with paged loading, and fetches the credit-rating
 * options used for searching. onCreate registers the activity with ExitUtil, stores a static
 * context, sets up the title bar and the load-more listener, and then posts the option request.
 * The callback parses "credit_rating" into integrity and matching index ids. Other classes fill
 * the list through the static initlist, and load-more asks the SelectActivity singleton for the
 * next page.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.SearchHongNiangAdapter;
import com.syvania.bean.ServiceInfo;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.MemberSearchManager;
import com.syvania.view.CustomListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongNiangActivity extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.left, click = "left")
	ImageView left;
	@ViewInject(id = R.id.text_right, click = "right")
	TextView right;
	/**
	 * Set in onCreate; the static initlist, the toasts and the listeners all use it, so they
	 * depend on onCreate having run.
	 */
	private static Context context;
	public FinalHttp finalHttp;
	/**
	 * Static so initlist can rebuild the list from other classes.
	 */
	public static SearchHongNiangAdapter adapter;
	@ViewInject(id = R.id.listView1, click = "listview")
	public static CustomListView listview;

	private SelectActivity selectActivity = SelectActivity.getintance();
	private MemberSearchManager selectMemberUtil = MemberSearchManager
			.getInstance();
	public static HongNiangActivity instance = null;

	/**
	 * onCreate does not assign instance, so when it is null this returns a newly constructed
	 * object.
	 */
	public static HongNiangActivity getinstance() {
		if (instance == null) {
			instance = new HongNiangActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hongniang);
		ExitUtil.getInstance().addActivity(this);
		context = this;
		left.setVisibility(View.VISIBLE);
		init();

		// 请求红娘搜索选项
		get_hongniang_item();
	}

	public void left(View v) {
		finish();
	}

	private void init() {
		title.setText("实体店红娘");
		right.setVisibility(View.VISIBLE);
		listview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page number is kept as a string, e.g. "2" becomes "3".
				selectActivity.page = String.valueOf(Integer
						.valueOf(selectActivity.page) + 1);
				// Past the last page, or with no page count, the loading ends with the toast.
				if (!selectActivity.page.equals("")
						&& selectMemberUtil.totalPages != null
						&& !selectMemberUtil.totalPages.equals("")
						&& selectMemberUtil.totalPages != null) {// 页数不能超过总页数

					// With totalPages "3", page "2" makes text_right fetch more results, while
					// page "3" ends loading with the toast.
					if (Integer.valueOf(selectActivity.page) < Integer
							.valueOf(selectMemberUtil.totalPages))
						selectActivity.text_right();
					else {
						listview.onLoadMoreComplete();
						Toast.makeText(context, "没有更多内容", Toast.LENGTH_SHORT).show();
					}
				} else {
					listview.onLoadMoreComplete();
					listview.onRefreshComplete();
					Toast.makeText(context, "没有更多内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Each call replaces the adapter with a new one built from memberList rather than appending to
	 * it.
	 */
	public static void initlist(List<ServiceInfo> memberList) {
		adapter = new SearchHongNiangAdapter(context,
				memberList);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void right(View v) {
		Intent intent = new Intent(context, HongNiangSelectActivity.class);
		startActivity(intent);
	}

	// 请求红娘搜索选项
	public void get_hongniang_item() {
		String url = ApiUrls.makerOptionUrl;
		// The request body is an empty JSON object sent as text/plain.
		JSONObject json = new JSONObject();
		System.out.println("红娘搜索选项 url：" + url);
		System.out.println("红娘搜索选项 json：" + json);
		// If the charset is rejected, entity stays null and is posted as it is.
		StringEntity entity = null;
		try {
			entity = new StringEntity(json.toString(),
					"utf-8");
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		finalHttp = new FinalHttp();
		finalHttp.post(url, entity, "text/plain", makerOptionAjaxCallBack);
	}

	public AjaxCallBack<Object> makerOptionAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onSuccess(Object t) 
		{
			super.onSuccess(t);
			System.out.println("红娘搜索选项：" + t.toString());
			JSONObject jsobj;
			try
			{
				jsobj = new JSONObject(t.toString());
				// A reply carrying "err" shows that message; otherwise ["A","B"] gives integrity
				// {A,B} and ids {"0","1"}, and each element must be a JSON string for the cast.
				if (!jsobj.has("err")) 
				{
					JSONArray integrity_list = jsobj
							.getJSONArray("credit_rating");
					integrity = new String[integrity_list.length()];
					integrity_grade_id = new String[integrity_list.length()];
					for (int i = 0; i < integrity_list.length(); i++) 
					{
						integrity[i] = (String) integrity_list.get(i);
						integrity_grade_id[i] = String.valueOf(i);
						System.out.println("integrity[i]=====" + integrity[i]);
					}
				} 
				else 
				{
					Toast.makeText(context,
							jsobj.getString("err"), 1500).show();
				}
				
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
			listview.onLoadMoreComplete();
			listview.onRefreshComplete();
		}
	};
	/**
	 * Null until onSuccess parses a reply without "err".
	 */
	public String[] integrity;// 诚信等级
	public String[] integrity_grade_id;// 诚信等级id
}
