/*
 * Shows a one-to-one chat with the user whose id and name arrive as the "id" and "name" intent
 * extras, loading the conversation from the server and posting new messages to it. Every request
 * is a JSON body sent with FinalHttp as text/plain, carrying the signed-in user's id from
 * Apps.user. Replies come back through the AjaxCallBack fields: a load refills the shared msgs
 * list and rebinds the list, a send clears the input and triggers a reload, and a delete removes
 * one row. A long press on a row opens a confirm dialog that leads to the delete request.
 */
package com.syvania.hunlianwang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.MsgAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.ChatMessage;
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
 * 与某人私聊页面
 *
 */
public class MsgActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    /**
     * Backing list shared by the adapter and all callbacks; created in onCreate before the first
     * load so the load callback can clear it.
     */
    private List<ChatMessage> msgs;
    /**
     * Stays null until the first successful load, and is replaced by a new instance on each later
     * load.
     */
    private MsgAdapter adapter;
    private Context context;
    @ViewInject(click = "listView", id = R.id.lv1)
    ListView listView;
    @ViewInject(id = R.id.msg11)
    EditText msg;
    @ViewInject(click = "send", id = R.id.send)
    Button send;
    @ViewInject(click = "left", id = R.id.left)
    ImageView left;
    @ViewInject(id = R.id.title)
    TextView title;
    /**
     * Id of the other party, taken from the "id" extra; every send goes to this id.
     */
    private String send_id;
    private InputMethodManager imm;

    /**
     * Handles the conversation load. The list is emptied and the view told before parsing, so a
     * reply with "err" or unparsable JSON leaves an empty list rather than stale rows.
     */
    private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Object t) {
            super.onSuccess(t);
            System.out.println("获取信息：" + t.toString());
            msgs.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            try {
                JSONObject jsonMeta = new JSONObject(t.toString());
                if (!jsonMeta.has("err")) {
                    JSONArray array = jsonMeta.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        ChatMessage entity = ChatMessage.create(array.getJSONObject(i));
                        msgs.add(entity);
                    }
                    // A fresh adapter is bound on each load; deleteMsg relies on it being
                    // non-null, which holds because a row can only be long-pressed after a
                    // successful load.
                    adapter = new MsgAdapter(context, msgs);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(listView.getBottom());
                } else {
                    Toast.makeText(context, jsonMeta.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Handles a send. On success the input is cleared and the conversation is reloaded for the
     * "other_id" the server echoes back, so the new message shows up in the list.
     */
    private AjaxCallBack<Object> sendAjaxCallBack = new AjaxCallBack<Object>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Object t) {
            super.onSuccess(t);
            System.out.println("发送信息：" + t.toString());
            try {
                JSONObject jsonMeta = new JSONObject(t.toString());
                if (!jsonMeta.has("err")) {
                    msg.setText("");
                    get_whosee(jsonMeta.getString("other_id"));
                    Toast.makeText(context, jsonMeta.getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(context, jsonMeta.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_msg);
        // context must be set before any request, because every callback uses it for its toasts.
        context = this;
        msgs = new ArrayList<ChatMessage>();

        left.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        send_id = intent.getStringExtra("id");
        title.setText(intent.getStringExtra("name"));

        msg.clearFocus();
        imm = (InputMethodManager) msg.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Loads the conversation as soon as the screen opens.
        get_whosee(send_id);
        listView.setOnItemLongClickListener(this);
    }

    public void left(View view) {
        finish();
    }

    public void send(View view) {
        String get_say = msg.getText().toString();
        // An empty input is refused locally, so no request is sent for it.
        if (get_say == null || get_say.equals("")) {
            Toast.makeText(context, "发送内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            set_send(send_id, get_say);
        }
    }

    /**
     * Requests page "0" of the messages between the signed-in user and id. The reply is handled by
     * getinfoAjaxCallBack.
     */
    public void get_whosee(String id) {
        String post_url = ApiUrls.messageInfoUrl;

        JSONObject json = new JSONObject();
        try {
            json.put("id", Apps.user.id);
            json.put("other_id", id);
            json.put("page", "0");
            System.out.println("获取信息 url：" + post_url);
            System.out.println("获取信息json：" + json);
            StringEntity en = new StringEntity(json.toString(), "utf-8");
            FinalHttp fh = new FinalHttp();
            fh.post(post_url, en, "text/plain", getinfoAjaxCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts say as content to id. The reply is handled by sendAjaxCallBack, which reloads the
     * conversation on success.
     */
    public void set_send(String id, String say) {
        String post_url = ApiUrls.addMessageUrl;

        JSONObject json = new JSONObject();
        try {
            json.put("id", Apps.user.id);
            json.put("other_id", id);
            json.put("content", say);
            System.out.println("发送信息 url：" + post_url);
            System.out.println("发送信息json：" + json);
            StringEntity en = new StringEntity(json.toString(), "utf-8");
            FinalHttp fh = new FinalHttp();
            fh.post(post_url, en, "text/plain", sendAjaxCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a confirm dialog by hand: the window is resized and its content replaced only after
     * show(), once the dialog window exists.
     */
    private void alertDialog(final ChatMessage chatMessage) {
        final AlertDialog dlg = new AlertDialog.Builder(MsgActivity.this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // Width is two thirds of the screen, computed in integers with the multiplication first,
        // so 1080 px gives 1080 * 2 / 3 = 720 px.
        window.setLayout(AgeChecker.getScreenWidth(MsgActivity.this) * 2 / 3, LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.double_check_layout1);
        TextView tvText = ((TextView) window.findViewById(R.id.double_check_text));
        tvText.setText("确定删除这条消息吗?");
        TextView confirm = (TextView) (window.findViewById(R.id.tv_confirm));
        TextView cancel = (TextView) (window.findViewById(R.id.tv_cancel));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                deleteMsg(chatMessage);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Deletes one message on the server by its messageId, then drops it from the local list
     * without reloading.
     */
    private void deleteMsg(final ChatMessage chatMessage) {
        String post_url = ApiUrls.deleteMessageUrl;
        JSONObject json = new JSONObject();
        try {
            json.put("id", Apps.user.id);
            json.put("message_id", chatMessage.messageId);
            StringEntity en = new StringEntity(json.toString(), "utf-8");
            FinalHttp fh = new FinalHttp();
            fh.post(post_url, en, "text/plain", new AjaxCallBack<Object>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);
                    // An "err" reply deleted nothing: it is shown and the row stays.
                    try {
                        JSONObject reply = new JSONObject(t.toString());
                        if (reply.has("err")) {
                            Toast.makeText(context, reply.getString("err"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // Removes the first element equal to chatMessage, as List.remove(Object) does.
                    msgs.remove(chatMessage);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        // The row position is used directly as the index into msgs. Returning true consumes the
        // press, so no click is delivered for it.
        alertDialog(msgs.get(index));
        return true;
    }

}
