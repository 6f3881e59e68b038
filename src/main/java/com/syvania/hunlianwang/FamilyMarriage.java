/*
 * Lets the user view and edit the family-situation and marriage-planning part of a profile, then
 * save it through the MatchInfoManager singleton. onCreate fills each summary TextView from the
 * fields of Apps.familyBean. Tapping a row opens a list dialog of options from the manager;
 * picking an entry immediately rewrites that row's summary text. The save button reads the summary
 * texts and the free-text sibling field and hands them to saveFamilyInfo in one call. The dialog
 * methods share the adapter and selectedPosition fields, so each one overwrites what the previous
 * dialog left there.
 */
package com.syvania.hunlianwang;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvania.adapter.ListViewAdapter;
import com.syvania.application.Apps;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.MatchInfoManager;

import net.tsz.afinal.annotation.view.ViewInject;

public class FamilyMarriage extends BaseActivity {

    /**
     * Set to this activity in onCreate; the adapter and Dialog constructors use it as their
     * Context.
     */
    private Context context;
    /**
     * The click attribute names the method of this class that runs when the view is tapped, so
     * renaming a handler method means changing this string too.
     */
    @ViewInject(click = "left", id = R.id.left)
    ImageView left;
    @ViewInject(click = "text_right", id = R.id.text_right)
    TextView text_right;
    @ViewInject(id = R.id.title)
    TextView title;
    /**
     * The summary text of this row doubles as the stored value: it is what the dialog preselects
     * and what text_right saves.
     */
    @ViewInject(click = "home_ranking", id = R.id.thome_ranking)
    TextView thome_ranking;
    /**
     * Rows follow one pattern: a clickable LinearLayout opens the dialog, and the paired TextView
     * whose id starts with t shows the current choice.
     */
    @ViewInject(click = "parents", id = R.id.parents)
    LinearLayout parents;
    /**
     * The only free-text input on the screen; it is filled from homeRankingDesc and saved as the
     * last argument of saveFamilyInfo.
     */
    @ViewInject(id = R.id.et_brother)
    EditText et_brother;
    @ViewInject(id = R.id.tparents)
    TextView tparents;
    @ViewInject(click = "father_work", id = R.id.father_work)
    LinearLayout father_work;
    @ViewInject(id = R.id.tfather_work)
    TextView tfather_work;
    @ViewInject(click = "mother_works", id = R.id.mother_works)
    LinearLayout mother_works;
    @ViewInject(id = R.id.tmother_works)
    TextView tmother_works;
    @ViewInject(click = "parents_economy", id = R.id.parents_economy)
    LinearLayout parents_economy;
    @ViewInject(id = R.id.tparents_economy)
    TextView tparents_economy;
    @ViewInject(click = "parental_care", id = R.id.parental_care)
    LinearLayout parental_care;
    @ViewInject(id = R.id.tparental_care)
    TextView tparental_care;
    @ViewInject(click = "cooking_skills", id = R.id.cooking_skills)
    LinearLayout cooking_skills;
    @ViewInject(id = R.id.tcooking_skills)
    TextView tcooking_skills;
    @ViewInject(click = "housework_division", id = R.id.housework_division)
    LinearLayout housework_division;
    @ViewInject(id = R.id.thousework_division)
    TextView thousework_division;
    @ViewInject(click = "hope_value", id = R.id.hope_value)
    LinearLayout hope_value;
    @ViewInject(id = R.id.thope_value)
    TextView thope_value;
    @ViewInject(click = "married_time", id = R.id.married_time)
    LinearLayout married_time;
    @ViewInject(id = R.id.tmarried_time)
    TextView tmarried_time;
    @ViewInject(click = "wanting_child", id = R.id.wanting_child)
    LinearLayout wanting_child;
    @ViewInject(id = R.id.twanting_child)
    TextView twanting_child;
    @ViewInject(click = "accept_different_places", id = R.id.accept_different_places)
    LinearLayout accept_different_places;
    @ViewInject(id = R.id.taccept_different_places)
    TextView taccept_different_places;
    @ViewInject(click = "live_parents", id = R.id.live_parents)
    LinearLayout live_parents;
    @ViewInject(id = R.id.tlive_parents)
    TextView tlive_parents;
    @ViewInject(click = "marriage_live_parents", id = R.id.marriage_live_parents)
    LinearLayout marriage_live_parents;
    @ViewInject(id = R.id.tmarriage_live_parents)
    TextView tmarriage_live_parents;


    /**
     * onCreate calls loadOptions on this instance before any dialog can open, and every dialog
     * method reads one of its option arrays.
     */
    MatchInfoManager familyMarriageUtil = MatchInfoManager.getInstance();

    /**
     * Replaced by each dialog method; the item click listeners read this field at click time, so
     * they update whichever adapter was created last.
     */
    private ListViewAdapter adapter;

    /**
     * Each of these is assigned when its dialog opens and is used only to attach the dismiss
     * listener to that dialog's close view.
     */
    private TextView home_ranking_fix;
    private TextView parents_fix;
    private TextView father_work_fix;
    private TextView mother_works_fix;
    private TextView parents_economy_fix;
    private TextView parental_care_fix;
    private TextView cooking_skills_fix;
    private TextView housework_division_fix;
    private TextView married_time_fix;
    private TextView wanting_child_fix;
    private TextView hope_value_fix;
    private TextView accept_different_places_fix;
    private TextView live_parents_fix;
    private TextView marriage_live_parents_fix;
    /**
     * Index of the current summary text within the open dialog's option array, recomputed every
     * time a dialog opens.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the ExitUtil singleton, which keeps its own list of
        // activities.
        ExitUtil.getInstance().addActivity(this);
        // The injected fields are read right after this, so they must already be bound once the
        // layout is set.
        setContentView(R.layout.activity_family_marriage);

        context = this;
        title.setText("家庭状况及爱情规划");
        left.setVisibility(View.VISIBLE);
        text_right.setVisibility(View.VISIBLE);
        text_right.setText("保存");
        // Must run before setdefault and before any dialog method, because those read the
        // manager's option arrays.
        familyMarriageUtil.loadOptions(context);
        setdefault();
    }

    /**
     * Closes the screen without calling saveFamilyInfo, so any choices made in the dialogs since
     * the last save are dropped.
     */
    public void left(View v) {
        finish();
    }

    /**
     * Argument order must match the saveFamilyInfo parameters: hope value, married time and
     * wanting child come before cooking skills and housework division, unlike the field order, and
     * the free-text sibling description goes last.
     */
    public void text_right(View v) {
        familyMarriageUtil.saveFamilyInfo(this, thome_ranking.getText().toString(),
                tparents.getText().toString(),
                tfather_work.getText().toString(),
                tmother_works.getText().toString(),
                tparents_economy.getText().toString(),
                tparental_care.getText().toString(),
                thope_value.getText().toString(),
                tmarried_time.getText().toString(),
                twanting_child.getText().toString(),
                tcooking_skills.getText().toString(),
                thousework_division.getText().toString(),
                taccept_different_places.getText().toString(),
                tlive_parents.getText().toString(),
                tmarriage_live_parents.getText().toString(),
                et_brother.getText().toString()
                );
    }

    /**
     * Copies each stored profile value from Apps.familyBean into its summary view; these texts are
     * what the dialogs preselect and what a later save sends back.
     */
    private void setdefault() {

        thome_ranking.setText(Apps.familyBean.homeRanking);
        et_brother.setText(Apps.familyBean.homeRankingDesc);
        // Puts the cursor after the restored text, so typing appends to it rather than inserting
        // at the start.
        et_brother.setSelection(et_brother.length());
        tparents.setText(Apps.familyBean.parents);
        tfather_work.setText(Apps.familyBean.fatherWork);
        tmother_works.setText(Apps.familyBean.motherWorks);
        tparents_economy.setText(Apps.familyBean.parentsEconomy);
        tparental_care.setText(Apps.familyBean.parentalCare);
        tcooking_skills.setText(Apps.familyBean.cookingSkills);
        thousework_division.setText(Apps.familyBean.houseworkDivision);
        thope_value.setText(Apps.familyBean.hopeValue);
        tmarried_time.setText(Apps.familyBean.marriedTime);
        twanting_child.setText(Apps.familyBean.wantingChild);
        taccept_different_places.setText(Apps.familyBean.acceptDifferentPlaces);
        tlive_parents.setText(Apps.familyBean.liveWithParents);
        tmarriage_live_parents.setText(Apps.familyBean.marriageLiveParents);
    }

    /**
     * Opens the home-ranking picker. It builds a list from homeRankingValues, preselects the entry
     * equal to the current summary text, and writes any tapped entry straight back into
     * thome_ranking. The dialog stays open after a pick; only the close view dismisses it.
     */
    public void home_ranking(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        // Inflated with a null parent, so layout params on the root of the layout are not applied;
        // the dialog window sizes the view.
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改家庭排行");
        home_ranking_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        // The trimmed summary text is matched against the option array to find the row to
        // highlight; the result drives setDefSelect, setItemChecked and the scroll below.
        selectedPosition = BasicInfo.getitempostion(thome_ranking.getText().toString().trim(), familyMarriageUtil.homeRankingValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.homeRankingValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before any content is placed in the dialog's
        // window, which is why it comes before show and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        // The content is set on the shown dialog's window rather than passed to
        // Dialog.setContentView; the same inflated layout holds the list and the close view.
        window.setContentView(layout);

        home_ranking_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the tapped row's position, used both to move the adapter highlight and
                // to index the option array, which assumes one row per array entry.
                adapter.setDefSelect(arg2);
                thome_ranking.setText(familyMarriageUtil.homeRankingValues[arg2]);
            }
        });
        // The list is marked checked and scrolled after the dialog is shown, so the preselected
        // entry is visible when the dialog opens.
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for the parents' situation, built from parentsValues and writing into tparents; works
     * the same way as home_ranking.
     */
    public void parents(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改父母情况");
        parents_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        // Each dialog method overwrites this shared field with its own index; nothing from the
        // previous dialog carries over.
        selectedPosition = BasicInfo.getitempostion(tparents.getText().toString().trim(), familyMarriageUtil.parentsValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.parentsValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        parents_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                // Only the summary text changes here; the profile is not stored until the save
                // button runs text_right.
                tparents.setText(familyMarriageUtil.parentsValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for the father's work, built from fatherWorkValues; a tap updates tfather_work and
     * leaves the dialog open.
     */
    public void father_work(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改父亲工作");
        father_work_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        // Uses the current tfather_work text, so an entry saved earlier reopens highlighted at the
        // same row.
        selectedPosition = BasicInfo.getitempostion(tfather_work.getText().toString().trim(), familyMarriageUtil.fatherWorkValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.fatherWorkValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        father_work_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                tfather_work.setText(familyMarriageUtil.fatherWorkValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for the mother's work, built from motherWorkValues and writing into tmother_works.
     */
    public void mother_works(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改母亲工作");
        mother_works_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tmother_works.getText().toString().trim(), familyMarriageUtil.motherWorkValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.motherWorkValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        // A new Dialog is created on every tap; each one holds its own listeners and is dismissed
        // only by its close view.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        mother_works_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                tmother_works.setText(familyMarriageUtil.motherWorkValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for the parents' finances, built from parentsEconomyValues and writing into
     * tparents_economy.
     */
    public void parents_economy(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改父母经济");
        parents_economy_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tparents_economy.getText().toString().trim(), familyMarriageUtil.parentsEconomyValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.parentsEconomyValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        parents_economy_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Reads the adapter field, which at this point holds the adapter created above for
                // parentsEconomyValues.
                adapter.setDefSelect(arg2);
                tparents_economy.setText(familyMarriageUtil.parentsEconomyValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for the parents' medical cover, built from parentalCareValues and writing into
     * tparental_care.
     */
    public void parental_care(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改父母医保");
        parental_care_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tparental_care.getText().toString().trim(), familyMarriageUtil.parentalCareValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.parentalCareValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // getWindow is called after show, so the window already exists when the content is set.
        Window window = dialog.getWindow();
        window.setContentView(layout);

        parental_care_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                tparental_care.setText(familyMarriageUtil.parentalCareValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for cooking skill, built from cookingSkillsValues and writing into tcooking_skills.
     */
    public void cooking_skills(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改厨艺水平");
        cooking_skills_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tcooking_skills.getText().toString().trim(), familyMarriageUtil.cookingSkillsValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.cookingSkillsValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        cooking_skills_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                // The chosen string from cookingSkillsValues becomes the summary text, which
                // text_right later passes to saveFamilyInfo.
                tcooking_skills.setText(familyMarriageUtil.cookingSkillsValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for the split of housework, built from houseworkDivisionValues and writing into
     * thousework_division.
     */
    public void housework_division(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改家务分工");
        housework_division_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        // Trimming means leading or trailing spaces in the stored text do not stop it matching an
        // option.
        selectedPosition = BasicInfo.getitempostion(thousework_division.getText().toString().trim(), familyMarriageUtil.houseworkDivisionValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.houseworkDivisionValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        housework_division_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                thousework_division.setText(familyMarriageUtil.houseworkDivisionValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for when to marry, built from marriedTimeValues and writing into tmarried_time.
     */
    public void married_time(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改何时结婚");
        married_time_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tmarried_time.getText().toString().trim(), familyMarriageUtil.marriedTimeValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.marriedTimeValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        married_time_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                // Tapping several rows in turn leaves the summary set to the last one tapped, and
                // setDefSelect moves the highlight to that row.
                tmarried_time.setText(familyMarriageUtil.marriedTimeValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for whether a child is wanted, built from wantingChildValues and writing into
     * twanting_child.
     */
    public void wanting_child(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改是否要小孩");
        wanting_child_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(twanting_child.getText().toString().trim(), familyMarriageUtil.wantingChildValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.wantingChildValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        wanting_child_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                twanting_child.setText(familyMarriageUtil.wantingChildValues[arg2]);
            }
        });
        // setSelection jumps straight to the row, and smoothScrollToPosition then scrolls so the
        // row is on screen.
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for what is valued in a partner, built from hopeValueValues and writing into
     * thope_value.
     */
    public void hope_value(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改看中对方");
        hope_value_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(thope_value.getText().toString().trim(), familyMarriageUtil.hopeValueValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.hopeValueValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        // The close view only dismisses; the selection has already been written to thope_value by
        // the item listener.
        hope_value_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                thope_value.setText(familyMarriageUtil.hopeValueValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for whether a long-distance relationship is acceptable, built from
     * acceptDifferentPlacesValues and writing into taccept_different_places.
     */
    public void accept_different_places(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改是否接受异地恋");
        accept_different_places_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(taccept_different_places.getText().toString().trim(), familyMarriageUtil.acceptDifferentPlacesValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.acceptDifferentPlacesValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        accept_different_places_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                // The text set here is passed to saveFamilyInfo as the twelfth argument, after the
                // housework division.
                taccept_different_places.setText(familyMarriageUtil.acceptDifferentPlacesValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for living with the partner's parents, built from liveParentsValues and writing into
     * tlive_parents.
     */
    public void live_parents(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改与对方父母同住");
        live_parents_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tlive_parents.getText().toString().trim(), familyMarriageUtil.liveParentsValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.liveParentsValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        live_parents_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                // The new text is also the lookup key the next time this dialog opens, so the same
                // row is preselected.
                tlive_parents.setText(familyMarriageUtil.liveParentsValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Picker for living with one's own parents, built from marriageLiveParentsValues and writing
     * into tmarriage_live_parents.
     */
    public void marriage_live_parents(View v) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.item_modify_height, null);
        ListView lv = (ListView) layout.findViewById(R.id.listView1);
        TextView title_temp = (TextView) layout.findViewById(R.id.dialog_title);
        title_temp.setText("修改与己父母同住");
        marriage_live_parents_fix = (TextView) layout.findViewById(R.id.dialog_height_fix);
        selectedPosition = BasicInfo.getitempostion(tmarriage_live_parents.getText().toString().trim(), familyMarriageUtil.marriageLiveParentsValues, null);
        adapter = new ListViewAdapter(context, familyMarriageUtil.marriageLiveParentsValues);
        lv.setAdapter(adapter);
        adapter.setDefSelect(selectedPosition);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);

        marriage_live_parents_fix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                adapter.setDefSelect(arg2);
                // Its text goes to saveFamilyInfo just before the free-text sibling description.
                tmarriage_live_parents.setText(familyMarriageUtil.marriageLiveParentsValues[arg2]);
            }
        });
        lv.setItemChecked(selectedPosition, true);
        lv.setSelection(selectedPosition);
        lv.smoothScrollToPosition(selectedPosition);
    }
}
