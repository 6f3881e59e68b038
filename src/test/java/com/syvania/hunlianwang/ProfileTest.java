/*
 * Tests the 我的资料 editors: each opens from MyInfo, waits for its option list, picks one entry in a
 * choice dialog, saves with the title bar's button and is opened again to check the stored value.
 * The profile sections live in static fields of Apps, so loaded waits on them, and saveAndReopen
 * rebuilds MyInfo to fetch them again before the editor is rebuilt. optionsLoaded reads a private
 * helper field of the screen by reflection to see whether its option list is set. texts flattens a
 * view tree into one string for checking the saved tag rows.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvania.application.Apps;
import com.syvania.bean.SpouseRequirement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class ProfileTest extends StandInTestBase {

	/** Logs in, opens 我的 → 我的资料, and waits for the profile sections it loads. */
	private MyInfo myInfo() {
		MyActivity my = myPage("13800000001");
		click(my, R.id.mydata);
		MyInfo info = next(my, MyInfo.class);
		// A condition that is always true makes loaded wait only for the three sections
		// themselves.
		loaded(() -> true);
		return info;
	}

	private static void loaded(BooleanSupplier also) {
		// The three beans are tested before the extra condition, and && stops early, so the
		// supplier can read their fields without null checks.
		waitFor(() -> Apps.personWorkBean != null && Apps.familyBean != null && Apps.spouseRrequireBean != null
				&& also.getAsBoolean());
	}

	/** Opens the row's choice dialog and picks the given entry. */
	private static void pick(Activity screen, int row, int index) {
		click(screen, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listView1);
		// Clicks item index with a null view, so only the position and the id reach the item
		// listener.
		list.performItemClick(null, index, index);
		// Confirms through dialog_height_fix, the confirm button every choice dialog in these
		// tests uses.
		dialog.findViewById(R.id.dialog_height_fix).performClick();
	}

	private static String texts(View view) {
		// Starts with the view's own text, or nothing for other views, then appends each child's
		// text after a space, depth first.
		StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
		// An AdapterView's children are only the rows laid out, so rows are built from the adapter
		// with no view to reuse; a null adapter adds nothing.
		if (view instanceof android.widget.AdapterView) {
			android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				sb.append(' ').append(texts(adapter.getView(i, null, (android.view.ViewGroup) view)));
			}
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				sb.append(' ').append(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Whether the screen's option list has arrived (the helper's field holds it), as its dialog shows. */
	private static boolean optionsLoaded(Activity screen, String helper, String options) {
		try {
			// getDeclaredField finds private fields declared on the screen's own class, not
			// inherited ones; getField on the helper only finds public fields.
			java.lang.reflect.Field util = screen.getClass().getDeclaredField(helper);
			util.setAccessible(true);
			Object manager = util.get(screen);
			return manager.getClass().getField(options).get(manager) != null;
		} catch (ReflectiveOperationException e) {
			// A missing field or a blocked access fails the test as an AssertionError rather than
			// an unexpected exception.
			throw new AssertionError(e);
		}
	}

	/** Saves with the title bar's button, waits for the screen to close, and reopens it once reloaded. */
	private <T extends Activity> T saveAndReopen(Activity screen, Class<T> type, BooleanSupplier reloaded) {
		click(screen, R.id.text_right);
		// The editor closing marks the save as accepted.
		waitFor(screen::isFinishing);
		// Building MyInfo again fetches the sections into Apps anew; loaded then waits until the
		// condition shows the saved value.
		Robolectric.buildActivity(MyInfo.class).setup();
		loaded(reloaded);
		return Robolectric.buildActivity(type).setup().get();
	}

	@Test
	public void basicInfoSavesAChoiceAndKeepsStoredRowsLocked() {
		MyInfo info = myInfo();
		click(info, R.id.basicinfo);
		BasicInfo basic = next(info, BasicInfo.class);
		// The stored education shows before the options arrive, so the saved value does not depend
		// on them.
		assertEquals("本科", text(basic, R.id.tedu));
		waitFor(() -> optionsLoaded(basic, "cityUtil", "educationNames"));
		// Sex cannot be changed here; tapping it only shows a toast.
		click(basic, R.id.sex);
		toast("修改性别请联系红娘管理员！");
		// Index 2 of the education list is 硕士, the value checked after the screen is opened again.
		pick(basic, R.id.edu, 2);
		BasicInfo again = saveAndReopen(basic, BasicInfo.class, () -> "硕士".equals(Apps.basicInfoBean.educationStr));
		assertEquals("硕士", text(again, R.id.tedu));
		// Height is never touched and must come through the save as 165CM.
		assertEquals("165CM", text(again, R.id.theight));
	}

	@Test
	public void workAndLifeSavesAChoice() {
		MyInfo info = myInfo();
		click(info, R.id.personal_work);
		PersonWork work = next(info, PersonWork.class);
		// The language row filling in shows the stored work section has been applied to the
		// screen.
		waitFor(() -> text(work, R.id.tlanguage).length() > 0);
		waitFor(() -> optionsLoaded(work, "personWorkUtil", "bloodTypes"));
		// Index 1 of the blood types is B型, the value checked after saving.
		pick(work, R.id.blood, 1);
		PersonWork again = saveAndReopen(work, PersonWork.class, () -> "B型".equals(Apps.personWorkBean.bloodType));
		assertEquals("B型", text(again, R.id.tblood));
	}

	@Test
	public void familyAndMarriageSavesAChoice() {
		MyInfo info = myInfo();
		click(info, R.id.family);
		FamilyMarriage family = next(info, FamilyMarriage.class);
		waitFor(() -> optionsLoaded(family, "familyMarriageUtil", "parentsValues"));
		// Index 1 of the parents list is 单亲.
		pick(family, R.id.parents, 1);
		FamilyMarriage again = saveAndReopen(family, FamilyMarriage.class, () -> "单亲".equals(Apps.familyBean.parents));
		assertEquals("单亲", text(again, R.id.tparents));
	}

	@Test
	public void spouseRequirementsSaveTheEducationId() {
		MyInfo info = myInfo();
		// the screen opens before the saved requirements have arrived too
		SpouseRequirement saved = Apps.spouseRrequireBean;
		// A screen built while the bean is null checks that setup copes with no saved
		// requirements; the bean is restored before the real screen opens.
		Apps.spouseRrequireBean = null;
		Robolectric.buildActivity(SpouseRequire.class).setup();
		Apps.spouseRrequireBean = saved;
		click(info, R.id.zeou);
		SpouseRequire spouse = next(info, SpouseRequire.class);
		waitFor(() -> optionsLoaded(spouse, "cityUtil", "educationIds"));
		// Index 1 is 本科, whose id "2" is what must be saved.
		pick(spouse, R.id.education, 1);
		// an area tapped and then dismissed is not saved; a new province empties the lists under it
		click(spouse, R.id.h_registration_area);
		Dialog area = ShadowDialog.getLatestDialog();
		// Picks the second row at each of the three levels, waiting for each list to fill after
		// the level above is chosen.
		for (int level : new int[] { R.id.listView1, R.id.listView2, R.id.listView3 }) {
			ListView list = (ListView) area.findViewById(level);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
			list.performItemClick(null, 1, 1);
		}
		((ListView) area.findViewById(R.id.listView1)).performItemClick(null, 2, 2);
		// After another province is picked, the district list is left with no rows.
		assertEquals(0, ((ListView) area.findViewById(R.id.listView3)).getAdapter().getCount());
		// Cancelling discards the area; idling the main looper runs the cancel handling before the
		// save, so areaId stays empty.
		area.cancel();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		SpouseRequire again = saveAndReopen(spouse, SpouseRequire.class,
				() -> "本科".equals(Apps.spouseRrequireBean.educationStr));
		// The saved education is the id "2", while educationStr holds its name.
		assertEquals("2", Apps.spouseRrequireBean.education);
		assertEquals("", Apps.spouseRrequireBean.areaId);
		assertEquals("本科", text(again, R.id.teducation));
		// a save that cannot reach the server says so, and the screen stays
		server.stop();
		// Clearing old toasts lets waitForToast see only the one this failed save shows.
		ShadowToast.reset();
		click(again, R.id.text_right);
		waitForToast();
		assertTrue(!again.isFinishing());
	}

	@Test
	public void tagsTickedAreSavedAndUntickedOnesAreNot() {
		MyInfo info = myInfo();
		click(info, R.id.like);
		PersonalPreferences likes = next(info, PersonalPreferences.class);
		click(likes, R.id.text_right);
		EditTag edit = next(likes, EditTag.class);
		ListView categories = (ListView) edit.findViewById(R.id.listView1);
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 5);
		// Category row 2 holds the sports tags; its grid's first tag is 跑步.
		View sports = categories.getAdapter().getView(2, null, categories);
		android.widget.GridView tags = (android.widget.GridView) sports.findViewById(R.id.gridView1);
		TextView run = (TextView) tags.getAdapter().getView(0, null, tags).findViewById(R.id.toggleBtn1);
		run.performClick();
		assertEquals("跑步", run.getText().toString());
		// the ticked toggle, shown again for another tag, is not ticked
		View reused = tags.getAdapter().getView(2, (View) run.getParent(), tags);
		assertTrue(!((android.widget.ToggleButton) reused.findViewById(R.id.toggleBtn1)).isChecked());
		View swim = tags.getAdapter().getView(1, null, tags).findViewById(R.id.toggleBtn1);
		// Ticking 游泳 twice leaves it unticked, so it must not be saved.
		swim.performClick();
		swim.performClick();
		click(edit, R.id.text_right);
		waitFor(edit::isFinishing);
		PersonalPreferences shown = Robolectric.buildActivity(PersonalPreferences.class).setup().get();
		ListView saved = (ListView) shown.findViewById(R.id.lv_like);
		waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 5);
		// texts collects every tag the saved sports row shows, so the check covers rows built from
		// the adapter.
		String sportsRow = texts(saved.getAdapter().getView(2, null, saved));
		assertTrue(sportsRow, sportsRow.contains("跑步") && !sportsRow.contains("游泳"));
	}
}
