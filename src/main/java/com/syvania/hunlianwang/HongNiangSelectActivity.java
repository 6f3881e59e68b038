/*
 * Lets the user set four search filters (credit rating, service level, a staff number typed into a
 * dialog, and a region up to five levels deep), posts them as JSON, and lists the matchmakers that
 * come back. Each filter row opens its own untitled Dialog, and each pick writes a display label
 * into a TextView and an id into a field; text_right reads those fields only when it sends the
 * request. The region dialog shares its five ListViews and adapters through static fields of
 * BasicInfoUtil, and each pick at one level loads the next level from the chosen id and empties
 * the deeper ones. searchAjaxCallBack rebuilds hongniangs, and a tap on a result row opens
 * HongNiangDetail for that entry.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.CityAdapter;
import com.syvania.adapter.ListViewAdapter;
import com.syvania.adapter.SearchHongNiangAdapter;
import com.syvania.bean.ServiceInfo;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.view.ListViewForScrollView;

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
 * Implements OnItemClickListener so the activity itself handles taps on result rows; onCreate
 * registers it on lv_hongniang.
 */
public class HongNiangSelectActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * Set only by getintance, which creates it on the first call; onCreate never assigns it.
	 */
	private static HongNiangSelectActivity instance = null;
	private Context context;
	private String statusifo;
	/**
	 * Shared by the credit-rating and service-level dialogs; whichever dialog opened last owns it,
	 * and its item handler reads this field.
	 */
	private ListViewAdapter adapter;// 弹出搜索基础资料的adapter

	/**
	 * The click value names the public method in this class, taking a View, that handles taps on
	 * the view.
	 */
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "text_right", id = R.id.text_right)
	TextView text_right;
	@ViewInject(id=R.id.thongniang)
	TextView thongniang;
	@ViewInject(id=R.id.tintegrity_grade)
	TextView tintegrity_grade;
	@ViewInject(id=R.id.tbusiness)
	TextView tbusiness;
	@ViewInject(click = "integrity_grade", id = R.id.integrity_grade)
	LinearLayout integrity_grade;// 诚信等级 修改
	@ViewInject(click = "business", id = R.id.business)
	LinearLayout business;//业务等级修改
	@ViewInject(click = "hongniang", id = R.id.hongniang)
	LinearLayout hongniang;//红娘工号修改
	@ViewInject(click = "hongniang_area", id = R.id.hongniang_area)
	LinearLayout hongniang_area;// 红娘地区修改
	@ViewInject(id = R.id.thongniang_area)
	TextView thongniang_area;
	@ViewInject(id=R.id.lv_hongniang)
	ListViewForScrollView lv_hongniang;//红娘搜索列表
	@ViewInject(id=R.id.tv_no_more_data)
	TextView tv_no_more_data;//没有数据提示
	private TextView integrity_grade_fix;// 诚信等级 弹出框取消
	private TextView business_fix;// 业务等级 弹出框取消
	private TextView hongniang_fix ; //红娘工号弹出框确定
	private TextView hongniang_area_fix;// 红娘地区 弹出框确定
	private EditText editText5;
	/**
	 * Row preselected when a grade dialog opens, recomputed from the current label each time.
	 */
	private int selectedIndex;
	/**
	 * Holds the tapped row index of arr2 as a string, so "等级三" gives "3". It is "" until a pick,
	 * and "0" after the "请选择" row or a staff-number reset.
	 */
	private String integrity_grade_id = "";// 诚信等级id
	private String business_id = "";// 业务等级id
	/**
	 * Comma-joined ids from province down to the deepest chosen level, e.g. "a,b" when only a
	 * province and a city were picked. It stays null until the region dialog is confirmed or the
	 * staff-number dialog resets it.
	 */
	private String tcensusid;// 地区的id
	private FinalHttp finalHttp;// 网络请求加载获取数据
	/**
	 * Names picked in the region dialog. "不限" means no pick at that level, and all are null before
	 * the first pick.
	 */
	private String city, provice, county, town, village;
	/**
	 * Ids matching the names above level by level; "" means no pick.
	 */
	private String tcity,tprovide,tcounty,ttown,tvillage;
	/**
	 * Top visible row of each region list, kept by its scroll listener so a click can restore the
	 * scroll position after replacing the adapter.
	 */
	private int lv1_firstVisibleItem, lv2_firstVisibleItem,
			lv3_firstVisibleItem, lv4_firstVisibleItem, lv5_firstVisibleItem;

	/**
	 * Holds the region name and id arrays that the region dialog reads and refills.
	 */
	private BasicInfoUtil cityUtil = BasicInfoUtil.getInstance();
	private SearchHongNiangAdapter hongniang_adapter;//红娘搜索列表适配器
	
	/**
	 * Lazily builds one shared object on the first call and returns the same object afterwards.
	 */
	public static HongNiangSelectActivity getintance() {
		if (instance == null) {
			instance = new HongNiangSelectActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with ExitUtil.
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_hongniangselect);
		context = this;
		// 初始化view
		left.setVisibility(View.VISIBLE);
		title.setText("实体店红娘");
		text_right.setVisibility(View.VISIBLE);
		text_right.setText("筛选");
		// 初始化本地地址
		cityUtil.loadProvinces(context);
		cityUtil.loadAreaItems(context);
		lv_hongniang.setOnItemClickListener(this);
	}
	
	//点击筛选按钮，显示筛选结果，并通过地区、红娘工号、诚信等级、业务等级在线请求数据，
	public void text_right(View v) {
		String url = ApiUrls.makerShitidianUrl;
		JSONObject json = new JSONObject();
		try {
			// Sends whatever the filters hold at tap time. management_staff is the label text, so
			// it is the prompt "请输入工号" if the staff dialog was confirmed empty. A null tcensusid
			// makes org.json remove the "address" key instead of storing it.
			json.put("credit_rating", integrity_grade_id);
			json.put("service_level", business_id);
			json.put("management_staff", thongniang.getText().toString());
			json.put("address", tcensusid);
			System.out.println("红娘搜索 url："+url);
			System.out.println("红娘搜索 json："+json);
			// Encodes the body as UTF-8 so the Chinese labels survive. It is posted as text/plain,
			// and the reply goes to searchAjaxCallBack.
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			finalHttp = new FinalHttp();
			finalHttp.post(url, entity, "text/plain", searchAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 诚信等级弹出框
	 */
	private String arr2[] = { "请选择", "等级一", "等级二", "等级三", "等级四", "等级五" };

	/**
	 * Opens the credit-rating picker over arr2, whose row index doubles as the id sent to the
	 * server, and highlights the row matching the current label.
	 */
	public void integrity_grade(View v) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View modify_height_layout = factory.inflate(
				R.layout.item_modify_height, null);
		TextView modify_title = (TextView) modify_height_layout
				.findViewById(R.id.dialog_title);
		modify_title.setText("选择诚信等级");
		ListView list = (ListView) modify_height_layout
				.findViewById(R.id.listView1);
		integrity_grade_fix = (TextView) modify_height_layout
				.findViewById(R.id.dialog_height_fix);
		String city = tintegrity_grade.getText().toString().trim();
		selectedIndex = BasicInfo.getitempostion(city, arr2, null);
		adapter = new ListViewAdapter(context, arr2);
		list.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(modify_height_layout);
		// The button only closes the dialog; a pick takes effect at once in the item handler, not
		// on confirm.
		integrity_grade_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				// Tapping row 2 marks it, sets the label to "等级二" and sets integrity_grade_id to
				// "2". Tapping row 0 stores "0".
				adapter.setDefSelect(which);//设置默认样式
				tintegrity_grade.setText(arr2[which]);	
				integrity_grade_id=String.valueOf(which);
			}
		});
		// Checks, selects and scrolls to the preselected row so it is visible when the dialog
		// opens.
		list.setItemChecked(selectedIndex, true);
		list.setSelection(selectedIndex);
		list.smoothScrollToPosition(selectedIndex);
	}

	/**
	 * 业务等级弹出框
	 */
	public void business(View v) {
		// Same flow as integrity_grade with the same arr2 entries, but the pick writes tbusiness
		// and business_id.
		LayoutInflater factory = LayoutInflater.from(this);
		final View modify_height_layout = factory.inflate(
				R.layout.item_modify_height, null);
		TextView modify_title = (TextView) modify_height_layout
				.findViewById(R.id.dialog_title);
		modify_title.setText("选择业务等级");
		ListView list = (ListView) modify_height_layout
				.findViewById(R.id.listView1);
		business_fix = (TextView) modify_height_layout
				.findViewById(R.id.dialog_height_fix);
		// The current label decides which row starts highlighted.
		String city = tbusiness.getText().toString().trim();
		selectedIndex = BasicInfo.getitempostion(city, arr2, null);
		adapter = new ListViewAdapter(context, arr2);
		list.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(modify_height_layout);
		business_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int which, long id) {
				adapter.setDefSelect(which);//设置默认样式
				tbusiness.setText(arr2[which]);
				// Stores the row index, e.g. "4" for "等级四", which is sent as service_level.
				business_id=String.valueOf(which);
			}
		});
		list.setItemChecked(selectedIndex, true);
		list.setSelection(selectedIndex);
		list.smoothScrollToPosition(selectedIndex);
	}

	/**
	 * 红娘工号弹出框
	 */
	public void hongniang(View v) {
		// Opens a text-entry dialog for a staff number, applied only when its confirm button is
		// tapped.
		LayoutInflater factory = LayoutInflater.from(this);
		final View modify_hongniang_layout = factory.inflate(
				R.layout.item_modify_hongniang, null);
		editText5 = (EditText) modify_hongniang_layout
				.findViewById(R.id.editText1);
		hongniang_fix = (TextView) modify_hongniang_layout.findViewById(R.id.dialog_weixin_fix);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(modify_hongniang_layout);
		hongniang_fix.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The check uses the untrimmed text, so input of only spaces passes it and leaves
				// the label empty after trimming.
				if (editText5.getText().toString().equals("")) {
					thongniang.setText("请输入工号");// 点击确定后，将值传到修改文本框
				}else{
					thongniang.setText(editText5.getText().toString().trim());
				}
				//点击红娘工号之后，重置其他筛选项
				tintegrity_grade.setText(arr2[0]);
				integrity_grade_id="0";
				tbusiness.setText(arr2[0]);
				business_id="0";
				thongniang_area.setText("请选择");
				tcensusid = "";
			}
		});
	}

	/**
	 * 红娘地区弹出框
	 */
	public void hongniang_area(View v) {
		// Builds a five-column region picker (province, city, district, town, village). Picking at
		// one level loads the next level and clears everything below it, and confirming turns the
		// deepest continuous chain of picks into a label and tcensusid.
		LayoutInflater factory = LayoutInflater.from(this);
		final View modify_workaddr_layout = factory.inflate(
				R.layout.item_modify_workaddr, null);
		TextView modify_title = (TextView) modify_workaddr_layout
				.findViewById(R.id.dialog_title);
		modify_title.setText("红娘地区");
		// The list views are stored in static fields of BasicInfoUtil so the click handlers below
		// and cityUtil can reach the same views.
		BasicInfoUtil.provinceList = (ListView) modify_workaddr_layout
				.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) modify_workaddr_layout
				.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) modify_workaddr_layout
				.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) modify_workaddr_layout
				.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) modify_workaddr_layout
				.findViewById(R.id.listView5);
		hongniang_area_fix = (TextView) modify_workaddr_layout
				.findViewById(R.id.dialog_census_fix);

		// Position -1 passed to CityAdapter, so no province row starts marked; only the province
		// list gets an adapter here.
		BasicInfoUtil.provinceAdapter = new CityAdapter(HongNiangSelectActivity.this,
				cityUtil.provinceNames, -1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(modify_workaddr_layout);
		hongniang_area_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 点击确定，地址成立之后，赋值给红娘地区
				if (areaChoose(provice)) {
					if (areaChoose(city)) {
						if (areaChoose(county)) {
							if (areaChoose(town)) {
								if (areaChoose(village)) {									
									thongniang_area.setText(provice + " " + city
											+ " " + county + " " + town + " "
											+ village);
									tcensusid = tprovide + "," + tcity + "," + tcounty + "," + ttown + "," + tvillage;
								} else {
									thongniang_area.setText(provice + " " + city
											+ " " + county + " " + town + " " + "不限");
									tcensusid = tprovide + "," + tcity + "," + tcounty + "," + ttown;
								}
							} else {
								thongniang_area.setText(provice + " " + city
										+ " " + county + " " + "不限");
								tcensusid = tprovide + "," + tcity + "," + tcounty;
							}
						} else {
							thongniang_area.setText(provice + " " + city +" "+ "不限");
							tcensusid = tprovide + "," + tcity;
						}
					} else {
						thongniang_area.setText(provice + " " +"不限");
						tcensusid = tprovide;
					}
				} else {
					thongniang_area.setText("不限");
					tcensusid = "";
				}
				////清空内存中数据
				provice = "不限";
				city = "不限";
				county = "不限";
				town = "不限";
				village = "不限";
				
				tprovide = "";
				tcity = "";
				tcounty = "";
				ttown = "";
				tvillage = "";
			}

		});

		// Records the top row while scrolling, because setAdapter in the click handler would
		// otherwise jump the list back to the top.
		BasicInfoUtil.provinceList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv1_firstVisibleItem = firstVisibleItem;
			}
		});
		// 点击省份弹出市，区县列表
		BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new adapter built with the clicked position marks that row; setSelection then
				// returns the list to where the user had scrolled.
				BasicInfoUtil.provinceAdapter = new CityAdapter(
						HongNiangSelectActivity.this.getApplicationContext(),
						cityUtil.provinceNames, position);
				BasicInfoUtil.provinceList
						.setAdapter(BasicInfoUtil.provinceAdapter);
				BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);

				// Loads the cities for the picked province id and forgets any deeper picks, so a
				// stale city can never pair with a new province.
				cityUtil.loadCities(context, cityUtil.provinceIds[position]);
				provice = cityUtil.provinceNames[position];
				tprovide = cityUtil.provinceIds[position];
				city = county = town = village = "不限";
				tcity = tcounty = ttown = tvillage = "";

				// 清空后面地区列表内数据
				cityUtil.districtNames = new String[] {};
				cityUtil.showDistricts();
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
			}
		});

		BasicInfoUtil.cityList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv2_firstVisibleItem = firstVisibleItem;
			}
		});
		// 点击城市弹出区县列表
		BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.cityAdapter = new CityAdapter(
						HongNiangSelectActivity.this.getApplicationContext(),
						cityUtil.cityNames, position);
				BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
				BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);

				// Loads districts for the picked city and clears the picks and lists for town and
				// village.
				cityUtil.loadDistricts(context, cityUtil.cityIds[position]);
				city = cityUtil.cityNames[position];
				tcity = cityUtil.cityIds[position];
				county = town = village = "不限";
				tcounty = ttown = tvillage = "";
				// 清空后面地区列表内数据
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
			}
		});

		BasicInfoUtil.districtList
				.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						lv3_firstVisibleItem = firstVisibleItem;
					}
				});
		// 点击区域弹出乡镇列表
		BasicInfoUtil.districtList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						BasicInfoUtil.districtAdapter = new CityAdapter(
								HongNiangSelectActivity.this.getApplicationContext(),
								cityUtil.districtNames, position);
						BasicInfoUtil.districtList.setAdapter(BasicInfoUtil.districtAdapter);
						BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);
						// Loads towns for the picked district, resets town and village, and blanks
						// the village list.
						cityUtil.loadTowns(context, cityUtil.districtIds[position]);
						county = cityUtil.districtNames[position];
						tcounty = cityUtil.districtIds[position];
						town = village = "不限";
						ttown = tvillage = "";
						cityUtil.villageNames = new String[] {};
						cityUtil.showVillages();
					}
				});

		BasicInfoUtil.townList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv4_firstVisibleItem = firstVisibleItem;
			}
		});
		// 点击乡镇弹出村居列表
		BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.townAdapter = new CityAdapter(
						HongNiangSelectActivity.this.getApplicationContext(),
						cityUtil.townNames, position);
				BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
				BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
				// Loads villages for the picked town; only the village pick is reset.
				cityUtil.loadVillages(context, cityUtil.townIds[position]);
				town = cityUtil.townNames[position];
				ttown = cityUtil.townIds[position];
				village = "不限";
				tvillage = "";
			}
		});

		BasicInfoUtil.villageList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv5_firstVisibleItem = firstVisibleItem;
			}
		});
		// 点击村居选中
		BasicInfoUtil.villageList
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						BasicInfoUtil.villageAdapter = new CityAdapter(
								HongNiangSelectActivity.this.getApplicationContext(),
								cityUtil.villageNames, position);
						BasicInfoUtil.villageList.setAdapter(BasicInfoUtil.villageAdapter);
						BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);
						// Village is the deepest level, so nothing further is loaded.
						village = cityUtil.villageNames[position];
						tvillage = cityUtil.villageIds[position];
					}
				});

	}
	
	/**
	 * True only for a real pick, meaning a non-null name other than "不限"; null covers levels never
	 * touched since the activity started.
	 */
	private boolean areaChoose(String city2) {
		if (city2 != null && !city2.equals("不限")) {
			return true;
		}
		return false;
	}

	// 点击返回
	public void left(View v) {
		// Closes this screen.
		finish();
	}
	
	/**
	 * 红娘搜索请求回调
	 * 
	 */
	private AjaxCallBack<Object> searchAjaxCallBack = new AjaxCallBack<Object>() {
		// Shows the library's error message as a toast; the earlier result list is left unchanged.
		@Override
		public void onFailure(Throwable t, int errorNo, final String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		@SuppressLint("ShowToast")
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("红娘搜索："+t.toString());
			// The old results are cleared before parsing, and the list is told at once. After an
			// error response, an empty result or a parse failure the list is therefore empty, and
			// row clicks can only index the new results.
			hongniangs.clear();
			if (hongniang_adapter != null) {
				hongniang_adapter.notifyDataSetChanged();
			}
			try {
				// A reply with an "err" key is an error and shows its text. Any other reply must
				// carry "maker_list", otherwise getJSONArray throws and the catch leaves the list
				// empty.
				JSONObject hongniangjson = new JSONObject(t.toString());
				if(!hongniangjson.has("err")){
					JSONArray jsonArray = hongniangjson.getJSONArray("maker_list");
					int length = jsonArray.length();
					// An empty maker_list shows the no-data hint but does not hide the list view,
					// which is already empty.
					if(length!=0){
						tv_no_more_data.setVisibility(View.GONE);
						lv_hongniang.setVisibility(View.VISIBLE);
						for(int i = 0; i< length; i++){
							// ServiceInfo.create turns each array element into one row entry, in
							// server order.
							ServiceInfo si = ServiceInfo.create(jsonArray.getJSONObject(i));
							hongniangs.add(si);
						}
				        // A new adapter over the same hongniangs list is set on each success,
				        // replacing the one that was notified of the clear above.
				        hongniang_adapter = new SearchHongNiangAdapter(getApplicationContext(), hongniangs);
						lv_hongniang.setAdapter(hongniang_adapter);
						hongniang_adapter.notifyDataSetChanged();
					}else{
						tv_no_more_data.setVisibility(View.VISIBLE);
					}
				}else{
					tv_no_more_data.setVisibility(View.VISIBLE);
					lv_hongniang.setVisibility(View.GONE);
				    statusifo = hongniangjson.getString("err");
				    Toast.makeText(context, statusifo, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 红娘搜索结果列表
	 */
	private List<ServiceInfo> hongniangs = new ArrayList<ServiceInfo>();

	/**
	 * position indexes hongniangs directly and relies on the adapter showing that list in order.
	 * Only the entry's aid is passed to HongNiangDetail.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ServiceInfo hongniang = hongniangs.get(position);
		Intent i = new Intent(this,HongNiangDetail.class);
		i.putExtra("aid", hongniang.aid);
		startActivity(i);
	}
}
