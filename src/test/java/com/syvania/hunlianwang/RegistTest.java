/*
 * Tests registration: Regist asks for a code, the code is read from the toast that follows, and a
 * registered phone goes on to PerfectBasicInfo, whose save opens MainActivity. registUpToCode and
 * registered share these steps, and birthday fills the date dialog. The tests check each refusal
 * in turn, the age rule of sixteen, and that the saved profile and the remembered phone number
 * come back after a new login.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.syvania.application.Apps;
import com.syvania.utils.BasicInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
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

	/** Registers the phone with the code the stand-in sends, and returns the profile screen that follows. */
	private PerfectBasicInfo registered(String phone, String password) {
		Regist regist = registUpToCode(phone);
		// The first run of six digits in the toast is taken as the code; if there is none, the
		// assert fails.
		Matcher code = Pattern.compile("\\d{6}").matcher(waitForToast());
		assertTrue(code.find());
		type(regist, R.id.code, code.group());
		type(regist, R.id.password, password);
		click(regist, R.id.regist);
		return next(regist, PerfectBasicInfo.class);
	}

	private static void birthday(PerfectBasicInfo perfect, int year) {
		click(perfect, R.id.birthday);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.login_birthday_dp_birthday)).updateDate(year, 2, 5);
		dialog.findViewById(R.id.dialog_date_fix).performClick();
	}

	@Test
	public void registerThenCompleteProfileOpensMainAndTheProfileIsKept() {
		PerfectBasicInfo perfect = registered("13900000009", "abc123");
		// With no birthday, saving is refused before anything else is checked.
		click(perfect, R.id.text_right);
		toast("出生日期不能为空");
		birthday(perfect, 1995);
		// The income choices must have arrived before their dialog is opened.
		waitFor(() -> BasicInfoUtil.getInstance().monthlyIncomeNames != null);
		click(perfect, R.id.mouthly);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.listView1)).performItemClick(null, 2, 2);
		dialog.findViewById(R.id.dialog_height_fix).performClick();
		click(perfect, R.id.qqnumber);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editText1)).setText("556677");
		click(perfect, R.id.weixin_number);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editText1)).setText("wx_ming");
		type(perfect, R.id.intro_edt, "喜欢爬山");
		click(perfect, R.id.text_right);
		next(perfect, MainActivity.class);
		assertEquals("13900000009", Apps.user.username);
		// the next start offers the phone number, and no password is kept on the phone
		Login start = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("13900000009", text(start, R.id.mobile));
		assertEquals("", text(start, R.id.password));
		MyActivity my = (MyActivity) tab(next(login("13900000009", "abc123"), MainActivity.class), 3);
		// Waits until the loaded basic info belongs to this user, not to an earlier login.
		waitFor(() -> Apps.user.id.equals(Apps.basicInfoBean.userId));
		click(my, R.id.mydata);
		MyInfo info = next(my, MyInfo.class);
		click(info, R.id.basicinfo);
		BasicInfo basic = next(info, BasicInfo.class);
		assertEquals("3000-4000", text(basic, R.id.tmouthly));
		assertEquals("556677", text(basic, R.id.tqqnumber));
		assertEquals("wx_ming", text(basic, R.id.tweixinnumber));
		assertEquals("喜欢爬山", text(basic, R.id.intro_edt));
	}

	@Test
	public void theProfileNeedsTheMemberToBeSixteen() {
		PerfectBasicInfo perfect = registered("13900000007", "abc123");
		// Born 15 years before the current year is refused; 17 years before is accepted.
		birthday(perfect, Calendar.getInstance().get(Calendar.YEAR) - 15);
		click(perfect, R.id.text_right);
		toast("年满16岁才能注册");
		birthday(perfect, Calendar.getInstance().get(Calendar.YEAR) - 17);
		click(perfect, R.id.text_right);
		next(perfect, MainActivity.class);
	}

	@Test
	public void registrationRefusesABadPhoneAMissingOrWrongCodeAndAShortPassword() {
		// A 7-digit number is refused when asking for a code.
		Regist regist = registUpToCode("1380000");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.mobile, "13900000008");
		click(regist, R.id.regist);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// With a code present, the 3-character password is refused before the code is checked; the
		// wrong code 000000 is only reported once the password is valid.
		type(regist, R.id.code, "000000");
		type(regist, R.id.password, "abc");
		click(regist, R.id.regist);
		assertEquals("请输入6~12位字母、数字或字符串密码", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.password, "abc123");
		click(regist, R.id.regist);
		toast("验证码错误");
	}

	@Test
	public void registeredPhoneGetsNoCode() {
		// A phone already registered is told so instead of getting a code.
		registUpToCode("13800000001");
		toast("该手机号已注册");
	}
}
