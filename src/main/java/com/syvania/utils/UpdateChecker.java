/*
 * Asks a remote endpoint for the latest app version and compares it with the installed version
 * code. When the remote code is higher, it saves the version code, name and APK URL to shared
 * preferences and then sends an "action_update" broadcast. The request is asynchronous, so
 * checkUpdate returns before any result arrives.
 */
package com.syvania.utils;

import android.content.Context;
import android.content.Intent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	private Context context;
	private int localVersionCode;
	private int remoteVersionCode;
	private String apkUrl;
	private String remoteVersionName;

	public UpdateChecker(Context context){
		this.context = context;
		// The local version code is read once, at construction.
		localVersionCode = AgeChecker.getVersionCode(context);
	}
	public void checkUpdate(){
		try{
			String url = ApiUrls.apkVersionUrl;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("", "");
			StringEntity params = new StringEntity(jsonObject.toString(), "utf-8");

			FinalHttp h = new FinalHttp();
			h.post(url,params, "text/plain", new AjaxCallBack<Object> () {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(Object obj) {
					super.onSuccess(obj);

					System.out.println("获取版本信息：" +obj.toString());

					try {
						JSONObject jsonObject = new JSONObject(obj.toString());
						// optInt yields 0 when versionCode is absent, so a malformed reply cannot
						// exceed a positive local code.
						remoteVersionCode = jsonObject.optInt("versionCode");
						remoteVersionName = jsonObject.optString("versionName");
						// Only a strictly newer code triggers the update. Preferences are written
						// before the broadcast, so receivers can read them.
						if(remoteVersionCode>localVersionCode){
							SharedPrefUtils.putPreference(context,"sp_code_version",remoteVersionCode);
							SharedPrefUtils.putPreference(context,"sp_name_version",remoteVersionName);
							apkUrl = jsonObject.optString("apkUrl");
							SharedPrefUtils.putPreference(context,"sp_apk_url",apkUrl);
							System.out.println(""+apkUrl);
							Intent intent = new Intent();
							intent.setAction("action_update");
							context.sendBroadcast(intent);
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

}
