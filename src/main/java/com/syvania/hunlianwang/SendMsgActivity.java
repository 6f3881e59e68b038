/*
 * Shows the signed-in user's sent messages. onCreate registers the screen, saves it as the context
 * and static instance, then calls get_send, which posts the user id with page "0".
 * getinfoAjaxCallBack parses the "list" array into ContactUser items and binds them through
 * NoReadAdapter. On an "err" reply it shows the error and still binds an empty adapter, which
 * clears the list.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.syvania.adapter.NoReadAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.ContactUser;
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

public class SendMsgActivity extends BaseActivity{
	
	public static SendMsgActivity instance=null;
	private Context context;
	
	
	/**已发信列表*/
	@ViewInject(id=R.id.listView)
	ListView listView;
	/**获取已发信件数据回调*/
	private AjaxCallBack<Object> getinfoAjaxCallBack=new AjaxCallBack<Object>(){
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}
		// An "err" reply still reaches the adapter step with an empty list; a JSONException skips
		// binding, so the old contents stay.
		public void onSuccess(Object text){
			super.onSuccess(text);
			System.out.println("获取已发信："+text.toString());
			List<ContactUser> list= new ArrayList<ContactUser>();
			list.clear();
			JSONObject jb;
			try {	
				jb = new JSONObject(text.toString());
				if (null != jb && !jb.has("err")) {
					JSONArray ja = jb.getJSONArray("list");
					list.clear();
					for (int i = 0; i < ja.length(); i++) {
						list.add(ContactUser.create(ja.getJSONObject(i)));
					}
				}else {
					Toast.makeText(context,jb.getString("err") ,Toast.LENGTH_SHORT).show();
				}
				NoReadAdapter adapter=new NoReadAdapter(context,list);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
	};
	
	
	public static SendMsgActivity getinstance() {
		if (instance == null) {
			instance = new SendMsgActivity();
		}
		return instance;
	}
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_send);
		context=this;
		// getinstance hands on the running screen
		instance=this;
		get_send();
	}
	
	
	
	
	/**
	 * @功能 : 获取已发信数据
	 */
	public void get_send() {
		String url = ApiUrls.sendMessageUrl;
		JSONObject sendMessagejson = new JSONObject();
		try {
			sendMessagejson.put("id", Apps.user.id);
			// Only page "0" is ever asked for; there is no paging beyond the first request.
			sendMessagejson.put("page", "0");
			System.out.println("获取已发信 url："+url);
			System.out.println("获取已发信json："+sendMessagejson);
			StringEntity entity = new StringEntity(sendMessagejson.toString(), "utf-8");
			new FinalHttp().post(url, entity, "text/plain", getinfoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

}
