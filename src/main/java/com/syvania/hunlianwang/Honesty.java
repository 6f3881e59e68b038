/*
 * Shows the user's six verification items as buttons whose text reflects each item's review state.
 * Every onResume re-posts the user id when logged in. The callback stores the parsed records in
 * Apps.renzhengObjects and sets each button's text from identification_name 2–7 and
 * identification_status 0–2. Each click handler reads its button's current text. If that text is
 * not 已认证, it opens HonestyAuthenticate with a title and the matching identification_name code;
 * otherwise it only shows a toast.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.application.Apps;
import com.syvania.bean.AuthRecord;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ApiUrls;

import java.io.UnsupportedEncodingException;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Honesty extends BaseActivity {
    private Context context;
    private FinalHttp finalHttp;

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "left", id = R.id.left)
    ImageView left;


    /**
     * The six buttons correspond, in order, to identification_name codes 2 through 7, both in the
     * click handlers and in the response switch.
     */
    @ViewInject(click = "myidcard", id = R.id.myidcard)
    Button myidcard;
    @ViewInject(click = "birth", id = R.id.birth)
    Button birth;
    @ViewInject(click = "edu", id = R.id.edu)
    Button edu;
    @ViewInject(click = "house", id = R.id.house)
    Button house;
    @ViewInject(click = "car", id = R.id.car)
    Button car;
    @ViewInject(click = "other", id = R.id.other)
    Button other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_honesty);
        context = Honesty.this;
        title.setText("诚信认证");
        left.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume refreshes the button texts after returning from
        // HonestyAuthenticate. When logged out, the buttons keep whatever text they already had
        // and a login toast is shown.
        if (Apps.hasLogin()) {
            get_authenticate();
        }else {
            Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to the back image made visible in onCreate. It closes this screen.
     */
    public void left(View view) {
        finish();
    }

    /**
     * Shows a short toast using the activity context.
     */
    private void toast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The button text is the only state checked. Until a response sets it, the text comes from the
     * layout, so a click opens the submit screen. For example, status 2 for code 2 sets 已认证, and a
     * click then only shows a toast.
     */
    public void myidcard(View view) {
        if (!myidcard.getText().equals("已认证")) {
            Intent i = new Intent(Honesty.this, HonestyAuthenticate.class);
            i.putExtra("title", "身份证认证");
            // Passed as the string "2", the same code the response switch uses for this button.
            i.putExtra("identification_name", "2");
            startActivity(i);
        } else {
            toast("已认证");
        }
    }

    /**
     * Same flow as myidcard, for code 3.
     */
    public void birth(View view) {

        if (!birth.getText().equals("已认证")) {
            Intent i = new Intent(Honesty.this, HonestyAuthenticate.class);
            i.putExtra("title", "婚育证认证");
            i.putExtra("identification_name", "3");
            startActivity(i);
        } else {
            toast("已认证");
        }
    }

    /**
     * Same flow, for code 4.
     */
    public void edu(View view) {

        if (!edu.getText().equals("已认证")) {

            Intent i = new Intent(Honesty.this, HonestyAuthenticate.class);
            i.putExtra("title", "学历认证");
            i.putExtra("identification_name", "4");
            startActivity(i);
        } else {
            toast("已认证");
        }
    }

    /**
     * Same flow, for code 5.
     */
    public void house(View view) {
        if (!house.getText().equals("已认证")) {

            Intent i = new Intent(Honesty.this, HonestyAuthenticate.class);
            i.putExtra("title", "房产认证");
            i.putExtra("identification_name", "5");
            startActivity(i);
        } else {
            toast("已认证");
        }
    }

    /**
     * Same flow, for code 6.
     */
    public void car(View view) {
        if (!car.getText().equals("已认证")) {


            Intent i = new Intent(Honesty.this, HonestyAuthenticate.class);
            i.putExtra("title", "汽车认证");
            i.putExtra("identification_name", "6");
            startActivity(i);
        } else {
            toast("已认证");
        }
    }

    /**
     * Same flow, for code 7.
     */
    public void other(View view) {
        if (!other.getText().equals("已认证")) {


            Intent i = new Intent(Honesty.this, HonestyAuthenticate.class);
            i.putExtra("title", "其他认证");
            i.putExtra("identification_name", "7");
            startActivity(i);
        } else {
            toast("已认证");
        }
    }

    /**
     * Posts the user id as a UTF-8 JSON body. It reads Apps.user.id, which is why onResume calls
     * it only after Apps.hasLogin().
     */
    public void get_authenticate() {
        //调用获取认证信息接口
        String url = ApiUrls.getIdentityUrl;
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("id", Apps.user.id);
            System.out.println("获取认证信息 url：" + url);
            System.out.println("获取认证信息json：" + jsonData);
            StringEntity entity = new StringEntity(jsonData.toString(), "utf-8");
            finalHttp = new FinalHttp();
            finalHttp.post(url, entity, "text/plain", getinfoAjaxCallBack);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure it shows the library's error message in a toast. On success it updates the shared
     * record list and the button texts.
     */
    private AjaxCallBack<Object> getinfoAjaxCallBack = new AjaxCallBack<Object>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            //网络连接失败
            Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Object t) {
            super.onSuccess(t);
            System.out.println("获取认证信息：" + t.toString());
            try {
                // Here the reply's top level is a JSON array, not an object.
                JSONArray json = new JSONArray(t.toString());
                // 我的 shows these as its verification badges
                Apps.renzhengObjects = AuthRecord.list(json);
                // Records are applied in array order. If two records share a code, the later one
                // sets the final text.
                for (int i = 0; i < json.length(); i++) {
                    JSONObject jsonObject = json.getJSONObject(i);

                    // Both fields are read as strings and parsed with Integer.valueOf. Codes
                    // outside 2–7 and statuses outside 0–2 match no case and leave the buttons
                    // unchanged. Text that is not numeric raises NumberFormatException, which the
                    // JSONException catch below does not handle.
                    switch (Integer.valueOf(jsonObject.getString("identification_name"))) {
                        case 2:
                            switch (Integer.valueOf(jsonObject.getString("identification_status"))) {
                                case 0:
                                    myidcard.setText("未认证");
                                    break;
                                case 1:
                                    myidcard.setText("审核中");
                                    break;
                                case 2:
                                    myidcard.setText("已认证");
                                    break;
                            }
                            break;
                        case 3:
                            switch (Integer.valueOf(jsonObject.getString("identification_status"))) {
                                case 0:
                                    birth.setText("未认证");
                                    break;
                                case 1:
                                    birth.setText("审核中");
                                    break;
                                case 2:
                                    birth.setText("已认证");
                                    break;
                            }
                            break;
                        case 4:
                            switch (Integer.valueOf(jsonObject.getString("identification_status"))) {
                                case 0:
                                    edu.setText("未认证");
                                    break;
                                case 1:
                                    edu.setText("审核中");
                                    break;
                                case 2:
                                    edu.setText("已认证");
                                    break;
                            }
                            break;
                        case 5:
                            switch (Integer.valueOf(jsonObject.getString("identification_status"))) {
                                case 0:
                                    house.setText("未认证");
                                    break;
                                case 1:
                                    house.setText("审核中");
                                    break;
                                case 2:
                                    house.setText("已认证");
                                    break;
                            }
                            break;
                        case 6:
                            switch (Integer.valueOf(jsonObject.getString("identification_status"))) {
                                case 0:
                                    car.setText("未认证");
                                    break;
                                case 1:
                                    car.setText("审核中");
                                    break;
                                case 2:
                                    car.setText("已认证");
                                    break;
                            }
                            break;
                        case 7:
                            switch (Integer.valueOf(jsonObject.getString("identification_status"))) {
                                case 0:
                                    other.setText("未认证");
                                    break;
                                case 1:
                                    other.setText("审核中");
                                    break;
                                case 2:
                                    other.setText("已认证");
                                    break;
                            }
                            break;
                    }


                }
            } catch (JSONException e) {
                // A JSON error stops the loop. Buttons already set keep their new text, and
                // Apps.renzhengObjects keeps whatever was assigned before the error.
                e.printStackTrace();
            }
        }

    };
}
