/*
 * Fetches region lists from province down to village, the option lists for profile fields and the
 * member's basic profile from the server, and it also sends edited profile data back. Every
 * request is an asynchronous afinal FinalHttp POST, and its callback writes the result into the
 * fields of one lazily created shared instance. Each load method stores the given context in the
 * static appContext, posts a UTF-8 JSON body labelled text/plain, and hands the reply to a
 * matching callback. The city, district, town and village callbacks then rebuild a CityAdapter on
 * the static ListView for that level, so those lists must be assigned before a reply arrives.
 * AreaAdapter draws any name array and highlights the row at the static selectedPosition.
 */
package com.syvania.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.CityAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.UserCard;
import com.syvania.bean.UserProfile;
import com.syvania.hunlianwang.MainActivity;
import com.syvania.hunlianwang.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static lists, adapters, context and selection sit beside per-instance arrays, and all
 * callers reach the arrays through getInstance, so every screen shares one set of results.
 */
public class BasicInfoUtil {
	/**
	 * Stays null until the first getInstance call, which creates the only instance that method
	 * ever returns.
	 */
	private static BasicInfoUtil instance = null;
	/**
	 * Each request field holds the FinalHttp from the latest call of its load method, because
	 * every call creates a new client and replaces the old one.
	 */
	private net.tsz.afinal.FinalHttp provinceRequest;
	private net.tsz.afinal.FinalHttp cityRequest;
	private net.tsz.afinal.FinalHttp districtRequest;
	private net.tsz.afinal.FinalHttp townRequest;
	private net.tsz.afinal.FinalHttp villageRequest;
	private net.tsz.afinal.FinalHttp areaItemRequest;
	private net.tsz.afinal.FinalHttp saveInfoRequest;
	private net.tsz.afinal.FinalHttp basicInfoRequest;
	// 省
	public String[] provinceNames;
	/**
	 * Every Names array pairs with its Ids array by index, so provinceIds[k] is the id of
	 * provinceNames[k]. In a non-empty region array, index 0 is the '不限' entry with an empty id.
	 */
	public String[] provinceIds;
	// 市
	public String[] cityNames;
	public String[] cityIds;
	// 区/县
	public String[] districtNames;
	public String[] districtIds;
	// 乡/镇
	public String[] townNames;
	public String[] townIds;
	// 镇/村
	public String[] villageNames;
	public String[] villageIds;
	
	// 居住区域
	public String[] addressAreaNames;
	/**
	 * The option arrays below have no added first entry, so index 0 is the first item the server
	 * sent.
	 */
	public String[] addressAreaIds;
	// 购车情况
	public String[] buyCarNames;
	public String[] buyCarIds;
	// 购房情况
	public String[] buyHouseNames;
	public String[] buyHouseIds;
	// 住宿情况
	public String[] zhusuNames;
	public String[] zhusuIds;
	// 子女情况
	public String[] childrenNames;
	public String[] childrenIds;
	// 职业
	public String[] professionNames;
	public String[] professionIds;
	// 婚姻状况
	public String[] marriageNames;
	public String[] marriageIds;
	// 月收入
	public String[] monthlyIncomeNames;
	public String[] monthlyIncomeIds;
	// 学历
	public String[] educationNames;
	public String[] educationIds;
	
	/**
	 * Holds the msg or err text of the last save response, and stays unchanged when that response
	 * fails to parse.
	 */
	public String message;
	// 上下文
	public static Context appContext;
	// 各级列表
	public static ListView provinceList;
	/**
	 * These lists and adapters are static and shared by every caller. The matching callbacks call
	 * setAdapter on them, so a reply that arrives before a list is assigned throws instead of
	 * showing data.
	 */
	public static ListView cityList;
	public static ListView districtList;
	public static ListView townList;
	public static ListView villageList;
	public static CityAdapter provinceAdapter;
	public static CityAdapter cityAdapter;
	public static CityAdapter districtAdapter;
	public static CityAdapter townAdapter;
	public static CityAdapter villageAdapter;
	/**
	 * Read by every AreaAdapter, so setting it changes the highlighted row in all of them at once.
	 */
	public static int selectedPosition;
	// 获取省
	private net.tsz.afinal.http.AjaxCallBack<Object> provinceCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		// Fills only provinceNames and provinceIds; unlike the lower levels, no list or adapter is
		// touched here.
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				JSONArray jsonArray = new JSONArray(t.toString());
				// The arrays get one extra slot for the leading entry. For example, 34 provinces
				// give arrays of length 35, and item i lands at index i + 1.
				provinceNames = new String[jsonArray.length() + 1];
				provinceIds = new String[jsonArray.length() + 1];
				// 第一个列表项数据
				provinceNames[0] = "不限";
				provinceIds[0] = "";
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						provinceNames[i + 1] = jsonObject
								.getString("provice_name");
						provinceIds[i + 1] = jsonObject.getString("provice_id");
					}
				}
			} catch (JSONException e) {
				// The arrays are allocated before the loop, so an item without provice_name or
				// provice_id stops the loop and leaves the later slots null.
				e.printStackTrace();
			}
		}
	};
	// 获取市
	private net.tsz.afinal.http.AjaxCallBack<Object> cityCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				JSONArray jsonArray = new JSONArray(t.toString());
				// The leading entry is added only when the server returns at least one city, so an
				// empty reply yields a zero-length name array and an empty list.
				if (jsonArray.length() > 0) {
					cityNames = new String[jsonArray.length() + 1];
					cityIds = new String[jsonArray.length() + 1];
					cityNames[0] = "不限";
					cityIds[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						cityNames[i + 1] = jsonObject.getString("city_name");
						cityIds[i + 1] = jsonObject.getString("city_id");
					}
					// A new adapter is built on every reply so that cityList shows the latest
					// names; it uses the most recent appContext.
					cityAdapter = new CityAdapter(appContext, cityNames, -1);
					cityList.setAdapter(cityAdapter);
				} else {
					cityNames = new String[0];
					cityAdapter = new CityAdapter(appContext, cityNames, -1);
					cityList.setAdapter(cityAdapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	// 获取区/县
	private net.tsz.afinal.http.AjaxCallBack<Object> districtCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// Logs the raw reply before parsing, so a bad payload can be seen even if the parse
			// below throws.
			System.out.println("获取区：" + t.toString());
			try {
				JSONArray jsonArray = new JSONArray(t.toString());
				if (jsonArray.length() > 0) {
					districtNames = new String[jsonArray.length() + 1];
					districtIds = new String[jsonArray.length() + 1];
					districtNames[0] = "不限";
					districtIds[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						districtNames[i + 1] = jsonObject
								.getString("county_name");
						districtIds[i + 1] = jsonObject.getString("county_id");
					}
					// showDistricts reads districtNames and appContext at call time, so it must
					// run after the arrays are refilled.
					showDistricts();
				} else {
					// An empty reply still refreshes the list, which clears any districts left
					// from the previously chosen city.
					districtNames = new String[0];
					showDistricts();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	// 获取乡/镇
	private net.tsz.afinal.http.AjaxCallBack<Object> townCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				JSONArray jsonArray = new JSONArray(t.toString());
				if (jsonArray.length() > 0) {
					townNames = new String[jsonArray.length() + 1];
					townIds = new String[jsonArray.length() + 1];
					townNames[0] = "不限";
					townIds[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						townNames[i + 1] = jsonObject.getString("town_name");
						townIds[i + 1] = jsonObject.getString("town_id");
					}
					// Same order as the district case: fill both arrays first, then rebuild the
					// town list from townNames.
					showTowns();
				} else {
					townNames = new String[0];
					showTowns();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	// 获取镇/村
	private net.tsz.afinal.http.AjaxCallBack<Object> villageCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			try {
				JSONArray jsonArray = new JSONArray(t.toString());
				if (jsonArray.length() > 0) {
					villageNames = new String[jsonArray.length() + 1];
					villageIds = new String[jsonArray.length() + 1];
					villageNames[0] = "不限";
					villageIds[0] = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						villageNames[i + 1] = jsonObject
								.getString("village_name");
						villageIds[i + 1] = jsonObject.getString("village_id");
					}
					// The village list is rebuilt only after the arrays are filled; an empty reply
					// shows an empty list.
					showVillages();
				} else {
					villageNames = new String[0];
					showVillages();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	//获取各个信息
	private net.tsz.afinal.http.AjaxCallBack<Object> areaItemCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取item内容："+t.toString());
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				// A reply with an err key leaves every option array as it was before this request.
				if (!jsonObject.has("err")) {
					//所在地区
					JSONArray areaTypeArray = jsonObject.getJSONArray("area_type");
					addressAreaNames = new String[areaTypeArray.length()];
					addressAreaIds = new String[areaTypeArray.length()];
					for (int i = 0; i < areaTypeArray.length(); i++) {
						JSONObject areaTypeObject = areaTypeArray.getJSONObject(i);
						addressAreaNames[i] = areaTypeObject.getString("address_area");
						addressAreaIds[i] = areaTypeObject.getString("id");
					}
					//购车情况
					JSONArray buyCarArray = jsonObject.getJSONArray("buy_car");
					buyCarNames = new String[buyCarArray.length()];
					buyCarIds = new String[buyCarArray.length()];
					for (int i = 0; i < buyCarArray.length(); i++) {
						JSONObject buyCarObject = buyCarArray.getJSONObject(i);
						buyCarNames[i] = buyCarObject.getString("c_purchase_situation");
						buyCarIds[i] = buyCarObject.getString("id");
					}
					//购房情况
					JSONArray buyHouseArray = jsonObject.getJSONArray("buy_house");
					buyHouseNames = new String[buyHouseArray.length()];
					buyHouseIds = new String[buyHouseArray.length()];
					for (int i = 0; i < buyHouseArray.length(); i++) {
						JSONObject buyHouseObject = buyHouseArray.getJSONObject(i);
						buyHouseNames[i] = buyHouseObject.getString("h_purchase_situation");
						buyHouseIds[i] = buyHouseObject.getString("id");
					}
					//住宿
					JSONArray zhusuArray = jsonObject.getJSONArray("zhusu");
					zhusuNames = new String[zhusuArray.length()];
					zhusuIds = new String[zhusuArray.length()];
					for (int i = 0; i < zhusuArray.length(); i++) {
						JSONObject zhusuObject = zhusuArray.getJSONObject(i);
						zhusuNames[i] = zhusuObject.getString("zhusu");
						zhusuIds[i] = zhusuObject.getString("id");
					}
					//子女
					JSONArray childrenArray = jsonObject.getJSONArray("children");
					childrenNames = new String[childrenArray.length()];
					childrenIds = new String[childrenArray.length()];
					for (int i = 0; i < childrenArray.length(); i++) {
						JSONObject childrenObject = childrenArray.getJSONObject(i);
						childrenNames[i] = childrenObject.getString("children");
						childrenIds[i] = childrenObject.getString("id");
					}
					// 职业
					JSONArray provinceArray = jsonObject.getJSONArray("profession_1");
					JSONArray profesionArray = jsonObject.getJSONArray("profession");
					professionNames = new String[provinceArray.length() + profesionArray.length()];
					professionIds = new String[provinceArray.length() + profesionArray.length()];
					for (int i = 0; i < provinceArray.length(); i++) {
						JSONObject provinceObject = provinceArray.getJSONObject(i);
						if(provinceObject != null || !provinceObject.equals("")){
							professionNames[i] = provinceObject.getString("profession_1");
						}
						
						professionIds[i] = provinceObject.getString("id");
					}
					// The loop index runs over the combined array; subtracting
					// provinceArray.length() maps it back to the position in profession.
					for (int i = provinceArray.length(); i < provinceArray.length() + profesionArray.length(); i++) {
						JSONObject professionObject = profesionArray.getJSONObject(i-provinceArray.length());
						if(professionObject != null || !professionObject.equals("")){
							professionNames[i] = professionObject.getString("typename");
						}
						
						professionIds[i] = professionObject.getString("id");
					}
					//婚姻状况
					JSONArray marriageArray = jsonObject.getJSONArray("marriage");
					marriageNames = new String[marriageArray.length()];
					marriageIds = new String[marriageArray.length()];
					for (int i = 0; i < marriageArray.length(); i++) {
						JSONObject marriageObject = marriageArray.getJSONObject(i);
						marriageNames[i] = marriageObject.getString("marriage");
						marriageIds[i] = marriageObject.getString("id");
					}
					//月收入
					JSONArray monthlyIncomeArray = jsonObject.getJSONArray("monthly_income");
					monthlyIncomeNames = new String[monthlyIncomeArray.length()];
					monthlyIncomeIds = new String[monthlyIncomeArray.length()];
					for (int i = 0; i < monthlyIncomeArray.length(); i++) {
						JSONObject monthlyIncomeObject = monthlyIncomeArray.getJSONObject(i);
						// Names and ids here are trimmed, so surrounding whitespace in the reply
						// never reaches the income arrays.
						monthlyIncomeNames[i] = monthlyIncomeObject.getString("monthly_income").trim();
						monthlyIncomeIds[i] = monthlyIncomeObject.getString("id").trim();
					}
					//学历
					JSONArray educationArray = jsonObject.getJSONArray("education");
					educationNames = new String[educationArray.length()];
					educationIds = new String[educationArray.length()];
					for (int i = 0; i < educationArray.length(); i++) {
						JSONObject educationObject = educationArray.getJSONObject(i);
						educationNames[i] = educationObject.getString("education");
						educationIds[i] = educationObject.getString("id");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	//获取基本信息
	private net.tsz.afinal.http.AjaxCallBack<Object> basicInfoCallback = new net.tsz.afinal.http.AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取基本信息："+ t.toString());
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				// Apps.basicInfoBean is replaced only on a reply without err; a reply with err
				// leaves the previous profile in place.
				if (!jsonObject.has("err")) {
					// 基本信息
					JSONObject memberArray = jsonObject.getJSONObject("memberInfo");
					Apps.basicInfoBean = UserProfile.create(memberArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure resets the profile to an empty UserProfile, so readers never see
				// one half built from this reply.
				Apps.basicInfoBean = new UserProfile();
			}
		}
	};
	
	/**
	 * Creates the instance on first use; every later call returns the same object and so the same
	 * arrays.
	 */
	public static BasicInfoUtil getInstance() {
		if (instance == null) {
			instance = new BasicInfoUtil();
		}
		return instance;
	}
	
	// 加载省
	public void loadProvinces(Context context) {
		// Every load method overwrites appContext, so toasts and adapters from any pending
		// callback use the context from the most recent call.
		appContext = context;
		String url = ApiUrls.getProvinceUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("", "");
			System.out.println("获取省 url：" + url);
			System.out.println("获取省 json："+jsonObject);
			// The JSON goes out as a UTF-8 string entity with content type text/plain, the same
			// encoding every request in this class uses.
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			provinceRequest = new net.tsz.afinal.FinalHttp();
			provinceRequest.post(url, entity, "text/plain", provinceCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}


	// 加载市
	public void loadCities(Context context,String provinceId) {
		appContext = context;
		String url = ApiUrls.getCityUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			// The server receives the chosen province id as parent_id, and the reply goes to
			// cityCallback.
			jsonObject.put("parent_id", provinceId);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			cityRequest = new net.tsz.afinal.FinalHttp();
			cityRequest.post(url, entity, "text/plain", cityCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 加载区
	 * @param context 上下文
	 * @param cityId 城市ID
	 */
	public void loadDistricts(Context context, String cityId) {
		appContext = context;
		String url = ApiUrls.getCountyUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			// The city id travels as parent_id; the reply is parsed by districtCallback, which
			// fills districtNames and redraws districtList.
			jsonObject.put("parent_id", cityId);
			System.out.println("获取区 url：" + url);
			System.out.println("获取区 json："+jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			districtRequest = new net.tsz.afinal.FinalHttp();
			districtRequest.post(url, entity, "text/plain", districtCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	// 显示全部的区
	public void showDistricts() {
		// Needs districtList and districtNames set; it is public, so a direct call before the
		// first reply passes a null array to the adapter.
		districtAdapter = new CityAdapter(appContext, districtNames, -1);
		districtList.setAdapter(districtAdapter);
	}

	/**
	 * 加载乡/镇
	 * @param context 上下文
	 * @param countyId 县ID
	 */
	public void loadTowns(Context context, String countyId) {
		appContext = context;
		String url = ApiUrls.getTownUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			// The county id travels as parent_id, and townCallback rebuilds townList from the
			// reply.
			jsonObject.put("parent_id", countyId);
			System.out.println("获取县 url：" + url);
			System.out.println("获取县 json："+jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			townRequest = new net.tsz.afinal.FinalHttp();
			townRequest.post(url, entity, "text/plain", townCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	// 显示全部的乡/镇
	public void showTowns() {
		townAdapter = new CityAdapter(appContext, townNames, -1);
		townList.setAdapter(townAdapter);
	}
	/**
	 * 加载镇/村
	 * @param context 上下文
	 * @param townId 镇ID
	 */
	public void loadVillages(Context context, String townId) {
		appContext = context;
		String url = ApiUrls.getVillageUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			// The town id travels as parent_id, and villageCallback rebuilds villageList from the
			// reply.
			jsonObject.put("parent_id", townId);
			System.out.println("获取镇 url：" + url);
			System.out.println("获取镇 json："+jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			villageRequest = new net.tsz.afinal.FinalHttp();
			villageRequest.post(url, entity, "text/plain", villageCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	// 显示全部的镇/村
	public void showVillages() {
		villageAdapter = new CityAdapter(appContext, villageNames, -1);
		villageList.setAdapter(villageAdapter);
	}
	
	/**
	 * 加载各个item内容
	 */
	public void loadAreaItems(Context context) {
		// Loads every option list in one request, and areaItemCallback splits the reply into the
		// separate arrays.
		appContext = context;
		String url = ApiUrls.baseInfo1Url;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("", "");
			System.out.println("获取item内容 url：" + url + ";json:" + jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			areaItemRequest = new net.tsz.afinal.FinalHttp();
			areaItemRequest.post(url, entity, "text/plain", areaItemCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存用户的基本信息
	 * @param nickname 　昵称
	 * @param sex 性别
	 * @param birthday 出生日期
	 * @param height 　身高
	 * @param monthlyIncome 　月收入
	 * @param profession 　职业
	 * @param liveArea 　居住地
	 * @param areaId 
	 * @param homeRegistrationAreal 　户籍地
	 * @param workAreaId
	 * @param workRegistrationAreal 工作地户籍
	 * @param education 　学历
	 * @param marriage
	 * @param homePurchaseSituation
	 * @param children 子女
	 * @param zhusu 住宿
	 * @param carPurchaseSituation
	 * @param addressArea 居住区域
	 * @param spareValue 未使用
	 * @param mobilePhone
	 * @param qqNumber
	 * @param weixin
	 * @param self_introduction 
	 * @param remember 为true时按手机号和密码注册，否则按当前用户id保存
	 */
	public void saveBasicInfo(final Activity activity, String nickname,
			String sex, String birthday, String height,
			String monthlyIncome, String profession, String liveArea,
			String areaId, String homeRegistrationAreal,
			String workAreaId, String workRegistrationAreal, String education,
			String marriage, String homePurchaseSituation, String children,String zhusu,
			String carPurchaseSituation, String addressArea, 
			String spareValue, String mobilePhone, String qqNumber, 
			String weixin, String self_introduction,
			final String phone, final String password, final boolean remember
			) {
		// The body is built field by field from the arguments. Only the identity part depends on
		// remember.
		String url = ApiUrls.baseInfoUrl;
		System.out.println("education:"+education);
		JSONObject jsonObject = new JSONObject();
		try {
			// With remember true, the request names the user by phone and password; otherwise it
			// uses the id of the signed-in Apps.user, which must then be non-null.
			if (remember) {
				jsonObject.put("phone", phone);
				jsonObject.put("password", password);
			}else{
				jsonObject.put("id", Apps.user.id);
			}
			jsonObject.put("nickname", nickname);
			jsonObject.put("sex", sex);
			jsonObject.put("birthday", birthday);
			jsonObject.put("height", height);
			jsonObject.put("monthly_income", monthlyIncome);
			jsonObject.put("profession", profession);
			jsonObject.put("address_type", liveArea);
			jsonObject.put("area_id", areaId);
			jsonObject.put("h_registration_area", homeRegistrationAreal);
			jsonObject.put("j_area_id", workAreaId);
			jsonObject.put("j_registration_area", workRegistrationAreal);
			jsonObject.put("education", education);
			jsonObject.put("marriage", marriage);
			jsonObject.put("h_purchase_situation", homePurchaseSituation);
			jsonObject.put("children", children);
			jsonObject.put("zhusu", zhusu);
			jsonObject.put("c_purchase_situation", carPurchaseSituation);
			jsonObject.put("address_area", addressArea);
			jsonObject.put("mobile_phone", mobilePhone);
			jsonObject.put("qq", qqNumber);
			jsonObject.put("weixin", weixin);
			jsonObject.put("introduction", self_introduction);
			System.out.println("保存基本信息 url："+url);
			// 日志中不输出密码
			JSONObject logObject = new JSONObject(jsonObject.toString());
			if (logObject.has("password")) {
				logObject.put("password", "***");
			}
			System.out.println("保存基本信息 json："+logObject);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			saveInfoRequest = new net.tsz.afinal.FinalHttp();
			// The callback captures activity, phone and remember, which is why those parameters
			// are final.
			saveInfoRequest.post(url, entity, "text/plain", new net.tsz.afinal.http.AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Toast.makeText(appContext, strMsg, Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					System.out.println("保存基本信息："+t.toString());
					try {
						JSONObject jsonObject = new JSONObject(t.toString());
						if (!jsonObject.has("err")) {
							// Success is a reply without an err key; its msg text is stored in
							// message and shown in a Toast.
							message = jsonObject.getString("msg");
							Toast.makeText(appContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
							//注册成功则保存用户信息
							Apps.user = UserCard.create(jsonObject.getJSONObject("member_info"));
							if (remember) {
								// Only when remember is true: the phone number is saved as
								// username in the private user preferences, and the main screen is
								// started.
								SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("username", phone);
								// Any stored userpass is removed, so only the username stays in
								// preferences after this save.
								editor.remove("userpass");
								editor.commit();
								//启动主界面
								Intent intent = new Intent(activity, MainActivity.class);
								activity.startActivity(intent);
							}
							
							// Runs on every successful save, whether or not remember is set, and
							// closes the calling screen.
							activity.finish();
						}else {
							// An error reply stores the err text in message and shows it, and the
							// activity stays open.
							message = jsonObject.getString("err");
							Toast.makeText(appContext, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			// Any exception while building the body or starting the request lands here, and then
			// no request is sent.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 加载基本信息
	 */
	public void loadBasicInfo(Context context) {
		appContext = context;
		String url = ApiUrls.memberInfoSecondUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			// Needs Apps.user to be set; the reply goes to basicInfoCallback, which updates
			// Apps.basicInfoBean.
			jsonObject.put("id", Apps.user.id);
			System.out.println("获取基本信息 url：" + url);
			System.out.println("获取基本信息 json："+jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			basicInfoRequest = new net.tsz.afinal.FinalHttp();
			basicInfoRequest.post(url, entity, "text/plain", basicInfoCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	//adapter
	public class AreaAdapter extends BaseAdapter {
		/**
		 * The adapter shows the array it was given, so later changes to the shared name arrays do
		 * not reach it unless a new adapter is built.
		 */
		private String[] strings;
		private Context context;
		private int pos;
		public AreaAdapter(String[] strings, Context context,int pos) {
			this.strings = strings;
			this.context = context;
			this.pos = pos;
		}

		@Override
		public int getCount() {
			// The row count equals the array length, so a null array throws here.
			return strings.length;
		}

		@Override
		public Object getItem(int position) {
			return strings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the ViewHolder stored in the view tag, which saves a
			// findViewById on every scroll.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.area_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.tv_area_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textView.setText(strings[position]);
			 // The colour is set in both branches, so a recycled row that was highlighted is reset
			 // to white when it shows another position.
			 if (selectedPosition==position) {
				viewHolder.textView.setBackgroundResource(R.color.redh);
			} else {
				viewHolder.textView.setBackgroundResource(R.color.white);
			}
			 return convertView;
		}

		class ViewHolder {
			TextView textView;
		}
	}
}
