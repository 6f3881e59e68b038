package com.syvania.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.bean.SpouseRequirement;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder for the save and load requests for partner requirements. Loaded data goes to
 * Apps.spouseRrequireBean.
 */
public class SpouseRequireManager {

	private static SpouseRequireManager instance = null;
	private FinalHttp saveRequest, loadRequest;

	/**
	 * Set only by loadSpouseRequire, for its own reply toasts.
	 */
	private Context context;
	public String message; // 保存接口返回的提示信息

	public static SpouseRequireManager getInstance() {
		if (instance == null)
			instance = new SpouseRequireManager();
		return instance;
	}

	/**
	 * 
	 * @Title: saveSpouseRequire
	 * @Description: 保存择偶要求
	 * @param @param activity
	 * @param @param minHeight
	 * @param @param maxHeight
	 * @param @param minAge
	 * @param @param maxAge
	 * @param @param minIncome
	 * @param @param maritalStatus
	 * @param @param minChildren
	 * @param @param diploma
	 * @param @param minPurchaseMarriageHouse
	 * @param @param minPurchaseCar
	 * @param @param memberLevel
	 * @param @param photoOrVip
	 * @param @param nations
	 * @param @param hometowns
	 * @param @param hukous
	 * @param @param livingCity
	 * @param @param livingAreaId
	 * @param @param addressArea
	 * @param @param zhusus
	 * @param @param smoking
	 * @param @param drinking
	 * @param @param wantChildren
	 * @param @param occupations
	 * @param @param figure
	 * @param @param zodiacs
	 * @return void
	 */
	public void saveSpouseRequire(final Activity activity, String minHeight,
			String maxHeight, String minAge, String maxAge, String minIncome,
			String maritalStatus, String minChildren, int diploma,
			String minPurchaseMarriageHouse, String minPurchaseCar,
			int memberLevel, String photoOrVip, String nations,
			String hometowns, String hukous, String livingCity,
			String livingAreaId, String addressArea, String zhusus,
			String smoking, String drinking, String wantChildren,
			String occupations, String figure, String zodiacs) {
		// Server keys do not follow the parameter names, for example minIncome goes to
		// monthly_income and hukous to area_id. Keep each pair together when editing. Requires
		// Apps.user to be set.
		String url = ApiUrls.addMationUrl; // 接口地址
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("min_height", minHeight);
			json.put("max_height", maxHeight);
			json.put("min_age", minAge);
			json.put("max_age", maxAge);
			json.put("monthly_income", minIncome);
			json.put("marriage", maritalStatus);
			json.put("children", minChildren);
			// diploma and member_grade are sent as JSON numbers; every other field is sent as a
			// string.
			json.put("education", diploma);
			json.put("h_purchase_situation", minPurchaseMarriageHouse);
			json.put("c_purchase_situation", minPurchaseCar);
			json.put("member_grade", memberLevel);

			json.put("has_images", photoOrVip);
			json.put("nation", nations); // 民族
			json.put("h_registration_area", hometowns);
			json.put("area_id", hukous);
			json.put("j_registration_area", livingCity);
			json.put("j_area_id", livingAreaId);
			json.put("address_area", addressArea); // 地址
			json.put("zhusu", zhusus);

			json.put("is_smoking", smoking);
			json.put("is_drinking", drinking);
			json.put("want_children", wantChildren);
			json.put("figure", figure);
			json.put("profession", occupations); // 职业
			json.put("zodiac", zodiacs); // 星座

			System.out.println("保存择偶要求 url：" + url);
			System.out.println("保存择偶要求 json：" + json);

			StringEntity jsonEntity = new StringEntity(json.toString(), "utf-8");
			saveRequest = new FinalHttp();
			saveRequest.post(url, jsonEntity, "text/plain",
					new AjaxCallBack<Object>() {

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT)
									.show();
						}

						@SuppressLint("ShowToast")
						@Override
						public void onSuccess(Object arg0) {
							super.onSuccess(arg0);
							System.out.println("择偶要求：" + arg0.toString());
							try {
								JSONObject json = new JSONObject(arg0
										.toString());
								if (!json.has("err")) {
									message = json.getString("msg");
									// Reply toasts use the passed activity, not the stored
									// context.
									Toast.makeText(activity,
											json.getString("msg"),
											Toast.LENGTH_SHORT).show();

									// Closes the screen only on success; after an err reply the
									// form stays open.
									activity.finish();
								} else {
									message = json.getString("err");
									Toast.makeText(activity,
											json.getString("err"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: loadSpouseRequire
	 * @Description: 获取择偶要求
	 * @param @param context
	 * @return void
	 */
	public void loadSpouseRequire(Context context) {
		// This context is kept for the load's reply toasts.
		this.context = context;

		String url = ApiUrls.mationUrl; // 接口地址
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);

			System.out.println("获取择偶要求 url：" + url);
			System.out.println("获取择偶要求 json：" + json);

			StringEntity jsonEntity = new StringEntity(json.toString(), "utf-8");
			loadRequest = new FinalHttp();
			loadRequest.post(url, jsonEntity, "text/plain", loadCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	private AjaxCallBack<Object> loadCallback = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object arg0) {
			super.onSuccess(arg0);
			System.out.println("获取择偶要求：" + arg0.toString());
			try {
				JSONObject json = new JSONObject(arg0.toString());

				// 返回中没有 err 时才解析
				if (!json.has("err")) {
					// Reads the nested mation object. An err reply keeps the previous bean.
					Apps.spouseRrequireBean = SpouseRequirement
							.create(json.getJSONObject("mation"));
				}
			} catch (JSONException e) {
				e.printStackTrace();

				// On a malformed reply, the bean is reset to an empty SpouseRequirement rather
				// than left as the previous one.
				Apps.spouseRrequireBean = new SpouseRequirement();
			}
		}
	};
}
