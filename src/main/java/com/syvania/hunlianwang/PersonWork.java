/*
 * Lets the user view and edit a profile's personal and work details, then passes all of them to
 * UserInfoManager.saveBasicInfo. onCreate loads the option lists and fills each summary TextView
 * from Apps.personWorkBean. Tapping a row opens a Dialog that writes the chosen value straight
 * back into that row's TextView. Most rows use a single-choice list backed by a UserInfoManager
 * array; weight, skill and graduation use free text mirrored by a TextWatcher; languages use a
 * multi-choice list whose result is kept as JSON array text in the languages field. The TextViews
 * are the only working copy of the edits, which is why right reads them back when saving.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvania.adapter.ListViewAdapter;
import com.syvania.adapter.ListViewChoiceAdapter;
import com.syvania.application.Apps;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.UserInfoManager;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("InflateParams")
public class PersonWork extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	/**
	 * left and right are the header's back and save controls, bound to left(View) and right(View)
	 * by their click values.
	 */
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "right", id = R.id.text_right)
	TextView right;
	/**
	 * Each profile item has three views: the tappable row, whose click handler has the same name;
	 * the t-prefixed TextView that shows and holds the current value; and a *_fix TextView taken
	 * from the dialog most recently opened for that item.
	 */
	@ViewInject(click = "blood", id = R.id.blood)
	LinearLayout blood;
	@ViewInject(id = R.id.tblood)
	TextView tblood;
	private TextView blood_fix;
	@ViewInject(click = "body", id = R.id.body)
	LinearLayout body;
	@ViewInject(id = R.id.tbody)
	TextView tbody;
	private TextView body_fix;
	@ViewInject(click = "weight", id = R.id.weight)
	LinearLayout weight;
	@ViewInject(id = R.id.tweight)
	TextView tweight;
	private TextView weight_fix;
	@ViewInject(click = "nation", id = R.id.nation)
	LinearLayout nation;
	@ViewInject(id = R.id.tnation)
	TextView tnation;
	private TextView nation_fix;
	@ViewInject(click = "temper", id = R.id.temper)
	LinearLayout temper;
	@ViewInject(id = R.id.ttemper)
	TextView ttemper;
	private TextView temper_fix;
	/**
	 * These point at the inputs of the most recent skill, graduation and weight dialogs. The
	 * watchers read these fields rather than the Editable they receive.
	 */
	private EditText editText1, editText2, editText3;
	
	@ViewInject(click = "personality_traits", id = R.id.personality_traits)
	LinearLayout personality_traits;
	@ViewInject(id = R.id.tpersonality_traits)
	TextView tpersonality_traits;
	private TextView personality_traits_fix;
	
	@ViewInject(click = "daily_life", id = R.id.daily_life)
	LinearLayout daily_life;
	@ViewInject(id = R.id.tdaily_life)
	TextView tdaily_life;
	private TextView daily_life_fix;

	@ViewInject(click = "religious_belief", id = R.id.religious_belief)
	LinearLayout religious_belief;
	@ViewInject(id = R.id.treligious_belief)
	TextView treligious_belief;
	private TextView religious_belief_fix;

	@ViewInject(click = "is_smoking", id = R.id.is_smoking)
	LinearLayout is_smoking;
	@ViewInject(id = R.id.tis_smoking)
	TextView tis_smoking;
	private TextView is_smoking_fix;

	@ViewInject(click = "is_drinking", id = R.id.is_drinking)
	LinearLayout is_drinking;
	@ViewInject(id = R.id.tis_drinking)
	TextView tis_drinking;
	private TextView is_drinking_fix;

	@ViewInject(click = "skill", id = R.id.skill)
	LinearLayout skill;
	@ViewInject(id = R.id.tskill)
	TextView tskill;
	private TextView skill_fix;

	@ViewInject(click = "graduation", id = R.id.graduation)
	LinearLayout graduation;
	@ViewInject(id = R.id.tgraduation)
	TextView tgraduation;
	private TextView graduation_fix;

	@ViewInject(click = "major", id = R.id.major)
	LinearLayout major;
	@ViewInject(id = R.id.tmajor)
	TextView tmajor;
	private TextView major_fix;

	@ViewInject(click = "company_property", id = R.id.company_property)
	LinearLayout company_property;
	@ViewInject(id = R.id.tcompany_property)
	TextView tcompany_property;
	private TextView company_property_fix;

	@ViewInject(click = "working_state", id = R.id.working_state)
	LinearLayout working_state;
	@ViewInject(id = R.id.tworking_state)
	TextView tworking_state;
	private TextView working_state_fix;

	@ViewInject(click = "language", id = R.id.language)
	LinearLayout language;
	@ViewInject(id = R.id.tlanguage)
	TextView tlanguage;
	private TextView language_fix;
	
	/**
	 * Supplies the option arrays that the single-choice dialogs index into and the languages
	 * array. loadOptions in onCreate must run before any dialog opens.
	 */
	UserInfoManager personWorkUtil = UserInfoManager.getInstance();
	/**
	 * Shared by all single-choice dialogs, and each opening replaces it. The item-click listeners
	 * read this field, so they act on the adapter of the latest dialog.
	 */
	private ListViewAdapter adapter;
	/**
	 * Position highlighted when a single-choice dialog opens. language also passes whatever value
	 * the last such dialog left here.
	 */
	private int selectedIndex;
	private ListViewChoiceAdapter choiceAdapter;
	/**
	 * Rebuilt on each language confirm: the first holds names with plain commas for display, and
	 * the second holds the same names wrapped in double quotes for JSON.
	 */
	private StringBuffer languageNames;
	private StringBuffer quotedLanguages;
	/**
	 * Copies the weight dialog's trimmed text into tweight with the 公斤 suffix after every edit.
	 * Typing 6 then 5 shows 6公斤, then 65公斤. Deleting the 5 gives 6公斤 again, and deleting the 6
	 * leaves it there, because blank text is skipped.
	 */
	private TextWatcher weightWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Only nonblank text is copied, so clearing the box never empties tweight.
			if (s != null && editText3.getText().toString().trim() != null && !editText3.getText().toString().trim().equals("")) {
				tweight.setText(editText3.getText().toString().trim()+"公斤");
			}
		}
	};
	private Context context;
	/**
	 * JSON array text of the selected languages, such as ["A","B"]. setDefault overwrites this
	 * starting value in onCreate, and the language dialog rewrites it on each confirm.
	 */
	private String languages = "[";
	/**
	 * Parsed form of languages, rebuilt by formatJson and by the language confirm. On a
	 * JSONException it keeps its earlier value, which is null if no parse has succeeded yet.
	 */
	private JSONArray languageJson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		// The annotated view fields are used only after this call, which inflates the layout that
		// holds them.
		setContentView(R.layout.activity_personwork);
		context = this;
		title.setText("个人及工作状况");
		left.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		right.setText("保存");
		// Fills the option arrays before setDefault runs and before any dialog looks up positions
		// in them.
		personWorkUtil.loadOptions(context);
		setDefault();
	}
	
	/**
	 * Leaves without calling saveBasicInfo, so edits made on this screen are not passed on.
	 */
	public void left(View v) {
		finish();
	}
	/**
	 * 保存个人及工作信息
	 * @param v
	 */
	public void right(View v) {
		// Sends the text of each summary TextView in an order that must match saveBasicInfo's
		// parameters. Weight is trimmed and keeps its 公斤 suffix once edited. Languages go through
		// formatJson instead of using their display text.
		personWorkUtil.saveBasicInfo(PersonWork.this, tblood.getText().toString(), tbody.getText().toString(), tweight.getText().toString().trim(), 
				tnation.getText().toString(), ttemper.getText().toString(), tpersonality_traits.getText().toString(), tdaily_life.getText().toString(), 
				treligious_belief.getText().toString(), tis_smoking.getText().toString(), tis_drinking.getText().toString(), tskill.getText().toString(), 
				tgraduation.getText().toString(), tmajor.getText().toString(), tcompany_property.getText().toString(), tworking_state.getText().toString(),
				formatJson(tlanguage.getText().toString()));
	}

	/**
	 * Maps the language display text to the value to save. The placeholder 请选择 gives null. Any
	 * other text is not used; the JSON is rebuilt from the languages field instead.
	 */
	private JSONArray formatJson(String string) {
		JSONArray array;
		if (string.equals("请选择")) {
			array = null;
		} else {
			try {
				// languages may come from setDefault unchanged or from the last language confirm.
				// Either way it is array text, for example [] or ["A"].
				languageJson = new JSONArray(languages);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If the parse above failed, this returns the last successfully parsed array, or null
			// if none has been parsed.
			array = languageJson;
		}
		
		
		return array;
	}
	
	/**
	 * Copies each stored value from Apps.personWorkBean into its TextView. These texts are what
	 * the dialogs match against to pick the highlighted row and what right saves.
	 */
	private void setDefault() {
		tblood.setText(Apps.personWorkBean.bloodType);
		tbody.setText(Apps.personWorkBean.figure);
		tweight.setText(Apps.personWorkBean.weight);
		tnation.setText(Apps.personWorkBean.nation);
		ttemper.setText(Apps.personWorkBean.temper);
		tpersonality_traits.setText(Apps.personWorkBean.personalityTraits);
		tdaily_life.setText(Apps.personWorkBean.dailyLife);
		treligious_belief.setText(Apps.personWorkBean.religiousBelief);
		tis_smoking.setText(Apps.personWorkBean.smoking);
		tis_drinking.setText(Apps.personWorkBean.drinking);
		tskill.setText(Apps.personWorkBean.skill);
		tgraduation.setText(Apps.personWorkBean.university);
		tmajor.setText(Apps.personWorkBean.schoolMajor);
		tcompany_property.setText(Apps.personWorkBean.companyProperty);
		tworking_state.setText(Apps.personWorkBean.workingState);
		// masterLanguage is JSON array text. Keeping it in languages lets formatJson save the same
		// list again if the language dialog is never confirmed.
		languages = Apps.personWorkBean.masterLanguage;
		// Removing the quotes and then the first and last characters turns ["A","B"] into A,B for
		// display. An exact [] shows the placeholder instead.
		String format = languages.replaceAll("\"", "");
		if (languages.equals("[]")) {
			tlanguage.setText("请选择");
		} else {
			tlanguage.setText(format.substring(1, format.length() - 1));
		}
	}
	
	/**
	 * Opens a single-choice dialog over bloodTypes with the current value highlighted. A tap
	 * writes the option into tblood at once, and the close control only dismisses, so there is no
	 * cancel. The other list rows repeat these steps, each with its own title, array and TextView.
	 */
	public void blood(View v) {
		
		// The shared list-dialog layout. Its dialog_height_fix view serves as the dialog's close
		// control.
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改血型");
		blood_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		// Index of the shown value in the array, or 0 when it matches no option, so an unknown
		// value highlights the first entry.
		selectedIndex = getitempostion(tblood.getText().toString().trim(), personWorkUtil.bloodTypes, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.bloodTypes);
		listView.setAdapter(adapter);
		// This is the highlight the adapter draws. setItemChecked below sets the ListView's own
		// checked state to the same index.
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		// requestWindowFeature has to come before the window gets content, so it precedes show and
		// setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		blood_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Moves the highlight to the tapped row and stores its text. The dialog stays
				// open, so the choice can be changed again before closing.
				adapter.setDefSelect(position);
				tblood.setText(personWorkUtil.bloodTypes[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over figures, writing into tbody.
	 */
	public void body(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改体型");
		body_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tbody.getText().toString().trim(), personWorkUtil.figures, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.figures);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		body_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tbody.setText(personWorkUtil.figures[position]);
			}
		});
		//让其默认选中体型
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中的体型所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Opens a free-text dialog. Each opening points editText3 at the new EditText and attaches the
	 * shared weightWatcher, so tweight follows whatever is typed. The close control only
	 * dismisses.
	 */
	public void weight(View v) {
		
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_weight, null);
		editText3 = (EditText) item.findViewById(R.id.editText1);
		weight_fix = (TextView) item.findViewById(R.id.dialog_fix);
		// No title feature is requested before show here, matching the list dialogs.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		weight_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Attached after editText3 is reassigned, because the watcher reads editText3 rather than
		// its Editable argument.
		editText3.addTextChangedListener(weightWatcher);
	}
	
	/**
	 * Same steps as blood, over nations, writing into tnation.
	 */
	public void nation(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改民族");
		nation_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tnation.getText().toString().trim(), personWorkUtil.nations, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.nations);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		nation_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tnation.setText(personWorkUtil.nations[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over temperNames, writing into ttemper.
	 */
	public void temper(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改脾气");
		temper_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(ttemper.getText().toString().trim(), personWorkUtil.temperNames, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.temperNames);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		temper_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				ttemper.setText(personWorkUtil.temperNames[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over personalityTraits, writing into tpersonality_traits.
	 */
	public void personality_traits(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改个性特征");
		personality_traits_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tpersonality_traits.getText().toString().trim(), personWorkUtil.personalityTraits, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.personalityTraits);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		personality_traits_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tpersonality_traits.setText(personWorkUtil.personalityTraits[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over dailyLives, writing into tdaily_life.
	 */
	public void daily_life(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改生活作息");
		daily_life_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tdaily_life.getText().toString().trim(), personWorkUtil.dailyLives, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.dailyLives);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		daily_life_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tdaily_life.setText(personWorkUtil.dailyLives[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over religiousBeliefs, writing into treligious_belief.
	 */
	public void religious_belief(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改宗教信仰");
		religious_belief_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(treligious_belief.getText().toString().trim(), personWorkUtil.religiousBeliefs, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.religiousBeliefs);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		religious_belief_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				treligious_belief.setText(personWorkUtil.religiousBeliefs[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over smokingOptions, writing into tis_smoking.
	 */
	public void is_smoking(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改是否抽烟");
		is_smoking_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tis_smoking.getText().toString().trim(), personWorkUtil.smokingOptions, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.smokingOptions);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		is_smoking_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tis_smoking.setText(personWorkUtil.smokingOptions[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over drinkingOptions, writing into tis_drinking.
	 */
	public void is_drinking(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改是否喝酒");
		is_drinking_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tis_drinking.getText().toString().trim(), personWorkUtil.drinkingOptions, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.drinkingOptions);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		is_drinking_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tis_drinking.setText(personWorkUtil.drinkingOptions[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Free-text dialog like weight. skillWatcher copies the trimmed text into tskill with no
	 * suffix.
	 */
	public void skill(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_skill, null);
		editText1 = (EditText) item.findViewById(R.id.editText1);
		skill_fix = (TextView) item.findViewById(R.id.dialog_fix);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改技能");
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		skill_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// editText1 must already point at this dialog's input, since skillWatcher reads that
		// field.
		editText1.addTextChangedListener(skillWatcher);
	}
	
	/**
	 * Free-text dialog like skill, mirrored into tgraduation through editText2 and
	 * graduationWatcher.
	 */
	public void graduation(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_graduation, null);
		editText2 = (EditText) item.findViewById(R.id.editText1);
		graduation_fix = (TextView) item.findViewById(R.id.dialog_fix);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改毕业院校");
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		graduation_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		editText2.addTextChangedListener(graduationWatcher);
	}
	
	/**
	 * Same steps as blood, over majors, writing into tmajor.
	 */
	public void major(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改所学专业");
		major_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tmajor.getText().toString().trim(), personWorkUtil.majors, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.majors);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		major_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tmajor.setText(personWorkUtil.majors[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over companyProperties, writing into tcompany_property.
	 */
	public void company_property(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改公司性质");
		
		
		company_property_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tcompany_property.getText().toString().trim(), personWorkUtil.companyProperties, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.companyProperties);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		company_property_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tcompany_property.setText(personWorkUtil.companyProperties[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Same steps as blood, over workingStates, writing into tworking_state.
	 */
	public void working_state(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改工作状态");
		working_state_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		selectedIndex = getitempostion(tworking_state.getText().toString().trim(), personWorkUtil.workingStates, listView);
		adapter = new ListViewAdapter(context, personWorkUtil.workingStates);
		listView.setAdapter(adapter);
		adapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		
		working_state_fix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setDefSelect(position);
				tworking_state.setText(personWorkUtil.workingStates[position]);
			}
		});
		//让其默认选中当前值
		listView.setItemChecked(selectedIndex, true);
		//让其自动显示到选中项所在位置
		listView.setSelection(selectedIndex);
		listView.smoothScrollToPosition(selectedIndex);
	}
	
	/**
	 * Opens a multi-choice dialog over languages. Taps only toggle checkboxes; tlanguage and
	 * languages are written only when the close control is pressed. If the dialog is dismissed any
	 * other way, both stay unchanged.
	 */
	public void language(View v) {
		final View item =  LayoutInflater.from(this).inflate(R.layout.item_modify_height, null);
		ListView listView = (ListView) item.findViewById(R.id.listView1);
		TextView t = (TextView) item.findViewById(R.id.dialog_title);
		t.setText("修改掌握语言");
		language_fix = (TextView) item.findViewById(R.id.dialog_height_fix);
		// The adapter receives the current display text, such as A,B, or the placeholder. Checked
		// state is then read from the map returned by the static
		// ListViewChoiceAdapter.getIsSelected, keyed by row position.
		choiceAdapter = new ListViewChoiceAdapter(context, personWorkUtil.languages, tlanguage.getText().toString());
		
		listView.setAdapter(choiceAdapter);
		// selectedIndex holds the value left by the last single-choice dialog, or 0 if none has
		// been opened yet.
		choiceAdapter.setDefSelect(selectedIndex);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setContentView(item);
		//确定时设置值
		language_fix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// Both buffers start empty on every confirm, so the result reflects only the boxes
				// that are checked now.
				languageNames = new StringBuffer();
				quotedLanguages = new StringBuffer();
				// Walks every language by index, which must line up with the row positions
				// recorded in the map. With A, B, C and rows 0 and 2 checked, languageNames
				// becomes A,C, and quotedLanguages becomes "A","C", before the trailing commas are
				// cut.
				for (int i = 0; i < personWorkUtil.languages.length; i++) {
					if (ListViewChoiceAdapter.getIsSelected().get(i)) {
						languageNames.append(personWorkUtil.languages[i]+",");
						quotedLanguages.append("\""+personWorkUtil.languages[i]+"\",");
					}
				}
				String string = languageNames.toString();
				// Cutting the last character turns A,C, into A,C. When nothing is checked the
				// string is empty and the placeholder is shown.
				if (!TextUtils.isEmpty(string)) {
					string = string.substring(0, string.length()-1);
					tlanguage.setText(string);
				} else {
					tlanguage.setText("请选择");
				}
				// 每次确定都重新拼出JSON数组
				languages = "[" + quotedLanguages.toString();
				// Gives ["A","C"] for the example above. With nothing checked there is no trailing
				// comma to cut, and the result is [].
				if (languages.endsWith(",")) {
					languages = languages.substring(0,languages.length()-1);
				}
				languages = languages+"]";
				
				try {
					// Keeps languageJson current here as well, although formatJson parses
					// languages again on save.
					languageJson = new JSONArray(languages);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The CheckBox alone does not hold the choice; the confirm loop reads the map
				// entry stored for this position.
				choiceAdapter.setDefSelect(position);
				// 改变CheckBox的状态
				CheckBox cb = (CheckBox) view.findViewById(R.id.item_cb);
				// Toggling the row's CheckBox gives the new state that is written into the map
				// next.
				cb.toggle();
				// 将CheckBox的选中状况记录下来
				ListViewChoiceAdapter.getIsSelected().put(position, cb.isChecked());
				// 调整选定条目
				choiceAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Linear search for an exact, case-sensitive match; the caller trims the key first. The first
	 * equal entry wins.
	 */
	private int getitempostion(String keyString, String[] strings, ListView listView) {
		for (int i = 0; i < strings.length; i++) {
			if (keyString.equals(strings[i])) {
				return i;
			}
		}
		// Returned when nothing matches or the array is empty, so the first row is highlighted by
		// default.
		return 0;
	}	
	
	/**
	 * Declared after the methods that attach it. This works because field initializers run when
	 * the activity is constructed, before any click. Copies nonblank trimmed text into tskill;
	 * clearing the box keeps the last value.
	 */
	private TextWatcher skillWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Blank text is skipped, so tskill never becomes empty from this dialog.
			if (s != null && editText1.getText().toString().trim() != null && !editText1.getText().toString().trim().equals("")) {
				tskill.setText(editText1.getText().toString().trim());
			}
		}
	};
	/**
	 * Same rule as skillWatcher, reading editText2 and writing to tgraduation; clearing the box
	 * keeps the last value.
	 */
	private TextWatcher graduationWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only nonblank text replaces the shown school name.
			if (s != null && editText2.getText().toString().trim() != null && !editText2.getText().toString().trim().equals("")) {
				tgraduation.setText(editText2.getText().toString().trim());
			}
		}
	};
}
