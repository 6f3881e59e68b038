/*
 * Lets a newly registering user fill in a dating profile on one page and submit it. Each row of
 * the layout opens a small dialog, and the dialog writes its pick straight into that row's
 * TextView, which is the only store for most answers. Education, monthly income, the two area
 * pickers and the service-area type also keep an id beside the text, because the save call sends
 * those ids rather than labels. The two area dialogs walk a five-level province-to-village cascade
 * kept in the shared BasicInfoUtil instance, and they share their name and scroll fields, so they
 * must not be open together. Saving reads every TextView back, maps placeholders to empty strings,
 * requires a birthday that passes the age check, and hands everything to saveBasicInfo with the
 * phone number and password from the launching Intent.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.CityAdapter;
import com.syvania.adapter.ListViewAdapter;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ZodiacUtils;
import com.syvania.utils.AgeChecker;

import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 完善基本资料页面
 */
@SuppressWarnings("deprecation")
@SuppressLint("InflateParams")
public class PerfectBasicInfo extends BaseActivity {
	/**
	 * The page header. onCreate sets its text and no other code changes it. Inside service() a
	 * local variable named title hides this field.
	 */
	@ViewInject(id = R.id.title)TextView title;
	/**
	 * The click attribute names the public handler that takes one View and runs on tap, here
	 * left(). The binding is by string, so renaming the method or the attribute value breaks it
	 * without any compile error.
	 */
	@ViewInject(click = "left", id = R.id.left) ImageView left;
	/**
	 * Tapping the header's right text runs text_right, the save action. onCreate makes it visible
	 * and labels it 保存.
	 */
	@ViewInject(click = "text_right", id = R.id.text_right) TextView text_right;
	// 基本资料
	@ViewInject(click = "name", id = R.id.name) LinearLayout name;
	/**
	 * Every clickable row below follows one scheme. The click method of the same name opens a
	 * dialog, and the paired t-prefixed TextView shows the current answer and is read back by
	 * text_right when saving.
	 */
	@ViewInject(click = "sex", id = R.id.sex) LinearLayout sex;
	@ViewInject(click = "birthday", id = R.id.birthday) LinearLayout birthday;
	@ViewInject(click = "height", id = R.id.height) LinearLayout height;
	/**
	 * Holds the birthday that dateChangedListener writes in year-month-day form without zero
	 * padding. text_right treats it as required and passes its trimmed text to AgeChecker.
	 */
	@ViewInject(id = R.id.tbirth) TextView tbirth;
	/**
	 * tconstellation and tshuxiang are filled only by the birthday listener, and text_right does
	 * not send either of them.
	 */
	@ViewInject(id = R.id.tconstellation) TextView tconstellation;
	@ViewInject(id = R.id.tshuxiang) TextView tshuxiang;
	@ViewInject(id = R.id.tname) TextView tname;
	@ViewInject(id = R.id.tsex) TextView tsex;
	/**
	 * Holds one heightLabels entry verbatim, so the saved height is a label such as "165CM" or
	 * "140CM 及以下", not a number.
	 */
	@ViewInject(id = R.id.theight) TextView theight;
	@ViewInject(click = "marriage", id = R.id.marriage) LinearLayout marriage;
	@ViewInject(id = R.id.tmarriage) TextView tmarriage;
	@ViewInject(click = "house", id = R.id.house) LinearLayout house;
	@ViewInject(id = R.id.thouse) TextView thouse;
	@ViewInject(click = "estate", id = R.id.estate) LinearLayout estate;
	@ViewInject(id = R.id.testate) TextView testate;
	@ViewInject(click = "car", id = R.id.car) LinearLayout car;
	@ViewInject(id = R.id.tcar) TextView tcar;
	@ViewInject(click = "children", id = R.id.children) LinearLayout children;
	@ViewInject(id = R.id.tchildren) TextView tchildren;
	@ViewInject(click = "edu", id = R.id.edu) LinearLayout edu;
	@ViewInject(id = R.id.tedu) TextView tedu;
	@ViewInject(click = "job_type", id = R.id.job_type) LinearLayout job_type;
	@ViewInject(id = R.id.tjob) TextView tjob;
	@ViewInject(click = "mouthly", id = R.id.mouthly) LinearLayout mouthly;
	/**
	 * Shows the chosen income label. text_right does not send this text; it sends monthlyid
	 * instead.
	 */
	@ViewInject(id = R.id.tmouthly) TextView tmouthly;
	// 服务地区
	@ViewInject(click = "work_house", id = R.id.work_house) LinearLayout work_house;
	/**
	 * Shows an entry of cityUtil.addressAreaNames picked in work_house(), and only this label is
	 * saved.
	 */
	@ViewInject(id = R.id.twork_house) TextView twork_house;
	@ViewInject(click = "service", id = R.id.service) LinearLayout service;
	/**
	 * Shows the area type picked through changeListener2, and its text also decides which radio
	 * button is preselected when the dialog reopens. The code sent on save is service_status.
	 */
	@ViewInject(id = R.id.tservice) TextView tservice;
	@ViewInject(click = "workaddr", id = R.id.workaddr) LinearLayout workaddr;
	/**
	 * Receives work_area, the space-joined names, only when the work area dialog is confirmed with
	 * at least a district chosen. The matching comma-joined ids stay in jobid.
	 */
	@ViewInject(id = R.id.tworkaddr) TextView tworkaddr;
	@ViewInject(click = "census", id = R.id.census) LinearLayout census;
	/**
	 * Receives census_area in the same way when the census dialog is confirmed. The matching ids
	 * stay in tcensusid.
	 */
	@ViewInject(id = R.id.tcensus) TextView tcensus;
	@ViewInject(click = "cellphonenumber", id = R.id.cellphonenumber) LinearLayout cellphonenumber;
	/**
	 * The four contact rows from here on are filled live from their dialog's EditText while the
	 * user types.
	 */
	@ViewInject(id = R.id.tcellphonenuber) TextView tcellphonenumber;
	@ViewInject(click = "phonenumber", id = R.id.phonenumber) LinearLayout phonenumber;
	@ViewInject(id = R.id.tphonenuber) TextView tphonenumber;
	@ViewInject(click = "qqnumber", id = R.id.qqnumber) LinearLayout qqnumber;
	@ViewInject(id = R.id.tqqnumber) TextView tqqnumber;
	@ViewInject(click = "weixin_number", id = R.id.weixin_number) LinearLayout weixin_number;
	@ViewInject(id = R.id.tweixinnumber) TextView tweixinnumber;
	/**************************************************************/
	private TextView name_fix, sex_fix,marriage_fix,height_fix,date_fix ,edu_fix ,monthly_fix,job_fix,children_fix,work_house_fix 
	,house_fix,estate_fix,car_fix,tv_fuwudiqu,service_fix,census_fix,workaddr_fix,
	cellphonenumber_fix,phonenumber_fix,qqnumber_fix,weixinnumber_fix;
	
	
	/**
	 * Each of these is reassigned every time its dialog opens, so it always points at the newest
	 * dialog's field. watcher reads editText1 directly, so it must only be attached to the
	 * EditText that name() has just stored there.
	 */
	private EditText editText1,editText2,editText3,editText5;
	EditText editText4;
	
	/**
	 * Set only by service(); sex() uses a local group instead.
	 */
	private RadioGroup radioGroup;
	/**
	 * Shared by sex() and service(), and whichever dialog opened last owns them. Both
	 * changeListener and changeListener2 toggle these two fields, which stays consistent only
	 * while one of those dialogs is showing.
	 */
	private RadioButton radio0, radio1;
	// listview选中项的位置记录
	private int lv1_firstVisibleItem, lv2_firstVisibleItem,
			lv3_firstVisibleItem, lv4_firstVisibleItem, lv5_firstVisibleItem;
	
	/**
	 * Stays null until the introduction box is first edited. text_right passes it as it is, so an
	 * untouched box sends null rather than an empty string.
	 */
	private String self_introduction ; // 自我介绍
	
	// 服务地区:1:户籍服务地区；2：工作服务地区
	private String service_status;
	
	/**
	 * Read from the launching Intent in getIntentData and forwarded unchanged to saveBasicInfo.
	 * The page never shows them.
	 */
	private String user_mobile, user_pwd;
	/**
	 * birthday() stores its DatePicker here and attaches dateChangedListener to it.
	 */
	private DatePicker mDpBirthday;
	/**
	 * One adapter field is shared by every single-list dialog. Each dialog replaces it, and each
	 * item click handler reads the field, so highlighting follows the most recently opened list.
	 */
	private ListViewAdapter adapter;

	/**
	 * A single shared instance. The area dialogs install their ListViews and adapters into its
	 * public fields, the option arrays such as marriageNames and educationNames are read from it,
	 * and text_right checks its message field after saving.
	 */
	BasicInfoUtil cityUtil = BasicInfoUtil.getInstance();
	/*** 所有页面选择的选项id **/
	private String provice, city, county, town, village, jprovide, jcity,
			jcounty, jtown, jvillage, jobid, tprovide, tcity, tcounty, ttown,
			tvillage, monthlyid, educationid, tcensusid;

	/*** 户籍地区显示 **/
	private String census_area;
	/*** 工作地区显示 **/
	private String work_area;
	
	/**
	 * Set to this activity in onCreate before any dialog can open. All Dialogs and Toasts here are
	 * built with it.
	 */
	private Context context;
	
	/**
	 * Index of the current answer within the list of the most recently opened dialog, found by
	 * getitempostion. It is only meaningful while that dialog is being set up.
	 */
	private  int  selectedIndex ;
	/**
	 * requestWindowFeature must run before setContentView, or Android throws. getIntentData runs
	 * before any save can happen so the credentials are in place. The two load calls receive the
	 * context before any dialog opens, because marriage(), edu() and the area pickers read
	 * cityUtil's arrays and provinceNames as soon as they are shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_basicinfo);
		context = PerfectBasicInfo.this;
		getIntentData();
		title.setText("完善资料");
		left.setVisibility(View.VISIBLE);
		text_right.setVisibility(View.VISIBLE);
		text_right.setText("保存");
		cityUtil.loadAreaItems(context);
		cityUtil.loadProvinces(context);
		// selfIntroduction looks up intro_edt in the page layout with findViewById, so it must
		// stay after setContentView.
		selfIntroduction() ;
	}
	
	// 取出intent的值
	private  void getIntentData(){
		// The launching Intent must carry extras. getExtras() returns null when it has none, and
		// the next call would then throw. A missing key only yields a null string.
		Intent intent_ = getIntent();
		user_mobile = intent_.getExtras().getString("user_mobile");
		user_pwd = intent_.getExtras().getString("user_pwd");
	}

	/**
	 * Turns the placeholder labels 请选择 and 不限 into an empty string and returns any other text
	 * unchanged. For example, "不限" gives "" and "本科" gives "本科". str must not be null, and every
	 * caller passes TextView text, which never is.
	 */
	private String formatStr(String str) {
		String value = null;
		if (str.equals("请选择") || str.equals("不限")) {
			value = "";
		} else {
			value = str;
		}
		return value;
	}

	/**
	 * Closes the page at once with no confirmation, unlike the back key handled in onKeyDown.
	 */
	public void  left(View view){
		finish();
	}
	
	/**
	 * The checks run in order. An empty or placeholder birthday is refused first, then AgeChecker
	 * must accept the trimmed birthday text, and only then is the save sent. Labels pass through
	 * formatStr, but monthlyid, service_status, tcensusid, jobid, educationid and
	 * self_introduction stay null until their own dialog or box sets them. The final true argument
	 * is passed to saveBasicInfo as it is.
	 */
	public void  text_right(View view){
		if (formatStr(tbirth.getText().toString()).equals("")) {
			Toast.makeText(context, "出生日期不能为空", Toast.LENGTH_SHORT).show();
		}else {
			// The toast names 16 as the age limit, but the limit itself is applied inside
			// AgeChecker.isOldEnough. That method receives the year-month-day text built by
			// dateChangedListener, for example "1990-5-7".
			if(!AgeChecker.isOldEnough(tbirth.getText().toString().trim())){
				Toast.makeText(context, "年满16岁才能注册", Toast.LENGTH_SHORT).show();
			}else{
				// The argument order must match saveBasicInfo's parameters exactly. For example,
				// jobid here is the comma-joined work area id from workaddr(), placed just after
				// the census label; it is not an id from job_type(), which stores none. tedu and
				// tmouthly are not sent at all, only their ids.
				cityUtil.saveBasicInfo(
						PerfectBasicInfo.this,
						formatStr(tname.getText().toString()),
						formatStr(tsex.getText().toString()),
						formatStr(tbirth.getText().toString()),
						formatStr(theight.getText().toString()), 
						monthlyid,
						formatStr(tjob.getText().toString()),
						service_status,
						tcensusid,
						formatStr(tcensus.getText().toString()),
						jobid,
						formatStr(tworkaddr.getText().toString()), 
						educationid,
						formatStr(tmarriage.getText().toString()),
						formatStr(testate.getText().toString()),
						formatStr(tchildren.getText().toString()), 
						formatStr(thouse.getText().toString()), 
						formatStr(tcar.getText().toString()),
						formatStr(twork_house.getText().toString()),
						formatStr(tcellphonenumber.getText().toString()), 
						formatStr(tphonenumber.getText().toString()), 
						formatStr(tqqnumber.getText().toString()),
						formatStr(tweixinnumber.getText().toString()), 
						self_introduction,
						user_mobile,
						user_pwd,
						true);
				// The result arrives later: BasicInfoUtil closes the page on success. Here only the
				// message of an earlier save, if it was "添加成功", closes it at once.
				if("添加成功".equals(cityUtil.message)){
					finish();					
				}				
			}
		}
	}
	
	// 更改姓名-开始
	private TextWatcher watcher = new TextWatcher() {

		// Only afterTextChanged acts. The other two callbacks are required by TextWatcher and stay
		// empty.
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
			
			// Copies the trimmed name into tname only when it is non-empty. Clearing the box, or
			// typing only spaces, therefore leaves the previous name shown.
			if (s!=null && editText1.getText().toString().trim() !=null && !editText1.getText().toString().trim().equals("")) {
				tname.setText(editText1.getText().toString().trim());
		}
	}
	};

	// 姓名按钮--onclick
	public void name(View view) {
		// Every dialog here is set up the same way: inflate the layout, find its views, build an
		// untitled Dialog, show it, then set the inflated view as the window content. The no-title
		// feature has to be requested before any content exists, which is why it comes before show
		// and setContentView.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_name, null);
		editText1 = (EditText) view_.findViewById(R.id.editText1);
		name_fix = (TextView) view_.findViewById(R.id.dialog_fix);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view_);
		// The confirm text only dismisses the dialog, because watcher has already written the name
		// into tname on each edit.
		name_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The shared watcher goes on this dialog's fresh editText1. Each opening creates a new
		// EditText, so repeated openings do not stack watchers on one field.
		editText1.addTextChangedListener(watcher);
	}

	// 更改姓名-结束

	// ------------------------------------------------------------------------------------------
	// 更改性别-开始
	private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		// Writes 男 or 女 into tsex as soon as a button is checked, so dismissing the dialog needs
		// no save step. Both buttons are set by hand so that exactly one of them stays checked.
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 获取变更后的选中项的ID
			if (checkedId == R.id.radio0) {
				tsex.setText("男");
				// 设置按钮的状态
				radio0.setChecked(true);
				radio1.setChecked(false);
			} else if (checkedId == R.id.radio1) {
				tsex.setText("女");
				radio1.setChecked(true);
				radio0.setChecked(false);
			}

		}

	};

	// 性别按钮--onclick
	public void sex(View view) {
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_sex, null);
		RadioGroup group = (RadioGroup) view_.findViewById(R.id.radioGroup1);
		sex_fix = (TextView) view_.findViewById(R.id.dialog_sex_fix);
		radio0 = (RadioButton) view_.findViewById(R.id.radio0);
		radio1 = (RadioButton) view_.findViewById(R.id.radio1);
		// Preselects 男 when tsex is 男 or still empty, and 女 when it is 女; any other text leaves
		// both unchecked. This happens before changeListener is attached, so it does not write to
		// tsex, and a user who only confirms the default leaves tsex empty.
		if(tsex.getText().toString().trim().equals("男")||tsex.getText().toString().trim().equals("")||tsex.getText().toString().trim()==null){
			radio0.setChecked(true);
		}
		else if(tsex.getText().toString().trim().equals("女")){
			radio1.setChecked(true);
		}
		
		
		
		
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view_);
		sex_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The listener is attached last; attaching it before the preselection would let that
		// preselection write to tsex.
		group.setOnCheckedChangeListener(changeListener);
	}

	// 更改性别-结束

	// ------------------------------------------------------------------------------------------
	// 更改婚姻状况-开始

	// 婚姻按钮--onclick
	public void marriage(View view) {
		// The single-list dialogs (marriage, height, edu, mouthly, job_type, children, house,
		// estate, car, work_house) all reuse item_modify_height and its dialog_height_fix confirm
		// text. Those that need their own heading set dialog_title, while marriage and height keep
		// the heading the layout has.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		marriage_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(tmarriage.getText().toString().trim(), cityUtil.marriageNames,listView) ;
		
		// setDefSelect marks the row of the current answer. When tmarriage holds text not found in
		// marriageNames, such as an empty string, row 0 is marked.
		adapter = new ListViewAdapter(context, cityUtil.marriageNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		marriage_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A click writes the label into tmarriage at once and moves the highlight. There is no
		// separate confirm step, so the confirm text only closes the dialog, and closing it any
		// other way keeps the last clicked value too.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tmarriage.setText(cityUtil.marriageNames[position]);
			}
		});
		
		// These three calls bring the preselected row into view as the dialog opens; with
		// selectedIndex 0 the list stays at the top.
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
		
	}

	// 更改婚姻状况-结束

	// ------------------------------------------------------------------------------------------
	// 更改生日-开始
	// 生日按钮--onclick
	public void birthday(View view) {
		// The picker in this dialog does not start from the date already in tbirth, because the
		// code never sets it from that text.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_birthday, null);
		mDpBirthday = (DatePicker) view_.findViewById(R.id.login_birthday_dp_birthday);
		date_fix = (TextView) view_.findViewById(R.id.dialog_date_fix);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view_);
		date_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// init is given the picker's own current date only so that dateChangedListener can be
		// attached. The shown date does not change, so tbirth, the constellation and the zodiac
		// fill in only after the user actually moves the picker.
		mDpBirthday.init(mDpBirthday.getYear(), mDpBirthday.getMonth(),
				mDpBirthday.getDayOfMonth(), dateChangedListener);
	}

	// 更改生日-结束

	private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
		// DatePicker counts monthOfYear from 0, hence the +1 in both places. For example, year
		// 1990, monthOfYear 4 and dayOfMonth 7 give tbirth "1990-5-7" and lead to
		// getConstellation(5, 7) and getChineseZodiac(1990).
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			tbirth.setText(String.valueOf(year) + "-" + (monthOfYear + 1) + "-"
					+ dayOfMonth);
			
			Date date = new Date(year+(monthOfYear+1)+dayOfMonth);
			
			// 计算星座
			int month = monthOfYear + 1;
			String str = ZodiacUtils.getConstellation(month, dayOfMonth);
			tconstellation.setText(str);
			
			String year_of_zodiac=ZodiacUtils.getChineseZodiac(year);
			tshuxiang.setText(year_of_zodiac);

		}
	};




	// ------------------------------------------------------------------------------------------
	// 更改身高-开始
	// 身高按钮--onclick
	private String[] heightLabels = { "140CM 及以下", "141CM","142CM","143CM","144CM","145CM","146CM","147CM","148CM","149CM",
							  "150CM", "151CM","152CM","153CM","154CM","155CM","156CM","157CM","158CM","159CM",
							  "160CM", "161CM","162CM","163CM","164CM","165CM","166CM","167CM","168CM","169CM",
							  "170CM", "171CM","172CM","173CM","174CM","175CM","176CM","177CM","178CM","179CM",
							  "180CM", "181CM","182CM","183CM","184CM","185CM","186CM","187CM","188CM","189CM",
							  "190CM", "191CM","192CM","193CM","194CM","195CM","196CM","197CM","198CM","199CM",
							  "200CM", "201CM","202CM","203CM","204CM","205CM","206CM","207CM","208CM","209CM",
							  "210CM", "211CM","212CM","213CM","214CM","215CM","216CM","217CM","218CM","219CM",
							  "220CM", "221CM","222CM","223CM","224CM","225CM","226CM","227CM","228CM","229CM",
							  "230CM 及以上"};

	/**
	 * heightLabels has 91 entries. Index 0 is the 140 cm-or-less bucket, indices 1 to 89 are 141 to 229 cm
	 * (index i is 140 + i cm), and index 90 is the 230 cm-or-more bucket.
	 */
	public void height(View view) {
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		height_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(theight.getText().toString().trim(), heightLabels,listView) ;
		
		// The rows are heightLabels in order, so the clicked position is also the index used to
		// read heightLabels below.
		adapter = new ListViewAdapter(context, heightLabels);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		height_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				// For example, tapping position 25 writes heightLabels[25], which is "165CM", and
				// position 90 writes "230CM 及以上".
				theight.setText(heightLabels[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
		
	}
	// 更改身高-结束

	// ------------------------------------------------------------------------------------------
	// 更改学历-开始
	// 学历按钮--onclick
	public void edu(View view) {
		// Same list dialog with the heading 修改学位. Only the id picked here reaches the save; tedu's
		// text is display only.
		View view_ = LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		TextView edu_title = (TextView) view_.findViewById(R.id.dialog_title);
		edu_title.setText("修改学位");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		edu_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(tedu.getText().toString().trim(), cityUtil.educationNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.educationNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		edu_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tedu.setText(cityUtil.educationNames[position]);
				// educationIds must line up with educationNames index for index, because the same
				// position picks both. Preselecting a row when the dialog opens does not set
				// educationid; only a click does.
				educationid = cityUtil.educationIds[position];
			}
		});
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
		
	}

	// ------------------------------------------------------------------------------------------
	// 更改月收入-开始
	// 月收入按钮--onclick
	public void mouthly(View view) {
		// Income picker. The label goes to tmouthly and the id at the same index goes to
		// monthlyid, which is the value text_right sends. Unlike marriage, height and edu, the
		// current text is matched without trimming.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);
		TextView monthly_title = (TextView) view_.findViewById(R.id.dialog_title);
		monthly_title.setText("修改月收入");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		monthly_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(tmouthly.getText().toString(), cityUtil.monthlyIncomeNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.monthlyIncomeNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		monthly_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tmouthly.setText(cityUtil.monthlyIncomeNames[position]);
				// monthlyIncomeIds must line up with monthlyIncomeNames index for index. monthlyid
				// stays null until a row is actually clicked.
				monthlyid = cityUtil.monthlyIncomeIds[position];
			}
		});
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// ------------------------------------------------------------------------------------------
	// 更改职业类型-开始
	// 更改职业类型按钮--onclick
	public void job_type(View view) {
		// Only the label is kept for the job type. text_right sends tjob's text after formatStr,
		// and no id is stored for it.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);
		TextView job_title = (TextView) view_.findViewById(R.id.dialog_title);
		job_title.setText("修改职业类型");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		job_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(tjob.getText().toString(), cityUtil.professionNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.professionNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		job_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tjob.setText(cityUtil.professionNames[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// -----------------------------------------------------------------------------------------
	// 更改子女情况-开始
	// 更改子女按钮--onclick
	public void children(View view) {
		// Only the label is kept; the value saved is tchildren's text after formatStr.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);
		TextView children_title = (TextView) view_.findViewById(R.id.dialog_title);
		children_title.setText("修改子女情况");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		children_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		// 加載被選中項的位置
		selectedIndex =getitempostion(tchildren.getText().toString(), cityUtil.childrenNames,listView) ;
		adapter = new ListViewAdapter(context, cityUtil.childrenNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		children_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tchildren.setText(cityUtil.childrenNames[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 更改住房情况-开始
	// 更改住房情况按钮--onclick
	public void house(View view) {
		// zhusuNames supplies the labels, and thouse's text is the value saved.
		View view_ = LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		TextView house_title = (TextView) view_.findViewById(R.id.dialog_title);
		house_title.setText("修改居住情况");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		house_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(thouse.getText().toString(), cityUtil.zhusuNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.zhusuNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		house_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				thouse.setText(cityUtil.zhusuNames[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 更改购房情况-开始
	// 更改购房情况按钮--onclick
	public void estate(View view) {
		// buyHouseNames supplies the labels, and testate's text is the value saved.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);
		TextView estate_title = (TextView) view_.findViewById(R.id.dialog_title);
		estate_title.setText("修改购房情况");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		estate_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(testate.getText().toString(), cityUtil.buyHouseNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.buyHouseNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		estate_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				testate.setText(cityUtil.buyHouseNames[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}


	// 更改购车情况-开始
	// 更改购车情况按钮--onclick
	public void car(View view) {
		// buyCarNames supplies the labels, and tcar's text is the value saved.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);

		TextView car_title = (TextView) view_.findViewById(R.id.dialog_title);
		car_title.setText("修改购车情况");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		car_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(tcar.getText().toString(), cityUtil.buyCarNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.buyCarNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		car_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tcar.setText(cityUtil.buyCarNames[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 更改工房类型-开始
	// 工房情况按钮--onclick
	public void work_house(View view) {
		// addressAreaNames supplies the labels, shown under the heading 修改工户类型, and twork_house's
		// text is the value saved.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_height, null);

		TextView work_house_title = (TextView) view_.findViewById(R.id.dialog_title);
		work_house_title.setText("修改工户类型");
		ListView listView = (ListView) view_.findViewById(R.id.listView1);
		work_house_fix = (TextView) view_.findViewById(R.id.dialog_height_fix);
		
		// 加載被選中項的位置
		selectedIndex =getitempostion(twork_house.getText().toString(), cityUtil.addressAreaNames,listView) ;
		
		adapter = new ListViewAdapter(context, cityUtil.addressAreaNames);
		listView.setAdapter(adapter);

		adapter.setDefSelect(selectedIndex);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		work_house_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				twork_house.setText(cityUtil.addressAreaNames[position]);
			}
		});
		
		listView.setItemChecked(selectedIndex,true) ;
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 更改工作地区-开始
	// ----------------------------------------------------------------------------------
	/******** 工作地区省市选择 **************/
	@SuppressWarnings("static-access")
	public void workaddr(View view) {
		
		// This dialog's five ListViews become cityUtil's provinceList through villageList, so
		// cityUtil's show and load calls draw into this dialog; opening the census dialog later
		// takes them over again. A click at any level stores that name and id, empties the lists
		// below it, and rebuilds work_area and jobid from the levels chosen so far.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_workaddr, null);
		TextView workaddr_title = (TextView) view_.findViewById(R.id.dialog_title);
		workaddr_title.setText("修改工作地区");
		cityUtil.provinceList = (ListView) view_
				.findViewById(R.id.listView1);
		cityUtil.cityList = (ListView) view_.findViewById(R.id.listView2);
		cityUtil.districtList = (ListView) view_
				.findViewById(R.id.listView3);
		cityUtil.townList = (ListView) view_
				.findViewById(R.id.listView4);
		cityUtil.villageList = (ListView) view_
				.findViewById(R.id.listView5);

		workaddr_fix = (TextView) view_
				.findViewById(R.id.dialog_census_fix);

		// The province adapter starts with -1 as its position, while the click handlers pass the
		// clicked index. The lower lists get no adapter here and are filled through cityUtil only
		// after a click on the level above.
		cityUtil.provinceAdapter = new CityAdapter(this,
				cityUtil.provinceNames, -1);
		cityUtil.provinceList.setAdapter(cityUtil.provinceAdapter);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		// Closing without confirming keeps the id that goes with the area shown, and the next
		// area dialog asks for a district again.
		final String confirmed = jobid;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				jobid = confirmed;
				county = "";
			}
		});
		// Confirming needs a district. county starts null, is reset to "" by every province or
		// city click and by a cancel, and is set only by a district click, so town and village are
		// optional. On success the row shows work_area, and the shared name and id parts are
		// cleared so the next area dialog starts fresh, while jobid and work_area keep the
		// confirmed result.
		workaddr_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (county != null && !county.equals("")) {
					dialog.dismiss();
					tworkaddr.setText(work_area);
					// 內容保存后，變量初始化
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
				}else {
					Toast.makeText(context, "工作地区不完整！",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 滚动监听，记录第一个可见项的位置
		cityUtil.provinceList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// Records the first visible row of the province list. The lv fields are shared
				// with the census dialog, which sets them the same way.
				lv1_firstVisibleItem = arg1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		cityUtil.provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A new CityAdapter carrying the clicked index replaces the old one to mark that
				// row. setAdapter sends the list back to the top, so the saved scroll position is
				// restored right after it.
				cityUtil.provinceAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.provinceNames, arg2);
				cityUtil.provinceList.setAdapter(cityUtil.provinceAdapter);
				cityUtil.provinceList.setSelection(lv1_firstVisibleItem);
				// The clicked province id goes to loadCities. The district, town and village lists
				// are emptied and redrawn through the show calls, so nothing from an earlier
				// province stays visible below it.
				cityUtil.loadCities(context, cityUtil.provinceIds[arg2]);

				// 保存被點中的省份及其id,清除下级內容。
				provice = cityUtil.provinceNames[arg2];
				jprovide = cityUtil.provinceIds[arg2];
				cityUtil.districtNames = new String[] {};
				cityUtil.showDistricts();
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				// With only a province chosen, work_area is just its name and jobid just its id.
				// county is reset so confirming is refused until a district is picked again.
				work_area = provice;
				jobid = jprovide;
				county = "";
			}
		});

		cityUtil.cityList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv2_firstVisibleItem = arg1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		cityUtil.cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.cityAdapter = new CityAdapter(getApplicationContext(),
						cityUtil.cityNames, arg2);
				cityUtil.cityList.setAdapter(cityUtil.cityAdapter);
				cityUtil.cityList.setSelection(lv2_firstVisibleItem);
				// The clicked city id goes to loadDistricts. Towns and villages are emptied, and
				// county is reset below for the same reason as in the province handler.
				cityUtil.loadDistricts(context, cityUtil.cityIds[arg2]);

				// 保存被點中的城市及其id,清除下级內容。
				city = cityUtil.cityNames[arg2];
				jcity = cityUtil.cityIds[arg2];
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				// For example, province P with id p1 and city C with id c1 give work_area "P C"
				// and jobid "p1,c1".
				work_area = provice + " " + city;
				jobid = jprovide + "," + jcity;
				county = "";
			}
		});

		cityUtil.districtList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv3_firstVisibleItem = arg1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		cityUtil.districtList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						cityUtil.districtAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.districtNames, arg2);
						cityUtil.districtList
								.setAdapter(cityUtil.districtAdapter);
						cityUtil.districtList.setSelection(lv3_firstVisibleItem);
						cityUtil.loadTowns(context,
								cityUtil.districtIds[arg2]);

						// 保存被點中的區縣及其id,清除下级內容。
						county = cityUtil.districtNames[arg2];
						jcounty = cityUtil.districtIds[arg2];
						cityUtil.villageNames = new String[] {};
						cityUtil.showVillages();
						// Picking a district is what makes confirming possible. Continuing the
						// example, district D with id d1 gives "P C D" and "p1,c1,d1".
						work_area = provice + " " + city + " " + county;
						jobid = jprovide + "," + jcity + "," + jcounty;
					}
				});

		cityUtil.townList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv4_firstVisibleItem = arg1;

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}
		});
		cityUtil.townList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.townAdapter = new CityAdapter(getApplicationContext(),
						cityUtil.townNames, arg2);
				cityUtil.townList.setAdapter(cityUtil.townAdapter);
				cityUtil.townList.setSelection(lv4_firstVisibleItem);
				// The town id goes to loadVillages. county is left as it is, so confirming still
				// works. Each handler rebuilds jobid only from its own level and those above, so a
				// town or village id left over from an earlier path never gets into it.
				cityUtil.loadVillages(context, cityUtil.townIds[arg2]);
				// 保存被點中的鄉鎮及其id
				town = cityUtil.townNames[arg2];
				jtown = cityUtil.townIds[arg2];
				work_area = provice + " " + city + " " + county + " " + town;
				jobid = jprovide + "," + jcity + "," + jcounty + "," + jtown;
			}
		});

		cityUtil.villageList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv5_firstVisibleItem = arg1;

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}
		});
		cityUtil.villageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.villageAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.villageNames, arg2);
				cityUtil.villageList.setAdapter(cityUtil.villageAdapter);
				cityUtil.villageList.setSelection(lv5_firstVisibleItem);
				// 保存被點中的村及其id
				village = cityUtil.villageNames[arg2];
				// Deepest level: five names joined with spaces and five ids joined with commas.
				// Nothing is loaded below it.
				jvillage = cityUtil.villageIds[arg2];
				work_area = provice + " " + city + " " + county + " " + town
						+ " " + village;
				jobid = jprovide + "," + jcity + "," + jcounty + "," + jtown
						+ "," + jvillage;
			}
		});
	}

	// 更改工作地区-结束

	private boolean areaChoose(String area) {
		boolean result = false;
		if (area != null && !area.equals("不限")) {
			result = true;
		}
		return result;
	}

	// ------------------------------------------------------------------------------------------
	// 更改户籍地区-开始
	// ----------------------------------------------------------------------------------
	/******** 户籍地区省市选择 **************/
	@SuppressWarnings("static-access")
	public void census(View view) {

		// Same cascade as workaddr, but it writes tprovide through tvillage, census_area and
		// tcensusid. The name parts provice through village and the lv scroll fields are shared
		// with workaddr, which is why both confirms clear the name parts.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_workaddr, null);
		TextView census_title = (TextView) view_.findViewById(R.id.dialog_title);
		census_title.setText("修改户籍地区");
		cityUtil.provinceList = (ListView) view_
				.findViewById(R.id.listView1);
		cityUtil.cityList = (ListView) view_.findViewById(R.id.listView2);
		cityUtil.districtList = (ListView) view_
				.findViewById(R.id.listView3);
		cityUtil.townList = (ListView) view_
				.findViewById(R.id.listView4);
		cityUtil.villageList = (ListView) view_
				.findViewById(R.id.listView5);

		census_fix = (TextView) view_
				.findViewById(R.id.dialog_census_fix);

		// From here on cityUtil's list and adapter fields point at this dialog, whatever area
		// dialog was opened before.
		cityUtil.provinceAdapter = new CityAdapter(this,
				cityUtil.provinceNames, -1);
		cityUtil.provinceList.setAdapter(cityUtil.provinceAdapter);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		mDpBirthday = (DatePicker) dialog
				.findViewById(R.id.login_birthday_dp_birthday);
		dialog.getWindow().setContentView(view_);
		// Closing without confirming keeps the id that goes with the area shown, and the next
		// area dialog asks for a district again.
		final String confirmed = tcensusid;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				tcensusid = confirmed;
				county = "";
			}
		});
		// The same district rule applies as in workaddr. After a successful confirm, tcensusid and
		// census_area keep the result that text_right later sends.
		census_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (county != null && !county.equals("")) {
					dialog.dismiss();
					tcensus.setText(census_area);
					// 內容保存后，變量初始化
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
				}else {
					Toast.makeText(context, "户籍地区不完整！",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 滚动监听，记录第一个可见项的位置
		cityUtil.provinceList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv1_firstVisibleItem = arg1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		cityUtil.provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.provinceAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.provinceNames, arg2);
				cityUtil.provinceList.setAdapter(cityUtil.provinceAdapter);
				cityUtil.provinceList.setSelection(lv1_firstVisibleItem);
				// As in the work area dialog, the province id drives loadCities and the lower
				// levels are emptied first.
				cityUtil.loadCities(context, cityUtil.provinceIds[arg2]);

				// 保存被點中的省份及其id,清除下级內容。
				provice = cityUtil.provinceNames[arg2];
				tprovide = cityUtil.provinceIds[arg2];
				cityUtil.districtNames = new String[] {};
				cityUtil.showDistricts();
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				census_area = provice;
				tcensusid = tprovide;
				county = "";
			}
		});

		cityUtil.cityList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv2_firstVisibleItem = arg1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		cityUtil.cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.cityAdapter = new CityAdapter(getApplicationContext(),
						cityUtil.cityNames, arg2);
				cityUtil.cityList.setAdapter(cityUtil.cityAdapter);
				cityUtil.cityList.setSelection(lv2_firstVisibleItem);
				cityUtil.loadDistricts(context, cityUtil.cityIds[arg2]);

				// 保存被點中的城市及其id,清除下级內容。
				city = cityUtil.cityNames[arg2];
				tcity = cityUtil.cityIds[arg2];
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
				cityUtil.showVillages();
				census_area = provice + " " + city;
				// For example, province id p1 and city id c1 give tcensusid "p1,c1"; confirming
				// still needs a district.
				tcensusid = tprovide + "," + tcity;
				county = "";
			}
		});

		cityUtil.districtList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv3_firstVisibleItem = arg1;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		cityUtil.districtList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						cityUtil.districtAdapter = new CityAdapter(
								getApplicationContext(),
								cityUtil.districtNames, arg2);
						cityUtil.districtList
								.setAdapter(cityUtil.districtAdapter);
						cityUtil.districtList.setSelection(lv3_firstVisibleItem);
						cityUtil.loadTowns(context,
								cityUtil.districtIds[arg2]);

						// 保存被點中的區縣及其id,清除下级內容。
						county = cityUtil.districtNames[arg2];
						tcounty = cityUtil.districtIds[arg2];
						cityUtil.villageNames = new String[] {};
						cityUtil.showVillages();
						census_area = provice + " " + city + " " + county;
						// A district completes the minimum. For example, "p1,c1,d1" can now be
						// confirmed.
						tcensusid = tprovide + "," + tcity + "," + tcounty;
					}
				});

		cityUtil.townList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv4_firstVisibleItem = arg1;

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}
		});
		cityUtil.townList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.townAdapter = new CityAdapter(getApplicationContext(),
						cityUtil.townNames, arg2);
				cityUtil.townList.setAdapter(cityUtil.townAdapter);
				cityUtil.townList.setSelection(lv4_firstVisibleItem);
				cityUtil.loadVillages(context, cityUtil.townIds[arg2]);
				// 保存被點中的鄉鎮及其id
				town = cityUtil.townNames[arg2];
				ttown = cityUtil.townIds[arg2];
				census_area = provice + " " + city + " " + county + " " + town;
				// A town adds a fourth id without resetting county.
				tcensusid = tprovide + "," + tcity + "," + tcounty + ","
						+ ttown;
			}
		});

		cityUtil.villageList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lv5_firstVisibleItem = arg1;

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}
		});
		cityUtil.villageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				cityUtil.villageAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.villageNames, arg2);
				cityUtil.villageList.setAdapter(cityUtil.villageAdapter);
				cityUtil.villageList.setSelection(lv5_firstVisibleItem);
				// 保存被點中的村及其id
				village = cityUtil.villageNames[arg2];
				tvillage = cityUtil.villageIds[arg2];
				census_area = provice + " " + city + " " + county + " " + town
						+ " " + village;
				// With a village chosen, tcensusid holds five comma-joined ids and census_area the
				// five names.
				tcensusid = tprovide + "," + tcity + "," + tcounty + ","
						+ ttown + "," + tvillage;
			}
		});
	}

	// 更改户籍地区-结束
	// ------------------------------------------------------------------------------------------
	// 更改服务地区类型-开始
	private RadioGroup.OnCheckedChangeListener changeListener2 = new RadioGroup.OnCheckedChangeListener() {
		// radio0 maps to code "2" (work area) and radio1 to code "1" (census area), as listed at
		// service_status. The code is what text_right sends, while tservice only displays the
		// choice.
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 获取变更后的选中项的ID
			if (checkedId == R.id.radio0) {
				tservice.setText("工作地区服务");
				service_status = "2";
				// 设置按钮的状态
				radio0.setChecked(true);
				radio1.setChecked(false);
			} else if (checkedId == R.id.radio1) {
				tservice.setText("户籍地区服务");
				radio0.setChecked(false);
				radio1.setChecked(true);
				service_status = "1";
			}

		}

	};

	// 服务地区按钮--onclick
	public void service(View view) {
		// Reuses the sex dialog layout with relabeled buttons. The title declared here is the
		// dialog's own heading view, not the page header field.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_sex, null);
		TextView  title = (TextView) view_.findViewById(R.id.dialog_title);
		radioGroup = (RadioGroup) view_.findViewById(R.id.radioGroup1);
		service_fix = (TextView) view_.findViewById(R.id.dialog_sex_fix);
		title.setText("修改服务地区类型");
		tv_fuwudiqu = (TextView) view_.findViewById(R.id.tv_fuwudiqu);
		radio0 = (RadioButton) view_.findViewById(R.id.radio0);
		radio1 = (RadioButton) view_.findViewById(R.id.radio1);
		radio0.setText("工作地区服务");
		radio1.setText("户籍地区服务");
		
		// As in sex(), empty text preselects radio0 before the listener is attached. Confirming
		// the default without a click therefore leaves service_status null and tservice empty.
		if(tservice.getText().toString().trim().equals("工作地区服务")||tservice.getText().toString().trim().equals("")||tservice.getText().toString().trim()==null){
			radio0.setChecked(true);
		}
		else if(tservice.getText().toString().trim().equals("户籍地区服务")){
			radio1.setChecked(true);
		}
		
		
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view_);
		service_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Attached after the preselection so that opening the dialog does not change
		// service_status.
		radioGroup.setOnCheckedChangeListener(changeListener2);
	}
	
	// 更改手机-开始
		public void cellphonenumber(View view) {
			// Unlike name(), each change is copied even when the box is empty, so clearing it
			// clears tcellphonenumber too. The trimmed text is sent as typed, with no format
			// check.
			View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_phone, null);
			editText2 = (EditText) view_.findViewById(R.id.editText1);
			cellphonenumber_fix = (TextView) view_.findViewById(R.id.dialog_phone_fix);
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(view_);
			cellphonenumber_fix.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			editText2.addTextChangedListener(new TextWatcher() {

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
					
					if (s!=null) {
						tcellphonenumber.setText(editText2.getText().toString().trim());					
					}
				}
			});
		}

	    //更改电话-开始-----------------------------------------------------------------------------
		
		public void phonenumber(View view) {
			// Works like cellphonenumber with its own layout and editText3. Every edit, including
			// clearing the box, is copied to tphonenumber.
			View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_tellphone, null);
			editText3 = (EditText) view_.findViewById(R.id.editText1);
			phonenumber_fix = (TextView) view_.findViewById(R.id.dialog_tellphone_fix);
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(view_);
			phonenumber_fix.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			editText3.addTextChangedListener(new TextWatcher() {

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
					
					if (s!=null) {
						tphonenumber.setText(editText3.getText().toString().trim());					
					}
				}
			});
		}

    //更改QQ方式-开始-----------------------------------------------------------------------------
	
	public void qqnumber(View view) {
		// Same pattern, using editText4 and tqqnumber. The trimmed text is copied on every change.
		View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_qq, null);
		editText4 = (EditText) view_.findViewById(R.id.editText1);
		qqnumber_fix = (TextView) view_.findViewById(R.id.dialog_qq_fix);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(view_);
		qqnumber_fix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		editText4.addTextChangedListener(new TextWatcher() {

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
				
				if (s!=null) {
					tqqnumber.setText(editText4.getText().toString().trim());					
				}
			}
		});
	}

	  //更改微信方式-开始-----------------------------------------------------------------------------
	
		public void weixin_number(View view) {
			// Same pattern, using editText5 and tweixinnumber. The trimmed text is copied on every
			// change.
			View view_ = LayoutInflater.from(this).inflate( R.layout.item_modify_weixin, null);
			editText5 = (EditText) view_.findViewById(R.id.editText1);
			weixinnumber_fix = (TextView) view_.findViewById(R.id.dialog_weixin_fix);
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			dialog.getWindow().setContentView(view_);
			weixinnumber_fix.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			editText5.addTextChangedListener(new TextWatcher() {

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
					
					if (s!=null) {
						tweixinnumber.setText(editText5.getText().toString().trim());		
					}
				}
			});
		}
		
		//---------------------------------------------------------------------------------------------
		
		// 自我介绍
		private void selfIntroduction() {
			// intro_edt is part of the page layout rather than a dialog, so its watcher is
			// attached once here and keeps self_introduction equal to the trimmed text.
			final EditText introEdit = (EditText) findViewById(R.id.intro_edt);

			introEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s != null) {
						self_introduction = introEdit.getText().toString()
								.trim();
					}

				}
			});
		}

		// 查找选项的位置，找不到时返回0
		private int getitempostion(String old_value,String[] items_,ListView listView ){
			// Returns the index of the first exact match in items_. It returns 0 when nothing
			// matches or items_ is empty, so an unknown value preselects the first entry. For
			// example, "160CM" in heightLabels gives 20.
			int select = 0;
			// The comparison is exact and case-sensitive. marriage, height and edu pass trimmed
			// text, while the other callers pass it as is. old_value must not be null.
			for(int i=0;i<items_.length;i++){
				if(old_value.equals(items_[i])){
					select=i;
					break;
				}
				else
				{
					select=0;
				}
			}
			return select;
		}
		
		/**
		 * Only the first back event of a press, with repeat count 0, opens the confirmation.
		 * Returning true consumes it so the default back handling does not finish the activity.
		 * Any other key, or a repeated back event, goes to the superclass.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				final AlertDialog dialog = new AlertDialog.Builder(
						PerfectBasicInfo.this).create();
				// show() comes before setLayout and setContentView, so the custom layout set
				// afterwards replaces the AlertDialog's own content. Its width is two thirds of
				// the screen width, for example 720 pixels on a screen 1080 pixels wide.
				dialog.show();
				Window window = dialog.getWindow();
				window.setLayout(AgeChecker.getScreenWidth(this) * 2 / 3,
						WindowManager.LayoutParams.WRAP_CONTENT);
				window.setContentView(R.layout.double_check_layout1);
				TextView contentText = (TextView) window
						.findViewById(R.id.double_check_text);
				contentText.setText("确定返回到上一步吗?");
				TextView confirm = (TextView) window
						.findViewById(R.id.tv_confirm);
				TextView cancle = (TextView) window
						.findViewById(R.id.tv_cancel);
				// Confirm closes the dialog first and then the page. Cancel only closes the dialog
				// and keeps every entry.
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						PerfectBasicInfo.this.finish();
					}
				});

				cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

}
