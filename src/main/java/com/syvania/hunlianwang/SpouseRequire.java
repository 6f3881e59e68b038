/*
 * Lets a user edit their spouse requirements and save them. onCreate loads option and area data
 * through the BasicInfoUtil, UserInfoManager and MatchInfoManager singletons. When
 * Apps.spouseRrequireBean is set, setDefault then copies it into the labels and id fields. Each
 * tappable row opens a Dialog: two NumberPicker range dialogs, many single-choice lists, one
 * multi-choice zodiac list and two five-level area pickers that build a display text and a
 * comma-joined id string. The labels and id fields are the only state the dialogs leave behind;
 * text_right reads all of them and hands them to SpouseRequireManager.saveSpouseRequire. Both area
 * pickers share the picked-name fields and repoint BasicInfoUtil's static list fields at their own
 * lists when opened.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.CityAdapter;
import com.syvania.adapter.ListViewAdapter;
import com.syvania.adapter.ListViewChoiceAdapter;
import com.syvania.application.Apps;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.MatchInfoManager;
import com.syvania.utils.UserInfoManager;
import com.syvania.utils.SpouseRequireManager;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * InflateParams is suppressed because every dialog layout is inflated with a null parent and then
 * set as the content of the Dialog's window.
 */
@SuppressLint("InflateParams")
public class SpouseRequire extends BaseActivity {

	/**
	 * Set to this activity in onCreate and used as the Context for every Dialog, adapter and
	 * BasicInfoUtil load call made from the dialogs.
	 */
	private Context context;
	/**
	 * The ViewInject click value names the method of this class that handles taps on the view, so
	 * renaming a handler such as left or text_right means changing the matching annotation too.
	 */
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "text_right", id = R.id.text_right)
	TextView text_right;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;

	/**
	 * Height labels: the height dialog parses their text with Integer.valueOf and the save sends
	 * it as shown, so they must hold whole numbers such as 160 and 175.
	 */
	@ViewInject(id = R.id.min_height)
	TextView min_height;
	@ViewInject(id = R.id.max_height)
	TextView max_height;
	// 身高
	@ViewInject(click = "height", id = R.id.height)
	LinearLayout height;

	// 年龄

	@ViewInject(click = "age", id = R.id.age)
	LinearLayout age;

	/**
	 * Age labels, parsed with Integer.valueOf by the age dialog just like the height labels, so
	 * they must hold whole numbers too.
	 */
	@ViewInject(id = R.id.min_age)
	TextView min_age;

	@ViewInject(id = R.id.max_age)
	TextView max_age;

	// 月收入

	@ViewInject(id = R.id.tmonthly_income)
	TextView tmonthly_income;
	/**
	 * The id fields start from the stored requirement bean (setDefault, when there is one), so a
	 * field the user never opens is saved with its stored id.
	 */
	private String monthlyid;
	@ViewInject(click = "monthly_income", id = R.id.monthly_income)
	LinearLayout monthly_income;

	// 婚姻状况
	@ViewInject(id = R.id.tmarriage)
	TextView tmarriage;
	@ViewInject(click = "marriage", id = R.id.marriage)
	LinearLayout marriage;

	// 子女情况
	@ViewInject(id = R.id.tchildren)
	TextView tchildren;
	@ViewInject(click = "children", id = R.id.children)
	LinearLayout children;

	// 学历
	@ViewInject(id = R.id.teducation)
	TextView teducation;
	/**
	 * Education id sent on save through Integer.valueOf. It starts from
	 * Apps.basicInfoBean.education, is replaced by the stored requirement in setDefault, and is
	 * replaced by cityUtil.educationIds when a row is tapped.
	 */
	private String educationid = Apps.basicInfoBean.education;
	@ViewInject(click = "education", id = R.id.education)
	LinearLayout education;

	// 户口籍贯
	@ViewInject(id = R.id.th_registration_area)
	TextView th_registration_area;
	@ViewInject(click = "h_registration_area", id = R.id.h_registration_area)
	LinearLayout h_registration_area;

	// 体型

	@ViewInject(id = R.id.tfigure)
	TextView tfigure;
	@ViewInject(click = "figure", id = R.id.figure)
	LinearLayout figure;

	// 是否有照片

	@ViewInject(id = R.id.thas_images)
	TextView thas_images;
	/**
	 * Image choice sent on save as the tapped row's position in imageOptions written as a string,
	 * for example "2" for the third option; setDefault seeds it from the stored bean.
	 */
	private String hasimag;
	@ViewInject(click = "has_images", id = R.id.has_images)
	LinearLayout has_images;

	// 属相

	@ViewInject(id = R.id.tzodiac)
	TextView tzodiac;

	@ViewInject(click = "zodiac", id = R.id.zodiac)
	LinearLayout zodiac;

	// 籍贯、现居住地

	@ViewInject(id = R.id.taddress_area)
	TextView taddress_area;

	@ViewInject(click = "address_area", id = R.id.address_area)
	LinearLayout address_area;

	// 居住情况 （房子情况）
	@ViewInject(id = R.id.tzhusu)
	TextView tzhusu;

	@ViewInject(click = "zhusu", id = R.id.zhusu)
	LinearLayout zhusu;

	// 购房情况
	@ViewInject(id = R.id.th_purchase_situation)
	TextView th_purchase_situation;
	/**
	 * Work area id string sent on save: the stored bean's jobAreaId, or the comma-joined ids built
	 * level by level in j_registration_area.
	 */
	private String jobid;

	@ViewInject(click = "h_purchase_situation", id = R.id.h_purchase_situation)
	LinearLayout h_purchase_situation;

	// 购车情况
	@ViewInject(id = R.id.tc_purchase_situation)
	TextView tc_purchase_situation;

	@ViewInject(click = "c_purchase_situation", id = R.id.c_purchase_situation)
	LinearLayout c_purchase_situation;

	// 会员等级
	@ViewInject(id = R.id.tmember_grade)
	TextView tmember_grade;
	/**
	 * Member grade sent on save as an int equal to the row position in memberGradeNames, so 0 goes
	 * with the "请选择" row and 4 with the last one.
	 */
	int int_tmember_grade;
	@ViewInject(click = "member_grade", id = R.id.member_grade)
	LinearLayout member_grade;

	// 是否抽烟
	@ViewInject(id = R.id.tis_smoking)
	TextView tis_smoking;
	@ViewInject(click = "is_smoking", id = R.id.is_smoking)
	LinearLayout is_smoking;

	// 是否喝酒
	@ViewInject(id = R.id.tis_drinking)
	TextView tis_drinking;
	@ViewInject(click = "is_drinking", id = R.id.is_drinking)
	LinearLayout is_drinking;
	// 何时要小孩
	@ViewInject(id = R.id.twant_children)
	TextView twant_children;
	@ViewInject(click = "want_children", id = R.id.want_children)
	LinearLayout want_children;

	// 工作地区
	@ViewInject(id = R.id.tj_registration_area)
	TextView tj_registration_area;

	@ViewInject(click = "j_registration_area", id = R.id.j_registration_area)
	LinearLayout j_registration_area;

	// 职业
	@ViewInject(id = R.id.tprofession)
	TextView tprofession;
	@ViewInject(click = "profession", id = R.id.profession)
	LinearLayout profession;

	// 民族
	@ViewInject(id = R.id.tnation)
	TextView tnation;
	@ViewInject(click = "nation", id = R.id.nation)
	LinearLayout nation;

	/**
	 * Each *_fix field holds the confirm view of the most recently opened dialog of its kind and
	 * is looked up again whenever that dialog opens.
	 */
	private TextView height_fix;

	private TextView age_fix;

	private TextView monthly_income_fix;
	private TextView marriage_fix;
	private TextView children_fix;
	private TextView education_fix;
	private TextView h_purchase_situation_fix;
	private TextView c_purchase_situation_fix;
	private TextView member_grade_fix;
	private TextView h_registration_area_fix;
	private TextView has_images_fix;
	private TextView figure_fix;
	private TextView nation_fix;
	private TextView profession_fix;
	private TextView want_children_fix;
	private TextView zhusu_fix;
	private TextView address_area_fix;
	private TextView is_drinking_fix;
	private TextView is_smoking_fix;
	private TextView j_registration_area_fix;
	private TextView zodiac_fix;
	/**
	 * Single-choice adapter shared by all list dialogs. Each dialog replaces it, and item clicks
	 * call setDefSelect on whatever adapter the field holds at that moment, which is the one of
	 * the latest dialog opened.
	 */
	private ListViewAdapter adapter;

	/**
	 * Height pickers, kept as fields by the height dialog; the age dialog declares locals with the
	 * same names instead.
	 */
	private NumberPicker np1;
	private NumberPicker np2;
	/**
	 * Pending age range: seeded from the labels when the age dialog opens, then updated by its
	 * pickers. The labels change only when the range is confirmed.
	 */
	private int age_max_string;
	private int age_min_string;
	/**
	 * Pending height range, handled the same way as the pending age range.
	 */
	private int max_string;
	private int min_string;
	/**
	 * Row matching a label's current text. Each list dialog recomputes it before showing, then
	 * uses it to mark that row and scroll to it.
	 */
	private int selectedPosition;
	/**
	 * Collects the checked zodiac names when the zodiac dialog is confirmed, and is rebuilt from
	 * empty each time.
	 */
	private StringBuffer sbf;
	/**
	 * Singletons holding the name and id arrays that the dialogs read. onCreate loads them before
	 * any dialog can be opened.
	 */
	BasicInfoUtil cityUtil = BasicInfoUtil.getInstance();
	UserInfoManager personWorkUtil = UserInfoManager.getInstance();
	MatchInfoManager familyMarriageUtil = MatchInfoManager.getInstance();
	SpouseRequireManager spouseRequireUtil = SpouseRequireManager.getInstance();

	/**
	 * Multi-choice adapter of the zodiac dialog. The checked state lives in the static map
	 * returned by ListViewChoiceAdapter.getIsSelected, keyed by row position.
	 */
	private ListViewChoiceAdapter choiceAdapter;

	/**
	 * The row position is the grade value. showMemberGrade maps "0" to "4" onto these names in the
	 * same order, and member_grade stores the clicked position in int_tmember_grade.
	 */
	String[] memberGradeNames = { "请选择", "普通会员", "高级会员", "钻石会员", "VIP会员" };
	String[] choiceValues = { "0", "1", "2" };
	/**
	 * has_images saves the position in this array, so reordering it changes the values sent on
	 * save.
	 */
	String[] imageOptions = { "不限", "有照片", "无照片" };
	/**
	 * Zodiac names in dialog order. The confirm loop walks this array by index and reads the
	 * selection map at the same index.
	 */
	String[] zodiacNames = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪", };
	/**
	 * Display text of the household-area dialog, grown one level per click (first the province
	 * name, then "province city", and so on) and copied into th_registration_area on confirm.
	 */
	private String census_area;
	/**
	 * Census id string sent on save, from the stored bean or the comma-joined ids built in
	 * h_registration_area.
	 */
	private String tcensusid;
	/**
	 * Names and ids of the current area pick. The plain names and county are shared by both area
	 * dialogs; the t-prefixed ids belong to the household dialog and the j-prefixed ids to the
	 * work dialog. county also serves as the completion flag: confirm is refused while it is null
	 * or empty.
	 */
	private String provice;
	private String city;
	private String county;

	private String town;
	private String village;
	/**
	 * Display text of the work-area dialog, built the same way as census_area.
	 */
	private String work_area;
	private String tprovide;
	private String tcity;
	private String tcounty;
	private String ttown;
	private String tvillage;
	private String jprovide;
	private String jcity;
	private String jcounty;
	private String jtown;
	private String jvillage;
	/**
	 * First visible row of each of the five area lists, kept up to date by their scroll listeners
	 * so a list can be scrolled back after its adapter is replaced on a click; both area dialogs
	 * share these fields.
	 */
	private int lv1_firstVisibleItem;
	private int lv2_firstVisibleItem;
	private int lv3_firstVisibleItem;
	private int lv4_firstVisibleItem;
	private int lv5_firstVisibleItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// the request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_spouse_require);

		context = this;

		// The injected views are used only after setContentView has run.
		title.setText("择偶要求");
		left.setVisibility(View.VISIBLE);
		text_right.setVisibility(View.VISIBLE);
		text_right.setText("保存");
		// The area data and option arrays are loaded before setDefault and before any dialog reads
		// cityUtil, personWorkUtil or familyMarriageUtil. The area dialogs build their province
		// adapter from cityUtil.provinceNames as soon as they open.
		cityUtil.loadAreaItems(context);
		cityUtil.loadProvinces(context);
		personWorkUtil.loadOptions(context);
		familyMarriageUtil.loadOptions(context);
		// Without a stored requirement, the labels keep their layout text, and monthlyid, hasimag,
		// jobid and tcensusid stay null until a dialog sets them.
		if (Apps.spouseRrequireBean != null) {
			setDefault();
		}

	}

	/**
	 * Closes the screen without saving. Dialog choices only change labels and fields, so nothing
	 * is kept unless text_right ran first.
	 */
	public void left(View view) {
		finish();

	}

	/**
	 * Save handler. Most values go as their displayed label text. Monthly income, image choice,
	 * household area and work area go as their id fields, education as a parsed int and member
	 * grade as its index. Integer.valueOf(educationid) throws NumberFormatException unless
	 * educationid holds a whole number.
	 */
	public void text_right(View view) {

		spouseRequireUtil.saveSpouseRequire(this, min_height.getText().toString(), max_height.getText().toString(),
				min_age.getText().toString(), max_age.getText().toString(), monthlyid,
				tmarriage.getText().toString(), tchildren.getText().toString(),
				Integer.valueOf(educationid), th_purchase_situation.getText().toString(), tc_purchase_situation
						.getText().toString(), int_tmember_grade, hasimag, tnation.getText().toString(),
				th_registration_area.getText().toString(), tcensusid, tj_registration_area.getText().toString(),
				jobid, taddress_area.getText().toString(), tzhusu.getText().toString(), tis_smoking.getText()
						.toString(), tis_drinking.getText().toString(), twant_children.getText().toString(), tprofession
						.getText().toString(), tfigure.getText().toString(), tzodiac.getText().toString());

	}

	/**
	 * Copies the stored requirement into the screen. Labels take the stored display strings, while
	 * monthlyid, hasimag, jobid, tcensusid and educationid take the stored ids, so saving at once
	 * sends back the same ids. The placeholder "请选择" becomes 0 for education and member grade so
	 * the later Integer.valueOf calls get a number; any other member grade must already be
	 * numeric.
	 */
	private void setDefault() {
		monthlyid = Apps.spouseRrequireBean.monthlyIncome;
		hasimag = Apps.spouseRrequireBean.hasImages;
		jobid = Apps.spouseRrequireBean.jobAreaId;
		tcensusid = Apps.spouseRrequireBean.areaId;
		min_height.setText(Apps.spouseRrequireBean.minHeight);
		max_height.setText(Apps.spouseRrequireBean.maxHeight);
		min_age.setText(Apps.spouseRrequireBean.minAge);
		max_age.setText(Apps.spouseRrequireBean.maxAge);

		tmonthly_income.setText(Apps.spouseRrequireBean.monthlyIncomeStr);
		tmarriage.setText(Apps.spouseRrequireBean.marriage);
		tchildren.setText(Apps.spouseRrequireBean.children);
		teducation.setText(Apps.spouseRrequireBean.educationStr);
		educationid = Apps.spouseRrequireBean.education;
		if (educationid.equals("请选择")) {
			educationid = "0";
		}
		th_purchase_situation.setText(Apps.spouseRrequireBean.homePurchaseSituation);
		tc_purchase_situation.setText(Apps.spouseRrequireBean.carPurchaseSituation);
		// memberGrade is stored as a digit string and shown by name, so "3" is displayed as
		// "钻石会员".
		tmember_grade.setText(showMemberGrade(Apps.spouseRrequireBean.memberGrade));
		thas_images.setText(Apps.spouseRrequireBean.hasImagesStr);
		tnation.setText(Apps.spouseRrequireBean.nation);
		th_registration_area.setText(Apps.spouseRrequireBean.homeRegistrationArea);
		tj_registration_area.setText(Apps.spouseRrequireBean.jobRegistrationArea);
		taddress_area.setText(Apps.spouseRrequireBean.addressArea);
		tzhusu.setText(Apps.spouseRrequireBean.zhusu);
		tis_smoking.setText(Apps.spouseRrequireBean.smoking);
		tis_drinking.setText(Apps.spouseRrequireBean.drinking);
		twant_children.setText(Apps.spouseRrequireBean.wantChildren);
		tprofession.setText(Apps.spouseRrequireBean.profession);
		tfigure.setText(Apps.spouseRrequireBean.figure);
		tzodiac.setText(Apps.spouseRrequireBean.zodiac);

		if (Apps.spouseRrequireBean.memberGrade.equals("请选择")) {
			int_tmember_grade = 0;
		} else {

			int_tmember_grade = Integer.valueOf(Apps.spouseRrequireBean.memberGrade);
		}

	}

	/**
	 * Maps a grade digit string to its name in memberGradeNames order. Anything else, including
	 * "5" or an empty string, falls back to "请选择". The argument must be non-null, since equals is
	 * called on it.
	 */
	public static String showMemberGrade(String member_grade) {
		if (member_grade.equals("0")) {
			return "请选择";
		} else if (member_grade.equals("1")) {
			return "普通会员";
		} else if (member_grade.equals("2")) {
			return "高级会员";
		} else if (member_grade.equals("3")) {
			return "钻石会员";
		} else if (member_grade.equals("4")) {
			return "VIP会员";
		} else {
			return "请选择";
		}

	}

	// 身高设置
	public void height(View view) {
		// Opens a range dialog whose two pickers both run from 149 to 200. Confirm closes the
		// dialog and copies the pending values into the labels only if the minimum is not above
		// the maximum. Example: with labels 160 and 175, moving the lower picker to 180 gives 180
		// > 175, so a toast shows and the labels stay 160 and 175.
		View v = LayoutInflater.from(this).inflate(R.layout.item_modify_height_range, null);
		np1 = (NumberPicker) v.findViewById(R.id.numberPicker1);
		np2 = (NumberPicker) v.findViewById(R.id.numberPicker2);
		np1.setMinValue(149);
		np1.setMaxValue(200);
		np2.setMinValue(149);
		np2.setMaxValue(200);

		// The pending range is seeded from the labels, so confirming without touching a picker
		// keeps the current range. A label that is not numeric makes Integer.valueOf throw
		// NumberFormatException here.
		min_string = Integer.valueOf(min_height.getText().toString());
		max_string = Integer.valueOf(max_height.getText().toString());
		np1.setValue(Integer.valueOf(min_height.getText().toString()));
		np2.setValue(Integer.valueOf(max_height.getText().toString()));
		height_fix = (TextView) v.findViewById(R.id.dialog_height_fix);
		// The title feature is turned off before show, and the inflated view is set on the window
		// after show. All dialogs on this screen follow this order.
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		height_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes in both branches, so a rejected range has to be picked again
				// in a freshly opened dialog.
				d.dismiss();
				if (min_string > max_string) {
					Toast.makeText(getApplicationContext(), "身高范围有误，请重新选择", Toast.LENGTH_SHORT).show();
				} else {
					min_height.setText(String.valueOf(min_string));
					max_height.setText(String.valueOf(max_string));
				}

			}
		});
		// The pickers update only the pending values; nothing reaches the labels until confirm.
		np1.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				min_string = newVal;

			}
		});
		np2.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				max_string = newVal;

			}
		});
	}

	// 年龄设置
	public void age(View view) {
		// Reuses the height range layout with new titles, with both pickers limited to 16 to 70.
		// The confirm rule is the same: for example 30 and 25 is refused with a toast, while 25
		// and 30 is written to min_age and max_age.
		View v = LayoutInflater.from(this).inflate(R.layout.item_modify_height_range, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("选择年龄");
		((TextView) v.findViewById(R.id.txt1)).setText("最低年龄(岁)");
		((TextView) v.findViewById(R.id.txt2)).setText("最高年龄(岁)");
		NumberPicker np1 = (NumberPicker) v.findViewById(R.id.numberPicker1);
		NumberPicker np2 = (NumberPicker) v.findViewById(R.id.numberPicker2);
		np1.setMinValue(16);
		np1.setMaxValue(70);
		np2.setMinValue(16);
		np2.setMaxValue(70);

		// Seeded from the age labels so an untouched confirm keeps the current ages; a label that
		// is not numeric throws NumberFormatException here.
		age_min_string = Integer.valueOf(min_age.getText().toString());
		age_max_string = Integer.valueOf(max_age.getText().toString());

		np1.setValue(Integer.valueOf(min_age.getText().toString()));
		np2.setValue(Integer.valueOf(max_age.getText().toString()));
		age_fix = (TextView) v.findViewById(R.id.dialog_height_fix);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		age_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				if (age_min_string > age_max_string) {
					Toast.makeText(getApplicationContext(), "年龄范围有误，请重新选择", Toast.LENGTH_SHORT).show();
				} else {
					min_age.setText(String.valueOf(age_min_string));
					max_age.setText(String.valueOf(age_max_string));
				}

			}
		});
		np1.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				age_min_string = newVal;

			}
		});
		np2.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				age_max_string = newVal;

			}
		});
	}

	// 月收入
	public void monthly_income(View view) {
		// Single-choice pattern shared by the list dialogs below: find the row matching the label,
		// mark it in a new ListViewAdapter, show the dialog, write each tapped row straight into
		// the label, and let the confirm view just close the dialog. Here a tap also stores the
		// row's id, so monthlyIncomeIds must be index-aligned with monthlyIncomeNames: row 3 gives
		// monthlyIncomeNames[3] as the label and monthlyIncomeIds[3] as monthlyid.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改月收入");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		monthly_income_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		// The label text is trimmed before it is matched against the names, so surrounding spaces
		// cannot prevent a match.
		selectedPosition = BasicInfo.getitempostion(tmonthly_income.getText().toString().trim(),
				cityUtil.monthlyIncomeNames, null);

		adapter = new ListViewAdapter(context, cityUtil.monthlyIncomeNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);

		// Confirm only closes the dialog. The choice was already applied when the row was tapped,
		// so closing the dialog any other way keeps it too.
		monthly_income_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The adapter gets the tapped position before the label and id are changed.
				adapter.setDefSelect(arg2);

				tmonthly_income.setText(cityUtil.monthlyIncomeNames[arg2]);
				monthlyid = cityUtil.monthlyIncomeIds[arg2];
			}
		});
		// Checks the current row and brings it into view as the dialog opens.
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 婚姻状况
	public void marriage(View view) {
		// Same single-choice pattern over cityUtil.marriageNames. Only the label changes, no id is
		// kept, and the title from the layout is left unchanged.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);

		ListView lv = (ListView) v.findViewById(R.id.listView1);
		marriage_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tmarriage.getText().toString().trim(), cityUtil.marriageNames, null);

		adapter = new ListViewAdapter(context, cityUtil.marriageNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);

		marriage_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tmarriage.setText(cityUtil.marriageNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 子女情况
	public void children(View view) {

		// Same single-choice pattern over cityUtil.childrenNames. Only the label text is saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改子女情况");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		children_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tchildren.getText().toString().trim(), cityUtil.childrenNames, null);

		adapter = new ListViewAdapter(context, cityUtil.childrenNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);

		children_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tchildren.setText(cityUtil.childrenNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 学历
	public void education(View view) {

		// Same pattern, but a tap also sets educationid from educationIds at the same index.
		// text_right parses that id with Integer.valueOf, so each entry of that array has to be a
		// whole number.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改学位");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		education_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(teducation.getText().toString().trim(), cityUtil.educationNames,
				null);
		adapter = new ListViewAdapter(context, cityUtil.educationNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		education_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				teducation.setText(cityUtil.educationNames[arg2]);
				educationid = cityUtil.educationIds[arg2];

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 购房情况
	public void h_purchase_situation(View view) {
		// Same single-choice pattern over cityUtil.buyHouseNames; the house purchase choice is
		// saved as label text.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改购房情况");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		h_purchase_situation_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(th_purchase_situation.getText().toString().trim(),
				cityUtil.buyHouseNames, null);

		adapter = new ListViewAdapter(context, cityUtil.buyHouseNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		h_purchase_situation_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				th_purchase_situation.setText(cityUtil.buyHouseNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 购车情况
	public void c_purchase_situation(View view) {
		// Same single-choice pattern over cityUtil.buyCarNames; the car purchase choice is saved
		// as label text.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改购车情况");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		c_purchase_situation_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tc_purchase_situation.getText().toString().trim(),
				cityUtil.buyCarNames, null);

		adapter = new ListViewAdapter(context, cityUtil.buyCarNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);

		c_purchase_situation_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tc_purchase_situation.setText(cityUtil.buyCarNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 会员等级
	public void member_grade(View view) {
		// Same pattern over memberGradeNames. The tapped position itself becomes
		// int_tmember_grade, so row 2 stores 2 and shows "高级会员".
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改会员等级");

		ListView lv = (ListView) v.findViewById(R.id.listView1);
		member_grade_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tmember_grade.getText().toString().trim(), memberGradeNames, null);

		adapter = new ListViewAdapter(context, memberGradeNames);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);

		member_grade_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tmember_grade.setText(memberGradeNames[arg2]);
				int_tmember_grade = arg2;
			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 是否有照片
	public void has_images(View view) {
		// Same pattern over imageOptions. hasimag takes the tapped position as a string, so "有照片"
		// at position 1 is saved as "1".
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改有无照片");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		has_images_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(thas_images.getText().toString().trim(), imageOptions, null);

		adapter = new ListViewAdapter(context, imageOptions);
		lv.setAdapter(adapter);

		adapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);

		has_images_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				d.dismiss();

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				thas_images.setText(imageOptions[arg2]);
				hasimag = String.valueOf(arg2);
			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 属相
	public void zodiac(View view) {
		// Multi-choice dialog. Each tap toggles a row's checkbox and records its state in
		// ListViewChoiceAdapter's static selection map; confirm rebuilds the label from every
		// checked row in zodiacNames order. With rows 0 and 4 checked the buffer becomes "鼠,龙,",
		// the trailing comma is cut, and the label reads "鼠,龙". With none checked the label reads
		// "请选择".
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height_choice, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改忌讳属相");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		zodiac_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tzodiac.getText().toString().trim(), zodiacNames, null);

		choiceAdapter = new ListViewChoiceAdapter(context, zodiacNames, tzodiac.getText().toString());
		lv.setAdapter(choiceAdapter);

		choiceAdapter.setDefSelect(selectedPosition);

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		// Touching outside does not close this dialog, so the usual way out is the confirm view
		// that rebuilds the label.
		d.setCanceledOnTouchOutside(false);
		d.getWindow().setContentView(v);

		zodiac_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				sbf = new StringBuffer();
				// 遍历所有item
				for (int i = 0; i < zodiacNames.length; i++) {
					// Reads each of the twelve positions from the static map that item clicks
					// update. get returns a Boolean that is unboxed here, so each position must
					// have an entry in the map.
					if (ListViewChoiceAdapter.getIsSelected().get(i)) {
						sbf.append(zodiacNames[i] + ",");
					}
				}
				String s = sbf.toString();
				if (!TextUtils.isEmpty(s)) {
					// Drops the trailing comma that the loop leaves after the last name.
					s = s.substring(0, s.length() - 1);
					tzodiac.setText(s);
				} else {
					tzodiac.setText("请选择");
				}

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				choiceAdapter.setDefSelect(arg2);
				// The checkbox belongs to the tapped row view. Toggling it first and then storing
				// isChecked keeps the map in step with what is shown.
				CheckBox cb = (CheckBox) arg1.findViewById(R.id.item_cb);
				cb.toggle();
				ListViewChoiceAdapter.getIsSelected().put(arg2, cb.isChecked());
				// Redraws the rows so that they match the updated map.
				choiceAdapter.notifyDataSetChanged();
			}
		});

		// Unlike the single-choice dialogs, no row is checked with setItemChecked here; the list
		// only scrolls to the matched row.
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 民族

	public void nation(View view) {
		// Same single-choice pattern over personWorkUtil.nations; only the label text is saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改民族");
		nation_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tnation.getText().toString().trim(), personWorkUtil.nations, null);

		adapter = new ListViewAdapter(context, personWorkUtil.nations);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		nation_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tnation.setText(personWorkUtil.nations[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 户籍籍贯
	public void h_registration_area(View view) {

		// Five-level area picker. Opening it fills only the province list. Each level's click
		// rebuilds that level's adapter around the clicked row, loads the next level for the
		// clicked id, empties the lower levels, and rewrites census_area and tcensusid from the
		// names and ids picked so far. Confirm is accepted only after a district has set county;
		// it copies census_area to the label and clears the picked names and household ids,
		// leaving tcensusid for the save.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_workaddr, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改户籍地区");
		// These are static fields, so BasicInfoUtil code that works through them acts on this
		// dialog's lists. The work-area dialog repoints them when it opens.
		BasicInfoUtil.provinceList = (ListView) v.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) v.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) v.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) v.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) v.findViewById(R.id.listView5);
		h_registration_area_fix = (TextView) v.findViewById(R.id.dialog_census_fix);
		// -1 is passed where the click handlers pass the clicked row, so no row is given at open.
		BasicInfoUtil.provinceAdapter = new CityAdapter(SpouseRequire.this, cityUtil.provinceNames, -1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		// Closing without confirming keeps the id that goes with the area shown, and the next
		// area dialog asks for a district again.
		final String confirmed = tcensusid;
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				tcensusid = confirmed;
				county = "";
			}
		});
		h_registration_area_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// county is set only by a district click and is cleared by province and city
				// clicks, so any pick that reaches district, town or village level is accepted.
				// Example: province then city leaves county at "" and shows the toast; picking a
				// district then lets confirm go through.
				if (county != null && !county.equals("")) {
					d.dismiss();
					th_registration_area.setText(census_area);
					// Clearing the names stops the next area dialog, household or work, from
					// starting with this pick's county as its completion flag or with its names in
					// the display text.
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
				} else {
					Toast.makeText(getApplicationContext(), "户籍地区不完整", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Each of the five scroll listeners records the first visible row of its list for the
		// matching click handler.
		BasicInfoUtil.provinceList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv1_firstVisibleItem = firstVisibleItem;

			}
		});
		BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Setting a new adapter moves the list back to the top, so the row saved by the
				// scroll listener is restored right after.
				BasicInfoUtil.provinceAdapter = new CityAdapter(getApplicationContext(), cityUtil.provinceNames, arg2);
				BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
				BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);
				// Loads the cities for the clicked province id, so provinceIds must be
				// index-aligned with provinceNames.
				cityUtil.loadCities(context, cityUtil.provinceIds[arg2]);
				provice = cityUtil.provinceNames[arg2];
				tprovide = cityUtil.provinceIds[arg2];
				// As in the work dialog, the lists below are emptied so no row of the old province
				// is left to pick.
				cityUtil.districtNames = new String[] {};
				cityUtil.showDistricts();
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				// The text and id restart at province level, for example "a" for province id a.
				// county is cleared, so confirm is refused until a district is picked again.
				census_area = provice;
				tcensusid = tprovide;
				county = "";

			}

		});
		BasicInfoUtil.cityList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv2_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The city list is rebuilt around the clicked row, then the districts of the
				// clicked city id are loaded.
				BasicInfoUtil.cityAdapter = new CityAdapter(getApplicationContext(), cityUtil.cityNames, arg2);
				BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
				BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);
				cityUtil.loadDistricts(context, cityUtil.cityIds[arg2]);

				city = cityUtil.cityNames[arg2];
				tcity = cityUtil.cityIds[arg2];
				// Towns and villages are emptied, the id grows to two parts (for example "a,b" for
				// city id b), and county is cleared again.
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				census_area = provice + " " + city;
				tcensusid = tprovide + "," + tcity;
				county = "";

			}

		});
		BasicInfoUtil.districtList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv3_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.districtList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A district pick sets county, which is what lets confirm succeed. The id grows to
				// three parts, for example "a,b,c", and only the village list is emptied while
				// loadTowns is called with the clicked district id.
				BasicInfoUtil.districtAdapter = new CityAdapter(getApplicationContext(), cityUtil.districtNames, arg2);
				BasicInfoUtil.districtList.setAdapter(BasicInfoUtil.districtAdapter);
				BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);
				cityUtil.loadTowns(context, cityUtil.districtIds[arg2]);
				county = cityUtil.districtNames[arg2];
				tcounty = cityUtil.districtIds[arg2];
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				census_area = provice + " " + city + " " + county;
				tcensusid = tprovide + "," + tcity + "," + tcounty;

			}

		});
		BasicInfoUtil.townList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				lv4_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A town pick adds a fourth level, for example "a,b,c,d", and loadVillages is
				// called with the clicked town id.
				BasicInfoUtil.townAdapter = new CityAdapter(getApplicationContext(), cityUtil.townNames, arg2);
				BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
				BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
				cityUtil.loadVillages(context, cityUtil.townIds[arg2]);
				town = cityUtil.townNames[arg2];
				ttown = cityUtil.townIds[arg2];
				census_area = provice + " " + city + " " + county + " " + town;
				tcensusid = tprovide + "," + tcity + "," + tcounty + "," + ttown;

			}

		});

		BasicInfoUtil.villageList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				lv5_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.villageList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Last level, so nothing further is loaded: the text gets five names and the id
				// five parts, for example "a,b,c,d,e".
				BasicInfoUtil.villageAdapter = new CityAdapter(getApplicationContext(), cityUtil.villageNames, arg2);
				BasicInfoUtil.villageList.setAdapter(BasicInfoUtil.villageAdapter);
				BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);
				village = cityUtil.villageNames[arg2];
				tvillage = cityUtil.villageIds[arg2];
				census_area = provice + " " + city + " " + county + " " + town + " " + village;
				tcensusid = tprovide + "," + tcity + "," + tcounty + "," + ttown + "," + tvillage;

			}

		});
	}

	// 工作地区
	public void j_registration_area(View view) {
		// Work-area picker that mirrors the household one but writes work_area, jobid and the
		// j-prefixed ids, and fills tj_registration_area on confirm. It shares provice, city,
		// county, town, village and the lv*_firstVisibleItem fields with the household dialog,
		// which is why both clear those names on confirm and county on cancel.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_workaddr, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改工作地区");
		BasicInfoUtil.provinceList = (ListView) v.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) v.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) v.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) v.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) v.findViewById(R.id.listView5);
		j_registration_area_fix = (TextView) v.findViewById(R.id.dialog_census_fix);
		BasicInfoUtil.provinceAdapter = new CityAdapter(SpouseRequire.this, cityUtil.provinceNames, -1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		// Closing without confirming keeps the id that goes with the area shown, and the next
		// area dialog asks for a district again.
		final String confirmed = jobid;
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				jobid = confirmed;
				county = "";
			}
		});
		j_registration_area_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same completion rule as the household dialog: a district must have been picked
				// since the last province or city click.
				if (county != null && !county.equals("")) {
					d.dismiss();
					tj_registration_area.setText(work_area);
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
				} else {
					Toast.makeText(getApplicationContext(), "工作地区不完整", Toast.LENGTH_SHORT).show();
				}

			}
		});

		BasicInfoUtil.provinceList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv1_firstVisibleItem = firstVisibleItem;

			}
		});
		BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				BasicInfoUtil.provinceAdapter = new CityAdapter(getApplicationContext(), cityUtil.provinceNames, arg2);
				BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
				BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);
				cityUtil.loadCities(context, cityUtil.provinceIds[arg2]);
				provice = cityUtil.provinceNames[arg2];
				jprovide = cityUtil.provinceIds[arg2];
				cityUtil.districtNames = new String[] {};
				cityUtil.showDistricts();
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				work_area = provice;
				// jobid is rewritten at every level, so while the dialog is open it always matches
				// work_area, for example "a" after a province and "a,b" after a city.
				jobid = jprovide;
				county = "";

			}

		});
		BasicInfoUtil.cityList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv2_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				BasicInfoUtil.cityAdapter = new CityAdapter(getApplicationContext(), cityUtil.cityNames, arg2);
				BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
				BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);
				cityUtil.loadDistricts(context, cityUtil.cityIds[arg2]);

				city = cityUtil.cityNames[arg2];
				jcity = cityUtil.cityIds[arg2];
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				work_area = provice + " " + city;
				// A city pick clears county, so a district has to be picked again before confirm
				// will be accepted.
				jobid = jprovide + "," + jcity;
				county = "";

			}

		});
		BasicInfoUtil.districtList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv3_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.districtList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				BasicInfoUtil.districtAdapter = new CityAdapter(getApplicationContext(), cityUtil.districtNames, arg2);
				BasicInfoUtil.districtList.setAdapter(BasicInfoUtil.districtAdapter);
				BasicInfoUtil.districtList.setSelection(lv3_firstVisibleItem);
				cityUtil.loadTowns(context, cityUtil.districtIds[arg2]);
				county = cityUtil.districtNames[arg2];
				jcounty = cityUtil.districtIds[arg2];
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				work_area = provice + " " + city + " " + county;
				// Example: district c after province a and city b gives jobid "a,b,c" and a
				// work_area of three names joined by spaces.
				jobid = jprovide + "," + jcity + "," + jcounty;

			}

		});
		BasicInfoUtil.townList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				lv4_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				BasicInfoUtil.townAdapter = new CityAdapter(getApplicationContext(), cityUtil.townNames, arg2);
				BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
				BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
				cityUtil.loadVillages(context, cityUtil.townIds[arg2]);
				town = cityUtil.townNames[arg2];
				jtown = cityUtil.townIds[arg2];
				work_area = provice + " " + city + " " + county + " " + town;
				// A town pick extends jobid to four parts, for example "a,b,c,d", and loads the
				// villages of the clicked town id.
				jobid = jprovide + "," + jcity + "," + jcounty + "," + jtown;

			}

		});

		BasicInfoUtil.villageList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				lv5_firstVisibleItem = firstVisibleItem;
			}
		});
		BasicInfoUtil.villageList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				BasicInfoUtil.villageAdapter = new CityAdapter(getApplicationContext(), cityUtil.villageNames, arg2);
				BasicInfoUtil.villageList.setAdapter(BasicInfoUtil.villageAdapter);
				BasicInfoUtil.villageList.setSelection(lv5_firstVisibleItem);
				village = cityUtil.villageNames[arg2];
				jvillage = cityUtil.villageIds[arg2];
				work_area = provice + " " + city + " " + county + " " + town + " " + village;
				// A village pick completes five parts, for example "a,b,c,d,e", matching the five
				// names in work_area.
				jobid = jprovide + "," + jcity + "," + jcounty + "," + jtown + "," + jvillage;

			}

		});

	}

	/**
	 * Returns true for any non-null value other than "不限", and false for null or "不限".
	 */
	private boolean areaChoose(String localareaid) {
		if (localareaid != null && !localareaid.equals("不限")) {
			return true;
		} else {
			return false;
		}
	}

	// 当前居住地区
	public void address_area(View view) {
		// Same single-choice pattern over cityUtil.addressAreaNames; only the label text is saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改工户类型");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		address_area_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo
				.getitempostion(taddress_area.getText().toString().trim(), cityUtil.addressAreaNames, null);

		adapter = new ListViewAdapter(context, cityUtil.addressAreaNames);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		address_area_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				taddress_area.setText(cityUtil.addressAreaNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 居住情况 （房子情况）
	public void zhusu(View view) {
		// Same single-choice pattern over cityUtil.zhusuNames; the living situation is saved as
		// label text.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改居住情况");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		zhusu_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tzhusu.getText().toString().trim(), cityUtil.zhusuNames, null);

		adapter = new ListViewAdapter(context, cityUtil.zhusuNames);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		zhusu_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tzhusu.setText(cityUtil.zhusuNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 是否抽烟
	public void is_smoking(View view) {
		// Same single-choice pattern over personWorkUtil.smokingOptions; only the label text is
		// saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改是否抽烟");
		is_smoking_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tis_smoking.getText().toString().trim(),
				personWorkUtil.smokingOptions, null);

		adapter = new ListViewAdapter(context, personWorkUtil.smokingOptions);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		is_smoking_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tis_smoking.setText(personWorkUtil.smokingOptions[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 是否喝酒
	public void is_drinking(View view) {
		// Same single-choice pattern over personWorkUtil.drinkingOptions; only the label text is
		// saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改是否抽烟");
		is_drinking_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tis_drinking.getText().toString().trim(),
				personWorkUtil.drinkingOptions, null);

		adapter = new ListViewAdapter(context, personWorkUtil.drinkingOptions);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		is_drinking_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tis_drinking.setText(personWorkUtil.drinkingOptions[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 何时要小孩
	public void want_children(View view) {
		// Same single-choice pattern over familyMarriageUtil.wantingChildValues; only the label
		// text is saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改何时要小孩");
		want_children_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(twant_children.getText().toString().trim(),
				familyMarriageUtil.wantingChildValues, null);

		adapter = new ListViewAdapter(context, familyMarriageUtil.wantingChildValues);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		want_children_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				twant_children.setText(familyMarriageUtil.wantingChildValues[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 体型
	public void figure(View view) {
		// Same single-choice pattern over personWorkUtil.figures; only the label text is saved.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改体型");
		figure_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tfigure.getText().toString().trim(), personWorkUtil.figures, null);

		adapter = new ListViewAdapter(context, personWorkUtil.figures);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		figure_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tfigure.setText(personWorkUtil.figures[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

	// 职业
	public void profession(View view) {
		// Same single-choice pattern over cityUtil.professionNames; only the label text is saved,
		// with no id.
		View v = LayoutInflater.from(SpouseRequire.this).inflate(R.layout.item_modify_height, null);
		((TextView) v.findViewById(R.id.dialog_title)).setText("修改职业类型");
		ListView lv = (ListView) v.findViewById(R.id.listView1);
		profession_fix = (TextView) v.findViewById(R.id.dialog_height_fix);

		selectedPosition = BasicInfo.getitempostion(tprofession.getText().toString().trim(), cityUtil.professionNames,
				null);

		adapter = new ListViewAdapter(context, cityUtil.professionNames);
		lv.setAdapter(adapter);
		adapter.setDefSelect(selectedPosition);
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
		d.getWindow().setContentView(v);
		profession_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				adapter.setDefSelect(arg2);
				tprofession.setText(cityUtil.professionNames[arg2]);

			}
		});
		lv.setItemChecked(selectedPosition, true);
		lv.setSelection(selectedPosition);
		lv.smoothScrollToPosition(selectedPosition);
	}

}
