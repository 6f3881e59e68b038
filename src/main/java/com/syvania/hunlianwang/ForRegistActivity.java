/*
 * Lets an admin register a member on the member's behalf. The admin id comes from shared
 * preferences; the form's text fields, radio groups and pop-up pickers fill instance fields; and
 * the submit button posts those fields as JSON to ApiUrls.adminRegUrl, but only when checkIsEmpty
 * returns true. The height and birthday dialogs write their text views as the user picks. The two
 * area dialogs build a work and a household area column by column, from province down to village.
 * Both area dialogs share the partial-selection fields and BasicInfoUtil's static list views and
 * adapters, and each opening rebinds those statics to its own views. A reply without an "err" key
 * closes the screen.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.adapter.CityAdapter;
import com.syvania.adapter.ListViewAdapter;
import com.syvania.utils.AgeChecker;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.SharedPrefUtils;
import com.syvania.view.CustomProgress;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one switch in onClick handles the buttons and the four picker text
 * views registered in initView.
 */
public class ForRegistActivity extends BaseActivity implements OnClickListener {

	private TextView tv_birthday_text, tv_work_area_text, tv_census_area_text,
			tv_height_text;
	private EditText et_username, et_realname;
	private RadioGroup group_sex, group_service, group_marriage, group_grade;
	private RadioButton radio_male, radio_female, radio_census, radio_work,
			radio_unmarried, radio_divorced, radio_widowed, radio_normal,
			radio_high;

	/**
	 * Set only by the radio group listeners in initView, and sent unchanged in the request.
	 * Setting a listener does not fire it for a button already checked in the layout, so each
	 * field stays null until the user changes its group.
	 */
	private String sex, member_grade, marriage, service;

	/**
	 * username, realname and birthday are read back from their views in checkIsEmpty. height is
	 * assigned only by a tap in the height dialog, so it is null until the user picks a row.
	 */
	private String username, realname, birthday, height;

	private DatePicker mDpBirthday; // 这些是生日的

	/**
	 * Both area dialogs share these parts of the current pick: the plain names and the j-prefixed
	 * ids. work_area/census_area join names with spaces, and work_area_id/census_area_id join ids
	 * with commas. Only those four joined values are sent.
	 */
	private String provice, city, county, village, town, work_area,
			census_area, jprovide, jcity, jcounty, jtown, jvillage,
			work_area_id, census_area_id;

	/**
	 * First visible row of each area column, kept up to date by scroll listeners. Each click swaps
	 * in a new adapter, which scrolls the list back to the top, and setSelection uses this value
	 * to put the user back where they were.
	 */
	private int lv1_firstVisibleItem, lv2_firstVisibleItem,
			lv3_firstVisibleItem, lv4_firstVisibleItem, lv5_firstVisibleItem;

	/**
	 * Static, so it holds the most recent toast from showToast across instances.
	 */
	private static Toast toast = null;
	private CustomProgress myDialog = null;

	/**
	 * Read from preferences with "" as default and sent as "aid"; the exit button clears it.
	 */
	private String admin_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_for_regist);
		// Must run before any area dialog opens, because both dialogs build the province column
		// from cityUtil.provinceNames.
		initgetIntent();
		initView();
	}

	private void initgetIntent() {
		admin_id = (String) SharedPrefUtils.getPreference(
				this.getApplicationContext(), "admin_id", "");
		// Loads the province names and ids that the area dialogs index by clicked row position.
		cityUtil.loadProvinces(this); // 打开解析中国的省市县
	}

	/**
	 * Wires the submit and exit buttons and the four picker text views to onClick. It then maps
	 * each radio group's checked id to the string value the request sends.
	 */
	private void initView() {
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.tv_exit_admin).setOnClickListener(this);

		tv_birthday_text = (TextView) findViewById(R.id.tv_birthday_text);
		tv_work_area_text = (TextView) findViewById(R.id.tv_work_area_text);
		tv_census_area_text = (TextView) findViewById(R.id.tv_census_area_text);
		tv_height_text = (TextView) findViewById(R.id.tv_height_text);
		tv_birthday_text.setOnClickListener(this);
		tv_height_text.setOnClickListener(this);
		tv_work_area_text.setOnClickListener(this);
		tv_census_area_text.setOnClickListener(this);

		et_username = (EditText) findViewById(R.id.et_username);
		et_realname = (EditText) findViewById(R.id.et_realname);

		group_sex = (RadioGroup) findViewById(R.id.group_sex);
		group_service = (RadioGroup) findViewById(R.id.group_service);
		group_marriage = (RadioGroup) findViewById(R.id.group_marriage);
		group_grade = (RadioGroup) findViewById(R.id.group_grade);

		radio_male = (RadioButton) findViewById(R.id.radio_male);
		radio_female = (RadioButton) findViewById(R.id.radio_female);

		radio_census = (RadioButton) findViewById(R.id.radio_census);
		radio_work = (RadioButton) findViewById(R.id.radio_work);

		radio_unmarried = (RadioButton) findViewById(R.id.radio_unmarried);
		radio_divorced = (RadioButton) findViewById(R.id.radio_divorced);
		radio_widowed = (RadioButton) findViewById(R.id.radio_widowed);

		radio_normal = (RadioButton) findViewById(R.id.radio_normal);
		radio_high = (RadioButton) findViewById(R.id.radio_high);

		group_sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The literal character is sent as "sex". checkIsEmpty rejects the form while this
				// is still null.
				if (checkedId == radio_male.getId()) {
					sex = "男";
				} else if (checkedId == radio_female.getId()) {
					sex = "女";
				}
			}
		});

		group_service.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio_census.getId()) {
					// Sent as "address_type": "1" for the census button and "2" for the work
					// button. checkIsEmpty does not check it.
					service = "1";
				} else if (checkedId == radio_work.getId()) {
					service = "2";
				}
			}
		});

		group_marriage.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// If no marriage button is picked this stays null. org.json's put with a null
				// value removes the key, so the request then has no "marriage" entry. The same
				// holds for service and member_grade.
				if (checkedId == radio_unmarried.getId()) {
					marriage = "未婚";
				} else if (checkedId == radio_divorced.getId()) {
					marriage = "离异";
				} else if (checkedId == radio_widowed.getId()) {
					marriage = "丧偶";
				}
			}
		});

		group_grade.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio_normal.getId()) {
					// Sent as "member_grade": "1" for the normal button and "2" for the high
					// button.
					member_grade = "1";
				} else if (checkedId == radio_high.getId()) {
					member_grade = "2";
				}
			}
		});

	}

	/**
	 * 展示自己的身高
	 */

	private ListViewAdapter adapter;
	private TextView height_fix;
	private int heightIndex;

	/**
	 * Opens the height list with the row matching the current text preselected. Each tap updates
	 * tv_height_text and height at once, and the fix button only dismisses the dialog, so closing
	 * it any way keeps the last tapped row.
	 */
	private void showHeight() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewDia = inflater
				.inflate(R.layout.item_modify_height, null, false);
		final ListView lv1 = (ListView) viewDia.findViewById(R.id.listView1);

		height_fix = (TextView) viewDia.findViewById(R.id.dialog_height_fix);

		// Example: if the text shows "165CM" the index is 25, because "140CM 及以下" sits at 0 and
		// each later entry adds one centimetre. Text found nowhere in the array gives 0.
		heightIndex = getitempostion(tv_height_text.getText().toString()
				.trim(), heightLabels, lv1);
		adapter = new ListViewAdapter(getApplicationContext(), heightLabels);
		lv1.setAdapter(adapter);
		adapter.setDefSelect(heightIndex);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(viewDia);

		height_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is told the new row while the dialog stays open. height is copied
				// from the text view so it holds exactly the label string.
				adapter.setDefSelect(position);
				tv_height_text.setText(heightLabels[position]);
				height = tv_height_text.getText().toString();
			}
		});

		// setSelection jumps to the preselected row, and the smooth scroll also brings it into
		// view.
		lv1.setItemChecked(heightIndex, true);
		lv1.setSelection(heightIndex);
		lv1.smoothScrollToPosition(heightIndex);

	}

	/**
	 * Linear scan that returns the index of the last element equal to value, or 0 when nothing
	 * matches. A missing value therefore looks the same as a match at index 0. value must be
	 * non-null because equals is called on it.
	 */
	public static int getitempostion(String value, String[] arr,
			ListView listView) {

		int heightIndex = 0;

		for (int i = 0; i < arr.length; i++) {
			if (value.equals(arr[i])) {
				heightIndex = i;
			}
		}
		return heightIndex;
	}

	// 提交非空
	private boolean checkIsEmpty() {
		// Runs the checks in order. The first failure shows one centred toast and returns false;
		// true is returned only when every check passes. realname, the areas, marriage, service
		// and grade are not checked.
		boolean flag = false;
		username = et_username.getText().toString();
		realname = et_realname.getText().toString();
		birthday = tv_birthday_text.getText().toString();

		if (TextUtils.isEmpty(username)) {
			showToast(this, "手机号不能为空");
		} else if (TextUtils.isEmpty(sex)) {
			showToast(this, "请选择性别");
		} else if (birthday.equals("请选择")) {
			showToast(this, "请选择出生日期");
		} else if (!AgeChecker.isOldEnough(birthday)) {
			showToast(this, "年满16岁才能注册");
		} else if (height == null || height.equals("请选择")) {
			showToast(this, "请选择身高");
		} else {
			return !flag;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_height_text:
			showHeight();
			break;
		case R.id.tv_birthday_text:
			showDate();
			break;

		case R.id.tv_work_area_text:
			showWorkArea();
			break;

		case R.id.tv_census_area_text:
			showCensusArea();
			break;
		case R.id.btn_search:
			// The request is sent only when validation passes. Each passing click sends a new
			// request.
			if (checkIsEmpty()) {
				forRegist();
			}
			break;

		case R.id.tv_exit_admin:
			// Clears the stored admin id before opening the admin login screen. finish removes
			// this screen from the back stack.
			SharedPrefUtils.putPreference(this, "admin_id", "");
			startActivity(new Intent(this, AdminLoginActivity.class));
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the progress dialog, builds the JSON body from the fields gathered so far, and posts
	 * it. Both response callbacks dismiss the progress dialog before they report.
	 */
	private void forRegist() {
		show("加载中...");
		AsyncHttpClient client = new AsyncHttpClient();

		String url = ApiUrls.adminRegUrl;
		JSONObject json = new JSONObject();
		try {
			// Any field that is still null here is dropped from the object by org.json rather than
			// sent as JSON null.
			json.put("aid", admin_id);
			json.put("user_name", username);
			json.put("realname", realname);
			json.put("sex", sex);
			json.put("birthday", birthday);
			json.put("height", height);
			// The "h_" keys carry the household area and the "j_" keys the work area. The ids go
			// under "area_id" (household) and "j_area_id" (work) as comma-joined strings such as
			// "a,b,c".
			json.put("h_registration_area", census_area);
			json.put("j_registration_area", work_area);
			json.put("j_area_id", work_area_id);
			json.put("area_id", census_area_id);
			json.put("address_type", service);
			json.put("marriage", marriage);
			json.put("member_grade", member_grade);
			System.out.println("代注册请求:" + json.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpPost httpPost = new HttpPost(url);

		StringEntity entity = null;
		try {
			httpPost.setEntity(new StringEntity(json.toString()));
			// The body is encoded as UTF-8 so the Chinese names and labels reach the server
			// intact.
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The content type is passed to the client separately because the entity itself carries no
		// type.
		client.post(ForRegistActivity.this, url, entity, "application/json",
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						// myDialog is always set by show at the start of forRegist. The check only
						// keeps the callback from failing if that ever changes.
						if (myDialog != null) {
							myDialog.dismiss();
						}
						Toast.makeText(getApplicationContext(),
								"登录失败，请检查网络或联系客服", Toast.LENGTH_SHORT).show();

					}

					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("登录：" + response.toString());
						if (myDialog != null) {
							myDialog.dismiss();
						}

						try {
							// Success is signalled by the absence of an "err" key. Any "err" value
							// is shown as a toast and the screen stays open so the form can be
							// corrected and resent.
							JSONObject json = new JSONObject(response.toString());
							if (!json.has("err")) {
								Toast.makeText(getApplicationContext(), "注册成功",
										Toast.LENGTH_SHORT).show();
								// Closes this screen after a successful registration.
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										json.getString("err"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Builds a new CustomProgress on every call and keeps only the latest in myDialog. A null or
	 * empty message hides the message view.
	 */
	private void show(String str) {

		myDialog = new CustomProgress(this, R.style.Custom_Progress);
		myDialog.setTitle("");
		myDialog.setContentView(R.layout.progress_custom);

		if (str == null || str.length() == 0) {
			myDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			((TextView) myDialog.findViewById(R.id.message)).setText(str);
		}
		// Cancelable, so back closes the dialog; nothing in this class links that to the pending
		// request.
		myDialog.setCancelable(true);
		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		// Dims the screen behind the dialog to 20 percent.
		lp.dimAmount = 0.2f;
		myDialog.getWindow().setAttributes(lp);
		myDialog.show();

	}

	/**
	 * Shows a short toast centred on screen. It is static so any caller with a context can use it.
	 */
	public static void showToast(Context context, String str) {
		toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		if (toast != null) {
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 显示生日的
	 */
	// ------------------datatime---------------------------
	private void showDate() {
		// Opens the birthday picker. init keeps the picker's current date and only attaches
		// dateChangedListener. The text updates on every change, and the fix button only
		// dismisses, so cancelling does not revert the date.
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewDia = inflater
				.inflate(R.layout.item_modify_birthday, null, false);

		mDpBirthday = (DatePicker) viewDia
				.findViewById(R.id.login_birthday_dp_birthday);
		TextView tv_birthday_fix = (TextView) viewDia
				.findViewById(R.id.dialog_date_fix);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(viewDia);
		tv_birthday_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		mDpBirthday.init(mDpBirthday.getYear(), mDpBirthday.getMonth(),
				mDpBirthday.getDayOfMonth(), dateChangedListener);

	}

	private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1. Example: year 1990, month 0, day 5 gives
			// "1990-01-05". This string is what checkIsEmpty validates and forRegist sends.
			tv_birthday_text.setText(new StringBuilder().append(year)
					.append("-").append(formatNumber(monthOfYear + 1))
					.append("-").append(formatNumber(dayOfMonth)));
		}
	};

	/** 不足两位数的数字格式化 */
	private String formatNumber(int number) {
		// Pads single digits: 7 gives "07", and 12 stays "12".
		return number < 10 ? "0" + number : String.valueOf(number);
	}

	/**
	 * Created with the activity, before onCreate runs. It holds parallel name and id arrays for
	 * each area level, and the click handlers read both at the same position, so the two arrays at
	 * each level must line up.
	 */
	private BasicInfoUtil cityUtil = new BasicInfoUtil();

	/**
	 * Work-area picker with five columns, province to village. Each click loads the next level by
	 * the clicked id, empties the deeper columns, and rebuilds work_area and work_area_id from the
	 * shared parts. Confirming needs at least a district.
	 */
	private void showWorkArea() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewDia = inflater
				.inflate(R.layout.item_modify_workaddr, null, false);
		TextView textView = (TextView) viewDia.findViewById(R.id.dialog_title);
		textView.setText("工作地区");
		// The dialog's lists are stored in BasicInfoUtil's static fields, so whichever area dialog
		// opened last owns them.
		BasicInfoUtil.provinceList = (ListView) viewDia
				.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) viewDia.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) viewDia
				.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) viewDia.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) viewDia
				.findViewById(R.id.listView5);
		TextView tv_census_fix = (TextView) viewDia
				.findViewById(R.id.dialog_census_fix);

		// -1 is passed when the dialog opens; each click rebuilds the adapter with the clicked
		// position.
		BasicInfoUtil.provinceAdapter = new CityAdapter(this, cityUtil.provinceNames, -1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(viewDia);
		// Closing without confirming keeps the id that goes with the area shown, and the next
		// area dialog asks for a district again.
		final String confirmed = work_area_id;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				work_area_id = confirmed;
				county = "";
			}
		});
		tv_census_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// county is set only by a district click and is reset by province and city clicks
				// and by cancel. It therefore serves as the completeness test; town and village
				// stay optional.
				if (county == null || county.equals("")) {

					showToast(getApplicationContext(), "工作地区不完整");

				} else {
					dialog.dismiss();
					// After the text is shown, the shared parts are cleared so the other area
					// dialog starts empty. work_area and work_area_id are kept for the request.
					tv_work_area_text.setText(work_area);
					// clear -----------------------------------------------
					provice = "";
					city = "";
					county = "";
					town = "";
					village = "";

					jprovide = "";
					jcity = "";
					jcounty = "";
					jtown = "";
					jvillage = "";
				}

			}
		});
		BasicInfoUtil.provinceList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv1_firstVisibleItem = firstVisibleItem;
			}
		});

		BasicInfoUtil.provinceList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only the province level records its position in this static field.
						BasicInfoUtil.selectedPosition = position;

						BasicInfoUtil.provinceAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.provinceNames,
								BasicInfoUtil.selectedPosition);
						BasicInfoUtil.provinceList
								.setAdapter(BasicInfoUtil.provinceAdapter);
						// Restores the scroll position that setAdapter reset.
						BasicInfoUtil.provinceList
								.setSelection(lv1_firstVisibleItem);
						String provinceCode = cityUtil.provinceIds[position];
						cityUtil.loadCities(getApplicationContext(),
								provinceCode);

						provice = cityUtil.provinceNames[position];
						jprovide = cityUtil.provinceIds[position];

						// Empties district, town and village so entries from the previous province
						// do not stay visible. Cities are loaded from the new province id instead.
						cityUtil.districtNames = new String[0];
						cityUtil.showDistricts();

						cityUtil.townNames = new String[0];
						cityUtil.showTowns();

						cityUtil.villageNames = new String[0];
						cityUtil.showVillages();

						// Rebuilt at every level from the latest parts. Example: picking province
						// P (id p), city C (id c) and district D (id d) gives "P C D" and "p,c,d".
						work_area = provice;
						work_area_id = jprovide;

						// 需重新选择区/县
						county = "";
					}
				});

		// 市
		BasicInfoUtil.cityList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv2_firstVisibleItem = firstVisibleItem;
			}
		});

		BasicInfoUtil.cityList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.cityAdapter = new CityAdapter(
								getApplicationContext(), cityUtil.cityNames,
								position);
						BasicInfoUtil.cityList
								.setAdapter(BasicInfoUtil.cityAdapter);
						BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);
						String cityCode = cityUtil.cityIds[position];
						cityUtil.loadDistricts(getApplicationContext(),
								cityCode);

						city = cityUtil.cityNames[position];
						jcity = cityUtil.cityIds[position];

						cityUtil.townNames = new String[0];
						cityUtil.showTowns();

						cityUtil.villageNames = new String[0];
						cityUtil.showVillages();

						// Choosing a city drops any district, town and village from the joined
						// strings, and county is cleared so a district must be picked again.
						work_area = provice + " " + city;
						work_area_id = jprovide + "," + jcity;

						// 需重新选择区/县
						county = "";

					}
				});

		// 区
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

		BasicInfoUtil.districtList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.districtAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.districtNames, position);
						BasicInfoUtil.districtList
								.setAdapter(BasicInfoUtil.districtAdapter);
						BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);
						// The district id loads the town column. Setting county here is what lets
						// the fix button accept the pick.
						String districtCode = cityUtil.districtIds[position];

						cityUtil.loadTowns(getApplicationContext(),
								districtCode);

						county = cityUtil.districtNames[position];
						jcounty = cityUtil.districtIds[position];

						cityUtil.villageNames = new String[0];
						cityUtil.showVillages();

						work_area = provice + " " + city + " " + county;
						work_area_id = jprovide + "," + jcity + "," + jcounty;
					}
				});

		// 镇
		BasicInfoUtil.townList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv4_firstVisibleItem = firstVisibleItem;
			}
		});

		BasicInfoUtil.townList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.townAdapter = new CityAdapter(
								getApplicationContext(), cityUtil.townNames,
								position);
						BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
						BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
						// The town id loads the village column. The village column is not emptied
						// first, because loadVillages refreshes it.
						String townCode = cityUtil.townIds[position];

						cityUtil.loadVillages(getApplicationContext(),
								townCode);

						town = cityUtil.townNames[position];
						jtown = cityUtil.townIds[position];
						work_area = provice + " " + city + " " + county + " "
								+ town;
						work_area_id = jprovide + "," + jcity + "," + jcounty
								+ "," + jtown;
					}
				});

		// 村
		BasicInfoUtil.villageList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv5_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.villageList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.villageAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.villageNames, position);
						BasicInfoUtil.villageList
								.setAdapter(BasicInfoUtil.villageAdapter);
						BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);

						// Village is the deepest level, so nothing further is loaded.
						village = cityUtil.villageNames[position];
						jvillage = cityUtil.villageIds[position];

						work_area = provice + " " + city + " " + county + " "
								+ town + " " + village;
						work_area_id = jprovide + "," + jcity + "," + jcounty
								+ "," + jtown + "," + jvillage;
					}
				});

	}

	/**
	 * Returns true for any non-null string other than the literal "不限".
	 */
	private boolean areaChoose(String str) {

		return (str != null && !str.equals("不限"));
	}

	/**
	 * 用户户籍地
	 */
	private void showCensusArea() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 根据指定的布局文件 inflate()方法返回代表该布局文件根元素的View对象
		View viewDia = inflater
				.inflate(R.layout.item_modify_workaddr, null, false);
		TextView textView = (TextView) viewDia.findViewById(R.id.dialog_title);
		textView.setText("户籍地区");
		BasicInfoUtil.provinceList = (ListView) viewDia
				.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) viewDia.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) viewDia
				.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) viewDia.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) viewDia
				.findViewById(R.id.listView5);
		TextView tv_census_fix = (TextView) viewDia
				.findViewById(R.id.dialog_census_fix);

		BasicInfoUtil.provinceAdapter = new CityAdapter(this, cityUtil.provinceNames, -1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(viewDia);
		// Closing without confirming keeps the id that goes with the area shown, and the next
		// area dialog asks for a district again.
		final String confirmed = census_area_id;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				census_area_id = confirmed;
				county = "";
			}
		});
		tv_census_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (county == null || county.equals(""))
				{
					showToast(getApplicationContext(), "户籍地区不完整");

				}
				else {
					dialog.dismiss();
					// Shows census_area, which a district click has set by now because confirming
					// needs county.
					tv_census_area_text.setText(census_area);
					// clear -----------------------------------------------
					provice = "";
					city = "";
					county = "";
					town = "";
					village = "";

					jprovide = "";
					jcity = "";
					jcounty = "";
					jtown = "";
					jvillage = "";
				}


			}
		});
		BasicInfoUtil.provinceList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv1_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.provinceList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						BasicInfoUtil.selectedPosition = position;

						BasicInfoUtil.provinceAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.provinceNames,
								BasicInfoUtil.selectedPosition);
						BasicInfoUtil.provinceList
								.setAdapter(BasicInfoUtil.provinceAdapter);
						BasicInfoUtil.provinceList
								.setSelection(lv1_firstVisibleItem);
						String provinceCode = cityUtil.provinceIds[position];
						cityUtil.loadCities(getApplicationContext(),
								provinceCode);

						provice = cityUtil.provinceNames[position];
						jprovide = cityUtil.provinceIds[position];
						// as in the work dialog, a district must be picked again under the new province
						county = "";

						cityUtil.districtNames = new String[0];
						cityUtil.showDistricts();

						cityUtil.townNames = new String[0];
						cityUtil.showTowns();

						cityUtil.villageNames = new String[0];
						cityUtil.showVillages();
					}
				});

		// 市
		BasicInfoUtil.cityList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv2_firstVisibleItem = firstVisibleItem;
			}
		});

		BasicInfoUtil.cityList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.cityAdapter = new CityAdapter(
								getApplicationContext(), cityUtil.cityNames,
								position);
						BasicInfoUtil.cityList
								.setAdapter(BasicInfoUtil.cityAdapter);
						BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);
						String cityCode = cityUtil.cityIds[position];
						cityUtil.loadDistricts(getApplicationContext(),
								cityCode);

						city = cityUtil.cityNames[position];
						jcity = cityUtil.cityIds[position];
						// Changing the city resets county, so the old census_area stays in place
						// until a new district is clicked. Confirming is blocked until then.
						county = "";

						cityUtil.townNames = new String[0];
						cityUtil.showTowns();

						cityUtil.villageNames = new String[0];
						cityUtil.showVillages();

					}
				});

		// 区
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

		BasicInfoUtil.districtList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.districtAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.districtNames, position);
						BasicInfoUtil.districtList
								.setAdapter(BasicInfoUtil.districtAdapter);
						BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);
						String districtCode = cityUtil.districtIds[position];

						cityUtil.loadTowns(getApplicationContext(),
								districtCode);

						county = cityUtil.districtNames[position];
						jcounty = cityUtil.districtIds[position];

						cityUtil.villageNames = new String[0];
						cityUtil.showVillages();

						// Written from the district level down. Example: P, C, D with ids p, c, d
						// gives "P C D" and "p,c,d".
						census_area = provice + " " + city + " " + county;
						census_area_id = jprovide + "," + jcity + ","
								+ jcounty;

						System.out.println("户籍地区：" + census_area_id);
					}
				});

		// 镇
		BasicInfoUtil.townList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv4_firstVisibleItem = firstVisibleItem;
			}
		});

		BasicInfoUtil.townList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.townAdapter = new CityAdapter(
								getApplicationContext(), cityUtil.townNames,
								position);
						BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
						BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
						String townCode = cityUtil.townIds[position];

						cityUtil.loadVillages(getApplicationContext(),
								townCode);

						town = cityUtil.townNames[position];
						jtown = cityUtil.townIds[position];
						// Adds the town to the names and ids picked above it.
						census_area = provice + " " + city + " " + county + " "
								+ town;
						census_area_id = jprovide + "," + jcity + ","
								+ jcounty + "," + jtown;

						System.out.println("户籍地区：" + census_area_id);
					}
				});

		// 村
		BasicInfoUtil.villageList
		.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lv5_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.villageList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BasicInfoUtil.villageAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.villageNames, position);
						BasicInfoUtil.villageList
								.setAdapter(BasicInfoUtil.villageAdapter);
						BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);

						village = cityUtil.villageNames[position];
						jvillage = cityUtil.villageIds[position];

						// Village completes the five-part name and id strings.
						census_area = provice + " " + city + " " + county + " "
								+ town + " " + village;
						census_area_id = jprovide + "," + jcity + ","
								+ jcounty + "," + jtown + "," + jvillage;

						System.out.println("户籍地区：" + census_area_id);
					}
				});

	}

	/**
	 * 91 labels. Index 0 is "140CM 及以下", indices 1 to 89 are 141CM to 229CM (index = centimetres −
	 * 140), and index 90 is "230CM 及以上". The chosen label itself is sent as "height".
	 */
	private String[] heightLabels = { "140CM 及以下", "141CM", "142CM", "143CM", "144CM",
			"145CM", "146CM", "147CM", "148CM", "149CM", "150CM", "151CM",
			"152CM", "153CM", "154CM", "155CM", "156CM", "157CM", "158CM",
			"159CM", "160CM", "161CM", "162CM", "163CM", "164CM", "165CM",
			"166CM", "167CM", "168CM", "169CM", "170CM", "171CM", "172CM",
			"173CM", "174CM", "175CM", "176CM", "177CM", "178CM", "179CM",
			"180CM", "181CM", "182CM", "183CM", "184CM", "185CM", "186CM",
			"187CM", "188CM", "189CM", "190CM", "191CM", "192CM", "193CM",
			"194CM", "195CM", "196CM", "197CM", "198CM", "199CM", "200CM",
			"201CM", "202CM", "203CM", "204CM", "205CM", "206CM", "207CM",
			"208CM", "209CM", "210CM", "211CM", "212CM", "213CM", "214CM",
			"215CM", "216CM", "217CM", "218CM", "219CM", "220CM", "221CM",
			"222CM", "223CM", "224CM", "225CM", "226CM", "227CM", "228CM",
			"229CM", "230CM 及以上" };

}
