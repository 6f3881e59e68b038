/*
 * Lets the user set member search conditions, one dialog per condition, and returns them to the
 * calling screen. onCreate loads option arrays from the shared manager singletons, then setDefault
 * copies any saved conditions into the on-screen texts and their id fields. Each dialog writes its
 * choice into a TextView, and some also into an id field such as monthlyid, educationid,
 * int_tmember_grade, tcensusid or jobid. text_right, reached from the title-bar text or the search
 * button, packs texts and ids into an Intent result and finishes. membersearch posts conditions as
 * JSON, and searchAjaxCallBack fills members, p_total or statusifo when the reply arrives.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.adapter.CityAdapter;
import com.syvania.adapter.ListViewAdapter;
import com.syvania.adapter.ListViewChoiceAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.UserBrief;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.MatchInfoManager;
import com.syvania.utils.MemberSearchManager;
import com.syvania.utils.UserInfoManager;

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
 * 会员搜索条件活动
 */
public class SelectActivity extends BaseActivity {
	private static final String TAG = "SelectActivity";
	/**
	 * Set to this in onCreate, and used by every dialog, every adapter and the failure Toast in
	 * searchAjaxCallBack.
	 */
	private Context context;

	/**
	 * Both age texts must hold plain digits. age() parses them with Integer.valueOf, which throws
	 * NumberFormatException on empty or other text, and text_right sends them exactly as shown.
	 */
	@ViewInject(id = R.id.max_age)
	TextView max_age;
	@ViewInject(id = R.id.min_age)
	TextView min_age;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	/**
	 * Rebuilt from scratch in the confirm handler of each zodiac dialog, so nothing carries over
	 * from one confirm to the next.
	 */
	private StringBuffer sbf;// 数组转换字符串
	/**
	 * Looked up with findViewById in onCreate rather than injected, which is why its click
	 * listener is attached in code there.
	 */
	private TextView text_right;

	/**
	 * Calls btn_search(View), which gives the same result as tapping text_right.
	 */
	@ViewInject(click = "btn_search", id = R.id.btn_search)
	Button btn_search;// 搜索按钮
	// 声明搜索Request对象
	private FinalHttp searchRequest;

	// 自定义对话框控件
	private NumberPicker np1, np2;
	/**
	 * Confirm buttons of the dialogs. Each dialog method reassigns its own field every time it
	 * opens, so a field refers to the confirm view of the latest dialog of that kind.
	 */
	private TextView height_fix, age_fix, sex_fix, monthly_income_fix,children_fix,education_fix,
			h_purchase_situation_fix,c_purchase_situation_fix,member_grade_fix,marriage_fix,zodiac_fix,nation_fix,address_area_fix,zhusu_fix,is_smoking_fix,is_drinking_fix,want_children_fix,
			figure_fix,profession_fix,honstellation_fix,has_images_fix,h_registration_area_fix,j_registration_area_fix,zh_zodiac_fix;

	/**
	 * Assigned in sex() each time that dialog opens. changeListener reaches the buttons through
	 * these fields, so it acts on the sex dialog opened last.
	 */
	private RadioGroup radioGroup;
	private RadioButton radio1, radio0;

	/**
	 * Shared by every single-choice list dialog. The item-click handlers read this field at tap
	 * time, so it holds whichever ListViewAdapter the latest list dialog built.
	 */
	private ListViewAdapter adapter;
	/**
	 * Shared the same way as adapter, but by the two multi-choice zodiac dialogs.
	 */
	private ListViewChoiceAdapter choiceAdapter;
	/**
	 * Recomputed at the start of each list dialog by looking up the current text in that dialog's
	 * names array. The dialog then preselects that row and scrolls to it.
	 */
	private int selectedIndex;

	// 身高、年龄范围
	private int max_string;
	/**
	 * Working min and max height while the height dialog is open. They are seeded from the texts
	 * on open, changed by each picker move, and written back only on confirm, and only when min is
	 * not above max.
	 */
	private int min_string;
	/**
	 * The age dialog uses the same working-copy scheme.
	 */
	private int age_max_string;
	private int age_min_string;

	// 搜索接口返回的p_total与错误信息
	public String p_total;
	/**
	 * Written asynchronously by searchAjaxCallBack after membersearch posts, so these are
	 * meaningful only once a response has arrived.
	 */
	public String statusifo;

	/**
	 * Comma-joined region ids from the province down to the deepest chosen level, for example
	 * "provinceId,cityId". The value is empty when nothing was chosen. These two fields are built
	 * by the area dialogs, or restored by setDefault from the saved conditions.
	 */
	private String tcensusid = "";
	private String jobid = "";


	/**
	 * The option arrays read by the dialogs live in these singletons. onCreate loads them before
	 * any dialog can open, and each dialog indexes them with the tapped row position.
	 */
	private UserInfoManager personWorkUtil = UserInfoManager.getInstance();;
	private BasicInfoUtil cityUtil = BasicInfoUtil.getInstance();
	private MatchInfoManager familyMarriageUtil = MatchInfoManager
			.getInstance();
	private MemberSearchManager selectMemberUtil = MemberSearchManager
			.getInstance();
	/**
	 * A page number kept as a string. membersearch takes its page as its own argument rather than
	 * reading this field.
	 */
	public String page = "0";

	/**
	 * Creates one instance with the constructor on the first call and stores it in the static
	 * instance field. Every later call returns that same object; onCreate does not set instance.
	 */
	public static SelectActivity getintance()
	{
		if(instance == null)
		{
			instance = new SelectActivity();
		}
		return instance;
	}
	
	private static SelectActivity instance = null;
	/**
	 * Builds the title bar, loads the option data, restores saved conditions when they exist, and
	 * wires the title-bar text to text_right.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView. Moving this line
		// below that call throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_select);
		context = this;
		title.setText("筛选条件");
		left.setVisibility(View.VISIBLE);
		text_right = (TextView) findViewById(R.id.text_right);
		text_right.setVisibility(View.VISIBLE);
		text_right.setText("筛选");
	     //取出数据 
		cityUtil.loadProvinces(context);// 初始化数据
		// Provinces, area items and the option lists of the three managers are loaded before
		// setDefault runs and before any dialog can index their arrays.
		cityUtil.loadAreaItems(this);
		personWorkUtil.loadOptions(this);
		familyMarriageUtil.loadOptions(this);
		selectMemberUtil.loadZodiacs(this);
		//如果有搜索条件就设置默认值
		if (Apps.spouseRrequireBean != null) {
			// Without saved conditions the texts keep their layout defaults. monthlyid and
			// educationid then stay null, int_tmember_grade stays 0, and tcensusid and jobid stay
			// empty.
			setDefault();
		}
		//点击筛选按钮
		text_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the title-bar text ends the screen with the current conditions; it does
				// not run a search itself.
				text_right();
			}
		});
	}
	/**
	 * Closes without calling setResult, so the caller receives Android's default RESULT_CANCELED
	 * and no extras.
	 */
	public void left(View v) {
		finish();
	}
	//点击搜索按钮
	public void text_right()
	{
		// Puts every condition under its own extra key, and the caller must read the same spelled
		// keys, such as "montlyid". Heights and ages go out as the shown digits and ids go out as
		// stored. Most texts pass through formatStr, so the 请选择 and 不限 placeholders arrive as
		// empty strings.
		Intent intent = new Intent();
		intent.putExtra("min_height", min_height.getText().toString());
		intent.putExtra("max_height", max_height.getText().toString());
		intent.putExtra("min_age", min_age.getText().toString());
		intent.putExtra("max_age", max_age.getText().toString());
		// Example: a tsex showing 男 sends "男", while one showing 不限 sends "".
		intent.putExtra("sex", formatStr(tsex.getText().toString()));
		// Null when no income row was tapped and nothing was restored; putExtra then stores a null
		// string.
		intent.putExtra("montlyid", monthlyid);
		intent.putExtra("tmarriage",
				formatStr(tmarriage.getText().toString()));
		intent.putExtra("educationid", educationid);
		intent.putExtra("th_purchase_situation",
				formatStr(th_purchase_situation.getText().toString()));
		intent.putExtra("tc_purchase_situation",
				formatStr(tc_purchase_situation.getText().toString()));
		// Sent as an int extra holding the memberGradeNames index. It is 0 when nothing was picked
		// or the saved code was unknown.
		intent.putExtra("int_tmember_grade",
				int_tmember_grade);
		intent.putExtra("tnation", formatStr(tnation.getText().toString()));
		// formatStr blanks only the two placeholder words. An empty id chain therefore stays "",
		// and "44,4401" passes through unchanged.
		intent.putExtra("tcensusid", formatStr(tcensusid));
		intent.putExtra("jobid", formatStr(jobid));
		intent.putExtra("taddress_area",
				formatStr(taddress_area.getText().toString()));
		intent.putExtra("tprofession",
				formatStr(tprofession.getText().toString()));
		intent.putExtra("tzodiac", formatStr(tzodiac.getText().toString()));
		intent.putExtra("tzh_zodiac", formatStr(tzh_zodiac.getText().toString()));
		intent.putExtra("thonstellation",
				formatStr(thonstellation.getText().toString()));
		// The children, photo, smoking, drinking, wanting-children and figure choices go out as
		// their displayed text, not as ids.
		intent.putExtra("children", formatStr(tv_child.getText().toString()));
		intent.putExtra("have_photos",
				formatStr(tv_have_photo.getText().toString()));
		intent.putExtra("is_smoking",
				formatStr(tv_is_smoking.getText().toString()));
		intent.putExtra("is_drink",
				formatStr(tv_is_drink.getText().toString()));
		intent.putExtra("want_child",
				formatStr(tv_want_child.getText().toString()));
		intent.putExtra("figure",
				formatStr(tv_body_type.getText().toString()));
		//系统设置结果码 -1成功
		setResult(RESULT_OK, intent);
		// Finishes right after setResult, and the result reaches the caller once this activity is
		// gone.
		finish();
	}
	/**
	 * Has the same effect as tapping the title-bar text.
	 */
	public void btn_search(View view)
	{
		text_right();
	}

	/**
	 * Turns the two placeholder texts into "" and returns anything else unchanged: "不限" gives ""
	 * and "高级会员" gives "高级会员". str must be non-null because equals is called on it. Spaces are not
	 * trimmed, so " 不限" passes through as it is.
	 */
	public String formatStr(String str) {
		if (str.equals("请选择") || str.equals("不限")) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * 向服务器发送会员筛选条件
	 */
	public void membersearch(Context context, String page, String min_height,
			String max_height, String min_age, String max_age, String sex,
			String montlyid,String marriage, String educationid,
			String th_purchase_situation, String tc_purchase_situation,
			int int_tmember_grade,String nation, String area_id,String j_area_id, String address_area,
			String profession, String zodiac, String zh_zodiac, String honstellation,String search_text) {
		// Builds one JSON object from the arguments and posts it as text/plain UTF-8 to
		// ApiUrls.searchUrl. It returns before any reply arrives, and searchAjaxCallBack handles
		// the reply. A JSON or charset exception is printed and nothing is posted. Each call makes
		// a new FinalHttp and stores it in searchRequest.
		String api = ApiUrls.searchUrl;
		JSONObject pc = new JSONObject();
		try {
			// Apps.user must be non-null here. Otherwise a NullPointerException escapes, since
			// only JSON and charset exceptions are caught.
			pc.put("id",Apps.user.id);
			pc.put("page", page);
			pc.put("min_height", min_height);
			pc.put("max_height", max_height);
			pc.put("min_age", min_age);
			pc.put("max_age", max_age);
			pc.put("sex", sex);
			// The JSON key is monthly_income, but its value is the income id, not the displayed
			// name.
			pc.put("monthly_income", montlyid);
			pc.put("marriage", marriage);
			// 求学历等的id
			pc.put("education",educationid);
			pc.put("h_purchase_situation",th_purchase_situation);
			pc.put("c_purchase_situation", tc_purchase_situation);
			// The only number in the body; every other condition goes as the string passed in.
			// JSONObject.put with a null value removes the key rather than sending a null.
			pc.put("member_grade", int_tmember_grade);
			pc.put("nation",nation);
			pc.put("area_id",area_id);
			pc.put("j_area_id",j_area_id);
			pc.put("address_area",address_area);
			pc.put("profession", profession);
			pc.put("zodiac", zodiac);
			pc.put("zh_zodiac", zh_zodiac);
			pc.put("honstellation", honstellation);
			pc.put("search_text", search_text);
			System.out.println("会员筛选:" + api + ";" + pc.toString());
			// The request body is the JSON text encoded as UTF-8.
			StringEntity entity = new StringEntity(pc.toString(), "utf-8");
			searchRequest = new FinalHttp();
			// FinalHttp.post returns at once and the reply arrives later in searchAjaxCallBack.
			// Right after this call, members, p_total and statusifo still hold their earlier
			// values.
			searchRequest.post(api, entity,
					"text/plain", searchAjaxCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e1) {
			e1.printStackTrace();
		}

	}

	// 回调函数解析
	public List<UserBrief> members = new ArrayList<UserBrief>();
	/**
	 * Parses the search reply into the shared members list, p_total and statusifo.
	 */
	private AjaxCallBack<Object> searchAjaxCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Shows the library's error message. members, p_total and statusifo keep their
			// previous values.
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}

		@Override
		@SuppressLint("ShowToast")
		public void onSuccess(Object t) {
			super.onSuccess(t);
			System.out.println("会员搜索：" + t.toString());
			// Cleared before parsing, so an error reply or a malformed body leaves members empty
			// instead of holding the previous results.
			members.clear();
			try {
				JSONObject object = new JSONObject(t.toString());
				// The presence of the err key alone picks the error branch. An err of "" leaves
				// statusifo unchanged and members empty.
				if (!object.has("err")) {
					// getString throws JSONException when p_total is missing. The catch below
					// swallows it, leaving members empty.
					p_total = object.getString("p_total");
					JSONArray jarry = object.getJSONArray("search_list");
					for (int i = 0; i < jarry.length(); i++) {
						JSONObject sub_object = jarry.getJSONObject(i);
						// Entries are added in reply order. If one entry fails to parse, members
						// keeps the entries before it and drops the rest.
						UserBrief member = UserBrief
								.create(sub_object);
						members.add(member);
					}
				} else {
					if (!TextUtils.isEmpty(object.optString("err"))) {
						statusifo = object.getString("err");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * Must hold plain digits, because height() parses both height texts with Integer.valueOf when
	 * its dialog opens.
	 */
	@ViewInject(id = R.id.min_height)
	TextView min_height;
	@ViewInject(id = R.id.max_height)
	TextView max_height;

	// 左侧可点击的条目
	@ViewInject(click = "sex", id = R.id.sex)
	LinearLayout sex;
	/**
	 * Each row's click value must match a public method of this class that takes a View. For most
	 * rows that name equals the row id.
	 */
	@ViewInject(click = "height", id = R.id.height)
	LinearLayout height;
	@ViewInject(click = "age", id = R.id.age)
	LinearLayout age;
	@ViewInject(click = "education", id = R.id.education)
	LinearLayout education;
	@ViewInject(click = "monthly_income", id = R.id.monthly_income)
	LinearLayout monthly_income;
	@ViewInject(click = "marriage", id = R.id.marriage)
	LinearLayout marriage;
	/**
	 * Here the handler name and the view id differ: R.id.ll_child calls children(View).
	 */
	@ViewInject(click = "children", id = R.id.ll_child)
	LinearLayout children;
	@ViewInject(click = "c_purchase_situation", id = R.id.c_purchase_situation)
	LinearLayout c_purchase_situation;
	@ViewInject(click = "h_purchase_situation", id = R.id.h_purchase_situation)
	LinearLayout h_purchase_situation;
	@ViewInject(click = "member_grade", id = R.id.member_grade)
	LinearLayout member_grade;
	@ViewInject(click = "nation", id = R.id.nation)
	LinearLayout nation;
	@ViewInject(click = "h_registration_area", id = R.id.h_registration_area)
	LinearLayout h_registration_area;
	@ViewInject(click = "j_registration_area", id = R.id.j_registration_area)
	LinearLayout j_registration_area;
	@ViewInject(click = "address_area", id = R.id.address_area)
	LinearLayout address_area;
	@ViewInject(click = "profession", id = R.id.profession)
	LinearLayout profession;
	@ViewInject(click = "zodiac", id = R.id.zodiac)
	LinearLayout zodiac;
	@ViewInject(click = "zh_zodiac", id = R.id.zh_zodiac)
	LinearLayout zh_zodiac;
	@ViewInject(click = "honstellation", id = R.id.honstellation)
	LinearLayout honstellation;
	@ViewInject(click = "zhusu", id = R.id.zhusu)
	LinearLayout zhusu;
	@ViewInject(click = "is_smoking", id = R.id.ll_is_smokes)
	LinearLayout is_smoking;
	@ViewInject(click = "is_drinking", id = R.id.ll_is_drink)
	LinearLayout is_drinking;
	/**
	 * R.id.ll_want_child calls want_children(View).
	 */
	@ViewInject(click = "want_children", id = R.id.ll_want_child)
	LinearLayout ll_want_child;
	/**
	 * R.id.ll_body_type calls figure(View).
	 */
	@ViewInject(click = "figure", id = R.id.ll_body_type)
	LinearLayout ll_body_type;
	/**
	 * R.id.ll_have_photo calls has_images(View).
	 */
	@ViewInject(click = "has_images", id = R.id.ll_have_photo)
	LinearLayout has_images;

	/**
	 * Set by tapping a row in education(), or by setDefault from the saved conditions.
	 */
	private String educationid;

	/**
	 * 右侧id个人/家庭/工作/婚恋/会员搜索 tsex teducation tmonthly_income tmarriage tnation
	 * th_registration_area tj_registration_area taddress_area tprofession
	 * tzodiac tzh_zodiac thonstellation ---------------------------备注栏 tzhusu
	 * tv_is_smoking tv_is_drink tv_want_child tv_body_type tv_have_photo
	 */
	// 会员搜索
	@ViewInject(id = R.id.tsex)
	TextView tsex;
	/**
	 * Shows the education name. The id sent to the caller is educationid, set from the same tapped
	 * index.
	 */
	@ViewInject(id = R.id.teducation)
	TextView teducation;
	@ViewInject(id = R.id.tmonthly_income)
	TextView tmonthly_income;
	@ViewInject(id = R.id.tmarriage)
	TextView tmarriage;
	@ViewInject(id = R.id.tc_purchase_situation)
	TextView tc_purchase_situation;
	@ViewInject(id = R.id.th_purchase_situation)
	TextView th_purchase_situation;
	/**
	 * Shows a grade name from memberGradeNames, while its index is kept in int_tmember_grade.
	 */
	@ViewInject(id = R.id.tmember_grade)
	TextView tmember_grade;
	@ViewInject(id = R.id.tprofession)
	TextView tprofession;
	@ViewInject(id = R.id.tnation)
	TextView tnation;
	@ViewInject(id = R.id.taddress_area)
	TextView taddress_area;
	@ViewInject(id = R.id.th_registration_area)
	TextView th_registration_area;
	@ViewInject(id = R.id.tj_registration_area)
	TextView tj_registration_area;
	@ViewInject(id = R.id.tzh_zodiac)
	TextView tzh_zodiac;
	@ViewInject(id = R.id.tzodiac)
	TextView tzodiac;
	@ViewInject(id = R.id.thonstellation)
	TextView thonstellation;
	@ViewInject(id = R.id.tzhusu)
	TextView tzhusu;

	@ViewInject(id = R.id.tv_child)
	TextView tv_child;// 子女情况
	@ViewInject(id = R.id.tv_is_smoking)
	TextView tv_is_smoking;// 是否抽烟
	@ViewInject(id = R.id.tv_is_drink)
	TextView tv_is_drink;// 是否喝酒
	@ViewInject(id = R.id.tv_want_child)
	TextView tv_want_child;// 是否要小孩
	@ViewInject(id = R.id.tv_body_type)
	TextView tv_body_type;// 体型
	@ViewInject(id = R.id.tv_have_photo)
	TextView tv_have_photo;// 是否有照片

	/**
	 * Names of the rows picked in whichever area dialog is open, shared by both dialogs. They
	 * start null and are reset to 不限 on every confirm. areaChoose treats null and 不限 alike, so
	 * both mean nothing is chosen at that level.
	 */
	private String city;
	private String town;
	private String county;
	private String village;
	private String provice;// 点击所存放的值

	/**
	 * Ids picked in the work-area dialog. They are joined into jobid on confirm and cleared to ""
	 * by the confirm of either area dialog.
	 */
	private String jcity;
	private String jcounty;
	private String jtown;
	private String jvillage;
	private String jprovide;

	/**
	 * Ids picked in the household dialog, joined into tcensusid on confirm. They are not cleared
	 * on confirm. Which of them get joined depends on the shared names, not on these ids.
	 */
	private String tvillage;
	private String ttown;
	private String tcounty;
	private String tcity;
	private String tprovide;// 所点城市所存放的值

	/**
	 * Each index equals the grade code that showMemberGrade maps, so int_tmember_grade doubles as
	 * the code: 钻石会员 sits at index 3 and is code "3".
	 */
	private String[] memberGradeNames = new String[] { "请选择", "普通会员", "高级会员", "钻石会员",
			"VIP会员" };

	/**
	 * The confirm loops of both zodiac dialogs read selection flags by these positions, from 0 for
	 * 鼠 to 11 for 猪, and join the names in this order.
	 */
	private String[] chineseZodiacNames = new String[] { "鼠", "牛", "虎", "兔", "龙", "蛇", "马",
			"羊", "猴", "鸡", "狗", "猪" };

	/**
	 * 0 until a grade is tapped or setDefault restores the saved one.
	 */
	private int int_tmember_grade;
	/**
	 * null until an income row is tapped or setDefault restores the saved one; a tap fills it
	 * from monthlyIncomeIds at the tapped position.
	 */
	private String monthlyid;
	String[] arr = new String[] { "0", "1", "2" };
	/**
	 * has_images keeps the tapped index as a string in hasimag, so 有照片 gives "1". The caller gets
	 * the shown text instead, with 不限 turned into "".
	 */
	String[] photoChoices = new String[] { "不限", "有照片", "无照片" };

	/**
	 * Copies the saved conditions into the texts, and restores the ids monthlyid, educationid,
	 * int_tmember_grade, tcensusid and jobid that go with them.
	 */
	private void setDefault() {
		// Texts are copied as stored, so the saved heights and ages must be digits for height()
		// and age() to open. Restoring the ids here lets the user send the result without
		// reopening a dialog.
		min_height.setText(Apps.spouseRrequireBean.minHeight);
		max_height.setText(Apps.spouseRrequireBean.maxHeight);
		min_age.setText(Apps.spouseRrequireBean.minAge);
		max_age.setText(Apps.spouseRrequireBean.maxAge);
		tsex.setText(Apps.spouseRrequireBean.sex);
		tmonthly_income.setText(Apps.spouseRrequireBean.monthlyIncomeStr);
		tmarriage.setText(Apps.spouseRrequireBean.marriage);
		tv_child.setText(Apps.spouseRrequireBean.children);
		teducation.setText(Apps.spouseRrequireBean.educationStr);
		th_purchase_situation.setText(Apps.spouseRrequireBean.homePurchaseSituation);
		tc_purchase_situation.setText(Apps.spouseRrequireBean.carPurchaseSituation);
		// memberGrade holds a code such as "2". This text is replaced two lines below by the
		// grade's name.
		tmember_grade.setText(Apps.spouseRrequireBean.memberGrade);
		// 得到值
		String tmember_grade_str = showMemberGrade(Apps.spouseRrequireBean.memberGrade);
		tmember_grade.setText(tmember_grade_str);
		// showMemberGrade only returns memberGradeNames entries, so the index is 0 to 4 and never
		// -1. Code "3" gives 钻石会员 and index 3; an unknown code gives 请选择 and index 0.
		int_tmember_grade = java.util.Arrays.asList(memberGradeNames).indexOf(tmember_grade_str);
		monthlyid = Apps.spouseRrequireBean.monthlyIncome;
		educationid = Apps.spouseRrequireBean.education;
		// Comma-joined id chains, in the same shape the area dialogs build.
		tcensusid = Apps.spouseRrequireBean.areaId;
		jobid = Apps.spouseRrequireBean.jobAreaId;
		tnation.setText(Apps.spouseRrequireBean.nation);
		th_registration_area.setText(Apps.spouseRrequireBean.homeRegistrationArea);
		tj_registration_area.setText(Apps.spouseRrequireBean.jobRegistrationArea);
		taddress_area.setText(Apps.spouseRrequireBean.addressArea);
		tzhusu.setText(Apps.spouseRrequireBean.zhusu);
		tprofession.setText(Apps.spouseRrequireBean.profession);
		tzh_zodiac.setText(Apps.spouseRrequireBean.zodiac);
		tv_have_photo.setText(Apps.spouseRrequireBean.hasImagesStr);
		tv_is_smoking.setText(Apps.spouseRrequireBean.smoking);
		tv_is_drink.setText(Apps.spouseRrequireBean.drinking);
		tv_want_child.setText(Apps.spouseRrequireBean.wantChildren);
		tv_body_type.setText(Apps.spouseRrequireBean.figure);
	}

	/**
	 * 根据会员等级编号返回等级名称
	 * 
	 * @param p_member_grade
	 * @return
	 */
	public static String showMemberGrade(String p_member_grade) {
		String p_member_grades = "";
		// p_member_grade must be non-null. Codes "0" to "4" map to the memberGradeNames names; any other code,
		// such as "5", falls back to 请选择.
		if (p_member_grade.equals("0")) {
			p_member_grades = "请选择";
		} else if (p_member_grade.equals("1")) {
			p_member_grades = "普通会员";
		} else if (p_member_grade.equals("2")) {
			p_member_grades = "高级会员";
		} else if (p_member_grade.equals("3")) {
			p_member_grades = "钻石会员";
		} else if (p_member_grade.equals("4")) {
			p_member_grades = "VIP会员";
		} else {
			p_member_grades = "请选择";
		}
		return p_member_grades;
	}

	// 身高
	public void height(View v) {
		// Opens a two-picker dialog for the height range: the minimum picker spans 149 to 190 and
		// the maximum 149 to 290. Confirm writes both texts only if the range is ordered. The
		// pickers are kept in the np1 and np2 fields, while age() uses its own locals.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height_range,
				null);
		np1 = (NumberPicker) textEntryView.findViewById(R.id.numberPicker1);
		np2 = (NumberPicker) textEntryView.findViewById(R.id.numberPicker2);
		np1.setMinValue(149);
		np1.setMaxValue(190);
		np2.setMinValue(149);
		np2.setMaxValue(290);
		// Throws NumberFormatException if either text is empty or not digits, before the dialog
		// shows.
		np1.setValue(Integer.valueOf(min_height.getText().toString()));
		np2.setValue(Integer.valueOf(max_height.getText().toString()));
		// Seeding the working values means a confirm without touching a picker writes back the
		// same numbers.
		min_string = Integer.valueOf(min_height.getText().toString());
		max_string = Integer.valueOf(max_height.getText().toString());
		height_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is shown first and its window content is set right after, using the inflated
		// range layout.
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);

		height_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A range of 180 to 170 is rejected with a toast and the texts stay as they were;
				// 170 to 170 passes. The dialog closes either way, and the next open reseeds from
				// the texts.
				if (min_string > max_string) {
					Toast.makeText(getApplicationContext(), "身高范围有误，请重新选择",
							Toast.LENGTH_SHORT).show();
				} else {
					min_height.setText(String.valueOf(min_string));
					max_height.setText(String.valueOf(max_string));
				}
			}
		});

		// Picker moves update only the working values; the texts change only on confirm.
		np1.setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				min_string = (int) newVal;
			}
		});
		np2.setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				max_string = (int) newVal;
			}
		});
	}

	// 年龄
	public void age(View v) {
		// The same range dialog as height(), retitled for age, with both pickers spanning 16 to
		// 70.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height_range,
				null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		TextView txt1 = (TextView) textEntryView.findViewById(R.id.txt1);
		TextView txt2 = (TextView) textEntryView.findViewById(R.id.txt2);
		title.setText("选择年龄");
		txt1.setText("最低年龄(岁)");
		txt2.setText("最高年龄(岁)");
		NumberPicker np1 = (NumberPicker) textEntryView
				.findViewById(R.id.numberPicker1);
		NumberPicker np2 = (NumberPicker) textEntryView
				.findViewById(R.id.numberPicker2);
		np1.setMinValue(16);
		np1.setMaxValue(70);
		np2.setMinValue(16);
		np2.setMaxValue(70);
		// Parsing fails here too on empty or non-digit age texts. Seeding means an untouched
		// confirm keeps the old range.
		age_min_string = Integer.valueOf(min_age.getText().toString());
		age_max_string = Integer.valueOf(max_age.getText().toString());
		np1.setValue(Integer.valueOf(min_age.getText().toString()));
		np2.setValue(Integer.valueOf(max_age.getText().toString()));
		age_fix = (TextView) textEntryView.findViewById(R.id.dialog_height_fix);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		age_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A range of 30 to 25 is rejected with a toast, and the shown ages stay as they
				// were.
				if (age_min_string > age_max_string) {
					Toast.makeText(getApplicationContext(), "年龄范围有误，请重新选择",
							Toast.LENGTH_SHORT).show();
				} else {
					min_age.setText(String.valueOf(age_min_string));
					max_age.setText(String.valueOf(age_max_string));
				}
			}
		});
		np1.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				age_min_string = (int) newVal;
			}
		});
		np2.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				age_max_string = (int) newVal;
			}
		});
	}

	// 修改性别
	public void sex(View v) {
		// Preselects 男 when the text is 男 or empty, and 女 when it is 女. Any other text leaves the
		// buttons as the layout sets them. changeListener writes the choice to tsex as soon as a
		// button is checked.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_sex, null);
		radioGroup = (RadioGroup) textEntryView.findViewById(R.id.radioGroup1);
		sex_fix = (TextView) textEntryView.findViewById(R.id.dialog_sex_fix);
		radio0 = (RadioButton) textEntryView.findViewById(R.id.radio0);
		radio1 = (RadioButton) textEntryView.findViewById(R.id.radio1);
		if (tsex.getText().toString().trim().equals("男")
				|| tsex.getText().toString().trim().equals("")
				|| tsex.getText().toString().trim() == null) {
			radio0.setChecked(true);
		} else if (tsex.getText().toString().trim().equals("女")) {
			radio1.setChecked(true);
		}
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		// Confirm only closes the dialog, because tsex already changed when the button was
		// checked.
		sex_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Attached after the preselection above, so restoring the current choice does not fire
		// changeListener.
		radioGroup.setOnCheckedChangeListener(changeListener);

	}

	/**
	 * Writes 男 for radio0 and 女 for radio1 into tsex immediately, and ignores any other id. The
	 * setChecked calls act on the buttons of the latest sex dialog through the radio fields.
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

	// 修改月收入
	public void monthly_income(View v) {
		// Most single-choice list dialogs follow this pattern. The current text is looked up in a
		// names array to preselect it, the tapped name is written to the text at once, and confirm
		// only closes the dialog. This one also stores the income id found at the tapped index.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改月收入");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		monthly_income_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		// The lookup uses the trimmed text, so leading or trailing spaces do not stop a match.
		selectedIndex = BasicInfo
				.getitempostion(tmonthly_income.getText().toString().trim(),
						cityUtil.monthlyIncomeNames, null);
		adapter = new ListViewAdapter(context, cityUtil.monthlyIncomeNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		monthly_income_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tmonthly_income.setText(cityUtil.monthlyIncomeNames[arg2]);
				// monthlyIncomeNames and monthlyIncomeIds must line up index by index, so tapping
				// row 2 sends monthlyIncomeIds[2].
				monthlyid = cityUtil.monthlyIncomeIds[arg2];
			}
		});
		// Checks, selects and scrolls to the current choice so it is visible when the dialog
		// opens.
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 修改婚姻状况
	public void marriage(View v) {
		// The list pattern over marriageNames, keeping only the text. The title is not set here,
		// so the layout's own title shows.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		marriage_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tmarriage.getText().toString().trim(),
						cityUtil.marriageNames, null);
		adapter = new ListViewAdapter(context, cityUtil.marriageNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		marriage_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tmarriage.setText(cityUtil.marriageNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// tv_child
	public void children(View v) {
		// The list pattern over childrenNames; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改子女情况");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		children_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tv_child.getText().toString().trim(),
						cityUtil.childrenNames, null);
		adapter = new ListViewAdapter(context, cityUtil.childrenNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		children_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tv_child.setText(cityUtil.childrenNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// teducation
	public void education(View v) {
		// The list pattern over educationNames, also recording the id at the tapped index.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改学位");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		education_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(teducation.getText().toString().trim(),
						cityUtil.educationNames, null);
		adapter = new ListViewAdapter(context, cityUtil.educationNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		education_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				teducation.setText(cityUtil.educationNames[arg2]);
				// educationNames and educationIds must share indexes for the stored id to match
				// the shown name.
				educationid = cityUtil.educationIds[arg2];
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// th_purchase_situation
	public void h_purchase_situation(View v) {
		// The list pattern over buyHouseNames. The house text goes back to the caller through
		// formatStr.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改购房情况");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		h_purchase_situation_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(th_purchase_situation.getText().toString()
						.trim(), cityUtil.buyHouseNames, null);
		adapter = new ListViewAdapter(context, cityUtil.buyHouseNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		h_purchase_situation_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				th_purchase_situation.setText(cityUtil.buyHouseNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// c_purchase_situation
	public void c_purchase_situation(View v) {
		// The list pattern over buyCarNames; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改购车情况");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		c_purchase_situation_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tc_purchase_situation.getText().toString()
						.trim(), cityUtil.buyCarNames, null);
		adapter = new ListViewAdapter(context, cityUtil.buyCarNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		c_purchase_situation_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tc_purchase_situation.setText(cityUtil.buyCarNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// tmember_grade
	public void member_grade(View v) {
		// The list pattern over memberGradeNames, storing the tapped index as the grade.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改会员等级");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		member_grade_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		// The text must already be an memberGradeNames name (setDefault converts the code) for the lookup to
		// match.
		selectedIndex = BasicInfo.getitempostion(tmember_grade.getText()
				.toString().trim(), memberGradeNames, null);
		adapter = new ListViewAdapter(context, memberGradeNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		member_grade_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tmember_grade.setText(memberGradeNames[arg2]);
				// The index is the grade code, so tapping 高级会员 at row 2 stores 2.
				int_tmember_grade = arg2;
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// tzodiac
	public void zodiac(View v) {
		// Multi-choice dialog for liked zodiac signs. Taps only toggle flags. tzodiac changes on
		// confirm, when the flagged signs are joined into one comma-separated text.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改喜欢属相");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		zodiac_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo.getitempostion(tzodiac.getText().toString()
				.trim(), chineseZodiacNames, null);
		// The adapter receives the current text as well as the names.
		choiceAdapter = new ListViewChoiceAdapter(context, chineseZodiacNames,
				tzodiac.getText().toString());
		listView.setAdapter(choiceAdapter);
		choiceAdapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);

		zodiac_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A fresh buffer per confirm, so signs from an earlier confirm are not appended
				// again.
				sbf = new StringBuffer();
				for (int i = 0; i < chineseZodiacNames.length; i++) {
					// Reads the flag stored under each position 0 to 11 through getIsSelected(),
					// the same store the tap handler writes.
					if (ListViewChoiceAdapter.getIsSelected().get(i)) {
						sbf.append(chineseZodiacNames[i] + ",");
					}
				}
				// The signs are joined in chineseZodiacNames order, not tap order: tapping 虎 then 鼠 gives
				// "鼠,虎,", which becomes "鼠,虎" after the trailing comma is cut. With nothing
				// checked the text becomes 请选择, and formatStr later sends that as empty.
				String string = sbf.toString();
				if (!TextUtils.isEmpty(string)) {
					String substring = string
							.substring(0, string.length() - 1);
					tzodiac.setText(substring);
				} else {
					tzodiac.setText("请选择");
				}

			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				choiceAdapter.setDefSelect(arg2);
				// Toggles the tapped row's checkbox and stores its new state under the row
				// position, which is the key the confirm loop reads.
				CheckBox cb = (CheckBox) arg1.findViewById(R.id.item_cb);
				cb.toggle();
				ListViewChoiceAdapter.getIsSelected().put(arg2, cb.isChecked());
				choiceAdapter.notifyDataSetChanged();
			}
		});
		// Only scrolls to the matched sign. Multi-choice rows are shown from the adapter's flags,
		// not from setItemChecked.
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// zh_zodiac
	public void zh_zodiac(View v) {
		// The same multi-choice dialog as zodiac(), for avoided signs, writing tzh_zodiac on
		// confirm.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改忌讳属相");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		zh_zodiac_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo.getitempostion(tzh_zodiac.getText()
				.toString().trim(), chineseZodiacNames, null);
		choiceAdapter = new ListViewChoiceAdapter(context, chineseZodiacNames, tzh_zodiac
				.getText().toString());
		listView.setAdapter(choiceAdapter);
		choiceAdapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);

		zh_zodiac_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sbf = new StringBuffer();
				for (int i = 0; i < chineseZodiacNames.length; i++) {
					if (ListViewChoiceAdapter.getIsSelected().get(i)) {
						sbf.append(chineseZodiacNames[i] + ",");
					}
				}
				// Same joining as the liked-zodiac dialog: chineseZodiacNames order, trailing comma removed, 请选择
				// when nothing is checked.
				String string = sbf.toString();
				if (!TextUtils.isEmpty(string)) {
					String substring = string
							.substring(0, string.length() - 1);
					tzh_zodiac.setText(substring);
				} else {
					tzh_zodiac.setText("请选择");
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				choiceAdapter.setDefSelect(arg2);
				CheckBox cb = (CheckBox) arg1.findViewById(R.id.item_cb);
				cb.toggle();
				ListViewChoiceAdapter.getIsSelected().put(arg2, cb.isChecked());
				choiceAdapter.notifyDataSetChanged();
			}
		});
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 修改民族
	public void nation(View v) {
		// The list pattern over the nations array of UserInfoManager; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改民族");
		nation_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tnation.getText().toString().trim(),
						personWorkUtil.nations, null);
		adapter = new ListViewAdapter(context, personWorkUtil.nations);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		nation_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tnation.setText(personWorkUtil.nations[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 修改户籍地区
	public void h_registration_area(View v) {
		// Household-area dialog with five cascading lists, from province down to village. Tapping
		// a row stores its name and id, asks cityUtil to load the next level for that id, and
		// resets deeper names to 不限. Confirm walks down the shared names and stops at the first
		// level not chosen. It writes the display text and tcensusid from the levels above that
		// point.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(
				R.layout.item_modify_workaddr, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改户籍地区");
		// 获取各个级别的listView
		BasicInfoUtil.provinceList = (ListView) textEntryView
				.findViewById(R.id.listView1);
		// The BasicInfoUtil list fields, provinceList included, are static and reassigned each
		// time an area dialog opens, so they point at the latest dialog's lists.
		BasicInfoUtil.cityList = (ListView) textEntryView
				.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) textEntryView
				.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) textEntryView
				.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) textEntryView
				.findViewById(R.id.listView5);
		h_registration_area_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_census_fix);

		// 加载省份
		BasicInfoUtil.provinceAdapter = new CityAdapter(this,
				cityUtil.provinceNames, -1);
		// -1 is passed as the selected position for the newly built province list.
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		h_registration_area_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();// 退出dialog
				StringBuilder area = null;
				// Example: a picked province and city with ids "44" and "4401", and no county,
				// give the text "<province> <city> 不限" and tcensusid "44,4401". With no province
				// picked, the results are "不限" and "".
				if (areaChoose(provice)) {
					if (areaChoose(city)) {
						if (areaChoose(county)) {
							if (areaChoose(town)) {
								if (areaChoose(village)) {
									area = new StringBuilder(provice)
											.append(" ").append(city).append(" ")
											.append(county).append(" ")
											.append(town).append(" ")
											.append(village);
									tcensusid = tprovide + "," + tcity + ","
											+ tcounty + "," + ttown + ","
											+ tvillage;
								} else {
									area = new StringBuilder(provice)
											.append(" ").append(city).append(" ")
											.append(county).append(" ")
											.append(town).append(" 不限");
									tcensusid = tprovide + "," + tcity + ","
											+ tcounty + "," + ttown;
								}
							} else {
								area = new StringBuilder(provice).append(" ")
										.append(city).append(" ").append(county)
										.append(" 不限");
								tcensusid = tprovide + "," + tcity + ","
										+ tcounty;
							}
						} else {
							area = new StringBuilder(provice).append(" ")
									.append(city).append(" 不限");
							tcensusid = tprovide + "," + tcity;
						}
					} else {
						area = new StringBuilder(provice).append(" 不限");
						tcensusid = tprovide;
					}
				} else
				{
					// Nothing chosen at province level clears tcensusid, so the caller receives no
					// household-area condition.
					area = new StringBuilder().append("不限");
					tcensusid = "";
				}
				th_registration_area.setText(area);
				// The shared names reset so the next area dialog starts with nothing chosen. The
				// work-area ids are cleared too, while the household ids keep their values.
				provice = "不限";
				city = "不限";
				county = "不限";
				town = "不限";
				village = "不限";
				jprovide = "";
				jcity = "";
				jcounty = "";
				jtown = "";
				jvillage = "";
			}
		});

		BasicInfoUtil.provinceList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Remembers the first visible row so the tap handler can restore the scroll
				// position after swapping the adapter.
				lv1_firstVisibleItem = firstVisibleItem;
			}
		});

		BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.provinceAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.provinceNames,
						BasicInfoUtil.selectedPosition);
				// setAdapter resets the scroll to the top, and setSelection puts back the row
				// saved by the scroll listener.
				BasicInfoUtil.provinceList
						.setAdapter(BasicInfoUtil.provinceAdapter);
				BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);
				// Loads the cities of the tapped province by its id; provinceIds and provinceNames
				// share indexes.
				cityUtil.loadCities(context, cityUtil.provinceIds[position]);
				provice = cityUtil.provinceNames[position];
				// a new province drops the levels picked under the old one
				city = county = town = village = "不限";
				tprovide = cityUtil.provinceIds[position];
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

		BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.cityAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.cityNames, position);
				BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
				BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);
				// Loads the districts of the tapped city. Deeper names are reset to 不限 so an old
				// district is not joined.
				cityUtil.loadDistricts(context, cityUtil.cityIds[position]);
				city = cityUtil.cityNames[position];
				county = town = village = "不限";
				tcity = cityUtil.cityIds[position];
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

		BasicInfoUtil.districtList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.districtAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.districtNames,
						position);
				BasicInfoUtil.districtList
						.setAdapter(BasicInfoUtil.districtAdapter);
				BasicInfoUtil.districtList
						.setSelection(lv3_firstVisibleItem);
				cityUtil.loadTowns(context,
						cityUtil.districtIds[position]);
				county = cityUtil.districtNames[position];
				town = village = "不限";
				tcounty = cityUtil.districtIds[position];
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

		BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.townAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.townNames, position);
				BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
				BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
				// Loads the villages of the tapped town, and village goes back to 不限.
				cityUtil
						.loadVillages(context, cityUtil.townIds[position]);
				town = cityUtil.townNames[position];
				village = "不限";
				ttown = cityUtil.townIds[position];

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

		BasicInfoUtil.villageList.setOnItemClickListener(new OnItemClickListener() {


			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.villageAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.villageNames,
						position);
				BasicInfoUtil.villageList
						.setAdapter(BasicInfoUtil.villageAdapter);
				BasicInfoUtil.villageList
						.setSelection(lv5_firstVisibleItem);
				// The deepest level: nothing further is loaded, and only the name and id are
				// stored.
				village = cityUtil.villageNames[position];
				tvillage = cityUtil.villageIds[position];

			}
		});
	}


	/**
	 * Scroll positions of the five lists, shared by both area dialogs and updated by their scroll
	 * listeners.
	 */
	private int lv1_firstVisibleItem;
	private int lv2_firstVisibleItem;
	private int lv3_firstVisibleItem;
	private int lv4_firstVisibleItem;
	private int lv5_firstVisibleItem;

	// 选择工作地区，与h_registration_area相似
	public void j_registration_area(View v) {
		// The work-area twin of h_registration_area, writing tj_registration_area and jobid. A
		// province tap also empties the district, town and village arrays and redraws them. A city
		// or district tap empties the levels below it, so lists from an earlier pick do not
		// linger.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(
				R.layout.item_modify_workaddr, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改工作地区");
		// 获取各个级别的listView
		BasicInfoUtil.provinceList = (ListView) textEntryView
				.findViewById(R.id.listView1);
		BasicInfoUtil.cityList = (ListView) textEntryView
				.findViewById(R.id.listView2);
		BasicInfoUtil.districtList = (ListView) textEntryView
				.findViewById(R.id.listView3);
		BasicInfoUtil.townList = (ListView) textEntryView
				.findViewById(R.id.listView4);
		BasicInfoUtil.villageList = (ListView) textEntryView
				.findViewById(R.id.listView5);
		j_registration_area_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_census_fix);
		// 加载省份
		BasicInfoUtil.provinceAdapter = new CityAdapter(this,
				cityUtil.provinceNames, -1);
		BasicInfoUtil.provinceList.setAdapter(BasicInfoUtil.provinceAdapter);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		j_registration_area_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();// 退出dialog
				StringBuilder area = null;
				
				// The same walk as the household dialog: a chosen province and city with no county
				// give "<province> <city> 不限" and a jobid such as "44,4401".
				if (areaChoose(provice)) {
					if (areaChoose(city)) {
						if (areaChoose(county)) {
							if (areaChoose(town)) {
								if (areaChoose(village)) {
									area = new StringBuilder(provice)
											.append(" ").append(city).append(" ")
											.append(county).append(" ")
											.append(town).append(" ")
											.append(village);
									jobid = jprovide + "," + jcity + ","
											+ jcounty + "," + jtown + ","
											+ jvillage;
								} else {
									// 不限第五级
									area = new StringBuilder(provice)
											.append(" ").append(city).append(" ")
											.append(county).append(" ")
											.append(town).append(" 不限");
									jobid = jprovide + "," + jcity + ","
											+ jcounty + "," + jtown;
								}
							} else {
								// 不限第四级
								area = new StringBuilder(provice).append(" ")
										.append(city).append(" ").append(county)
										.append(" 不限");
								jobid = jprovide + "," + jcity + ","
										+ jcounty;
							}
						} else {
							// 不限第三级
							area = new StringBuilder(provice).append(" ")
									.append(city).append(" 不限");
							jobid = jprovide + "," + jcity;
						}
					} else {
						// 不限第二级
						area = new StringBuilder(provice).append(" 不限");
						jobid = jprovide;
					}
				} else
				{
					// 不限第一级
					area = new StringBuilder().append("不限");
					jobid = "";
				}
				// The names and job ids are reset below so the next area dialog starts with
				// nothing chosen.
				tj_registration_area.setText(area);
				provice = "不限";
				city = "不限";
				county = "不限";
				town = "不限";
				village = "不限";
				jprovide = "";
				jcity = "";
				jcounty = "";
				jtown = "";
				jvillage = "";
			}
		});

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

		BasicInfoUtil.provinceList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.provinceAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.provinceNames,
						BasicInfoUtil.selectedPosition);
				BasicInfoUtil.provinceList
						.setAdapter(BasicInfoUtil.provinceAdapter);
				BasicInfoUtil.provinceList.setSelection(lv1_firstVisibleItem);
				cityUtil.loadCities(context, cityUtil.provinceIds[position]);
				provice = cityUtil.provinceNames[position];
				// a new province drops the levels picked under the old one
				city = county = town = village = "不限";
				jprovide = cityUtil.provinceIds[position];
				// Empty arrays are assigned before each show call, so the deeper levels hold no
				// names from the previous province.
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

		BasicInfoUtil.cityList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.cityAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.cityNames, position);
				BasicInfoUtil.cityList.setAdapter(BasicInfoUtil.cityAdapter);
				BasicInfoUtil.cityList.setSelection(lv2_firstVisibleItem);
				cityUtil.loadDistricts(context, cityUtil.cityIds[position]);
				city = cityUtil.cityNames[position];
				county = town = village = "不限";
				jcity = cityUtil.cityIds[position];
				// A new city empties the town and village names, and loadDistricts supplies the
				// districts.
				cityUtil.townNames = new String[] {};
				cityUtil.showTowns();
				cityUtil.villageNames = new String[] {};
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

		BasicInfoUtil.districtList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.districtAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.districtNames,
						position);
				BasicInfoUtil.districtList
						.setAdapter(BasicInfoUtil.districtAdapter);
				BasicInfoUtil.districtList
						.setSelection(lv3_firstVisibleItem);
				cityUtil.loadTowns(context,
						cityUtil.districtIds[position]);
				county = cityUtil.districtNames[position];
				town = village = "不限";
				jcounty = cityUtil.districtIds[position];
				// A new district empties only the village names.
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

		BasicInfoUtil.townList.setOnItemClickListener(new OnItemClickListener() {



			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.townAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.townNames, position);
				BasicInfoUtil.townList.setAdapter(BasicInfoUtil.townAdapter);
				BasicInfoUtil.townList.setSelection(lv4_firstVisibleItem);
				cityUtil
						.loadVillages(context, cityUtil.townIds[position]);
				town = cityUtil.townNames[position];
				village = "不限";
				// jtown pairs with town; both are set from the same tapped index.
				jtown = cityUtil.townIds[position];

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

		BasicInfoUtil.villageList.setOnItemClickListener(new OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BasicInfoUtil.villageAdapter = new CityAdapter(
						getApplicationContext(), cityUtil.villageNames,
						position);
				BasicInfoUtil.villageList
						.setAdapter(BasicInfoUtil.villageAdapter);
				BasicInfoUtil.villageList
						.setSelection(lv5_firstVisibleItem);
				village = cityUtil.villageNames[position];
				// villageNames and villageIds share indexes, so the name and the id stay in step.
				jvillage = cityUtil.villageIds[position];

			}
		});
	}

	/**
	 * True only for a non-null name other than 不限. The area confirms use it to find how deep the
	 * pick goes.
	 */
	private boolean areaChoose(String area) {
		if (area != null && !area.equals("不限")) {
			return true;
		}
		return false;
	}

	public void address_area(View v) {
		// The list pattern over addressAreaNames; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改工户类型");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		address_area_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(taddress_area.getText().toString().trim(),
						cityUtil.addressAreaNames, null);
		adapter = new ListViewAdapter(context, cityUtil.addressAreaNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		address_area_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				taddress_area.setText(cityUtil.addressAreaNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 备注栏：修改居住情况
	public void zhusu(View v) {
		// The list pattern over zhusuNames, writing tzhusu.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改居住情况");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		zhusu_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tzhusu.getText().toString().trim(),
						cityUtil.zhusuNames, null);
		adapter = new ListViewAdapter(context, cityUtil.zhusuNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		zhusu_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tzhusu.setText(cityUtil.zhusuNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 是否抽烟
	public void is_smoking(View v) {
		// The list pattern over smokingOptions from UserInfoManager; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改是否抽烟");
		is_smoking_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tv_is_smoking.getText().toString().trim(),
						personWorkUtil.smokingOptions, null);
		adapter = new ListViewAdapter(context, personWorkUtil.smokingOptions);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		is_smoking_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tv_is_smoking.setText(personWorkUtil.smokingOptions[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	/**
	 * 是否喝酒
	 * @param v
	 */
	public void is_drinking(View v) {
		// The list pattern over drinkingOptions from UserInfoManager; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改是否喝酒");
		is_drinking_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo.getitempostion(tv_is_drink.getText()
				.toString().trim(), personWorkUtil.drinkingOptions, null);
		adapter = new ListViewAdapter(context, personWorkUtil.drinkingOptions);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		is_drinking_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tv_is_drink.setText(personWorkUtil.drinkingOptions[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	/**
	 * 是否要小孩
	 * 
	 * @param v
	 */
	public void want_children(View v) {
		// The list pattern over wantingChildValues from MatchInfoManager; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改是否要小孩");
		want_children_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tv_want_child.getText().toString().trim(),
						familyMarriageUtil.wantingChildValues, null);
		adapter = new ListViewAdapter(context,
				familyMarriageUtil.wantingChildValues);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		want_children_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tv_want_child
						.setText(familyMarriageUtil.wantingChildValues[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 体型
	public void figure(View v) {
		// The list pattern over figures from UserInfoManager; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改体型");
		figure_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo.getitempostion(tv_body_type.getText()
				.toString().trim(), personWorkUtil.figures, null);
		adapter = new ListViewAdapter(context, personWorkUtil.figures);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		figure_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tv_body_type.setText(personWorkUtil.figures[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 修改职业
	public void profession(View v) {
		// The list pattern over professionNames; only the text is kept.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改职业类型");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		profession_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo
				.getitempostion(tprofession.getText().toString().trim(),
						cityUtil.professionNames, null);
		adapter = new ListViewAdapter(context, cityUtil.professionNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		profession_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tprofession.setText(cityUtil.professionNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 修改星座
	public void honstellation(View v) {
		// The list pattern over MemberSearchManager's zodiacNames, which loadZodiacs fills in
		// onCreate. It writes thonstellation.
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改职业类型");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		honstellation_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo.getitempostion(thonstellation.getText()
				.toString().trim(), selectMemberUtil.zodiacNames, null);
		adapter = new ListViewAdapter(context, selectMemberUtil.zodiacNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);
		honstellation_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				thonstellation.setText(selectMemberUtil.zodiacNames[arg2]);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}

	// 修改有无照片
	private String hasimag;

	/**
	 * The list pattern over photoChoices. A tap writes the shown text and keeps the index as a
	 * string in hasimag.
	 */
	public void has_images(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(R.layout.item_modify_height, null);
		TextView title = (TextView) textEntryView
				.findViewById(R.id.dialog_title);
		title.setText("修改有无照片");
		ListView listView = (ListView) textEntryView
				.findViewById(R.id.listView1);
		has_images_fix = (TextView) textEntryView
				.findViewById(R.id.dialog_height_fix);
		selectedIndex = BasicInfo.getitempostion(tv_have_photo.getText()
				.toString().trim(), photoChoices, null);
		adapter = new ListViewAdapter(context, photoChoices);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		// 实例化Dialog，并去掉标题
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(textEntryView);

		has_images_fix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter.setDefSelect(arg2);
				tv_have_photo.setText(photoChoices[arg2]);
				// Row 0 (不限) gives "0", and row 2 (无照片) gives "2".
				hasimag = String.valueOf(arg2);
			}
		});
		listView.setItemChecked(selectedIndex, true);
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
}
