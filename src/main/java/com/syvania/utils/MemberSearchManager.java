/*
 * Lazily created singleton that posts JSON bodies through FinalHttp and turns the asynchronous
 * replies into public fields that callers read later. loadZodiacs sends the option request, and
 * zodiacCallback splits its reply into zodiac name and id arrays. searchCallback fills the result
 * list and page count, and spouseDefaultCallback builds the shared spouse requirement in Apps.
 * Every callback shows failures with the context field, which only loadZodiacs sets, so the toasts
 * use the context from the latest loadZodiacs call.
 */
package com.syvania.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.bean.SpouseRequirement;
import com.syvania.bean.UserBrief;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberSearchManager {

	private static MemberSearchManager instance = null;
	private FinalHttp httpClient;
	private Context context;

	public List<UserBrief> searchResults = new ArrayList<UserBrief>();
	public String errorMessage;
	public String totalPages;
	public String[] zodiacNames; // 星座
	public String[] zodiacIds;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares the fields below.
	 */
	public static MemberSearchManager getInstance() {
		if (instance == null)
			instance = new MemberSearchManager();
		return instance;
	}

	/**
	 * Stores the context for all callbacks, then posts the body as text/plain. If building the
	 * JSON or the entity throws, the error is only printed and no request goes out.
	 */
	public void loadZodiacs(Context context) {
		this.context = context;

		String url = ApiUrls.searchOptionUrl; // 接口地址
		JSONObject json = new JSONObject();
		try {
			json.put("", "");

			System.out.println("获取item内容 url：" + url);
			System.out.println("获取item内容 json：" + json);

			StringEntity jsonEntity = new StringEntity(json.toString(), "utf-8");
			httpClient = new FinalHttp();
			httpClient.post(url, jsonEntity, "text/plain", zodiacCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both arrays are allocated at the reply array's length before the loop, so index i of
	 * zodiacNames pairs with index i of zodiacIds; for three entries both have length 3. A reply
	 * with err leaves the previous arrays in place.
	 */
	private AjaxCallBack<Object> zodiacCallback = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object arg0) {
			super.onSuccess(arg0);
			System.out.println("获取item内容：" + arg0.toString());
			try {
				JSONObject jsonObject = new JSONObject(arg0.toString());

				// 返回中没有 err 时才解析
				if (!jsonObject.has("err")) {
					// 星座
					JSONArray array = jsonObject.getJSONArray("honstellation");
					zodiacNames = new String[array.length()];
					zodiacIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						zodiacNames[i] = obj.getString("honstellation");
						zodiacIds[i] = obj.getString("honstellation_id");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Clears searchResults before parsing, so an err reply or a parse failure leaves the list
	 * empty or partly filled rather than holding the last search. totalPages keeps the raw p_total
	 * string.
	 */
	private AjaxCallBack<Object> searchCallback = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(final Throwable t, final int errorNo,
				final String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@SuppressLint("ShowToast")
		@Override
		public void onSuccess(Object arg0) {
			super.onSuccess(arg0);
			System.out.println("会员搜索：" + arg0.toString());
			searchResults.clear();
			try {
				JSONObject json = new JSONObject(arg0.toString());

				// 返回中没有 err 时才解析
				if (!json.has("err")) {
					totalPages = json.getString("p_total");

					JSONArray jsonArray = json.getJSONArray("search_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						UserBrief bean = UserBrief.create(jsonArray
								.getJSONObject(i));
						searchResults.add(bean);
					}
				} else {
					// errorMessage is written only here and is not cleared by a later successful
					// search.
					errorMessage = json.getString("err");
					Toast.makeText(context, json.getString("err"), 1500)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Parses the whole reply object, not a nested key, into Apps.spouseRrequireBean. An err reply
	 * keeps the old value, while a parse failure replaces it with a newly constructed
	 * SpouseRequirement.
	 */
	private AjaxCallBack<Object> spouseDefaultCallback = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object arg0) {
			super.onSuccess(arg0);
			System.out.println("获取会员搜索默认值：" + arg0.toString());
			try {
				JSONObject json = new JSONObject(arg0.toString());

				// 返回中没有 err 时才解析
				if (!json.has("err")) {
					Apps.spouseRrequireBean = SpouseRequirement.create(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();

				Apps.spouseRrequireBean = new SpouseRequirement();
			}
		}
	};
}
