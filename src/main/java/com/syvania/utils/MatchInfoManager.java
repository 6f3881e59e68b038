/*
 * Fetches and submits a user's family and relationship details over HTTP through one shared
 * instance obtained with getInstance. loadOptions posts to the option endpoint, and its callback
 * fills paired value and id arrays, one pair per question, which screens can read as choice lists.
 * loadFamilyInfo fetches the saved answers into Apps.familyBean, and saveFamilyInfo posts the
 * chosen answers and finishes the calling activity on success. All requests run asynchronously
 * through FinalHttp, so fields change only once a callback fires, and the load calls store a
 * Context in a shared field that every callback uses for toasts.
 */
package com.syvania.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.bean.FamilyInfo;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoManager {
	
	/**
	 * Each Values array is index-aligned with its Ids array: Values[i] is the server's label and
	 * Ids[i] the id of the same entry. All stay null until the options callback succeeds, and each
	 * successful load replaces them wholesale rather than merging.
	 */
	public String[] wantingChildValues;
	public String[] wantingChildIds;
	public String[] homeRankingValues;
	public String[] homeRankingIds;
	public String[] parentsValues;
	public String[] parentsIds;
	public String[] fatherWorkValues;
	public String[] fatherWorkIds;
	public String[] motherWorkValues;
	public String[] motherWorkIds;
	public String[] parentsEconomyValues;
	public String[] parentsEconomyIds;
	public String[] parentalCareValues;
	public String[] parentalCareIds;
	public String[] cookingSkillsValues;
	public String[] cookingSkillsIds;
	public String[] houseworkDivisionValues;
	public String[] houseworkDivisionIds;
	
	public String[] marriedTimeValues;
	public String[] marriedTimeIds;
	public String[] hopeValueValues;
	public String[] hopeValueIds;
	public String[] acceptDifferentPlacesValues;
	public String[] acceptDifferentPlacesIds;
	
	public String[] liveParentsValues;
	public String[] liveParentsIds;
	public String[] marriageLiveParentsValues;
	public String[] marriageLiveParentsIds;
	
	/**
	 * Held statically and created on the first getInstance call, so the option arrays and
	 * resultMessage persist between every caller that goes through getInstance.
	 */
	private static MatchInfoManager instance = null;
	/**
	 * Each request field gets a fresh FinalHttp on every call, so it only ever holds the most
	 * recent client.
	 */
	private FinalHttp optionsRequest;
	private FinalHttp saveRequest;
	private FinalHttp familyRequest;	//获取用户填写的家庭爱情状况信息
	
	/**
	 * Written only by loadOptions and loadFamilyInfo, yet every callback, including the save
	 * callback, toasts with it. saveFamilyInfo takes an Activity but never stores it, so one of
	 * the load methods must run first for its toasts to have a context.
	 */
	private Context context;
	/**
	 * The save callback sets this from msg on success or from err on rejection; it is written
	 * asynchronously, so it holds the new text only after that response has arrived.
	 */
	public String resultMessage;	//返回提交信息的message
	
	public static MatchInfoManager getInstance() {
		if(instance == null)
			instance = new MatchInfoManager();
		return instance;
	}
	
	/**
	 * 加载家庭及爱情状况选项资料
	 * @param context
	 */
	public void loadOptions(Context context) {
		// Stored before posting because optionsCallback runs later and reads this field for its
		// failure toast.
		this.context = context;
		String url = ApiUrls.familyInfoOptionUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
			System.out.println("获取item内容 url：" + url);
			System.out.println("获取item内容 json：" + json);
			// The body is the JSON text as a UTF-8 string entity posted with content type
			// text/plain, not as form fields.
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			optionsRequest = new FinalHttp();
			// Returns at once; the option arrays are filled later inside
			// optionsCallback.onSuccess, so they cannot be read right after this call.
			optionsRequest.post(url, entity, "text/plain", optionsCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交家庭及爱情状况信息
	 */
	public void saveFamilyInfo(final Activity activity, String homeRanking, String parents, String fatherWork, String motherWorks, String parentsEconomy,
			String parentalCare, String hopeValue, String marriedTime, String wantingChild,	String cookingSkills, String houseworkDivision, 
			String acceptDifferentPlaces, String liveParents, String marriageLiveParents, String homeRankingDesc) {
		String url = ApiUrls.familyInfoUrl;
		JSONObject json = new JSONObject();
		try {
			// The id comes from Apps.user, so a logged-in user must be present before saving.
			json.put("id", Apps.user.id);
			// Each argument is sent unchanged under its snake_case key; with org.json, putting a
			// null value removes the key, so a null argument is left out of the body rather than
			// sent as null.
			json.put("home_ranking", homeRanking);
			json.put("home_ranking_desc", homeRankingDesc);
			json.put("parents", parents);
			json.put("father_work", fatherWork);
			json.put("mother_works", motherWorks);
			json.put("parents_economy", parentsEconomy);
			json.put("parental_care", parentalCare);
			json.put("hope_value", hopeValue);
			json.put("married_time", marriedTime);
			json.put("wanting_child", wantingChild);
			json.put("cooking_skills", cookingSkills);
			json.put("housework_division", houseworkDivision);
			json.put("accept_different_places", acceptDifferentPlaces);
			json.put("live_parents", liveParents);
			json.put("marriage_live_parents", marriageLiveParents);
			json.put("", homeRankingDesc);
			System.out.println("保存家庭及爱情状况 url：" + url + ";json:" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			saveRequest = new FinalHttp();
			// The callback is built per call so it can capture the caller's activity and finish it
			// on success.
			saveRequest.post(url, entity, "text/plain", new AjaxCallBack<Object>() {
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					
					// Uses the shared context from the last load call, not the activity passed to
					// saveFamilyInfo.
					Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				@SuppressLint("ShowToast")
				public void onSuccess(Object t) {
					super.onSuccess(t);
					
					System.out.println("家庭及爱情状况：" + t.toString());
					try {
						JSONObject jsonObject = new JSONObject(t.toString());
						// A reply counts as rejected whenever it carries an err key, even though
						// it arrived through onSuccess; only replies without err close the screen.
						if(!jsonObject.has("err")) {
							resultMessage = jsonObject.getString("msg");
							Toast.makeText(context, jsonObject.getString("msg"), 1500).show();
							
							// Finishing only after a confirmed save means that on err the screen
							// stays open with the user's input still in place.
							activity.finish();
						}else {
							resultMessage = jsonObject.getString("err");
							Toast.makeText(context, jsonObject.getString("err"), 1500).show();
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON, or that lacks the msg or err string, is
						// only logged: no toast appears and resultMessage keeps its previous
						// value.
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
	 * 获取用户设置的家庭及爱情信息
	 * @param context
	 */
	public void loadFamilyInfo(Context context) {
		this.context = context;
		
		String url = ApiUrls.getFamilyInfoUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			System.out.println("获取家庭及爱情信息 url：" + url);
			System.out.println("获取家庭及爱情信息 json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			familyRequest = new FinalHttp();
			// Asynchronous; Apps.familyBean is replaced only when the reply arrives without err.
			familyRequest.post(url, entity, "text/plain", familyCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Kept as a field, so every loadOptions call reuses this one callback, which writes straight
	 * into this manager's arrays.
	 */
	private AjaxCallBack<Object> optionsCallback = new AjaxCallBack<Object>() {
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			
			System.out.println("获取item内容：" + t.toString());
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				// When err is present nothing is touched, and the arrays keep whatever an earlier
				// load left, possibly null.
				if(!jsonObject.has("err")) {
					// Each block reads one top-level array and sizes its pair of arrays to that
					// length, so an empty server array yields zero-length arrays rather than null.
					// For example, a home_ranking array of three objects gives homeRankingValues
					// and homeRankingIds of length 3, with each entry trimmed of surrounding
					// whitespace.
					JSONArray jsonArray = jsonObject.getJSONArray("home_ranking");
					homeRankingValues = new String[jsonArray.length()];
					homeRankingIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject eduObj = jsonArray.getJSONObject(i);
						homeRankingValues[i] = eduObj.getString("home_ranking").trim();
						homeRankingIds[i] = eduObj.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("parents");
					parentsValues = new String[jsonArray.length()];
					parentsIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobInfoObject = jsonArray.getJSONObject(i);
						parentsValues[i] = jobInfoObject.getString("parents").trim();
						parentsIds[i] = jobInfoObject.getString("id").trim();
					}
					
					// Both parent work lists take their label from the work_type key, not from a
					// key matching the list name.
					jsonArray = jsonObject.getJSONArray("father_work");
					fatherWorkValues = new String[jsonArray.length()];
					fatherWorkIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobFieldObject = jsonArray.getJSONObject(i);
						fatherWorkValues[i] = jobFieldObject.getString("work_type").trim();
						fatherWorkIds[i] = jobFieldObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("mother_works");
					motherWorkValues = new String[jsonArray.length()];
					motherWorkIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobFieldObject = jsonArray.getJSONObject(i);
						motherWorkValues[i] = jobFieldObject.getString("work_type").trim();
						motherWorkIds[i] = jobFieldObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("parents_economy");
					parentsEconomyValues = new String[jsonArray.length()];
					parentsEconomyIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobFieldObject = jsonArray.getJSONObject(i);
						parentsEconomyValues[i] = jobFieldObject.getString("parents_economy").trim();
						parentsEconomyIds[i] = jobFieldObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("parental_care");
					parentalCareValues = new String[jsonArray.length()];
					parentalCareIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobUnitObject = jsonArray.getJSONObject(i);
						parentalCareValues[i] = jobUnitObject.getString("parental_care").trim();
						parentalCareIds[i] = jobUnitObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("cooking_skills");
					cookingSkillsValues = new String[jsonArray.length()];
					cookingSkillsIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						cookingSkillsValues[i] = jobTitleObject.getString("cooking_skills").trim();
						cookingSkillsIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("housework_division");
					houseworkDivisionValues = new String[jsonArray.length()];
					houseworkDivisionIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						houseworkDivisionValues[i] = jobTitleObject.getString("housework_division").trim();
						houseworkDivisionIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("married_time");
					marriedTimeValues = new String[jsonArray.length()];
					marriedTimeIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						marriedTimeValues[i] = jobTitleObject.getString("married_time").trim();
						marriedTimeIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("hope_value");
					hopeValueValues = new String[jsonArray.length()];
					hopeValueIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						hopeValueValues[i] = jobTitleObject.getString("hope_value").trim();
						hopeValueIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("accept_different_places");
					acceptDifferentPlacesValues = new String[jsonArray.length()];
					acceptDifferentPlacesIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						acceptDifferentPlacesValues[i] = jobTitleObject.getString("accept_different_places").trim();
						acceptDifferentPlacesIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("live_parents");
					liveParentsValues = new String[jsonArray.length()];
					liveParentsIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						liveParentsValues[i] = jobTitleObject.getString("live_parents").trim();
						liveParentsIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("marriage_live_parents");
					marriageLiveParentsValues = new String[jsonArray.length()];
					marriageLiveParentsIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						marriageLiveParentsValues[i] = jobTitleObject.getString("marriage_live_parents").trim();
						marriageLiveParentsIds[i] = jobTitleObject.getString("id").trim();
					}
					
					jsonArray = jsonObject.getJSONArray("wanting_child");
					wantingChildValues = new String[jsonArray.length()];
					wantingChildIds = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jobTitleObject = jsonArray.getJSONObject(i);
						wantingChildValues[i] = jobTitleObject.getString("wanting_child").trim();
						wantingChildIds[i] = jobTitleObject.getString("id").trim();
					}
				}
				
			} catch (JSONException e) {
				// getJSONArray and getString throw when a key is missing, which skips the
				// remaining blocks: lists already parsed are replaced, while later ones keep their
				// old contents.
				e.printStackTrace();
			}
		}
	};
	
	private AjaxCallBack<Object> familyCallback = new AjaxCallBack<Object>() {
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			
			System.out.println("获取家庭及爱情信息：" + t.toString());
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				if(!jsonObject.has("err")) {
					// The saved answers arrive under the jobinfo key, and FamilyInfo.create turns
					// them into the bean stored globally on Apps. If jobinfo is missing or is not
					// an object, getJSONObject throws and the previous bean stays in place.
					Apps.familyBean = FamilyInfo.create(jsonObject.getJSONObject("jobinfo"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
