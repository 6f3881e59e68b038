/*
 * Shows the list of users the current user has viewed. onCreate posts the user's id to the server,
 * and the shared callback turns the "mesee" array in the reply into UserCountItem rows shown
 * through a SeeAdapter. Apps.user must already be filled in before this screen opens, since its id
 * forms the request.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.syvania.adapter.SeeAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.UserCountItem;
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

/**
 * 我看过谁
 * 
 */
public class ISeeActivity extends BaseActivity{
    private Context context;
    @ViewInject(id = R.id.listView)
    ListView listView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_isee);
		// The context is kept so the anonymous callback, which runs later, can build Toasts and
		// the adapter.
		context=ISeeActivity.this;
		
		//{id:用户id}
		get_isee();
	}
	//huoqu
	public void get_isee(){
		String url=ApiUrls.meSeeUrl;
		JSONObject json = new JSONObject();
		try {
			// The body is {"id": <user id>}, sent as a UTF-8 string under the "text/plain" content
			// type rather than as form fields.
			json.put("id", Apps.user.id);
			System.out.println("获取我看过谁 url：" + url);
			System.out.println("获取我看过谁json：" + json);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");

			FinalHttp http = new FinalHttp();
			http.post(url, entity, "text/plain", getinfoAjaxCallBack);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	//huoqu
		private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				System.out.println("获取我看过谁：" + t.toString());
				try {
					// Each reply builds a fresh list and a fresh adapter, so a repeated call
					// replaces the rows instead of adding to them.
					List<UserCountItem>list=new ArrayList<UserCountItem>();
					list.clear();
					JSONObject json=new JSONObject(t.toString());
					JSONArray array=json.getJSONArray("mesee");
					for(int i=0;i<array.length();i++){
						JSONObject json2=array.getJSONObject(i);
						UserCountItem msg=UserCountItem.create(json2);
						list.add(msg);
					}
					SeeAdapter sAdapter=new SeeAdapter(context,list,true,false);
					listView.setAdapter(sAdapter);
					sAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

		};
		
}
