/*
 * Lets the user edit interest tags in five categories and save them. onCreate empties the five
 * public static JSONArrays and calls getlike, whose callback copies the server's option lists into
 * the static lists strings to strings4 and builds the adapter. Tapping the save text calls
 * addlike, which posts the user id with the five arrays; the reply either closes the screen or
 * shows the server's error. Nothing in this class adds to the arrays; being public and static,
 * they are reachable from other code and outlive this activity.
 */
package com.syvania.hunlianwang;

import android.content.Context;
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
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTag extends BaseActivity {

	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "text_right", id = R.id.text_right)
	TextView text_right;
	@ViewInject(id = R.id.listView1, click = "listView1")
	ListView listView;

	private Context context;
	private EditTagAdapter editTagAdapter;
	private int[] imagid;
	/**
	 * Option lists from the server, by index: strings holds life_style, strings1 pet, strings2
	 * sports, strings3 recreation_entertain and strings4 diet_preference; they stay null until the
	 * options reply is parsed.
	 */
	public static List<String> strings;
	public static List<String> strings1;
	public static List<String> strings2;
	public static List<String> strings3;
	public static List<String> strings4;

	public static List<String> titles;
	private FinalHttp getHttp;
	private FinalHttp addHttp;
	/**
	 * These are the selections that addlike sends; onCreate replaces them with empty arrays, so a
	 * save right after opening sends five empty lists.
	 */
	public static JSONArray life;
	public static JSONArray pet;
	public static JSONArray sports;
	public static JSONArray entertain;
	public static JSONArray diet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_edit_tag);
		context = this;
		title.setText("编辑");
		left.setVisibility(ImageView.VISIBLE);
		text_right.setVisibility(TextView.VISIBLE);
		text_right.setText("保存");
		life = new JSONArray();
		pet = new JSONArray();
		sports = new JSONArray();
		entertain = new JSONArray();
		diet = new JSONArray();
		getlike();

	}

	public void left(View v) {
		finish();
	}

	public void text_right(View v) {
		addlike();
	}

	private void setadapter() {
		// Icons, titles and the five option lists are passed in the same category order, so row i
		// pairs imagid[i], titles.get(i) and the matching list; reordering one without the others
		// mismatches the rows.
		imagid = new int[] { R.drawable.shenghuofangshi, R.drawable.chongwu,
				R.drawable.yundonghuwai, R.drawable.yule,
				R.drawable.yinshiwancha };
		titles = new ArrayList<String>();
		titles.add("生活习惯");
		titles.add("宠物");
		titles.add("体育运动");
		titles.add("休闲娱乐");
		titles.add("饮食喜好");
		editTagAdapter = new EditTagAdapter(context, imagid, titles,
				strings, strings1, strings2, strings3, strings4,
				"edit");
		listView.setAdapter(editTagAdapter);
	}

	private void getlike() {
		String url = ApiUrls.likeOptionUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			getHttp = new FinalHttp();
			// The post is asynchronous, and the adapter only appears once optionsAjaxCallBack
			// succeeds, so the list stays empty until then.
			getHttp.post(url, entity, "text/plain", optionsAjaxCallBack);

		} catch (JSONException e) {
			// A JSON or charset failure is only logged, and no request is sent.
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}

	private void addlike() {
		String url = ApiUrls.addLikeUrl;
		JSONObject json = new JSONObject();
		try {
			// Keys mirror those read in optionsAjaxCallBack, so each category goes back under the
			// name it arrived with. Requires Apps.user to be non-null.
			json.put("id", Apps.user.id);
			json.put("life_style", life);
			json.put("pet", pet);
			json.put("sports", sports);
			json.put("recreation_entertain", entertain);
			json.put("diet_preference", diet);
			System.out.println("添加个人喜好喜好列表url：" + url);
			System.out.println("添加个人喜好喜好列表json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			addHttp = new FinalHttp();
			// As with the options request, the body is JSON but is labelled text/plain.
			addHttp.post(url, entity, "text/plain", addAjaxCallBack);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}

	private AjaxCallBack<Object> optionsAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int err, String msg) {
			super.onFailure(t, err, msg);
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				// Each of the five keys must be present with an array value: getJSONArray throws
				// on a missing key, the catch only logs it, and setadapter is never reached,
				// leaving the list blank.
				JSONObject json = new JSONObject(t.toString());
				JSONArray life_styles = json.getJSONArray("life_style");
				strings = new ArrayList<String>();
				for (int i = 0; i < life_styles.length(); i++) {
					// Elements are cast to String, so each entry must be a JSON string; a number
					// here throws ClassCastException, which the JSONException catch does not
					// handle.
					String life_style = (String) life_styles.get(i);
					strings.add(life_style);
				}
				JSONArray pets_items = json.getJSONArray("pet");
				strings1 = new ArrayList<String>();
				for (int i = 0; i < pets_items.length(); i++) {
					String pet = (String) pets_items.get(i);
					strings1.add(pet);
				}
				JSONArray sports_items = json.getJSONArray("sports");
				strings2 = new ArrayList<String>();
				for (int i = 0; i < sports_items.length(); i++) {
					String sports = (String) sports_items.get(i);
					strings2.add(sports);
				}
				JSONArray entertain_items = json
						.getJSONArray("recreation_entertain");
				strings3 = new ArrayList<String>();
				for (int i = 0; i < entertain_items.length(); i++) {
					String entertain = (String) entertain_items.get(i);
					strings3.add(entertain);
				}
				JSONArray diet_items = json.getJSONArray("diet_preference");
				strings4 = new ArrayList<String>();
				for (int i = 0; i < diet_items.length(); i++) {
					String diet = (String) diet_items.get(i);
					strings4.add(diet);
				}
				// setadapter builds a fresh adapter from the lists just filled, so the notify call
				// that follows only refreshes that new adapter.
				setadapter();
				editTagAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private AjaxCallBack<Object> addAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int err, String msg) {
			super.onFailure(t, err, msg);
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("添加个人喜好喜好列表：" + t.toString());
			try {
				JSONObject json = new JSONObject(t.toString());
				// A reply without an err key counts as success and must carry msg; the screen then
				// closes. With err, that message is shown and the editor stays open for another
				// try.
				if (!json.has("err")) {
					String msg = json.getString("msg");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					String err = json.getString("err");
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

}
