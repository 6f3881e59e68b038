/*
 * Tests member search on the search tab, the filter screen SelectActivity and the matchmaker
 * finder. names joins the nicknames of a list's UserBrief items with spaces, so each list is
 * checked as one string. The filter runs as an activity started for a result: the test builds
 * SelectActivity from the captured intent and passes its result back to the tab through deliver.
 * Area dialogs fill level by level, so pickArea waits for each list before tapping, and scrollTo
 * turns number pickers so that their listeners fire.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvania.bean.ServiceInfo;
import com.syvania.bean.UserBrief;
import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.MemberSearchManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

public class SearchTest extends StandInTestBase {

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		// A missing adapter gives an empty string; the trailing space is trimmed, so two items
		// give "阿明 建国".
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(((UserBrief) list.getAdapter().getItem(i)).nickname).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void searchTabListsTheOthersAndTheTypedNameNarrowsIt() {
		SearchActivity search = (SearchActivity) tab(next(login("13800000001", "123456"), MainActivity.class), 1);
		ListView list = (ListView) search.findViewById(R.id.listView1);
		waitFor(() -> names(list).equals("阿明 志强 静怡 建国"));
		type(search, R.id.et_search_address, "静");
		click(search, R.id.tv_search);
		// A part of a name narrows the list to the one match, 静怡.
		waitFor(() -> names(list).equals("静怡"));
		assertEquals(View.GONE, search.findViewById(R.id.tv_no_more_content).getVisibility());
		// or the id as 我的 shows it, with or without its zeros
		type(search, R.id.et_search_address, "3");
		click(search, R.id.tv_search);
		waitFor(() -> names(list).equals("志强"));
		type(search, R.id.et_search_address, "000005");
		click(search, R.id.tv_search);
		waitFor(() -> names(list).equals("建国"));
		// a phone number is searched as typed, and matches no id
		type(search, R.id.et_search_address, "13800000003");
		click(search, R.id.tv_search);
		waitFor(() -> search.findViewById(R.id.tv_no_more_content).getVisibility() == View.VISIBLE);
		type(search, R.id.et_search_address, "无此人");
		click(search, R.id.tv_search);
		waitFor(() -> search.findViewById(R.id.tv_no_more_content).getVisibility() == View.VISIBLE);
		// The empty-result label shows and the list holds no names.
		assertEquals("", names(list));
	}

	@Test
	public void filterOnTheSearchTabListsTheMatchingMembers() {
		MainActivity main = next(login("13800000001", "123456"), MainActivity.class);
		SearchActivity search = (SearchActivity) tab(main, 1);
		ListView list = (ListView) search.findViewById(R.id.listView1);
		waitFor(() -> names(list).equals("阿明 志强 静怡 建国"));
		click(search, R.id.text_right);
		// The filter is built from the captured intent so it receives the same extras the tab
		// sent.
		IntentForResult open = shadowOf(search).getNextStartedActivityForResult();
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, open.intent).setup().get();
		waitFor(() -> BasicInfoUtil.getInstance().provinceNames != null);
		click(select, R.id.sex);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping radio1 and then radio0 leaves radio0 chosen, checking that a changed choice is
		// applied.
		dialog.findViewById(R.id.radio1).performClick();
		dialog.findViewById(R.id.radio0).performClick();
		dialog.findViewById(R.id.dialog_sex_fix).performClick();
		click(select, R.id.height);
		dialog = ShadowDialog.getLatestDialog();
		// Sets the height range to 175 through 190 on the two pickers.
		scrollTo((NumberPicker) dialog.findViewById(R.id.numberPicker1), 175);
		scrollTo((NumberPicker) dialog.findViewById(R.id.numberPicker2), 190);
		dialog.findViewById(R.id.dialog_height_fix).performClick();
		// a city picked under one province is dropped when another province is picked
		click(select, R.id.h_registration_area);
		dialog = ShadowDialog.getLatestDialog();
		pickArea((ListView) dialog.findViewById(R.id.listView1), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView2), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView1), 2);
		ListView cities = (ListView) dialog.findViewById(R.id.listView2);
		// The new province's city list must have two rows before the dialog is confirmed.
		waitFor(() -> cities.getAdapter().getCount() == 2);
		dialog.findViewById(R.id.dialog_census_fix).performClick();
		// Confirming with only a province chosen shows the province followed by 不限.
		assertEquals("江苏省 不限", text(select, R.id.th_registration_area));
		click(select, R.id.h_registration_area);
		dialog = ShadowDialog.getLatestDialog();
		// The area is then picked again as row 1 of both lists, the one the search uses.
		pickArea((ListView) dialog.findViewById(R.id.listView1), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView2), 1);
		dialog.findViewById(R.id.dialog_census_fix).performClick();
		waitFor(() -> MemberSearchManager.getInstance().zodiacNames != null);
		click(select, R.id.honstellation);
		dialog = ShadowDialog.getLatestDialog();
		// The zodiac list has 12 entries.
		assertEquals(12, ((ListView) dialog.findViewById(R.id.listView1)).getAdapter().getCount());
		dialog.findViewById(R.id.dialog_height_fix).performClick();
		click(select, R.id.btn_search);
		deliver(main, search, open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// With these conditions only 阿明 and 建国 match.
		waitFor(() -> names(list).equals("阿明 建国"));

		// saved conditions, confirmed as the filter opens with them, are returned to search by
		while (shadowOf(search).getNextStartedActivity() != null) {
		}
		// Member 13800000004 has saved conditions, so her tab lists only 阿明 before the filter is
		// opened.
		MainActivity hers = next(login("13800000004", "123456"), MainActivity.class);
		SearchActivity vip = (SearchActivity) tab(hers, 1);
		ListView vips = (ListView) vip.findViewById(R.id.listView1);
		waitFor(() -> names(vips).equals("阿明"));
		click(vip, R.id.text_right);
		IntentForResult asked = shadowOf(vip).getNextStartedActivityForResult();
		SelectActivity same = Robolectric.buildActivity(SelectActivity.class, asked.intent).setup().get();
		click(same, R.id.btn_search);
		// Searching right away returns grade 4 in int_tmember_grade, so the saved conditions were
		// already applied when the filter opened.
		assertEquals(4, shadowOf(same).getResultIntent().getIntExtra("int_tmember_grade", 0));
	}

	/** Turns the picker to the value as a swipe does, telling its listener. */
	private static void scrollTo(NumberPicker picker, int value) {
		try {
			// setValueInternal is a hidden NumberPicker method; true makes it notify the
			// value-change listener, which setValue does not do. Any reflection failure surfaces
			// as IllegalStateException.
			Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
			set.setAccessible(true);
			set.invoke(picker, value, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void matchmakerFoundByAreaOpensAndCanBeInvitedOnce() {
		MyActivity my = myPage("13800000001");
		click(my, R.id.hongniang);
		HongNiangSelectActivity stores = next(my, HongNiangSelectActivity.class);
		waitFor(() -> BasicInfoUtil.getInstance().provinceNames != null);
		click(stores, R.id.hongniang_area);
		Dialog dialog = ShadowDialog.getLatestDialog();
		pickArea((ListView) dialog.findViewById(R.id.listView1), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView2), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView3), 1);
		dialog.findViewById(R.id.dialog_census_fix).performClick();
		click(stores, R.id.text_right);
		ListView found = (ListView) stores.findViewById(R.id.lv_hongniang);
		// Exactly one store matches the picked area.
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		HongNiangDetail detail = next(stores, HongNiangDetail.class);
		waitFor(() -> "西湖婚介实体店".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
		// The first invite succeeds; the second, through the other button, is refused because this
		// matchmaker was already invited.
		click(detail, R.id.select_man);
		toast("邀请已发送，红娘会尽快与您联系");
		click(detail, R.id.select_women);
		toast("您已邀请过这位红娘");
		// a 工号 search resets the area it replaces
		click(stores, R.id.hongniang);
		dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.editText1)).setText("HN003");
		// dialog_weixin_fix confirms the typed 工号.
		dialog.findViewById(R.id.dialog_weixin_fix).performClick();
		click(stores, R.id.text_right);
		// HN003 finds one store, 金陵红娘馆.
		waitFor(() -> found.getAdapter().getCount() == 1
				&& "金陵红娘馆".equals(((ServiceInfo) found.getAdapter().getItem(0)).manageName));
		// a search that finds nothing leaves an empty list that still lays out as it scrolls
		click(stores, R.id.hongniang);
		dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.editText1)).setText("HN999");
		dialog.findViewById(R.id.dialog_weixin_fix).performClick();
		click(stores, R.id.text_right);
		waitFor(() -> found.getAdapter().getCount() == 0);
		// Laying out the empty list must not throw.
		found.layout(0, 0, 480, 800);
		// districts picked under one province are dropped when another province is picked
		click(stores, R.id.hongniang_area);
		dialog = ShadowDialog.getLatestDialog();
		pickArea((ListView) dialog.findViewById(R.id.listView1), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView2), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView3), 1);
		pickArea((ListView) dialog.findViewById(R.id.listView1), 2);
		dialog.findViewById(R.id.dialog_census_fix).performClick();
		// Only the new province is kept, followed by 不限.
		assertEquals("江苏省 不限", text(stores, R.id.thongniang_area));
	}

	/** Taps the row once the list has loaded it. */
	private static void pickArea(ListView list, int row) {
		// Waits until the row exists, then clicks it with the row as both position and id.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		list.performItemClick(null, row, row);
	}
}
