package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;

import com.syvania.application.Apps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistTest extends StandInTestBase {

	private Regist registUpToCode(String phone) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.regist);
		Regist regist = next(login, Regist.class);
		type(regist, R.id.mobile, phone);
		click(regist, R.id.getcode);
		return regist;
	}

	@Test
	public void registerThenCompleteProfileOpensMain() {
		Regist regist = registUpToCode("13900000009");
		Matcher code = Pattern.compile("\\d{6}").matcher(waitForToast());
		assertTrue(code.find());
		type(regist, R.id.code, code.group());
		type(regist, R.id.password, "abc123");
		click(regist, R.id.regist);
		PerfectBasicInfo perfect = next(regist, PerfectBasicInfo.class);

		click(perfect, R.id.text_right);
		assertEquals("出生日期不能为空", waitForToast());
		click(perfect, R.id.birthday);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday)).updateDate(1995, 2, 5);
		dialog.findViewById(R.id.dialog_date_fix).performClick();
		click(perfect, R.id.text_right);
		next(perfect, MainActivity.class);
		assertEquals("13900000009", Apps.user.username);
		next(login("13900000009", "abc123"), MainActivity.class);
	}

	@Test
	public void registeredPhoneGetsNoCode() {
		registUpToCode("13800000001");
		assertEquals("该手机号已注册", waitForToast());
	}
}
