package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvania.bean.UserBrief;
import com.syvania.utils.BasicInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends StandInTestBase {

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(((UserBrief) list.getAdapter().getItem(i)).nickname).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void searchTabListsTheOthersAndTheTypedNameNarrowsIt() {
		MainActivity main = next(login("13800000001", "123456"), MainActivity.class);
		((RadioGroup) main.findViewById(R.id.tabs)).check(1);
		SearchActivity search = (SearchActivity) main.manager.getCurrentActivity();
		ListView list = (ListView) search.findViewById(R.id.listView1);
		waitFor(() -> names(list).equals("阿明 志强 静怡 建国"));
		type(search, R.id.et_search_address, "静");
		click(search, R.id.tv_search);
		waitFor(() -> names(list).equals("静怡"));
		assertEquals(View.GONE, search.findViewById(R.id.tv_no_more_content).getVisibility());
		type(search, R.id.et_search_address, "无此人");
		click(search, R.id.tv_search);
		waitFor(() -> search.findViewById(R.id.tv_no_more_content).getVisibility() == View.VISIBLE);
		assertEquals("", names(list));
	}

	@Test
	public void filterScreenReturnsTheHouseChoiceAndTheSearchUsesIt() {
		next(login("13800000001", "123456"), MainActivity.class);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		click(search, R.id.text_right);
		Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, open).setup().get();
		waitFor(() -> BasicInfoUtil.getInstance().buyHouseNames != null);
		click(select, R.id.h_purchase_situation);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView houses = (ListView) dialog.findViewById(R.id.listView1);
		assertEquals("已购房", houses.getAdapter().getItem(0));
		houses.performItemClick(null, 1, 1);
		dialog.findViewById(R.id.dialog_height_fix).performClick();
		click(select, R.id.btn_search);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		shadowOf(search).receiveResult(open, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		waitFor(() -> names(list).equals("建国"));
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
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		HongNiangDetail detail = next(stores, HongNiangDetail.class);
		waitFor(() -> "西湖婚介实体店".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
		click(detail, R.id.select_man);
		toast("邀请已发送，红娘会尽快与您联系");
		click(detail, R.id.select_women);
		toast("您已邀请过这位红娘");
	}

	/** Taps the row once the list has loaded it. */
	private static void pickArea(ListView list, int row) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		list.performItemClick(null, row, row);
	}
}
