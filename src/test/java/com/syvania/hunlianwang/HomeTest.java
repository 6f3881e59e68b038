/*
 * Robolectric scenarios for the home tab and the 我的 tab after logging in as 13800000001. They
 * cover the home lists and banner paging, the full VIP list, membership tiers with payment,
 * changing the avatar by camera or gallery, and the profile menu. Screens are reached through
 * MainActivity's tabs, and list rows are built straight from adapters so their buttons can be
 * tapped. The payment answer is a static setting on PayTask, so it is cleared in a finally block
 * once the test is done with it.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.syvania.application.Apps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends StandInTestBase {

	private MainActivity main() {
		return next(login("13800000001", "123456"), MainActivity.class);
	}

	@Test
	public void homeShowsBannersVipsAndLikesAndARowWritesALetter() {
		HomeActivity home = (HomeActivity) tab(main(), 0);
		// viplist and likelist are static on HomeActivity, so the wait reads them directly until
		// the home data has loaded.
		waitFor(() -> HomeActivity.viplist.size() == 2 && HomeActivity.likelist.size() == 3);
		assertEquals("阿明", HomeActivity.viplist.get(0).nickname);
		assertEquals("志强", HomeActivity.likelist.get(1).nickname);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		// seven banners share the six dots as the pager moves on
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.dot_5).getVisibility());

		ListView vips = (ListView) home.findViewById(R.id.listView1);
		// Row 1 is built straight from the adapter; its VIP icon shows, and each of its three
		// buttons starts a screen for member 4.
		View row = vips.getAdapter().getView(1, null, vips);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_vip_icon).getVisibility());
		row.findViewById(R.id.msg).performClick();
		Intent letter = shadowOf(home).getNextStartedActivity();
		assertEquals(MsgActivity.class.getName(), letter.getComponent().getClassName());
		assertEquals("4", letter.getStringExtra("id"));
		row.findViewById(R.id.chat).performClick();
		Intent chat = shadowOf(home).getNextStartedActivity();
		// The chat target is the member's phone number rather than the id.
		assertEquals("13800000004", chat.getStringExtra("target"));
		row.findViewById(R.id.layout).performClick();
		assertEquals("4", shadowOf(home).getNextStartedActivity().getStringExtra("other_id"));
	}

	@Test
	public void moreVipListsEveryVipMember() {
		HomeActivity home = (HomeActivity) tab(main(), 0);
		click(home, R.id.tv_more_vip);
		AllVipActivity all = next(home, AllVipActivity.class);
		ListView list = (ListView) all.findViewById(R.id.lv_vip_user);
		// The list has header or footer views, so the count comes from the wrapped adapter to
		// count members only.
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
	}

	@Test
	public void upgradeShowsTiersAndTheBillingStandInAnswersUnpaid() {
		MyActivity my = (MyActivity) tab(main(), 3);
		click(my, R.id.shengji);
		Member member = next(my, Member.class);
		ListView tiers = (ListView) member.findViewById(R.id.listView1);
		waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getCount() == 3);
		// Row 2 is the third tier; its open button starts the payment screen, which shows 999.
		tiers.getAdapter().getView(2, null, tiers).findViewById(R.id.btn_open).performClick();
		MemberPay pay = next(member, MemberPay.class);
		assertEquals("999", ((TextView) pay.findViewById(R.id.textView2)).getText().toString());
		click(pay, R.id.pay_btn);
		// With no answer set, the payment fails.
		toast("支付失败");
		try {
			// Sets the payment answer for this test, and the same tap now succeeds.
			PayTask.answerForTest("resultStatus={9000};memo={};result={paid}");
			click(pay, R.id.pay_btn);
			toast("支付成功");
		} finally {
			// Cleared in finally, so that a failure here still leaves later tests on the unset
			// answer.
			PayTask.answerForTest(null);
		}

		// a row shown again for the tier the member already has opens no payment
		while (shadowOf(pay).getNextStartedActivity() != null) {
		}
		// The loop above drains queued started intents, so next() below sees only new ones. Member
		// 13800000005 already holds a tier.
		MyActivity senior = (MyActivity) tab(next(login("13800000005", "123456"), MainActivity.class), 3);
		click(senior, R.id.shengji);
		ListView held = (ListView) next(senior, Member.class).findViewById(R.id.listView1);
		waitFor(() -> held.getAdapter() != null && held.getAdapter().getCount() == 3);
		// Row 1's view is reused to show row 0, the way a list recycles rows. performClick
		// returning false shows that no click listener was left on it.
		View row = held.getAdapter().getView(1, null, held);
		held.getAdapter().getView(0, row, held);
		assertEquals("已开通", ((TextView) row.findViewById(R.id.btn_open)).getText().toString());
		assertTrue(!row.findViewById(R.id.btn_open).performClick());
	}

	@Test
	public void myPageShowsTheMemberAndATakenOrPickedAvatarIsUploadedAndKept() {
		MainActivity main = main();
		MyActivity my = (MyActivity) tab(main, 3);
		// Waits until the nickname from the server fills the page; the ID is shown padded to six
		// digits.
		waitFor(() -> "小芳".equals(((TextView) my.findViewById(R.id.textView1)).getText().toString()));
		assertEquals("ID:000001", ((TextView) my.findViewById(R.id.tv_user_id)).getText().toString());
		// the phone's storage is there, as on a device
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Taking a photo gets no answer intent, while picking answers with a content URI; the two
		// uploads must give different addresses.
		String taken = newAvatar(main, my, R.id.btn_take_photo, null);
		String picked = newAvatar(main, my, R.id.btn_pick_photo,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		assertNotEquals(taken, picked);
		// Drains the started intents before logging in again.
		while (shadowOf(my).getNextStartedActivity() != null) {
		}
		next(login("13800000001", "123456"), MainActivity.class);
		// After a fresh login, the stored avatar is the picked one, the last one uploaded.
		assertEquals(picked, Apps.user.avatar);
	}

	/** Takes or picks a photo on 我的, crops it, and waits for it to be stored as the avatar. */
	private String newAvatar(MainActivity main, MyActivity my, int source, Intent answer) {
		click(my, R.id.head);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Opening the popup dims the window to half, and making a choice restores full opacity.
		assertEquals(0.5f, my.getWindow().getAttributes().alpha, 0f);
		popup.getContentView().findViewById(source).performClick();
		assertEquals(1f, my.getWindow().getAttributes().alpha, 0f);
		// The camera or gallery request is answered with RESULT_OK, which must lead to a crop
		// request.
		deliver(main, my, shadowOf(my).getNextStartedActivityForResult(), Activity.RESULT_OK, answer);
		IntentForResult crop = shadowOf(my).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// A 150×150 filled bitmap under the data extra serves as the cropped result.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3366cc);
		// Clearing toasts lets the toast check below see only the upload's message.
		ShadowToast.reset();
		deliver(main, my, crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		toast("修改信息成功");
		// The avatar address must start with the test server's upload base, and the address itself
		// is the failure message.
		assertTrue(Apps.user.avatar, Apps.user.avatar.startsWith(server.uploadBaseUrl()));
		return Apps.user.avatar;
	}

	@Test
	public void myInfoMenuOpensEachProfileScreen() {
		MyActivity my = (MyActivity) tab(main(), 3);
		click(my, R.id.mydata);
		MyInfo info = next(my, MyInfo.class);
		int[] rows = { R.id.basicinfo, R.id.personal_work, R.id.family, R.id.like, R.id.zeou };
		Class<?>[] screens = { BasicInfo.class, PersonWork.class, FamilyMarriage.class, PersonalPreferences.class,
				SpouseRequire.class };
		// The three profile beans load in the background, and the menu rows need them before
		// opening.
		waitFor(() -> Apps.personWorkBean != null && Apps.familyBean != null && Apps.spouseRrequireBean != null);
		for (int i = 0; i < rows.length; i++) {
			click(info, rows[i]);
			next(info, screens[i].asSubclass(Activity.class));
		}
		// The menu is still shown after each screen has been opened from it.
		assertTrue(info.findViewById(R.id.basicinfo).isShown());
	}
}
