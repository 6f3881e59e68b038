/*
 * Shows the signed-in user's private-message contacts in a list and lets the user open or delete
 * them. get_unread posts the user id with page "0", and the callback turns the reply's data.list
 * array into ContactUser rows held by a NoReadAdapter. A tap opens that contact's detail screen
 * and binds a listener on the row, so later taps on it hide the red dot and open the chat screen.
 * A long press asks for confirmation, then deleteMsg posts the delete and removes the contact from
 * noReads on success. noReads and adapter are set only by the load callback, so the row handlers
 * and the delete path depend on a load having finished.
 */
package com.syvania.hunlianwang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.NoReadAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.ContactUser;
import com.syvania.utils.AgeChecker;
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
 * 私信
 * 
 */
public class PrivateMsgActivity extends BaseActivity implements
		OnItemClickListener, OnItemLongClickListener {

	@ViewInject(id = R.id.listView, click = "listView")
	ListView listView;
	/**
	 * Holds this activity; the HTTP callbacks use it for toasts and for building the adapter.
	 */
	private Context context;
	private NoReadAdapter adapter;
	/**
	 * Rebuilt on every successful load; list positions index into it, and deleteMsg removes from
	 * it by object identity.
	 */
	private List<ContactUser> noReads;

	/**
	 * Returns the stored instance and builds one with new only when none has been stored.
	 */
	public static PrivateMsgActivity getinstance() {
		if (instance == null) {
			instance = new PrivateMsgActivity();
		}
		return instance;
	}

	public static PrivateMsgActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_unread);
		this.context = this;
		// getinstance hands on the running screen
		instance = this;
		// With no user id, no request is made, so the list gets no adapter and noReads stays null.
		if (Apps.user.id != null) {
			get_unread();
		}
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	public void get_unread() {
		String url = ApiUrls.memberMessageUrl;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", Apps.user.id);
			// The page is always sent as the string "0"; no further pages are requested here.
			jsonObj.put("page", "0");
			System.out.println("获取私信 url：" + url);
			System.out.println("获取私信json：" + jsonObj);
			StringEntity entity = new StringEntity(jsonObj.toString(), "utf-8");
			new FinalHttp().post(url, entity, "text/plain", getinfoAjaxCallBack);

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback shared by every get_unread call; on failure it only shows the message text the
	 * library passes in.
	 */
	private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		};

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("获取私信onSuccess：" + t.toString());
			// Builds a fresh list and a fresh adapter on every reply, so the screen shows only the
			// latest response and never appends to older results.
			noReads = new ArrayList<ContactUser>();
			noReads.clear();
			try {
				JSONObject jsonObject = new JSONObject(t.toString());
				// Expects a reply of the form {"data":{"list":[...]}}; a missing key throws
				// JSONException, which is printed, and the list view is not given a new adapter.
				JSONArray array = jsonObject.getJSONObject("data").getJSONArray(
						"list");
				for (int i = 0; i < array.length(); i++) {
					ContactUser user = ContactUser.create(array
							.getJSONObject(i));
					noReads.add(user);
				}
				adapter = new NoReadAdapter(context, noReads);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			final int position, long id) {
		Intent intent = new Intent(PrivateMsgActivity.this,
				UserDetailActivity.class);
		// position matches an index in noReads because the adapter was built from that same list.
		intent.putExtra("other_id", noReads.get(position).otherId);
		intent.putExtra("avatar", noReads.get(position).avatar);
		intent.putExtra("name", noReads.get(position).nickname);
		startActivity(intent);

		// The listener attached below acts on later taps on the rl_message layout inside this row,
		// not on the tap being handled now.
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.rl_message);
		final TextView tv_red_dot = (TextView) view
				.findViewById(R.id.tv_red_dot);
		// 给消息详情条目布局绑定点击监听
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 把小红点去掉
				tv_red_dot.setVisibility(View.GONE);
				Intent intent = new Intent(PrivateMsgActivity.this,
						MsgActivity.class);
				intent.putExtra("id", noReads.get(position).otherId);
				intent.putExtra("name", noReads.get(position).nickname);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {

		alertDialog(noReads.get(position));
		// Returning true consumes the long press, so the ordinary item click is not also
		// delivered.
		return true;
	}

	private void alertDialog(final ContactUser contact) {
		// The builder takes getParent(), so this screen must be hosted inside a parent activity.
		// The dialog is shown before its window is resized and given the custom layout, so that
		// layout replaces the default alert content.
		final AlertDialog dialog = new AlertDialog.Builder(this.getParent())
				.create();
		dialog.show();
		Window window = dialog.getWindow();

		// 屏幕的宽度
		int screenWidth = AgeChecker.getScreenWidth(this);
		// 设置宽高
		window.setLayout(screenWidth * 2 / 3,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置窗体显示内容
		window.setContentView(R.layout.double_check_layout1);
		TextView tv_message = (TextView) window
				.findViewById(R.id.double_check_text);
		tv_message.setText("确定删除这条消息吗?");
		TextView ensure = (TextView) window.findViewById(R.id.tv_confirm);
		ensure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog closes at once, and the row disappears only when the server confirms
				// the delete.
				deleteMsg(contact);
			}
		});
		TextView cacel = (TextView) window.findViewById(R.id.tv_cancel);
		cacel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Posts the user id and the contact's otherId. On success it removes that exact ContactUser
	 * from noReads and refreshes the shared adapter; on failure it only toasts, and the list is
	 * left as it was.
	 */
	private void deleteMsg(final ContactUser contact) {
		String url = ApiUrls.deleteMessageUrl;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", Apps.user.id);
			jsonObj.put("other_id", contact.otherId);

			StringEntity entity = new StringEntity(jsonObj.toString(), "utf-8");
			new FinalHttp().post(url, entity, "text/plain", new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
				};

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					noReads.remove(contact);
					adapter.notifyDataSetChanged();
				}
			});

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
}
