/*
 * Shows the member's basic profile for editing and saves it through BasicInfoUtil. On create it
 * copies values from the shared Apps.basicInfoBean into summary TextViews, and each row click,
 * bound by name through @ViewInject, opens a Dialog whose selection writes straight back into the
 * matching TextView and, for some fields, into a separate id field. The save button collects those
 * TextViews and id fields into one saveBasicInfo call. Rows whose bean value is already filled
 * (sex, marriage, birthday, height, home area, service type) show a toast instead of a dialog. The
 * two area dialogs share the static ListViews and adapters on BasicInfoUtil and the instance name
 * fields provice…village, so only one area dialog should be open at a time.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.CityAdapter;
import com.syvania.adapter.ListViewAdapter;
import com.syvania.application.Apps;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ZodiacUtils;

import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * InflateParams is suppressed because every dialog inflates its layout with a null parent and then
 * hands the inflated view to the dialog window through setContentView.
 */
@SuppressLint("InflateParams")
public class BasicInfo extends BaseActivity implements OnTouchListener {
	/**
	 * The t-prefixed injected TextViews are the visible summary values: setDefault fills them from
	 * the bean, the dialogs overwrite them, and text_right reads many of them back as the values
	 * to save.
	 */
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.tname)
	TextView tname;
	/**
	 * Assigned only when the service dialog opens; it carries the changeListener2 listener for
	 * that dialog.
	 */
	private RadioGroup radioGroup;
	@ViewInject(id = R.id.tsex)
	TextView tsex;
	@ViewInject(id = R.id.tmarriage)
	TextView tmarriage;

	@ViewInject(id = R.id.tbirth)
	TextView tbirth;
	@ViewInject(id = R.id.tshuxiang)
	TextView tshuxiang;

	@ViewInject(id = R.id.tconstellation)
	TextView tconstellation;
	@ViewInject(id = R.id.theight)
	TextView theight;

	@ViewInject(id = R.id.tedu)
	TextView tedu;
	@ViewInject(id = R.id.tmouthly)
	TextView tmouthly;
	@ViewInject(id = R.id.tjob)
	TextView tjob;

	@ViewInject(id = R.id.tchildren)
	TextView tchildren;
	@ViewInject(id = R.id.thouse)
	TextView thouse;
	@ViewInject(id = R.id.testate)
	TextView testate;

	@ViewInject(id = R.id.tcar)
	TextView tcar;
	@ViewInject(id = R.id.twork_house)
	TextView twork_house;
	@ViewInject(id = R.id.tworkaddr)
	TextView tworkaddr;

	@ViewInject(id = R.id.tcensus)
	TextView tcensus;
	@ViewInject(id = R.id.tservice)
	TextView tservice;
	/**
	 * intro_text and introduction are looked up in showLayout rather than injected, so nothing may
	 * touch introduction before showLayout has run.
	 */
	private TextView intro_text;
	private EditText introduction;

	/**
	 * A single adapter shared by every list dialog: each dialog replaces it before showing, and
	 * the item-click listeners read this field, so a click always marks the row on the most
	 * recently built adapter.
	 */
	private ListViewAdapter adapter;
	/**
	 * Scratch index reused by every list dialog to preselect the current value; it is overwritten
	 * each time a dialog opens.
	 */
	private int selectedIndex;
	/**
	 * 91 labels: index 0 covers 140 and below, index i is (140 + i)CM, and index 90 covers 230 and
	 * above. For example, 180CM sits at index 180 − 140 = 40. The chosen label, suffix included,
	 * becomes theight's text and is saved as that text.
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
	/**
	 * The close or confirm TextView inside each dialog, fetched again every time that dialog is
	 * inflated; only the area dialogs check anything before dismissing.
	 */
	private TextView work_house_fix;
	private TextView name_fix;
	private TextView marriage_fix;
	private TextView date_fix;
	private TextView height_fix;
	private TextView edu_fix;
	private TextView monthly_fix;
	private TextView job_fix;
	private TextView children_fix;
	private TextView house_fix;
	private TextView estate_fix;
	private TextView car_fix;
	private TextView weixinnumber_fix;
	private TextView qqnumber_fix;
	private TextView phonenumber_fix;
	private TextView cellphonenumber_fix;
	private TextView workaddr_fix;
	private TextView sex_fix;
	private TextView census_fix;
	private TextView service_fix;
	/**
	 * The contact TextViews take their values from the bean in setDefault (tphonenumber gets
	 * mobilePhone, tcellphonenumber gets phone) and are overwritten live by the matching input
	 * dialogs.
	 */
	@ViewInject(id = R.id.tqqnumber)
	TextView tqqnumber;
	@ViewInject(id = R.id.tweixinnumber)
	TextView tweixinnumber;
	@ViewInject(id = R.id.tphonenuber)
	TextView tphonenumber;
	@ViewInject(id = R.id.tcellphonenuber)
	TextView tcellphonenumber;
	/**
	 * Ids picked step by step in the census dialog. They are joined with commas into tcensusid and
	 * cleared when that dialog is confirmed.
	 */
	private String tprovide;
	private String tcity;
	private String tcounty;
	private String ttown;
	private String tvillage;
	/**
	 * Ids picked step by step in the work-area dialog. They are joined with commas into jobid and
	 * cleared when that dialog is confirmed.
	 */
	private String jprovide;
	private String jcity;
	private String jcounty;
	private String jtown;
	private String jvillage;
	/**
	 * The picker from the birthday dialog; only birthday() gives it a picker that has a date
	 * listener.
	 */
	private DatePicker mDpBirthday;
	/**
	 * Shared by the sex and service dialogs; both change listeners set these fields, so they
	 * always refer to the buttons of the dialog opened last.
	 */
	private RadioButton radio0;
	private RadioButton radio1;
	/**
	 * One EditText per free-text dialog (name, mobile, landline, QQ, WeChat), replaced each time
	 * its dialog opens.
	 */
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	/**
	 * Display names of the area levels picked so far. Both area dialogs share them, so a
	 * half-finished pick in one dialog carries over into the other until a confirm resets them to
	 * "".
	 */
	private String provice;
	private String city;
	private String county;
	private String town;
	private String village;
	/**
	 * Space-joined area names built as rows are clicked; the confirm button copies them into
	 * tworkaddr or tcensus.
	 */
	private String work_area;
	private String census_area;
	/**
	 * Holds the option arrays (names with parallel ids) and the area-loading methods; the dialogs
	 * index these arrays by clicked row.
	 */
	private BasicInfoUtil cityUtil = new BasicInfoUtil();
	/**
	 * These fields start from the bean when the activity instance is constructed, before onCreate,
	 * so the bean must already be filled; they are what save sends unless a dialog changes them.
	 */
	private String tcensusid = Apps.basicInfoBean.areaId;
	private String jobid = Apps.basicInfoBean.jobAreaId;
	private String self_introduction = Apps.basicInfoBean.introduction;
	private String service_status = Apps.basicInfoBean.addressType; // 1:户籍 2:工作
	private String monthlyid = Apps.basicInfoBean.monthlyIncome; // 月收入
	private String educationid = Apps.basicInfoBean.education; // 学历

	/**
	 * The click names bind to the left() and text_right() methods below: back closes the page, and
	 * the right-hand text saves.
	 */
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "text_right", id = R.id.text_right)
	TextView text_right;
	// --------------------
	@ViewInject(click = "name", id = R.id.name)
	LinearLayout name;
	/**
	 * Each row's click name is the method that opens its dialog, so renaming one of those methods
	 * breaks the binding without a compile error.
	 */
	@ViewInject(click = "sex", id = R.id.sex)
	LinearLayout sex;
	@ViewInject(click = "marriage", id = R.id.marriage)
	LinearLayout marriage;
	@ViewInject(click = "birthday", id = R.id.birthday)
	LinearLayout birthday;
	@ViewInject(click = "height", id = R.id.height)
	LinearLayout height;
	@ViewInject(click = "edu", id = R.id.edu)
	LinearLayout edu;
	@ViewInject(click = "mouthly", id = R.id.mouthly)
	LinearLayout mouthly;
	@ViewInject(click = "job_type", id = R.id.job_type)
	LinearLayout job_type;
	@ViewInject(click = "children", id = R.id.children)
	LinearLayout children;
	@ViewInject(click = "house", id = R.id.house)
	LinearLayout house;
	@ViewInject(click = "estate", id = R.id.estate)
	LinearLayout estate;
	@ViewInject(click = "car", id = R.id.car)
	LinearLayout car;
	@ViewInject(click = "work_house", id = R.id.work_house)
	LinearLayout work_house;
	@ViewInject(click = "workaddr", id = R.id.workaddr)
	LinearLayout workaddr;
	@ViewInject(click = "census", id = R.id.census)
	LinearLayout census;
	@ViewInject(click = "service", id = R.id.service)
	LinearLayout service;
	@ViewInject(id = R.id.cellphonenumber)
	LinearLayout cellphonenumber;
	@ViewInject(click = "phonenumber", id = R.id.phonenumber)
	LinearLayout phonenumber;
	@ViewInject(click = "qqnumber", id = R.id.qqnumber)
	LinearLayout qqnumber;
	@ViewInject(click = "weixin_number", id = R.id.weixin_number)
	LinearLayout weixin_number;
	/**
	 * First visible row of each area column, updated on every scroll, so a click that rebuilds the
	 * column's adapter can scroll back to where the user was instead of jumping to the top.
	 */
	private int lv1_firstVisibleItem;
	private int lv2_firstVisibleItem;
	private int lv3_firstVisibleItem;
	private int lv4_firstVisibleItem;
	private int lv5_firstVisibleItem;
	/**
	 * The activity itself, used as the context for every Dialog, Toast and area load.
	 */
	private Context context;
	/**
	 * Keeps the last toast built by showToast.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle arg0) {
		// Order matters here: the content view must be set before the injected and looked-up views
		// are used. showLayout must run before selfIntroduction and setDefault, because it is the
		// only place introduction is assigned.
		super.onCreate(arg0);
		// Registers this page with ExitUtil's shared instance.
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_basicinfo);
		context = this;
		title.setText("基本资料");
		showLayout();
		// 显示返回和右侧保存按钮
		left.setVisibility(View.VISIBLE);
		// The right-hand text becomes the save button; its click is bound to text_right().
		text_right.setVisibility(View.VISIBLE);
		text_right.setText("保存");

		// Loads the province arrays that both area dialogs bind to as their first column.
		cityUtil.loadProvinces(context);
		/** 个人简介功能 */
		selfIntroduction();
		cityUtil.loadAreaItems(context);
		// setDefault runs after selfIntroduction has attached its watcher, so introduction.setText
		// inside it fires the watcher and copies the bean's introduction, trimmed, into
		// self_introduction.
		setDefault();
		// 去除系统默认触摸事件处理,个人简介
		introduction.setOnTouchListener(this);
	}

	/**
	 * Unhides every optional row of the shared layout and resolves the introduction views; the
	 * rows' default visibility comes from activity_basicinfo.
	 */
	private void showLayout() {
		// 显示出学历
		edu.setVisibility(View.VISIBLE);
		mouthly.setVisibility(View.VISIBLE);
		job_type.setVisibility(View.VISIBLE);
		// 子女情况
		children.setVisibility(View.VISIBLE);
		// 居住、购房、购车
		house.setVisibility(View.VISIBLE);
		estate.setVisibility(View.VISIBLE);
		car.setVisibility(View.VISIBLE);
		// 服务管理
		work_house.setVisibility(View.VISIBLE);
		workaddr.setVisibility(View.VISIBLE);
		census.setVisibility(View.VISIBLE);
		service.setVisibility(View.VISIBLE);
		// 联系方式
		phonenumber.setVisibility(View.VISIBLE);
		qqnumber.setVisibility(View.VISIBLE);
		weixin_number.setVisibility(View.VISIBLE);
		// 个人简介
		intro_text = (TextView) findViewById(R.id.intro_text);
		intro_text.setVisibility(View.VISIBLE);
		introduction = (EditText) findViewById(R.id.intro_edt);
		introduction.setVisibility(View.VISIBLE);
	}

	/** 保存按钮 */
	public void text_right(View view) {
		// Text fields are sent as shown: height goes as the label, for example "180CM". Education,
		// income, service type, home area and work area are sent by the id fields the dialogs
		// keep. The introduction is sent through self_introduction, which the watcher keeps in
		// sync, not read from the EditText at this point. The last three arguments are fixed
		// constants.
		cityUtil.saveBasicInfo(this, tname.getText().toString(), tsex.getText().toString(),
				tbirth.getText().toString(), theight.getText().toString(),
				monthlyid, tjob.getText().toString(), service_status,
				tcensusid, tcensus.getText().toString(), jobid,
				tworkaddr.getText().toString(), educationid,
				tmarriage.getText().toString(), testate.getText().toString(),
				tchildren.getText().toString(), thouse.getText().toString(),
				tcar.getText().toString(), twork_house.getText().toString(),
				tcellphonenumber.getText().toString(), tphonenumber.getText()
						.toString(), tqqnumber.getText().toString(),
				tweixinnumber.getText().toString(), self_introduction, "", "",
				false);
	}

	/**
	 * 设置默认值
	 */
	private void setDefault() {
		// Copies every displayed field from the shared bean. A null String here shows as empty
		// text, except for height, which is concatenated first.
		tname.setText(Apps.basicInfoBean.nickname);
		tsex.setText(Apps.basicInfoBean.sex);
		tmarriage.setText(Apps.basicInfoBean.marriage);
		tbirth.setText(Apps.basicInfoBean.birthday);
		tshuxiang.setText(Apps.basicInfoBean.zodiac);
		tconstellation.setText(Apps.basicInfoBean.constellation);
		// A stored "170" shows as "170CM", which matches heightLabels index 30 when the height list opens.
		// A null height shows as "nullCM".
		theight.setText(Apps.basicInfoBean.height + "CM");
		tedu.setText(Apps.basicInfoBean.educationStr);
		tmouthly.setText(Apps.basicInfoBean.monthlyIncomeStr);
		tjob.setText(Apps.basicInfoBean.profession);
		tchildren.setText(Apps.basicInfoBean.children);
		thouse.setText(Apps.basicInfoBean.zhusu);
		testate.setText(Apps.basicInfoBean.homePurchaseSituation);
		tcar.setText(Apps.basicInfoBean.carPurchaseSituation);
		twork_house.setText(Apps.basicInfoBean.addressArea);
		tworkaddr.setText(Apps.basicInfoBean.jobRegistrationArea);
		tcensus.setText(Apps.basicInfoBean.homeRegistrationArea);
		// addressType "2" maps to the work-area label and "1" to the home-area label, the same
		// mapping changeListener2 writes back. Null clears the row, and any other value leaves the
		// layout's own text.
		if (Apps.basicInfoBean.addressType == null) {
			tservice.setText("");
		} else if (Apps.basicInfoBean.addressType.equals("2")) {
			tservice.setText("工作地区服务");
		} else if (Apps.basicInfoBean.addressType.equals("1")) {
			tservice.setText("户籍地区服务");
		}
		tphonenumber.setText(Apps.basicInfoBean.mobilePhone);
		tcellphonenumber.setText(Apps.basicInfoBean.phone);
		tweixinnumber.setText(Apps.basicInfoBean.weixin);
		tqqnumber.setText(Apps.basicInfoBean.qq);
		// Fires the introduction watcher, which seeds self_introduction.
		introduction.setText(Apps.basicInfoBean.introduction);
	}

	// --------------------姓名-----------------------
	/** 姓名:dialog */
	public void name(View v) {
		// The name field is never locked. The dialog starts empty and updates tname live as the
		// user types; closing only dismisses it, so there is no cancel that restores the old name.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater
				.inflate(R.layout.item_modify_name, null);
		editText1 = (EditText) layout.findViewById(R.id.editText1);
		name_fix = (TextView) layout.findViewById(R.id.dialog_fix);

		final Dialog dialog = new Dialog(context);
		// The no-title feature must be requested before the dialog is shown. The content is then
		// set on its window after show, a pattern every dialog here repeats.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(layout);

		name_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The shared watcher below reads editText1, so it always follows the name dialog opened
		// last.
		editText1.addTextChangedListener(watcher);
	}

	/**
	 * Copies the trimmed name into tname on each edit, but only when it is non-blank: "  Ann "
	 * sets "Ann", while clearing the box or typing only spaces leaves the previous name shown.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null && editText1.getText().toString().trim() != null
					&& !editText1.getText().toString().trim().equals("")) {
				tname.setText(editText1.getText().toString().trim());
			}
		}
	};

	// --------------------性别-----------------------
	/** 性别：dialog 如果字段有数据，将操作改为提示（编辑），加上if */
	public void sex(View v) {
		// The lock reads the bean, not tsex, so after choosing a sex here the dialog can be
		// reopened until the bean itself holds a value.
		if (Apps.basicInfoBean.sex != null && !Apps.basicInfoBean.sex.isEmpty()) {
			Toast.makeText(context, "修改性别请联系红娘管理员！", Toast.LENGTH_SHORT).show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater
					.inflate(R.layout.item_modify_sex, null);
			RadioGroup group = (RadioGroup) layout.findViewById(R.id.radioGroup1);

			sex_fix = (TextView) layout.findViewById(R.id.dialog_sex_fix);
			radio0 = (RadioButton) layout.findViewById(R.id.radio0);
			radio1 = (RadioButton) layout.findViewById(R.id.radio1);

			// Preselects the radio matching the shown sex (男 → radio0, 女 → radio1); any other text
			// leaves both unchecked.
			if (tsex.getText() != null && tsex.getText().toString() != "null"
					&& tsex.getText().toString() != "") {
				if (tsex.getText().toString().trim().equals("男")) {
					// Checked before the change listener is attached at the end of the method, so
					// preselecting does not rewrite tsex.
					radio0.setChecked(true);
				} else if (tsex.getText().toString().trim().equals("女")) {
					radio1.setChecked(true);
				}
			}

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(layout);

			sex_fix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// From here each tap rewrites tsex at once; closing the dialog does not undo it.
			group.setOnCheckedChangeListener(changeListener);
		}
	}

	/**
	 * Writes the chosen label into tsex and keeps the two radio fields consistent; no id is kept,
	 * so sex is saved as this text.
	 */
	private OnCheckedChangeListener changeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.radio0) {
				tsex.setText("男");
				radio0.setChecked(true);
				radio1.setChecked(false);
			} else if (checkedId == R.id.radio1) {
				tsex.setText("女");
				radio1.setChecked(true);
				radio0.setChecked(false);
			}
		}
	};

	// --------------------婚姻状况-----------------------
	/** 婚姻状况：dialog */
	public void marriage(View v) {
		// Locked once the bean holds a marriage value; otherwise opens the generic list layout
		// without changing its title.
		if (Apps.basicInfoBean.marriage != null && !Apps.basicInfoBean.marriage.isEmpty()) {
			Toast.makeText(context, "修改婚况请联系红娘管理员！", Toast.LENGTH_SHORT)
					.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(
					R.layout.item_modify_height, null);
			ListView listView = (ListView) layout.findViewById(R.id.listView1);
			marriage_fix = (TextView) layout
					.findViewById(R.id.dialog_height_fix);
			// 得到当前选项
			String arr = tmarriage.getText().toString().trim();
			// Finds the shown value in the option array; a value that is not in the list,
			// including empty text, falls back to row 0.
			selectedIndex = getitempostion(arr, cityUtil.marriageNames, listView);
			adapter = new ListViewAdapter(context,
					cityUtil.marriageNames);
			listView.setAdapter(adapter);
			// Marks the preselected row on the new adapter before the dialog appears.
			adapter.setDefSelect(selectedIndex);

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(layout);

			marriage_fix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Selecting a row highlights it and writes the label at once; marriage is
					// saved as text, with no id.
					adapter.setDefSelect(arg2); // 单选
					tmarriage.setText(cityUtil.marriageNames[arg2]);
				}
			});
			// Runs after the content is set so the list can check and scroll to the preselected
			// row; with no match, this is row 0.
			listView.setItemChecked(selectedIndex, true);
			listView.setSelection(selectedIndex); // 默认选中
			listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
		}
	}

	// --------------------出生日期-----------------------
	/** 出生日期：dialog */
	public void birthday(View v) {
		// Locked once the bean holds a birthday.
		if (Apps.basicInfoBean.birthday != null && !Apps.basicInfoBean.birthday.isEmpty()) {
			Toast.makeText(context, "修改出生日期请联系红娘管理员！", Toast.LENGTH_SHORT)
					.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(
					R.layout.item_modify_birthday, null);
			mDpBirthday = (DatePicker) layout
					.findViewById(R.id.login_birthday_dp_birthday);
			date_fix = (TextView) layout.findViewById(R.id.dialog_date_fix);

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(layout);

			date_fix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			// Re-initialises the picker with its own current date only to attach the listener, so
			// the picker does not start from the shown birthday, and tbirth changes only after the
			// user moves it.
			mDpBirthday.init(mDpBirthday.getYear(), mDpBirthday.getMonth(),
					mDpBirthday.getDayOfMonth(), dateChangedListener);
		}
	}

	/**
	 * DatePicker months are 0-based, so month is incremented before use. For example, picking 5
	 * March 1990 arrives as (1990, 2, 5) and shows "1990-3-5", with no zero padding. The star sign
	 * comes from the 1-based month and day, and the Chinese zodiac from the year alone.
	 */
	private OnDateChangedListener dateChangedListener = new OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker view, int year, int month,
				int dayOfMonth) {
			month += 1;
			tbirth.setText(new StringBuilder().append(year).append("-")
					.append(month).append("-").append(dayOfMonth));

			// 获取生日时间,计算星座和生肖
			Date date = new Date(year + month + dayOfMonth);
			String constellation = ZodiacUtils.getConstellation(month,
					dayOfMonth);
			// Star sign and zodiac are only shown here; text_right does not pass tconstellation or
			// tshuxiang.
			tconstellation.setText(constellation); // 星座

			String chineseZodiac = ZodiacUtils.getChineseZodiac(year); // 生肖
			tshuxiang.setText(chineseZodiac);
		}
	};

	// --------------------身高-----------------------
	/** 身高：dialog */
	public void height(View v) {
		// Locked once the bean holds a height.
		if (Apps.basicInfoBean.height != null && !Apps.basicInfoBean.height.isEmpty()) {
			Toast.makeText(context, "修改身高请联系红娘管理员！", Toast.LENGTH_SHORT)
					.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(
					R.layout.item_modify_height, null);
			ListView listView = (ListView) layout.findViewById(R.id.listView1);
			height_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
			// 得到当前选项
			String arr = theight.getText().toString().trim();
			// Matches the shown text against the labels. When the bean height is null, the text is
			// "nullCM", which matches nothing, so row 0 is preselected.
			selectedIndex = getitempostion(arr, heightLabels, listView);
			adapter = new ListViewAdapter(context, heightLabels);
			listView.setAdapter(adapter);
			adapter.setDefSelect(selectedIndex);

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			mDpBirthday = (DatePicker) dialog
					.findViewById(R.id.login_birthday_dp_birthday);
			dialog.getWindow().setContentView(layout);

			height_fix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					adapter.setDefSelect(arg2); // 单选
					// Stores the whole label, so the two end rows save with their suffix text.
					theight.setText(heightLabels[arg2]);
				}
			});
			listView.setItemChecked(selectedIndex, true);
			listView.setSelection(selectedIndex); // 默认选中
			listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
		}
	}

	// --------------------学历-----------------------
	/** 学历：dialog */
	public void edu(View v) {
		// Education is never locked; the list layout is reused with its title replaced.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改学位");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		edu_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = tedu.getText().toString().trim();
		// The shown text is the bean's educationStr, matched against educationNames to find the
		// row.
		selectedIndex = getitempostion(arr, cityUtil.educationNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.educationNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		edu_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				tedu.setText(cityUtil.educationNames[arg2]);
				// educationNames and educationIds are parallel arrays, so the same row index gives
				// the id. Save sends only educationid; tedu's text is display only.
				educationid = cityUtil.educationIds[arg2];
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------月收入-----------------------
	/** 月收入：dialog */
	public void mouthly(View v) {
		// Monthly income is never locked, and it keeps a text label and an id in step, like
		// education.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改月收入");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		monthly_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = tmouthly.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.monthlyIncomeNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.monthlyIncomeNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		monthly_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				tmouthly.setText(cityUtil.monthlyIncomeNames[arg2]);
				// monthlyIncomeIds is read with the same index as monthlyIncomeNames, so the two
				// arrays must stay the same length and order; save sends only monthlyid.
				monthlyid = cityUtil.monthlyIncomeIds[arg2];
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------职业类型-----------------------
	/** 职业类型：dialog */
	public void job_type(View v) {
		// Profession is never locked, and the chosen label itself is saved, with no id.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改职业类型");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		job_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = tjob.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.professionNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.professionNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		job_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				// tjob's text is what text_right sends for the profession.
				tjob.setText(cityUtil.professionNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------子女情况-----------------------
	/** 子女情况：dialog */
	public void children(View v) {
		// Children status is never locked; the chosen label is saved as text.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改子女情况");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		children_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = tchildren.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.childrenNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.childrenNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		children_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				tchildren.setText(cityUtil.childrenNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------居住情况-----------------------
	/** 居住情况：house dialog */
	public void house(View v) {
		// Living situation is never locked; it uses the zhusuNames options and saves the label.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改居住情况");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		house_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = thouse.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.zhusuNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.zhusuNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		house_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				thouse.setText(cityUtil.zhusuNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------购房-----------------------
	/** 购房：estate dialog */
	public void estate(View v) {
		// House purchase status is never locked; the label from buyHouseNames is saved.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改购房情况");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		estate_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = testate.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.buyHouseNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.buyHouseNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		estate_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				testate.setText(cityUtil.buyHouseNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------购车-----------------------
	/** 购车：car dialog */
	public void car(View v) {
		// Car purchase status is never locked; the label from buyCarNames is saved.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改购车情况");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		car_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = tcar.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.buyCarNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.buyCarNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		car_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				tcar.setText(cityUtil.buyCarNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------工户类型-----------------------
	/** 工户类型：dialog */
	public void work_house(View v) {
		// The work/household type is never locked; options come from addressAreaNames, and the
		// label is saved.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_height,
				null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改工户类型");
		ListView listView = (ListView) layout.findViewById(R.id.listView1);
		work_house_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
		// 得到当前选项
		String arr = twork_house.getText().toString();
		selectedIndex = getitempostion(arr, cityUtil.addressAreaNames, listView);
		adapter = new ListViewAdapter(context, cityUtil.addressAreaNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		work_house_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2); // 单选
				twork_house.setText(cityUtil.addressAreaNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex); // 默认选中
		listView.smoothScrollToPosition(selectedIndex); // 平滑滚动
	}

	// --------------------工作地区-----------------------
	/** 工作地区：dialog */
	public void workaddr(View v) {
		// Work area is never locked. The dialog shows five cascading columns: clicking a row loads
		// the next level and clears the levels below it.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(
				R.layout.item_modify_workaddr, null);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("修改工作地区");
		// The five columns are stored in static fields on BasicInfoUtil so cityUtil's load and
		// show methods can fill them; opening the census dialog replaces them.
		BasicInfoUtil.provinceList = (ListView) layout.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) layout.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) layout.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) layout.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) layout.findViewById(R.id.listView5);
		workaddr_fix = (TextView) layout.findViewById(R.id.dialog_census_fix);
		// ----------------
		BasicInfoUtil.provinceAdapter = new CityAdapter(BasicInfo.this, cityUtil.provinceNames,
				-1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter); // 省份下拉

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(layout);

		// Confirm is refused while county is null, which holds until a district row has been
		// clicked in either area dialog. On confirm the composed work_area is shown and the shared
		// names and j-ids are reset to "", while jobid keeps the composed id string for saving.
		workaddr_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (county == null) {
					Toast.makeText(context, "工作地区不完整！", Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					tworkaddr.setText(work_area);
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
		// Only tracks the first visible row so the click handler can restore the scroll position
		// after rebuilding the adapter.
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
		// A province click rebuilds the column so the clicked row is highlighted, scrolls back,
		// loads that province's cities, records its name and id, and empties the district, town
		// and village columns so no stale lower level stays visible.
		BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				BasicInfoUtil.provinceAdapter = new CityAdapter(BasicInfo.this
						.getApplicationContext(), cityUtil.provinceNames, position);
				BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);

				BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);
				// The static selectedPosition is set here only; the census dialog's province
				// handler does not update it.
				BasicInfoUtil.selectedPosition = position;

				// provinceIds is indexed with the same position as provinceNames, so the two
				// arrays must stay parallel.
				cityUtil.loadCities(context, cityUtil.provinceIds[position]);
				provice = cityUtil.provinceNames[position];
				jprovide = cityUtil.provinceIds[position];

				cityUtil.districtNames = new String[0];
				cityUtil.showDistricts();
				cityUtil.townNames = new String[0];
				cityUtil.showTowns();
				cityUtil.villageNames = new String[0];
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
		// A city click loads its districts and clears the town and village columns, but leaves the
		// text and ids composed earlier untouched until a district is clicked.
		BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.cityAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.cityNames,
						position);
				BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
				BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);

				cityUtil.loadDistricts(context, cityUtil.cityIds[position]);
				city = cityUtil.cityNames[position];
				jcity = cityUtil.cityIds[position];

				cityUtil.townNames = new String[0];
				cityUtil.showTowns();
				cityUtil.villageNames = new String[0];
				cityUtil.showVillages();
			}
		});
		BasicInfoUtil.districtList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv3_firstVisibleItem = firstVisibleItem;
			}
		});
		// A district click is the first step that composes the full text and id strings, which is
		// why confirm waits for county.
		BasicInfoUtil.districtList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.districtAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.districtNames,
						position);
				BasicInfoUtil.districtList.setAdapter(BasicInfoUtil.districtAdapter);
				BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);

				cityUtil.loadTowns(context, cityUtil.districtIds[position]);
				county = cityUtil.districtNames[position];
				jcounty = cityUtil.districtIds[position];

				cityUtil.villageNames = new String[0];
				cityUtil.showVillages();
				// Example: provinces P with id 44, city C with id 4401 and district D with id
				// 440106 give work_area "P C D" and jobid "44,4401,440106". Rebuilt from scratch
				// here, so clicking another district drops any town or village added before.
				work_area = provice + " " + city + " " + county;
				jobid = jprovide + "," + jcity + "," + jcounty;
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
		// A town click loads its villages and extends both strings by one level.
		BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.townAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.townNames,
						position);
				BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
				BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);

				cityUtil.loadVillages(context, cityUtil.townIds[position]);
				town = cityUtil.townNames[position];
				jtown = cityUtil.townIds[position];

				// Uses the province, city and county fields as set now; if only the town was
				// re-clicked, the higher levels keep their earlier picks.
				work_area = provice + " " + city + " " + county + " " + town;
				jobid = jprovide + "," + jcity + "," + jcounty + "," + jtown;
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
		// A village click is the deepest level; it loads nothing more and extends both strings to
		// five parts.
		BasicInfoUtil.villageList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				BasicInfoUtil.villageAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.villageNames,
						position);
				BasicInfoUtil.villageList.setAdapter(BasicInfoUtil.villageAdapter);
				BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);
				village = cityUtil.villageNames[position];
				jvillage = cityUtil.villageIds[position];
				// For example, "P C D T V" with ids "44,4401,440106,T1,V1", where T1 and V1 stand
				// for the clicked town and village ids.
				work_area = provice + " " + city + " " + county + " " + town
						+ " " + village;
				jobid = jprovide + "," + jcity + "," + jcounty + "," + jtown
						+ "," + jvillage;
			}
		});
	}

	// 地区已选择且不是"不限"
	private boolean areaChoose(String area) {
		// Null and 不限 return false; any other string, including "", returns true.
		if (area == null || area.equals("不限")) {
			return false;
		}
		return true;
	}

	// Toast
	private void showToast(Context context, String title_string) {
		// The toast is centred on screen and kept in the toast field.
		toast = Toast.makeText(context, title_string, Toast.LENGTH_SHORT);
		if (toast != null) {
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// --------------------户籍地区-----------------------
	/** 户籍地区：dialog */
	public void census(View v) {
		// Locked once the bean holds a home registration area. Otherwise this mirrors workaddr,
		// but writes census_area and tcensusid through the t-prefixed ids.
		if (Apps.basicInfoBean.homeRegistrationArea != null && !Apps.basicInfoBean.homeRegistrationArea.isEmpty()) {
			Toast.makeText(context, "修改户籍请联系红娘管理员！", Toast.LENGTH_SHORT)
					.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(
					R.layout.item_modify_workaddr, null);
			((TextView) layout.findViewById(R.id.dialog_title))
					.setText("修改户籍地区");
			// lv为5个地区
			BasicInfoUtil.provinceList = (ListView) layout.findViewById(R.id.listView1);
			BasicInfoUtil.cityList = (ListView) layout.findViewById(R.id.listView2);
			BasicInfoUtil.districtList = (ListView) layout.findViewById(R.id.listView3);
			BasicInfoUtil.townList = (ListView) layout.findViewById(R.id.listView4);
			BasicInfoUtil.villageList = (ListView) layout.findViewById(R.id.listView5);
			// The confirm view has the same id as in the work-area dialog, since both inflate
			// item_modify_workaddr.
			census_fix = (TextView) layout.findViewById(R.id.dialog_census_fix);
			// ----------------
			BasicInfoUtil.provinceAdapter = new CityAdapter(BasicInfo.this, cityUtil.provinceNames,
					-1);
			BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter); // 省份下拉

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			mDpBirthday = (DatePicker) dialog
					.findViewById(R.id.login_birthday_dp_birthday);
			dialog.getWindow().setContentView(layout);

			census_fix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The same county check as the work-area dialog, shared through the same
					// field. After confirm tcensusid keeps the composed ids for saving, while the
					// names and t-ids reset to "".
					if (county == null) {
						Toast.makeText(context, "户籍地区不完整！", Toast.LENGTH_SHORT)
								.show();
					} else {
						dialog.dismiss();
						tcensus.setText(census_area);

						provice = "";
						city = "";
						county = "";
						town = "";
						village = "";
						tprovide = "";
						tcity = "";
						tcounty = "";
						ttown = "";
						tvillage = "";
					}

				}
			});
			BasicInfoUtil.provinceList.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lv1_firstVisibleItem = firstVisibleItem;
				}
			});
			// The same cascade as the work-area province handler, except that it records the id in
			// tprovide and leaves selectedPosition alone.
			BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					BasicInfoUtil.provinceAdapter = new CityAdapter(BasicInfo.this
							.getApplicationContext(), cityUtil.provinceNames, position);
					BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);

					BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);

					cityUtil.loadCities(context, cityUtil.provinceIds[position]);
					provice = cityUtil.provinceNames[position];
					tprovide = cityUtil.provinceIds[position];

					cityUtil.districtNames = new String[0];
					cityUtil.showDistricts();
					cityUtil.townNames = new String[0];
					cityUtil.showTowns();
					cityUtil.villageNames = new String[0];
					cityUtil.showVillages();
				}
			});
			BasicInfoUtil.cityList.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lv2_firstVisibleItem = firstVisibleItem;
				}
			});
			// A city click records the city and clears the town and village columns; tcensusid is
			// recomposed only from the district level down.
			BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					BasicInfoUtil.cityAdapter = new CityAdapter(
							getApplicationContext(), cityUtil.cityNames,
							position);
					BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
					BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);

					cityUtil.loadDistricts(context, cityUtil.cityIds[position]);
					city = cityUtil.cityNames[position];
					tcity = cityUtil.cityIds[position];

					cityUtil.townNames = new String[0];
					cityUtil.showTowns();
					cityUtil.villageNames = new String[0];
					cityUtil.showVillages();
				}
			});
			BasicInfoUtil.districtList.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lv3_firstVisibleItem = firstVisibleItem;
				}
			});
			// Builds census_area and tcensusid from the province, city and district picked so far,
			// discarding deeper levels from any earlier pick.
			BasicInfoUtil.districtList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					BasicInfoUtil.districtAdapter = new CityAdapter(
							getApplicationContext(), cityUtil.districtNames,
							position);
					BasicInfoUtil.districtList.setAdapter(BasicInfoUtil.districtAdapter);
					BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);

					cityUtil.loadTowns(context, cityUtil.districtIds[position]);
					county = cityUtil.districtNames[position];
					tcounty = cityUtil.districtIds[position];

					cityUtil.villageNames = new String[0];
					cityUtil.showVillages();
					// With the earlier example ids this gives tcensusid "44,4401,440106".
					census_area = provice + " " + city + " " + county;
					tcensusid = tprovide + "," + tcity + "," + tcounty;
				}
			});
			BasicInfoUtil.townList.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lv4_firstVisibleItem = firstVisibleItem;
				}
			});
			// A town click extends the home-area strings by the town's name and id and loads its
			// villages.
			BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					BasicInfoUtil.townAdapter = new CityAdapter(
							getApplicationContext(), cityUtil.townNames,
							position);
					BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
					BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);

					cityUtil.loadVillages(context, cityUtil.townIds[position]);
					town = cityUtil.townNames[position];
					ttown = cityUtil.townIds[position];
					census_area = provice + " " + city + " " + county + " "
							+ town;
					tcensusid = tprovide + "," + tcity + "," + tcounty + ","
							+ ttown;
				}
			});
			BasicInfoUtil.villageList.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					lv5_firstVisibleItem = firstVisibleItem;
				}
			});
			// A village click completes the five-level home-area strings; it loads nothing deeper.
			BasicInfoUtil.villageList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					BasicInfoUtil.villageAdapter = new CityAdapter(
							getApplicationContext(), cityUtil.villageNames,
							position);
					BasicInfoUtil.villageList.setAdapter(BasicInfoUtil.villageAdapter);
					BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);
					village = cityUtil.villageNames[position];
					tvillage = cityUtil.villageIds[position];
					census_area = provice + " " + city + " " + county + " "
							+ town + " " + village;
					tcensusid = tprovide + "," + tcity + "," + tcounty + ","
							+ ttown + "," + tvillage;
				}
			});
		}
	}

	// --------------------服务管理-----------------------
	/** 服务管理：dialog */
	public void service(View v) {
		// Locked once the bean holds an addressType; otherwise the sex dialog's layout is reused
		// with its title and radio labels replaced.
		if (Apps.basicInfoBean.addressType != null && !Apps.basicInfoBean.addressType.isEmpty()) {
			Toast.makeText(context, "修改户籍请联系红娘管理员！", Toast.LENGTH_SHORT)
					.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.item_modify_sex,
					null);
			TextView title_service = (TextView) layout
					.findViewById(R.id.dialog_title);
			radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup1);
			service_fix = (TextView) layout.findViewById(R.id.dialog_sex_fix);
			title_service.setText("修改服务管理");
			radio0 = (RadioButton) layout.findViewById(R.id.radio0);
			radio1 = (RadioButton) layout.findViewById(R.id.radio1);
			radio0.setText("工作地区服务");
			radio1.setText("户籍地区服务");

			// An empty or work-area label preselects radio0 (work area), and the home-area label
			// preselects radio1. Because the listener is attached afterwards, this preselection
			// does not set service_status; it changes only when the user taps a radio.
			if (tservice.getText().toString().trim().equals("工作地区服务")
					|| tservice.getText().toString().trim().equals("")
					|| tservice.getText().toString().trim() == null) {
				radio0.setChecked(true);
			} else if (tservice.getText().toString().trim().equals("户籍地区服务")) {
				radio1.setChecked(true);
			}

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(layout);

			service_fix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// Attached last, so only user taps after this point reach changeListener2.
			radioGroup.setOnCheckedChangeListener(changeListener2);
		}
	}

	/**
	 * radio0 (work area) stores "2" and radio1 (home area) stores "1", the same codes setDefault
	 * reads from the bean; save sends service_status.
	 */
	private OnCheckedChangeListener changeListener2 = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.radio0) { // 工作地区-----2
				tservice.setText("工作地区服务");
				service_status = "2";
				radio0.setChecked(true);
				radio1.setChecked(false);

			} else if (checkedId == R.id.radio1) { // 户籍地区-----1
				tservice.setText("户籍地区服务");
				service_status = "1";
				radio0.setChecked(false);
				radio1.setChecked(true);
			}
		}
	};

	// --------------------手机-----------------------
	/** 手机:dialog */
	public void cellphonenumber(View v) {
		// Opens the mobile input, whose edits are copied live into tcellphonenumber.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater
				.inflate(R.layout.item_modify_phone, null);
		editText2 = (EditText) layout.findViewById(R.id.editText1);
		cellphonenumber_fix = (TextView) layout
				.findViewById(R.id.dialog_phone_fix);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(layout);

		cellphonenumber_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		editText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Copies every change, including clearing the box, so an emptied field saves an
				// empty number; this differs from the name dialog, which ignores blank text.
				if (s != null) {
					tcellphonenumber.setText(editText2.getText().toString()
							.trim());
				}
			}
		});
	}

	// --------------------座机-----------------------
	/** 座机:dialog */
	public void phonenumber(View v) {
		// Landline input works the same way: each edit, even an empty one, goes trimmed into
		// tphonenumber.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_tellphone,
				null);
		editText3 = (EditText) layout.findViewById(R.id.editText1);
		phonenumber_fix = (TextView) layout
				.findViewById(R.id.dialog_tellphone_fix);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(layout);

		phonenumber_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		editText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					tphonenumber.setText(editText3.getText().toString().trim());
				}
			}
		});
	}

	// --------------------QQ-----------------------
	/** QQ:dialog */
	public void qqnumber(View v) {
		// QQ input: each edit, even an empty one, goes trimmed into tqqnumber.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_qq, null);
		editText4 = (EditText) layout.findViewById(R.id.editText1);
		qqnumber_fix = (TextView) layout.findViewById(R.id.dialog_qq_fix);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(layout);

		qqnumber_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		editText4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					tqqnumber.setText(editText4.getText().toString().trim());
				}
			}
		});
	}

	// --------------------微信-----------------------
	/** 微信:dialog */
	public void weixin_number(View v) {
		// WeChat input: each edit, even an empty one, goes trimmed into tweixinnumber.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.item_modify_weixin,
				null);
		editText5 = (EditText) layout.findViewById(R.id.editText1);
		weixinnumber_fix = (TextView) layout
				.findViewById(R.id.dialog_weixin_fix);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(layout);

		weixinnumber_fix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		editText5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					tweixinnumber
							.setText(editText5.getText().toString().trim());
				}
			}
		});
	}

	// --------------------个人简介-----------------------
	/** 个人简介 */
	private void selfIntroduction() {
		// Keeps self_introduction equal to the trimmed introduction text on every edit, because
		// save sends that field rather than reading the EditText.
		introduction.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					self_introduction = introduction.getText().toString()
							.trim();
				}
			}
		});
	}

	// 获取所在下标
	public static int getitempostion(String item, String[] arr, ListView list) {
		// Returns the index of the last exact match, or 0 when nothing matches, so a miss cannot
		// be told apart from a match in row 0. item must be non-null, since equals is called on
		// it.
		int selectedIndex = 0;
		for (int i = 0; i < arr.length; i++) {
			if (item.equals(arr[i])) {
				selectedIndex = i;
			}
		}
		return selectedIndex;
	}

	// -----------------------去除系统默认触摸事件------------------------个人简介
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the introduction EditText is handled; other views fall through untouched.
		switch (v.getId()) {
		case R.id.intro_edt:
			// For every touch event on the box, the parent is asked not to intercept, so a
			// surrounding scroll container does not take vertical drags meant for the text.
			v.getParent().requestDisallowInterceptTouchEvent(true);// 按下时不让父容器拦截,由EditText自己响应

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// On finger lift the parent may intercept again, so the page scrolls normally
				// after the touch ends.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}

			break;
		default:
			break;
		}
		// Returning false lets the EditText still process the event itself, so focus, cursor
		// placement and its own scrolling keep working.
		return false;
	}

	/** 关闭此页面 */
	public void left(View view) {
		// Back closes the page without saving; edits reach the server only through text_right.
		finish();
	}

}
