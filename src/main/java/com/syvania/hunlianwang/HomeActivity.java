/*
 * Builds the home screen: a banner carousel plus two member lists, one of VIP members and one of
 * liked members. onCreate posts the banner request through adv() and both list requests through
 * initlist(). Each response fills aList, viplist or likelist and then refreshes the matching view.
 * The banner callback calls init(), which picks the dots and fills the pager. MyPageChangeListener
 * moves the focused dot as pages change. Between onStart and onPause a single-thread executor
 * ticks every five seconds, and the handler then advances the pager on the thread that owns it.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.HomeLikeAdapter;
import com.syvania.adapter.HomeVIPAdapter;
import com.syvania.adapter.ViewPageAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.UserListItem;
import com.syvania.bean.UserSummary;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ApiUrls;
import com.syvania.view.ListViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    @ViewInject(id = R.id.listView1)
    ListViewForScrollView listview;
    /**
     * Static, so other classes can reach it. initlist() replaces it with a fresh list each time it
     * runs, and each VIP response appends to it.
     */
    public static List<UserListItem> viplist;
    /**
     * Static adapter over viplist. It is rebuilt together with the list in initlist(), so the two
     * always refer to the same data.
     */
    public static HomeVIPAdapter adapter;

    @ViewInject(id = R.id.listView2)
    ListViewForScrollView listview2;
    public static List<UserSummary> likelist;
    public static HomeLikeAdapter adapter2;


    private FinalBitmap finalBitmap;
    private FinalHttp finalHttp;


    private ScheduledExecutorService scheduledExecutor;


    private Context context;

    private static final int SNOW_BLOCK = 1;

    /**
     * Filled from the default display in onCreate. Being static, the value is shared by every
     * HomeActivity instance.
     */
    private static int screenWidth ;
    private static int screenHeight;




    @ViewInject(id = R.id.tv_no_more)
    TextView tv_no_more;

    @ViewInject(click = "moreVip", id = R.id.tv_more_vip)
    TextView tv_more_vip;

    /**
     * Wired through the click attribute of the ViewInject on tv_more_vip. It opens the full VIP
     * list screen.
     */
    public void moreVip(View view) {
        Intent i = new Intent(HomeActivity.this, AllVipActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registers this activity with ExitUtil's shared instance.
        ExitUtil.getInstance().addActivity(this);

        context = HomeActivity.this;
        // Both banner lists are created before adv() is called, because the banner callback
        // appends to aList and init() appends to bList.
        bList = new ArrayList<Map<String, String>>();
        aList = new ArrayList<Map<String, String>>();
        finalBitmap = FinalBitmap.create(context);

        // 展示广告
        adv();

        viewPager = (ViewPager) findViewById(R.id.viewpager);


        dot_0 = findViewById(R.id.dot_0);
        dot_1 = findViewById(R.id.dot_1);
        dot_2 = findViewById(R.id.dot_2);
        dot_3 = findViewById(R.id.dot_3);
        dot_4 = findViewById(R.id.dot_4);
        dot_5 = findViewById(R.id.dot_5);
        // Must come after context is set, because the adapters and loadMembers use it.
        initlist();

        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        final float xdpi = dm2.density;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds each list view to a new empty list and adapter first, then fires the two requests.
     * Each response appends to the list chosen by its vip flag.
     */
    public void initlist() {
        viplist = new ArrayList<UserListItem>();
        adapter = new HomeVIPAdapter(context, viplist);
        listview.setAdapter(adapter);


        likelist = new ArrayList<UserSummary>();
        adapter2 = new HomeLikeAdapter(context, likelist);
        listview2.setAdapter(adapter2);
        loadMembers(ApiUrls.vipShowUrl, true);
        loadMembers(ApiUrls.likeUrl, false);
    }

    /** 取 VIP 会员（vip 为 true）或喜欢的会员，填进对应列表 */
    private void loadMembers(String url, final boolean vip) {
        JSONObject json = new JSONObject();
        try {
            // Reads Apps.user.id, so a user object must already exist when the home screen is
            // created.
            json.put("id", Apps.user.id);
            // The JSON is sent as a UTF-8 body with content type text/plain. The reply is expected
            // to be an object that holds a "list" array.
            new FinalHttp().post(url, new StringEntity(json.toString(), "utf-8"), "text/plain", new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONArray list = new JSONObject(t.toString()).getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            // The final vip flag captured from loadMembers decides which bean type
                            // is built and which list receives it. For example,
                            // loadMembers(likeUrl, false) appends UserSummary items to likelist.
                            if (vip) {
                                viplist.add(UserListItem.create(list.getJSONObject(i)));
                            } else {
                                likelist.add(UserSummary.create(list.getJSONObject(i)));
                            }
                        }
                        // Both adapters are notified whichever list grew, so either response also
                        // redraws the other list.
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    Timer myTimer = null;
    TimerTask mTask = null;

    private ViewPager viewPager;
    private ViewPageAdapter viewPageAdapter;
    private List<View> views;
    private List<ImageView> imageViews;
    private List<Map<String, String>> aList;
    private List<Map<String, String>> bList;
    /**
     * Assigned only by init() when there are one to six banners. onPageSelected indexes into it.
     */
    private ArrayList<View> dots;
    private View dot_0, dot_1, dot_2, dot_3, dot_4, dot_5;
    /**
     * The handler increments it on every auto-scroll tick. onPageSelected sets it back to the page
     * actually shown.
     */
    private int currentItem = 0;
    private int oldPosition = 0;



    /**
     * Builds the banner pager from aList. Dots are shown when there are banners, six at most; no
     * banner leaves dots as it was.
     */
    private void init() {

        // The count is capped at six dots. For example, 8 banners take case 6, and pages 6 and 7
        // then reuse dots 0 and 1 through the modulo in onPageSelected.
        switch (Math.min(aList.size(), 6)) {
            case 1:
                dot_0.setVisibility(View.VISIBLE);
                dots = new ArrayList<View>();
                dots.add(dot_0);
                break;
            case 2:
                dot_0.setVisibility(View.VISIBLE);
                dot_1.setVisibility(View.VISIBLE);

                dots = new ArrayList<View>();
                dots.add(dot_0);
                dots.add(dot_1);
                break;
            case 3:
                dot_0.setVisibility(View.VISIBLE);
                dot_1.setVisibility(View.VISIBLE);
                dot_2.setVisibility(View.VISIBLE);

                dots = new ArrayList<View>();
                dots.add(dot_0);
                dots.add(dot_1);
                dots.add(dot_2);
                break;
            case 4:
                dot_0.setVisibility(View.VISIBLE);
                dot_1.setVisibility(View.VISIBLE);
                dot_2.setVisibility(View.VISIBLE);
                dot_3.setVisibility(View.VISIBLE);

                dots = new ArrayList<View>();
                dots.add(dot_0);
                dots.add(dot_1);
                dots.add(dot_2);
                dots.add(dot_3);
                break;
            case 5:
                dot_0.setVisibility(View.VISIBLE);
                dot_1.setVisibility(View.VISIBLE);
                dot_2.setVisibility(View.VISIBLE);
                dot_3.setVisibility(View.VISIBLE);
                dot_4.setVisibility(View.VISIBLE);

                dots = new ArrayList<View>();
                dots.add(dot_0);
                dots.add(dot_1);
                dots.add(dot_2);
                dots.add(dot_3);
                dots.add(dot_4);
                break;
            case 6:
                dot_0.setVisibility(View.VISIBLE);
                dot_1.setVisibility(View.VISIBLE);
                dot_2.setVisibility(View.VISIBLE);
                dot_3.setVisibility(View.VISIBLE);
                dot_4.setVisibility(View.VISIBLE);
                dot_5.setVisibility(View.VISIBLE);

                dots = new ArrayList<View>();
                dots.add(dot_0);
                dots.add(dot_1);
                dots.add(dot_2);
                dots.add(dot_3);
                dots.add(dot_4);
                dots.add(dot_5);
                break;
            default:
                break;
        }
        imageViews = new ArrayList<>();
        views = new ArrayList<View>();
        // With more than four banners, bList becomes the same list object as aList. Each banner
        // gets an inflated banner_layout page with its title, and its image loaded by FinalBitmap.
        if (aList.size() > 4) {
            bList = aList;
            for (int i = 0; i < aList.size(); i++) {
                View v = (View) LayoutInflater.from(getApplicationContext()).inflate(R.layout.banner_layout, null);


                TextView title = (TextView) v.findViewById(R.id.tv_top_title);
                title.setText(aList.get(i).get("banner_title"));

                ImageView image = (ImageView) v.findViewById(R.id.iv_top_img);
                finalBitmap.display(image, aList.get(i).get("imageurl"));

                views.add(v);
            }
        } else {
            // With four or fewer banners, the entries are repeated six times. For example, 3
            // banners give 18 ImageViews, and bList grows by 18 entries. In this branch, views
            // stays empty.
            for (int j = 0; j < 6; j++) {
                for (int i = 0; i < aList.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    TextView title = new TextView(context);
                    title.setText(aList.get(i).get("banner_title"));
                    finalBitmap.display(imageView, aList.get(i).get("imageurl"));
                    imageViews.add(imageView);
                    bList.add(aList.get(i));
                }
            }
        }

        // The adapter receives both views and bList. currentItem is applied before the listener is
        // attached.
        viewPageAdapter = new ViewPageAdapter(context, views, bList);
        viewPager.setAdapter(viewPageAdapter);
        viewPager.setCurrentItem(currentItem);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

    }

    /**
     * 页面切换
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The old dot is cleared before the new one is focused, so only one dot shows as
            // focused. The modulo maps a page index past the dot count back onto a dot, for
            // example page 7 with 6 dots gives dot 1.
            dots.get(oldPosition % dots.size()).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position % dots.size()).setBackgroundResource(R.drawable.dot_focused);
            currentItem = position;
            oldPosition = position;
        }

    }

    /**
     * Asks the ads endpoint for the banner list. The request body is a JSON object that carries no
     * user id.
     */
    private void adv() {

        //调用获取广告接口
        String url = ApiUrls.adsUrl;
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("", "");
            System.out.println("获取广告 url：" + url);
            System.out.println("获取广告 json：" + jsonData);
            StringEntity entity = new StringEntity(jsonData.toString(), "utf-8");
            finalHttp = new FinalHttp();
            finalHttp.post(url, entity, "text/plain", adsAjaxCallBack);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure it shows the library's message in a toast. On success it turns each element of
     * the "banner" array into a map with keys imageurl and banner_title, then builds the pager.
     */
    private AjaxCallBack<Object> adsAjaxCallBack = new AjaxCallBack<Object>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            //网络连接失败
            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Object t) {
            super.onSuccess(t);
            System.out.println("获取广告返回：" + t.toString());
            try {
                // A JSONException stops the loop partway. Entries added before it stay in aList,
                // and init() is not called.
                JSONObject jsonObject = new JSONObject(t.toString());
                JSONArray j_array = jsonObject.getJSONArray("banner");
                for (int i = 0; i < j_array.length(); i++) {
                    JSONObject json = j_array.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("imageurl", json.getString("img"));
                    map.put("banner_title", json.getString("title"));
                    aList.add(map);
                }
                // Runs only after every banner has been added, so the dot count matches the full
                // list.
                init();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * Runs on the executor's worker thread. It does not touch the pager itself and only posts
     * message 0 to handler.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created when the activity is built, so its handleMessage runs on that thread's looper, the
     * one that owns viewPager.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            currentItem++;
            viewPager.setCurrentItem(currentItem);
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        // A new executor is made on each start, since onPause shuts the old one down and a
        // shut-down executor accepts no new tasks. The first tick comes 5 seconds after start,
        // then one every 5 seconds.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleAtFixedRate(new AutoScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further ticks while the screen is paused. Returning through onStart schedules a
        // fresh executor.
        scheduledExecutor.shutdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

}
