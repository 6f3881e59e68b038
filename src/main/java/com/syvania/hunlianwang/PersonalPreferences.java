/*
 * Shows the user's preference tags in five categories, loaded by posting the user id to the like
 * endpoint. onSuccess copies the five JSON arrays into the public static lists strings to strings4
 * and then rebuilds an EditTagAdapter in "detail" mode with a fixed icon and title per category.
 * onStart reloads the data, so the lists update after returning from the EditTag screen. A first
 * launch sends the request from both onCreate and onStart.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.EditTagAdapter;
import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人喜好
 * 
 */
public class PersonalPreferences extends BaseActivity {
	private Context context;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.lv_like)
	ListView listView;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "text_right", id = R.id.text_right)
	TextView text_right;
	private int imagid[];

	/**
	 * Public static, so these lists outlive this instance and any class can read them. They are
	 * null until the first successful load.
	 */
	public static List<String> strings;
	public static List<String> strings1;
	public static List<String> strings2;
	public static List<String> strings3;
	public static List<String> strings4;
	
	public static List<String> titles ;
	private EditTagAdapter editTagAdapter;
	private FinalHttp httpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_personal_prefrences);
		context = this;
		title.setText("个人喜好");
		left.setVisibility(View.VISIBLE);
		text_right.setVisibility(View.VISIBLE);
		text_right.setText("编辑");
		getselflike();
		// Disabling the list makes it read-only here. Editing happens on the screen opened by
		// text_right.
		listView.setEnabled(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, picking up changes made in EditTag.
		getselflike();
	}
	
	
	public void left(View v){
		finish();
	}
	
	public void text_right(View v){
		Intent intent = new Intent(context, EditTag.class);
		startActivity(intent);
	}
	/**
	 * 获取全部喜好列表
	 */
	private void getselflike() {
		String url = ApiUrls.getLikeUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			System.out.println("获取全部个人喜好列表url："+url);
			System.out.println("获取全部个人喜好列表 json："+json);
			
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			// A new client is created for each request.
			httpClient = new FinalHttp();
			httpClient.post(url, entity, "text/plain",	likeAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	private net.tsz.afinal.http.AjaxCallBack<Object> likeAjaxCallBack = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取全部个人喜好列表："+t.toString());
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				// The response must hold a "like" object with all five arrays. A missing key
				// throws at that point: lists already rebuilt keep their new contents and the
				// adapter is not rebuilt.
				JSONObject object = jsonObject.getJSONObject("like");
				
				
				JSONArray array = object.getJSONArray("life_style");
				strings=new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					// Each element must be a JSON string for this cast. The catch below handles
					// only JSONException.
					String string=(String) array.get(i);
					strings.add(string);
				}
				
				JSONArray array1 = object.getJSONArray("pet");
				strings1=new ArrayList<String>();
				for (int i = 0; i < array1.length(); i++) {
					String string=(String) array1.get(i);
					strings1.add(string);
				}
				JSONArray array2 = object.getJSONArray("sports");
				strings2=new ArrayList<String>();
				for (int i = 0; i < array2.length(); i++) {
					String string=(String) array2.get(i);
					strings2.add(string);
				}
				JSONArray array3 = object.getJSONArray("recreation_entertain");
				strings3=new ArrayList<String>();
				for (int i = 0; i < array3.length(); i++) {
					String string=(String) array3.get(i);
					strings3.add(string);
				}
				JSONArray array4 = object.getJSONArray("diet_preference");
				strings4=new ArrayList<String>();
				for (int i = 0; i < array4.length(); i++) {
					String string=(String) array4.get(i);
					strings4.add(string);
				}
				// setadapter creates editTagAdapter, so the adapter must be built before
				// notifyDataSetChanged is called.
				setadapter();
				editTagAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	private void setadapter(){
		// Icons, titles and strings to strings4 line up by index: 0 life_style, 1 pet, 2 sports, 3
		// recreation_entertain, 4 diet_preference.
		imagid = new int[] { R.drawable.shenghuofangshi, R.drawable.chongwu, R.drawable.yundonghuwai, R.drawable.yule,
				R.drawable.yinshiwancha };
		titles = new ArrayList<String>();
		titles.add("生活习惯");
		titles.add("宠物");
		titles.add("体育运动");
		titles.add("休闲娱乐");
		titles.add("饮食喜好");
		editTagAdapter = new EditTagAdapter(context, imagid, titles, strings,strings1,strings2,strings3,strings4,"detail");
		listView.setAdapter(editTagAdapter);
	}
}
