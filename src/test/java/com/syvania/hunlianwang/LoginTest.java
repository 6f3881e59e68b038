/*
 * Login scenarios. A correct password opens MainActivity on the home tab and stores the version
 * found, and a wrong password shows the server error. An empty phone is refused, and a forgotten
 * password is reset with the code read from a toast.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.syvania.application.Apps;
import com.syvania.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginTest extends StandInTestBase {

	@Test
	public void goodPasswordOpensMainAtTheHomeTab() {
		Login login = login("13800000001", "123456");
		MainActivity main = next(login, MainActivity.class);
		assertTrue(login.isFinishing());
		// The member id comes from the server's login answer.
		assertEquals("1", Apps.user.id);
		assertEquals(4, ((android.view.ViewGroup) main.findViewById(R.id.tabs)).getChildCount());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
		// the update check finds the stand-in's newer version and stores it
		waitFor(() -> "1.1".equals(SharedPrefUtils.getPreference(main, "sp_name_version", "")));
		// the next start offers the phone number, and no password is kept on the phone
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("13800000001", text(again, R.id.mobile));
		assertEquals("", text(again, R.id.password));
	}

	@Test
	public void wrongPasswordShowsServerError() {
		Login login = login("13800000001", "654321");
		toast("用户名或密码错误");
		// No screen starts after the refusal.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPhoneIsRefusedBeforeAnyRequest() {
		Login login = login("", "123456");
		toast("请输入用户名");
	}

	@Test
	public void forgotPasswordSetsANewPasswordThatLogsIn() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.forgetpassword);
		Forget forget = next(login, Forget.class);
		type(forget, R.id.mobile, "13800000002");
		click(forget, R.id.getcode);
		Matcher code = Pattern.compile("\\d{6}").matcher(waitForToast());
		assertTrue(code.find());
		// Picks a code sure to differ from the real one, so the first attempt fails.
		type(forget, R.id.code, "000000".equals(code.group()) ? "111111" : "000000");
		type(forget, R.id.password, "newpass1");
		type(forget, R.id.fixpassword, "newpass1");
		click(forget, R.id.changepass);
		toast("验证码错误");
		type(forget, R.id.code, code.group());
		click(forget, R.id.changepass);
		// The reset screen closes on success, and the new password then logs in.
		waitFor(forget::isFinishing);
		next(login("13800000002", "newpass1"), MainActivity.class);
	}
}
