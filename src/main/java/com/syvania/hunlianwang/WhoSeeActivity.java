/*
 * Shows the list of users returned by the "seeme" endpoint for the signed-in user, and opens a
 * user's detail screen when a row is tapped. onCreate starts the request and get_whosee posts the
 * user id as a JSON body. The shared callback parses the response into the sees list and binds a
 * fresh adapter to it. Clicks then read the same list by position, so row order and list order
 * must stay the same.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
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

public class WhoSeeActivity extends BaseActivity implements OnItemClickListener{
	 private Context context;
	 @ViewInject(id = R.id.listView)
	 ListView listView;
	 /**
	  * Written only by the response callback and read by onItemClick; it must be non-null before
	  * any response arrives.
	  */
	 private List<UserCountItem>sees;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_whosee);
        context=this;
        // Created before get_whosee runs, so the callback's clear() and add() calls always have a
        // list to work on.
        sees=new ArrayList<UserCountItem>();
        get_whosee();
		listView.setOnItemClickListener(this);
    }
	
	/**
	 * Held as a field and reused by every get_whosee call, so all responses go through the same
	 * parsing path.
	 */
	private AjaxCallBack<Object> getinfoAjaxCallBack =new AjaxCallBack<Object>() {
         @Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			 Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
         public void onSuccess(Object o) {
             super.onSuccess(o);
             System.out.println("谁看过我结果:"+o.toString());
             // Cleared before refilling, so a repeated response replaces the earlier entries
             // instead of appending duplicates.
             sees.clear();
             try {
    			 // The response must be a JSON object with a "seeme" array; a missing key or
    			 // malformed text throws JSONException, caught below, and then no new adapter is
    			 // set.
    			 JSONArray jsonArray=new JSONObject(o.toString()).getJSONArray("seeme");
    			 for(int i=0;i<jsonArray.length();i++){
    				 UserCountItem userCountItem=UserCountItem.create(jsonArray.getJSONObject(i));
       		    	 sees.add(userCountItem);
    			 }
    			 // A new adapter is built over the same sees list on each successful response, so
    			 // the adapter's row positions match the list indexes used in onItemClick.
    			 SeeAdapter seeAdapter=new SeeAdapter(WhoSeeActivity.this, sees,true,true);
    		     listView.setAdapter(seeAdapter);
    		     seeAdapter.notifyDataSetChanged();
    		  }
    		  catch (JSONException e) {
				e.printStackTrace();
			}
          }
     };
     /**
      *谁看过我
      */
     public void get_whosee(){
         String url =ApiUrls.seeMeUrl;
 		 JSONObject json=new JSONObject();
 		 try {
 			json.put("id",Apps.user.id);
 			System.out.println("谁看过我请求 url:"+url+";json:"+json);
 			// The JSON text is encoded as UTF-8 and sent as the raw request body with a text/plain
 			// content type, not as form fields.
 			StringEntity stringEntity=new StringEntity(json.toString(),"utf-8");
	        FinalHttp finalHttp = new FinalHttp();
	        finalHttp.post(url, stringEntity, "text/plain", getinfoAjaxCallBack);
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}catch (java.nio.charset.UnsupportedCharsetException e) {
			  e.printStackTrace();
        }
     }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		((TextView)view.findViewById(R.id.tv_red_dot_see)).setVisibility(View.GONE);
		Intent intent=new Intent(this,UserDetailActivity.class);
		// The position maps straight into sees because the adapter was built from that list in the
		// same order.
		intent.putExtra("other_id",sees.get(position).userId);
		intent.putExtra("avatar", sees.get(position).avatar);
		intent.putExtra("name", sees.get(position).nickname);
		intent.putExtra("type","2");
		startActivity(intent);
	}
}
