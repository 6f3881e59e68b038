/*
 * Shows and edits four profile settings (love state, who may see the information, who may see the
 * avatar, whether the address is shown) as four single-choice lists, with a check icon on the
 * chosen row. On create, getdatacontext posts the user id to fetch the saved choice indices, and
 * only on success calls getdata, which fetches the option labels and builds one DataSetAdapter per
 * list. The four int index fields are the shared state: the server fills them, item clicks
 * overwrite them, every adapter reads them when drawing rows, and onDestroy posts them back
 * through setdata. Picking the fourth love-state row instead opens a confirmation dialog whose
 * confirm posts a pairing request and, on success, clears the stored login and opens the login
 * screen.
 */
package com.syvania.hunlianwang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.view.ListViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetData extends BaseActivity {
    /**
     * Index of the chosen love-state row, drawn in listView1; it is 0 until getdatacontext reads
     * love_state from the server, and the dialog confirm can also set it to 3.
     */
    private int love = 0;
    /**
     * Index of the chosen row in listView2, sent back under the key is_information_see by setdata.
     */
    private int info = 0;
    /**
     * Index of the chosen row in listView3, sent back under the key is_avatar_see.
     */
    private int avatar = 0;
    /**
     * Index of the chosen row in listView4, sent back under the key is_address_show.
     */
    private int addr = 0;

    /**
     * Option labels from the is_address_show array, shown in listView4 and paired by position with
     * list, whose maps carry status 0.
     */
    private String[] strings;
    /**
     * Labels for listView2 from is_information_see, paired with list2, whose maps carry status 1.
     */
    private String[] strings2;
    /**
     * Labels for listView3 from is_avatar_see, paired with list3, whose maps carry status 2.
     */
    private String[] strings3;
    /**
     * Labels for listView1 from love_state, paired with list4 (status 3); getdata fills it last,
     * so onDestroy treats a non-null value as the sign that all four lists loaded.
     */
    private String[] strings4;
    /**
     * One map per row of the matching labels array, built to the same length;
     * DataSetAdapter.getView reads each map's status key to pick which index field marks that row.
     */
    private List<Map<Object, Object>> list;
    private List<Map<Object, Object>> list2;
    private List<Map<Object, Object>> list3;
    private List<Map<Object, Object>> list4;
    /**
     * Set to this in onCreate before any request starts, because the response handlers and
     * adapters use it for toasts and inflating.
     */
    private Context context;

    /**
     * Per the adapters set in getdata, listView1 shows love-state options, listView2 information
     * visibility, listView3 avatar visibility and listView4 address display.
     */
    @ViewInject(id = R.id.listView1)
    ListViewForScrollView listView1;
    @ViewInject(id = R.id.listView2)
    ListViewForScrollView listView2;
    @ViewInject(id = R.id.listView3)
    ListViewForScrollView listView3;
    @ViewInject(id = R.id.listView4)
    ListViewForScrollView listView4;

    @ViewInject(id = R.id.title)
    TextView title;

    /**
     * The click attribute names left(View), which closes the screen.
     */
    @ViewInject(id = R.id.left, click = "left")
    ImageView left;
    /**
     * Holds whichever adapter was created last; each list keeps its own adapter through
     * setAdapter, so this field points to only one of them at a time.
     */
    private DataSetAdapter adapter;
    public int check;
    /**
     * True while the dialog's yes radio is picked; the confirm button then requires a partner ID.
     */
    private boolean showIdLayout;
    private static SetData instance = null;

    public static SetData getInstance() {
        if (instance == null) {
            instance = new SetData();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setinfo);
        title.setText("资料设置");
        left.setVisibility(View.VISIBLE);
        context = this;
        // The settings fetch runs first and starts the options fetch on success; init only
        // attaches click listeners, which have rows to fire on once adapters exist.
        getdatacontext();
        init();
    }

    public void left(View v) {
        finish();
    }

    /**
     * Attaches one click listener per list. Each stores the tapped position in that list's index
     * field and sets a fresh adapter over the same labels and row maps, which redraws every row so
     * the check icon moves to the tapped one.
     */
    private void init() {
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 3 of the love-state list is not selected directly: love becomes 3 only after
                // the dialog's confirm, so cancelling leaves the previous choice marked.
                if (position == 3) {
                    alertConfirm();
                } else {
                    // Example: tapping row 1 sets love to 1, and the new adapter shows the icon
                    // only on the row whose position equals 1.
                    love = position;
                    adapter = new DataSetAdapter(context, strings4, list4);
                    listView1.setAdapter(adapter);
                }
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                info = position;
                adapter = new DataSetAdapter(context, strings2, list2);
                listView2.setAdapter(adapter);
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                avatar = position;
                adapter = new DataSetAdapter(context, strings3, list3);
                listView3.setAdapter(adapter);
            }
        });
        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addr = position;
                adapter = new DataSetAdapter(context, strings, list);
                listView4.setAdapter(adapter);
            }
        });
    }

    /**
     * Posts an empty JSON object to the options URL and turns the four arrays in the reply into
     * labels, row maps and adapters. It is called only from getdatacontext's success path, so the
     * index fields already hold the saved choices when each list is first drawn.
     */
    private void getdata() {
        AsyncHttpClient client = new AsyncHttpClient();
        String accounturl = ApiUrls.accountOptionUrl;
        JSONObject jsonObject = new JSONObject();
        System.out.println("获得选项卡" + jsonObject);
        HttpPost httpPost = new HttpPost(accounturl);
        StringEntity stringEntity = null;
        try {
            httpPost.setEntity(new StringEntity(jsonObject.toString()));
            // client.post sends this utf-8 entity as the body; if the encoding fails it stays
            // null.
            stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The call returns at once; the handler runs when the reply arrives.
        client.post(context, accounturl, stringEntity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable,
                                          JSONObject timeline) {
                        // Failure only reaches the superclass handler; no toast is shown and the
                        // lists stay empty.
                        super.onFailure(statusCode, headers, throwable, timeline);
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject timeline) {
                        super.onSuccess(statusCode, headers, timeline);
                        System.out.println("获得选项卡：" + timeline.toString());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(timeline.toString());
                            // A reply containing err is shown as a toast and nothing is built.
                            if (!jsonObject.has("err")) {
                                // getJSONArray throws on a missing key, and the catch below then
                                // skips every later array; for example, a reply without love_state
                                // fills the first three lists but leaves strings4 null, so nothing
                                // is posted on destroy.
                                JSONArray jsonArray = jsonObject.getJSONArray("is_address_show");
                                strings = new String[jsonArray.length()];
                                list = new ArrayList<Map<Object, Object>>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    strings[i] = jsonArray.getString(i);
                                    Map<Object, Object> map = new HashMap<Object, Object>();
                                    // Status 0 makes getView compare these rows against addr.
                                    map.put("status", "0");
                                    map.put("check", check);
                                    list.add(map);
                                }
                                adapter = new DataSetAdapter(context, strings, list);
                                listView4.setAdapter(adapter);
                                JSONArray jsonArray2 = jsonObject.getJSONArray("is_information_see");
                                strings2 = new String[jsonArray2.length()];
                                list2 = new ArrayList<Map<Object, Object>>();
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    strings2[i] = jsonArray2.getString(i);
                                    Map<Object, Object> map = new HashMap<Object, Object>();
                                    // Status 1 makes getView compare these rows against info.
                                    map.put("status", "1");
                                    list2.add(map);
                                }
                                adapter = new DataSetAdapter(context, strings2, list2);
                                listView2.setAdapter(adapter);
                                JSONArray jsonArray3 = jsonObject.getJSONArray("is_avatar_see");
                                strings3 = new String[jsonArray3.length()];
                                list3 = new ArrayList<Map<Object, Object>>();
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    strings3[i] = jsonArray3.getString(i);
                                    Map<Object, Object> map = new HashMap<Object, Object>();
                                    // Status 2 makes getView compare these rows against avatar.
                                    map.put("status", "2");
                                    list3.add(map);
                                }
                                adapter = new DataSetAdapter(context, strings3, list3);
                                listView3.setAdapter(adapter);
                                JSONArray jsonArray4 = jsonObject.getJSONArray("love_state");
                                strings4 = new String[jsonArray4.length()];
                                list4 = new ArrayList<Map<Object, Object>>();
                                for (int i = 0; i < jsonArray4.length(); i++) {
                                    strings4[i] = jsonArray4.getString(i);
                                    Map<Object, Object> map = new HashMap<Object, Object>();
                                    // Status 3 makes getView compare these rows against love.
                                    map.put("status", "3");
                                    list4.add(map);
                                }
                                adapter = new DataSetAdapter(context, strings4, list4);
                                listView1.setAdapter(adapter);
                            } else {
                                Toast.makeText(context, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Posts the user id and the four current indices under the same keys the settings fetch reads,
     * then shows the server's msg or err as a toast. It runs from onDestroy, so the request goes
     * out as the screen closes.
     */
    private void setdata() {
        AsyncHttpClient client = new AsyncHttpClient();
        String accounturl = ApiUrls.addAccountUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            // Apps.user is dereferenced here and in the other requests, so it must be non-null
            // when this screen runs.
            jsonObject.put("id", Apps.user.id);
            jsonObject.put("love_state", love);
            jsonObject.put("is_information_see", info);
            jsonObject.put("is_avatar_see", avatar);
            jsonObject.put("is_address_show", addr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("修改资料设置" + jsonObject);
        HttpPost httpPost = new HttpPost(accounturl);
        StringEntity stringEntity = null;
        try {
            httpPost.setEntity(new StringEntity(jsonObject.toString()));
            stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        client.post(context, accounturl, stringEntity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable,
                                          JSONObject timeline) {
                        super.onFailure(statusCode, headers, throwable, timeline);
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject timeline) {
                        super.onSuccess(statusCode, headers, timeline);
                        System.out.println("修改资料设置：" + timeline.toString());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(timeline.toString());
                            if (!jsonObject.has("err")) {
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Fetches the saved choices for the user id and copies the four integers into the index fields
     * before calling getdata.
     */
    private void getdatacontext() {
        AsyncHttpClient client = new AsyncHttpClient();
        String accounturl = ApiUrls.accountSetUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", Apps.user.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("获取资料设置" + jsonObject);
        HttpPost httpPost = new HttpPost(accounturl);
        StringEntity stringEntity = null;
        try {
            httpPost.setEntity(new StringEntity(jsonObject.toString()));
            stringEntity = new StringEntity(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        client.post(context, accounturl, stringEntity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable,
                                          JSONObject timeline) {
                        super.onFailure(statusCode, headers, throwable, timeline);
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject timeline) {
                        super.onSuccess(statusCode, headers, timeline);
                        System.out.println("获取资料设置：" + timeline.toString());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(timeline.toString());
                            if (!jsonObject.has("err")) {
                                // getInt throws if a key is missing or not numeric, and the catch
                                // then skips getdata, so no list is drawn; for example, love_state
                                // 2 marks the third row of listView1.
                                love = jsonObject.getInt("love_state");
                                info = jsonObject.getInt("is_information_see");
                                avatar = jsonObject.getInt("is_avatar_see");
                                addr = jsonObject.getInt("is_address_show");
                                // Called here rather than from onCreate so the lists are first
                                // drawn with the saved indices instead of the default 0.
                                getdata();
                            } else {
                                Toast.makeText(context, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The four indices are posted on destroy once the saved settings and the lists have
        // loaded; before that they hold no saved choice, so nothing is sent.
        if (strings4 != null) {
            setdata();
        }
    }

    /**
     * Adapter for one settings list. getCount and getItem come from the labels array, and getView
     * sets each label and shows the check icon only on the row whose position equals the index
     * field chosen by that row's status. Because it reads the activity's index fields directly,
     * every redraw reflects whichever index was set last.
     */
    public class DataSetAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        /**
         * A single holder field shared by all getView calls; it is reassigned before use on every
         * call.
         */
        private ViewHolder holder = null;
        private String[] mList;
        private String[] mList2;
        private Context mContext;
        private int selectID;
        private static final double EARTH_RADIUS = 6378.137;
        private OnMyCheckChangedListener mCheckChange;
        private List<Map<Object, Object>> mstatus;

        /**
         * status needs at least as many entries as list, because getView looks both up by the same
         * position; getdata builds them with equal length.
         */
        public DataSetAdapter(Context context, String[] list,
                              List<Map<Object, Object>> status) {
            super();
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mList = list;
            this.mstatus = status;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            return mList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectID(int mSelectID) {
            this.selectID = mSelectID;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View convertViewNew = null;
            // A new row is inflated only when no recycled view is given; recycled rows carry their
            // ViewHolder in the tag.
            if (convertView == null) {
                convertViewNew = mInflater.inflate(R.layout.item_data_set, null);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertViewNew
                        .findViewById(R.id.t1);
                holder.rightIcon = (ImageView) convertViewNew
                        .findViewById(R.id.iv_setting_right);
                convertViewNew.setTag(holder);
            } else {
                convertViewNew = convertView;
                holder = (ViewHolder) convertViewNew.getTag();
            }
            holder.titleText.setText(mList[position]);
            // "status" tells which setting list this row belongs to
            if (mstatus.get(position).get("status").equals("0")) {
                // Each branch sets visibility both ways, because a recycled row may still show the
                // icon from its previous position.
                if (addr == position) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
            }
            if (mstatus.get(position).get("status").equals("1")) {
                if (info == position) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
            }
            if (mstatus.get(position).get("status").equals("2")) {
                if (avatar == position) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
            }
            if (mstatus.get(position).get("status").equals("3")) {
                // Example: with love at 3 and four love-state rows, only the fourth row shows the
                // icon.
                if (love == position) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
            }

            return convertViewNew;
        }

        /**
         * Caches the two child views, looked up once per inflated row.
         */
        class ViewHolder {
            TextView titleText;
            ImageView rightIcon;
        }
    }

    public interface OnMyCheckChangedListener {
        public void setSelectID(int id);
    }

    /**
     * Builds the pairing confirmation dialog. The yes and no radios show or hide the partner ID
     * field; confirm checks that field, marks love-state row 3 and calls dinghunSuccess; cancel
     * only dismisses.
     */
    private void alertConfirm() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its content exists; addContentView below attaches the
        // inflated layout to it.
        dialog.show();
        final LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        LinearLayout linearLayout = (LinearLayout) factory.inflate(
                R.layout.double_check_layout, null);
        dialog.addContentView(linearLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView check = (TextView) linearLayout
                .findViewById(R.id.double_check_text);
        TextView tvTitle = (TextView) linearLayout
                .findViewById(R.id.tv_title);
        // Html.fromHtml renders the font tag, so the nickname appears in the given colour inside
        // the greeting.
        tvTitle.setText(Html.fromHtml("亲爱的<font color=#ff7f00>" + Apps.basicInfoBean.nickname + "</font>您好:"));
        final RelativeLayout layoutShowId = (RelativeLayout) linearLayout.findViewById(R.id.layout_show_id);
        RadioGroup radioGroup = (RadioGroup) linearLayout.findViewById(R.id.radioGroup);
        final RadioButton radioYes = (RadioButton) linearLayout.findViewById(R.id.radioYes);
        final RadioButton radioNo = (RadioButton) linearLayout.findViewById(R.id.radioNo);
        final EditText etSug = (EditText) linearLayout.findViewById(R.id.et_sug);
        final EditText etId = (EditText) linearLayout.findViewById(R.id.et_id);
        // Only the two known radio ids change the state; any other checked id leaves showIdLayout
        // and the field as they were.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                      if (checkedId == radioYes.getId()) {
                                                          showIdLayout = true;
                                                          layoutShowId.setVisibility(View.VISIBLE);
                                                      } else if (checkedId == radioNo.getId()) {
                                                          showIdLayout = false;
                                                          layoutShowId.setVisibility(View.GONE);
                                                      }
                                                  }
                                              }
        );
        TextView check_sure = (TextView) linearLayout
                .findViewById(R.id.tv_confirm);
        TextView check_cancle = (TextView) linearLayout
                .findViewById(R.id.tv_cancel);
        check_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With yes picked, an empty ID stops here with a toast and the dialog stays open;
                // with no picked, the ID text is sent as it is, empty or not.
                if (showIdLayout && TextUtils.isEmpty(etId.getText().toString())) {
                    Toast.makeText(context, "请输入您的男友/女友的ID号", Toast.LENGTH_SHORT).show();
                } else {
                    // The love index and listView1 are updated before the request, so the icon
                    // moves to row 3 whether or not the pairing request later succeeds.
                    love = 3;
                    adapter = new DataSetAdapter(context, strings4, list4);
                    listView1.setAdapter(adapter);
                    dialog.dismiss();
                    Toast.makeText(context, "您选择了订婚成功！！！", Toast.LENGTH_SHORT).show();
                    dinghunSuccess(etId.getText().toString(), etSug.getText().toString());
                }
            }
        });
        check_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the user id, the partner id and the remarks text to the pairing URL; a reply without
     * err logs the user out through exit, and a reply with err is shown as a toast.
     */
    private void dinghunSuccess(String id,String infor) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = ApiUrls.addHappyPairUrl;
        // 传递信息
        JSONObject arg0 = new JSONObject();
        try {
            arg0.put("id", Apps.user.id);
            arg0.put("f_id", id);
            arg0.put("remarks", infor);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpPost httpPost = new HttpPost(url);
        StringEntity entity = null;
        try {
            httpPost.setEntity(new StringEntity(arg0.toString()));
            entity = new StringEntity(arg0.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(context, url, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject timeline) {
                        super.onFailure(statusCode, headers, throwable, timeline);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject timeline) {
                        super.onSuccess(statusCode, headers, timeline);
                        try {
                            JSONObject json = new JSONObject(timeline.toString());
                            if (!json.has("err")) {
                                // exit runs before the toast, so the message appears after the
                                // login screen has been started.
                                exit();
                                Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, json.getString("err"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 方法描述：获取屏幕相关大小
     *
     * @param context 上下文参数
     * @return 屏幕宽度大小
     */

    public int getWindowWidth(Activity context) {
        // The width is the default display's widthPixels, in pixels rather than
        // density-independent units.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        return width;
    }

    /**
     * Blanks the stored username and password in the user preferences, opens Login, then calls
     * ExitUtil's exit.
     */
    public void exit() {
        SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("username", "");
        editor.putString("userpass", "");
        // commit writes synchronously, so the cleared credentials are stored before Login starts.
        editor.commit();
        Intent intent = new Intent(context, Login.class);
        startActivity(intent);
        ExitUtil.getInstance().exit();
    }
}
