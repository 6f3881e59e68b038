/*
 * Walks the staff registration path end to end. It covers staff sign-in from the login screen, and
 * filling the member form with its date, height and census-area dialogs. It then tries a second
 * registration of the same phone, and ends with the new member's first login after a password is
 * set through the forgot-password screen. State carries across the steps: the member created here
 * is the one refused later and the one that logs in. The height text read from the form is
 * compared with the member's basic-info screen at the end.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvania.application.Apps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminRegistTest extends StandInTestBase {

	@Test
	public void staffLogsInAndRegistersAMemberOnce() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.tv_instead_regist);
		AdminLoginActivity admin = next(login, AdminLoginActivity.class);
		type(admin, R.id.et_admin_username, "admin");
		type(admin, R.id.et_admin_password, "wrong");
		click(admin, R.id.tv_admin_login);
		toast("账号或密码错误");
		type(admin, R.id.et_admin_password, "admin123");
		click(admin, R.id.tv_admin_login);
		ForRegistActivity form = next(admin, ForRegistActivity.class);

		type(form, R.id.et_username, "13700000007");
		type(form, R.id.et_realname, "王丽");
		((RadioButton) form.findViewById(R.id.radio_female)).setChecked(true);
		((RadioButton) form.findViewById(R.id.radio_high)).setChecked(true);
		click(form, R.id.tv_birthday_text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday)).updateDate(1992, 5, 1);
		// The picker is set to 1992 with month 5, which is June since DatePicker months start at
		// 0, and is then confirmed.
		dialog.findViewById(R.id.dialog_date_fix).performClick();
		click(form, R.id.tv_height_text);
		ListView heights = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		// Picks row 20 of the height list; the text it puts on the form is read back after
		// registration.
		heights.performItemClick(null, 20, 20);
		// a district picked under one province no longer counts once another province is picked
		waitFor(() -> com.syvania.utils.BasicInfoUtil.getInstance().provinceNames != null);
		click(form, R.id.tv_census_area_text);
		dialog = ShadowDialog.getLatestDialog();
		// Each pair is a list id and the row to tap: province 1, city 1, district 1, then province
		// 2.
		for (int[] pick : new int[][] { { R.id.listView1, 1 }, { R.id.listView2, 1 }, { R.id.listView3, 1 },
				{ R.id.listView1, 2 } }) {
			ListView level = (ListView) dialog.findViewById(pick[0]);
			// Each level fills only after the level above is tapped, so the test waits until the
			// row to tap exists.
			waitFor(() -> level.getAdapter() != null && level.getAdapter().getCount() > pick[1]);
			level.performItemClick(null, pick[1], pick[1]);
		}
		dialog.findViewById(R.id.dialog_census_fix).performClick();
		toast("户籍地区不完整");
		// The incomplete area is never confirmed; the dialog is cancelled, and the form is still
		// submitted and accepted.
		dialog.cancel();
		click(form, R.id.btn_search);
		waitFor(form::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Kept to compare with the member's basic info at the end.
		String height = ((TextView) form.findViewById(R.id.tv_height_text)).getText().toString();

		// the stored staff login skips the staff screen; the same phone can't be registered twice
		AdminLoginActivity again = Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
		// Building AdminLoginActivity afresh leads straight to the form with no sign-in, because
		// the staff sign-in above is kept.
		ForRegistActivity form2 = next(again, ForRegistActivity.class);
		type(form2, R.id.et_username, "13700000007");
		((RadioButton) form2.findViewById(R.id.radio_male)).setChecked(true);
		click(form2, R.id.tv_birthday_text);
		dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday)).updateDate(1990, 1, 1);
		click(form2, R.id.tv_height_text);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1)).performItemClick(null, 30, 30);
		click(form2, R.id.btn_search);
		// The phone registered above is refused the second time.
		toast("该手机号已注册");

		// the member has no password until one is set through 忘记密码, then logs in as 高级会员
		login("13700000007", "");
		// A member registered by staff has no password yet, so an empty one fails.
		toast("用户名或密码错误");
		Login login2 = Robolectric.buildActivity(Login.class).setup().get();
		click(login2, R.id.forgetpassword);
		Forget forget = next(login2, Forget.class);
		type(forget, R.id.mobile, "13700000007");
		// Clearing toasts first means the next toast seen is the one from the code request.
		ShadowToast.reset();
		click(forget, R.id.getcode);
		// The first run of six digits in that toast is taken as the code.
		Matcher code = Pattern.compile("\\d{6}").matcher(waitForToast());
		assertTrue(code.find());
		type(forget, R.id.code, code.group());
		type(forget, R.id.password, "wangli1");
		type(forget, R.id.fixpassword, "wangli1");
		click(forget, R.id.changepass);
		waitFor(forget::isFinishing);
		MyActivity my = (MyActivity) tab(next(login("13700000007", "wangli1"), MainActivity.class), 3);
		// Choosing radio_high at registration shows up as the high_user badge on 我的.
		assertEquals(R.drawable.high_user, shadowOf(((ImageView) my.findViewById(R.id.vip_icon)).getDrawable()).getCreatedFromResId());
		// Waiting until the basic info belongs to this member keeps the final height check from
		// reading another member's data.
		waitFor(() -> Apps.user.id.equals(Apps.basicInfoBean.userId));
		click(my, R.id.mydata);
		MyInfo info = next(my, MyInfo.class);
		click(info, R.id.basicinfo);
		assertEquals(height, text(next(info, BasicInfo.class), R.id.theight));
	}
}
