/*
 * Robolectric scenarios for the account screen opened from 我的. They cover password change,
 * feedback, the settings screen and its saving, logout, the about pages, and the engagement
 * choice. Each test reaches AccountActivity through account() and then drives buttons, list rows
 * and dialogs. The checks read the latest toast, the next started screen, and whether a screen is
 * finishing.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends StandInTestBase {

	private AccountActivity account(String phone) {
		MyActivity my = myPage(phone);
		click(my, R.id.account);
		return next(my, AccountActivity.class);
	}

	@Test
	public void changedPasswordLogsOutAndThenLogsIn() {
		AccountActivity account = account("13800000001");
		click(account, R.id.resetpassword);
		ResetPassword reset = next(account, ResetPassword.class);
		type(reset, R.id.password, "abcdef");
		type(reset, R.id.fixpassword, "abcdeg");
		click(reset, R.id.changepass);
		// The first tap has no old password typed, yet the mismatch message shows, so comparing
		// the two new fields does not wait on the old one.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.oldpassword, "000000");
		type(reset, R.id.fixpassword, "abcdef");
		click(reset, R.id.changepass);
		// 000000 is refused as the old password; 123456, the password other tests log in with, is
		// accepted below.
		toast("原密码错误");
		type(reset, R.id.oldpassword, "123456");
		click(reset, R.id.changepass);
		// Success sends the member back to Login and finishes the account screen, and the new
		// password then reaches MainActivity.
		next(reset, Login.class);
		assertTrue(account.isFinishing());
		next(login("13800000001", "abcdef"), MainActivity.class);
	}

	@Test
	public void feedbackIsSentWithTheTypedText() {
		AccountActivity account = account("13800000002");
		click(account, R.id.feedback);
		Feedback feedback = next(account, Feedback.class);
		click(feedback, R.id.submit_btn1);
		toast("请输入反馈内容");
		type(feedback, R.id.e1, "希望增加更多活动");
		click(feedback, R.id.submit_btn1);
		toast("感谢您的反馈");
	}

	@Test
	public void savedSettingIsShownWhenReopened() {
		AccountActivity account = account("13800000001");
		click(account, R.id.setinfo);
		// The screen is built by hand from the started intent rather than through next(). This way
		// the test holds the controller and can pause, stop and destroy it below.
		waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
		ActivityController<SetData> first = Robolectric.buildActivity(SetData.class,
				shadowOf(account).getNextStartedActivity()).setup();
		ListView avatar = (ListView) first.get().findViewById(R.id.listView3);
		// Waiting for two rows lets the list content load before a row is tapped.
		waitFor(() -> avatar.getCount() == 2);
		avatar.performItemClick(null, 1, 1);
		// a tap in 恋爱状态 after another list moves its own tick at once
		ListView love = (ListView) first.get().findViewById(R.id.listView1);
		assertEquals(android.view.View.GONE, tick(love, 1));
		love.performItemClick(null, 1, 1);
		assertEquals(android.view.View.VISIBLE, tick(love, 1));
		// Leaving the screen is what stores the choices, as the toast that follows destroy shows.
		first.pause().stop().destroy();
		toast("设置成功");

		// A fresh screen must show the stored choice: row 1 ticked and row 0 not.
		SetData again = Robolectric.buildActivity(SetData.class).setup().get();
		ListView shown = (ListView) again.findViewById(R.id.listView3);
		waitFor(() -> shown.getCount() == 2);
		assertEquals(android.view.View.VISIBLE, tick(shown, 1));
		assertEquals(android.view.View.GONE, tick(shown, 0));

		// a screen left before its settings arrive sends none
		Robolectric.buildActivity(SetData.class).create().destroy();
		// Waits one second of wall time, so anything from the quickly destroyed screen has had
		// time to land before the third screen reads the settings.
		long settled = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > settled);
		SetData third = Robolectric.buildActivity(SetData.class).setup().get();
		ListView kept = (ListView) third.findViewById(R.id.listView3);
		waitFor(() -> kept.getCount() == 2);
		// Row 1 still being ticked shows that the early-destroyed screen overwrote nothing.
		assertEquals(android.view.View.VISIBLE, tick(kept, 1));
	}

	/** Whether the row shows its tick, as the list lays it out. */
	private static int tick(ListView list, int row) {
		// measure(0, 0) passes UNSPECIFIED specs, and the fixed 480×800 layout creates the child
		// views. The child index equals the row only while the list starts at its first row, which
		// holds for these short lists.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list.getChildAt(row).findViewById(R.id.iv_setting_right).getVisibility();
	}

	@Test
	public void logoutReturnsToAnEmptyLogin() {
		AccountActivity account = account("13800000001");
		click(account, R.id.button1);
		Login login = next(account, Login.class);
		assertTrue(account.isFinishing());
		// After logout, the login screen shows an empty password field.
		assertEquals("", ((TextView) login.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersionAndOpensEachPage() {
		AccountActivity account = account("13800000001");
		click(account, R.id.about);
		AboutHome about = next(account, AboutHome.class);
		// The title text carries the version.
		assertEquals("关于我们（版本：1.0）", ((TextView) about.findViewById(R.id.aboutus_title)).getText().toString());
		int[] rows = { R.id.aboutus, R.id.contact_us, R.id.clause };
		Class<?>[] pages = { AboutUs.class, ContactUs.class, Clause.class };
		for (int i = 0; i < rows.length; i++) {
			click(about, rows[i]);
			// asSubclass yields a Class bounded by Activity and throws ClassCastException for any
			// entry that is not one.
			next(about, pages[i].asSubclass(android.app.Activity.class));
		}
	}

	@Test
	public void engagementNeedsThePartnersIdAndThenLogsOut() {
		AccountActivity account = account("13800000002");
		click(account, R.id.setinfo);
		SetData settings = next(account, SetData.class);
		ListView love = (ListView) settings.findViewById(R.id.listView1);
		waitFor(() -> love.getCount() == 4);
		// Row 3 of the love-status list opens the engagement dialog.
		love.performItemClick(null, 3, 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.radioYes)).setChecked(true);
		dialog.findViewById(R.id.tv_confirm).performClick();
		// Choosing yes without a partner's ID is refused with a toast, and no screen changes.
		assertEquals("请输入您的男友/女友的ID号", ShadowToast.getTextOfLatestToast());
		((TextView) dialog.findViewById(R.id.et_id)).setText("1");
		dialog.findViewById(R.id.tv_confirm).performClick();
		// With an ID, the choice ends the session: Login starts from the settings screen and the
		// account screen finishes.
		next(settings, Login.class);
		assertTrue(account.isFinishing());
	}
}
