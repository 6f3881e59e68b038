/*
 * Lazily created singleton that loads the profile option lists, saves a user's basic and job
 * details, and loads them back, all as JSON posted through FinalHttp with asynchronous callbacks.
 * loadOptions fills the public label and id arrays from the options reply. saveBasicInfo posts the
 * edited values and closes the activity once the server accepts them. loadPersonalInfo stores the
 * parsed reply in Apps.personWorkBean. Failure toasts use one context field that only the two load
 * methods set, so the save callback shows its messages in whichever context was passed last.
 */
package com.syvania.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.bean.LifestyleInfo;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager {

	private static UserInfoManager instance = null;
	/**
	 * Each request field is replaced by a new FinalHttp on every call of its method.
	 */
	private FinalHttp dictRequest, saveRequest, personalRequest;

	private Context context;
	/**
	 * Holds the msg or err text from the latest save reply.
	 */
	public String message;

	/**
	 * Each label array is paired with the Ids array declared after it. Both are sized from the
	 * same reply list, so the label at index i belongs to the id at index i. All of them stay null
	 * until an options reply parses.
	 */
	public String[] bloodTypes; // 血型
	public String[] bloodTypeIds;
	public String[] figures; // 身材
	public String[] figureIds;
	public String[] nations; // 民族
	public String[] nationIds;
	public String[] temperNames; // 性格
	public String[] temperIds;
	public String[] personalityTraits; // 个性特点
	public String[] personalityTraitIds;
	public String[] dailyLives; // 生活方式
	public String[] dailyLifeIds;
	public String[] religiousBeliefs; // 宗教信仰
	public String[] religiousBeliefIds;
	public String[] smokingOptions; // 是否吸烟
	public String[] smokingIds;
	public String[] drinkingOptions; // 是否喝酒
	public String[] drinkingIds;

	public String[] majors; // 专业
	public String[] majorIds;
	public String[] companyProperties; // 公司性质
	public String[] companyPropertyIds;
	public String[] workingStates; // 工作状态
	public String[] workingStateIds;
	public String[] languages; // 语言
	public String[] languageIds;

	/**
	 * Creates the instance on the first call and returns the same object afterwards, so the option
	 * arrays and message are shared by every caller.
	 */
	public static UserInfoManager getInstance() {
		if (instance == null)
			instance = new UserInfoManager();
		return instance;
	}

	/**
	 * Stores the context for later toasts, then posts the body as text/plain to the option
	 * endpoint. A JSON or charset error is printed and nothing is sent.
	 */
	public void loadOptions(Context context) {
		this.context = context;

		String url = ApiUrls.jobInfoOptionUrl; // 接口地址
		JSONObject json = new JSONObject();
		try {
			json.put("", "");

			System.out.println("获取item内容 url：" + url);
			System.out.println("获取item内容 json：" + json);

			StringEntity jsonEntity = new StringEntity(json.toString(), "utf-8");
			dictRequest = new FinalHttp();
			dictRequest.post(url, jsonEntity, "text/plain", dictCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads thirteen lists in a fixed order, from blood_type to language, each with the same
	 * pattern.
	 */
	private AjaxCallBack<Object> dictCallback = new AjaxCallBack<Object>() {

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
				// An unparsable body throws here and is only printed. A reply carrying err skips
				// every list, so the arrays keep their previous contents.
				JSONObject jsonObject = new JSONObject(arg0.toString());

				// 返回中没有 err 时才解析
				if (!jsonObject.has("err")) {
					// 血型
					JSONArray array = jsonObject.getJSONArray("blood_type");
					// For each list, the reply array under a key holds objects with that same key
					// plus an id, and both values are trimmed. For instance, {"blood_type": " A ",
					// "id": " 2 "} stores "A" and "2".
					bloodTypes = new String[array.length()];
					bloodTypeIds = new String[array.length()];

					// A missing key or field throws JSONException and stops the whole parse. Lists
					// already read keep their new values, the failing list may be left partly
					// filled with nulls, and later lists keep their old ones.
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						bloodTypes[i] = obj.getString("blood_type").trim();
						bloodTypeIds[i] = obj.getString("id").trim();
					}

					// 身材
					array = jsonObject.getJSONArray("figure");
					figures = new String[array.length()];
					figureIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						figures[i] = obj.getString("figure").trim();
						figureIds[i] = obj.getString("id").trim();
					}

					// 民族
					array = jsonObject.getJSONArray("nation");
					nations = new String[array.length()];
					nationIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						nations[i] = obj.getString("nation").trim();
						nationIds[i] = obj.getString("id").trim();
					}

					// 性格
					array = jsonObject.getJSONArray("temper");
					temperNames = new String[array.length()];
					temperIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						temperNames[i] = obj.getString("temper").trim();
						temperIds[i] = obj.getString("id").trim();
					}

					// 个性特点
					array = jsonObject.getJSONArray("personality_traits");
					personalityTraits = new String[array.length()];
					personalityTraitIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						personalityTraits[i] = obj.getString(
								"personality_traits").trim();
						personalityTraitIds[i] = obj.getString("id").trim();
					}

					// 生活方式
					array = jsonObject.getJSONArray("daily_life");
					dailyLives = new String[array.length()];
					dailyLifeIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						dailyLives[i] = obj.getString("daily_life").trim();
						dailyLifeIds[i] = obj.getString("id").trim();
					}

					// 宗教信仰
					array = jsonObject.getJSONArray("religious_belief");
					religiousBeliefs = new String[array.length()];
					religiousBeliefIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						religiousBeliefs[i] = obj.getString("religious_belief")
								.trim();
						religiousBeliefIds[i] = obj.getString("id").trim();
					}

					// 是否抽烟
					array = jsonObject.getJSONArray("is_smoking");
					smokingOptions = new String[array.length()];
					smokingIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						smokingOptions[i] = obj.getString("is_smoking").trim();
						smokingIds[i] = obj.getString("id").trim();
					}

					// 是否喝酒
					array = jsonObject.getJSONArray("is_drinking");
					drinkingOptions = new String[array.length()];
					drinkingIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						drinkingOptions[i] = obj.getString("is_drinking")
								.trim();
						drinkingIds[i] = obj.getString("id").trim();
					}

					// 专业
					array = jsonObject.getJSONArray("major");
					majors = new String[array.length()];
					majorIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						majors[i] = obj.getString("major").trim();
						majorIds[i] = obj.getString("id").trim();
					}

					// 公司性质
					array = jsonObject.getJSONArray("company_property");
					companyProperties = new String[array.length()];
					companyPropertyIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						companyProperties[i] = obj.getString(
								"company_property").trim();
						companyPropertyIds[i] = obj.getString("id").trim();
					}

					// 工作状态
					array = jsonObject.getJSONArray("working_state");
					workingStates = new String[array.length()];
					workingStateIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						workingStates[i] = obj.getString("working_state")
								.trim();
						workingStateIds[i] = obj.getString("id").trim();
					}

					// 语言
					array = jsonObject.getJSONArray("language");
					// language is the last list, so it is refreshed only when all twelve lists
					// before it parsed.
					languages = new String[array.length()];
					languageIds = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						languages[i] = obj.getString("language").trim();
						languageIds[i] = obj.getString("id").trim();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 
	 * @Title: saveBasicInfo
	 * @Description: 保存基本信息
	 * @param @param activity
	 * @param @param bloodTypeId 血型id
	 * @param @param figureId 身材id
	 * @param @param weight 体重
	 * @param @param nationId 民族
	 * @param @param temperId 性格
	 * @param @param personalityTraits 个性特点
	 * @param @param dailyLife 生活方式
	 * @param @param religiousBelief 宗教信仰
	 * @param @param isSmoking 是否抽烟
	 * @param @param isDrinking 是否喝酒
	 * @param @param skill 特长
	 * @param @param university 毕业院校
	 * @param @param schoolMajor 专业
	 * @param @param companyProperty 公司性质
	 * @param @param workingState 工作状态
	 * @param @param language 语言
	 * @return void
	 */
	public void saveBasicInfo(final Activity activity, final String bloodTypeId,
			final String figureId, final String weight,
			final String nationId, final String temperId,
			final String personalityTraits, final String dailyLife,
			final String religiousBelief, final String isSmoking,
			final String isDrinking, final String skill,
			final String university, final String schoolMajor,
			final String companyProperty, final String workingState,
			final JSONArray language) {
		// Apps.user.id must be set before this call, because the body starts with it; each other
		// value goes under its server key.
		String url = ApiUrls.jobInfoUrl; // 接口地址
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("blood_type", bloodTypeId);
			json.put("weight", weight);
			json.put("figure", figureId);
			json.put("nation", nationId);
			json.put("temper", temperId);
			json.put("personality_traits", personalityTraits);
			json.put("daily_life", dailyLife);
			json.put("religious_belief", religiousBelief);
			json.put("is_smoking", isSmoking);
			json.put("is_drinking", isDrinking);
			json.put("skill", skill);
			json.put("university", university);
			json.put("school_major", schoolMajor);
			json.put("company_property", companyProperty);
			json.put("working_state", workingState);
			// Putting the JSONArray itself nests it in the body as an array, while every other
			// value here is sent as a string.
			json.put("language", language);

			System.out.println("保存基本信息 url：" + url);
			System.out.println("保存基本信息 json：" + json);

			// The body is UTF-8 text sent as text/plain. A charset or JSON error here is printed
			// and the save is never posted.
			StringEntity jsonEntity = new StringEntity(json.toString(), "utf-8");
			saveRequest = new FinalHttp();
			saveRequest.post(url, jsonEntity, "text/plain",
					new AjaxCallBack<Object>() {

						// Network failures toast the server message with the shared context, not
						// the activity, and leave the activity open.
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Toast.makeText(context, strMsg, Toast.LENGTH_SHORT)
									.show();
						}

						@SuppressLint("ShowToast")
						@Override
						public void onSuccess(Object arg0) {
							super.onSuccess(arg0);
							System.out.println("保存基本信息：" + arg0.toString());
							try {
								// If the reply is not JSON, the exception is printed and neither
								// message nor the activity changes.
								JSONObject json = new JSONObject(arg0
										.toString());
								// A reply without err counts as success: the msg text is kept in
								// message, shown, and the activity finishes. An err reply keeps
								// the screen open with the error shown.
								if (!json.has("err")) {
									message = json.getString("msg");
									Toast.makeText(context,
											json.getString("msg"),
											Toast.LENGTH_SHORT).show();

									activity.finish();
								} else {
									message = json.getString("err");
									Toast.makeText(context,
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
	 * Stores the context for toasts and posts only the current user's id; the reply goes to
	 * personalCallback.
	 */
	public void loadPersonalInfo(Context context) {
		this.context = context;

		String url = ApiUrls.getJobInfoUrl; // 接口地址
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);

			System.out.println("获取个人及工作信息 url：" + url);
			System.out.println("获取个人及工作信息 json：" + json);

			StringEntity jsonEntity = new StringEntity(json.toString(), "utf-8");
			personalRequest = new FinalHttp();
			personalRequest.post(url, jsonEntity, "text/plain", personalCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds Apps.personWorkBean from the nested jobinfo object. An err reply or any parse error,
	 * including a missing jobinfo, leaves the previous bean untouched, unlike
	 * spouseDefaultCallback in MemberSearchManager, which resets its bean on parse errors.
	 */
	private AjaxCallBack<Object> personalCallback = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object arg0) {
			super.onSuccess(arg0);
			System.out.println("获取个人及工作信息：" + arg0.toString());
			try {
				JSONObject jsonObject = new JSONObject(arg0.toString());

				// 返回中没有 err 时才解析
				if (!jsonObject.has("err")) {
					Apps.personWorkBean = LifestyleInfo.create(jsonObject
							.getJSONObject("jobinfo"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
