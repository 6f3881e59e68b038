/*
 * Lists the administrator's messages to the current user and opens one in MsgDetailActivity on
 * tap. get_adminmsg posts the user's id and page "0" as a JSON body to ApiUrls.managerMessageUrl
 * through FinalHttp. getinfoAjaxCallBack turns the reply's "list" array into InformationMessage
 * objects and installs a new AdminMsgAdapter over them. The callback and onItemClick share
 * adminMsgs, which stays null until the first successful reply.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.AdminMsgAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.InformationMessage;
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
 * 直接与管理员咨询
 * 
 */
public class AdminMsgActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.listView)
	ListView listView;

	private Context context;
	private List<InformationMessage> adminMsgs;
	private InformationMessage adminMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_admin);
		context = this;
		listView.setOnItemClickListener(this);
		get_adminmsg();
	}

	public void get_adminmsg() {
		String path = ApiUrls.managerMessageUrl;
		JSONObject json = new JSONObject();
		try {
			// Apps.user must already be set; only page 0 is requested here.
			json.put("id", Apps.user.id);
			json.put("page", "0");
			System.out.println("获取管理员信 url：" + path + ";json:" + json);
			StringEntity se = new StringEntity(json.toString(), "utf-8");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.post(path, se, "text/plain", getinfoAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built together with the activity instance, before onCreate, but it reads context only when a
	 * reply arrives, and by then onCreate has set it.
	 */
	private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Shows the library's error string for a failed request.
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取管理员信：" + t.toString());
			adminMsgs = new ArrayList<InformationMessage>();
			try {
				JSONObject json = new JSONObject(t.toString());
				// With an "err" reply the list stays empty and the adapter below is still
				// replaced, so any rows shown disappear.
				if (!json.has("err")) {
					JSONArray jsonArray = json.getJSONArray("list");
					adminMsgs.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json_ = jsonArray.getJSONObject(i);
						adminMsg = InformationMessage.create(json_);
						adminMsgs.add(adminMsg);
					}
				}

				AdminMsgAdapter adapter = new AdminMsgAdapter(context,
						adminMsgs);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dot is hidden on the tapped row's view only; no message data is changed here.
		TextView tv_red_dot = (TextView) view
				.findViewById(R.id.tv_red_dot_admin);
		tv_red_dot.setVisibility(View.GONE);
		// position indexes the same list that was given to the adapter, so the row and the message
		// match.
		InformationMessage adminMsg = adminMsgs.get(position);
		// 获取点击的位置的数据，跳转到消息详情activity
		Intent intent = new Intent(this, MsgDetailActivity.class);
		intent.putExtra("msg_id", adminMsg.messageId);
		// The staff field is passed as the detail screen's title.
		intent.putExtra("msg_title", adminMsg.managementStaff);
		intent.putExtra("msg_content", adminMsg.content);
		startActivity(intent);
	}

}
