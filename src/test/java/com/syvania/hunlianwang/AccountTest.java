package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends StandInTestBase {

	private AccountActivity account(String phone) {
		next(login(phone, "123456"), MainActivity.class);
		return Robolectric.buildActivity(AccountActivity.class).setup().get();
	}

	@Test
	public void changedPasswordLogsOutAndThenLogsIn() {
		AccountActivity account = account("13800000001");
		click(account, R.id.resetpassword);
		ResetPassword reset = next(account, ResetPassword.class);
		type(reset, R.id.oldpassword, "000000");
		type(reset, R.id.password, "abcdef");
		type(reset, R.id.fixpassword, "abcdef");
		click(reset, R.id.changepass);
		assertEquals("原密码错误", waitForToast());
		type(reset, R.id.oldpassword, "123456");
		click(reset, R.id.changepass);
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
		assertEquals("请输入反馈内容", waitForToast());
		type(feedback, R.id.e1, "希望增加更多活动");
		click(feedback, R.id.submit_btn1);
		waitFor(() -> "感谢您的反馈".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void savedSettingIsShownWhenReopened() {
		AccountActivity account = account("13800000001");
		click(account, R.id.setinfo);
		waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
		ActivityController<SetData> first = Robolectric.buildActivity(SetData.class,
				shadowOf(account).getNextStartedActivity()).setup();
		ListView avatar = (ListView) first.get().findViewById(R.id.listView3);
		waitFor(() -> avatar.getCount() == 2);
		avatar.performItemClick(null, 1, 1);
		first.pause().stop().destroy();
		waitFor(() -> "设置成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

		SetData again = Robolectric.buildActivity(SetData.class).setup().get();
		ListView shown = (ListView) again.findViewById(R.id.listView3);
		waitFor(() -> shown.getCount() == 2);
		shown.measure(0, 0);
		shown.layout(0, 0, 480, 800);
		assertEquals(android.view.View.VISIBLE, shown.getChildAt(1).findViewById(R.id.iv_setting_right).getVisibility());
		assertEquals(android.view.View.GONE, shown.getChildAt(0).findViewById(R.id.iv_setting_right).getVisibility());
	}
}
