/*
 * Shows a single message whose id, title and content come from the launching intent's extras. The
 * title goes into the header and the content into the body, indented with a tab. It then posts the
 * message id as JSON to the manager-info endpoint with an empty callback, so the screen keeps
 * showing only the intent data.
 */
package com.syvania.hunlianwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.utils.ApiUrls;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情界面
 *
 */
public class MsgDetailActivity extends BaseActivity {

    @ViewInject(click = "left", id = R.id.left)
    ImageView left;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.tv_msg_detail)
    TextView tv_msg_detail;
    private String msg_id;
    private String msg_title;
    private String msg_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_detail);

        getIntentData();
        left.setVisibility(View.VISIBLE);
        title.setText(msg_title);
        tv_msg_detail.setText("\t" + msg_content);
        getInfo();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly. A missing key yields null, which the TextViews display as the text "null".
        msg_id = intent.getExtras().getString("msg_id");
        msg_title = intent.getExtras().getString("msg_title");
        msg_content = intent.getExtras().getString("msg_content");
    }

    public void left(View v) {
        finish();
    }

    /**
     * 获取消息信息
     */
    private void getInfo() {
        String Url = ApiUrls.managerInfoUrl;
        JSONObject json = new JSONObject();
        try {
            json.put("message_id", msg_id);
            StringEntity en = new StringEntity(json.toString(), "utf-8");
            FinalHttp fh = new FinalHttp();
            fh.post(Url, en, "text/plain", new AjaxCallBack<Object>() {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }


}
