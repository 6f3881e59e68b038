/*
 * Robolectric scenarios for member-to-member messaging. They cover letters sent, answered and
 * deleted; a phone-number exchange asked and agreed; the four message tabs; and the follow and
 * view lists. Tests switch members by logging in again and build screens from intents, so what one
 * member leaves on the server is what the next one sees. The message box keeps its tab pages in a
 * manager keyed View0 to View3, and rows are built straight from adapters to tap their buttons and
 * read their state.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvania.bean.ChatMessage;
import com.syvania.bean.ContactUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends StandInTestBase {

	/** Logs in and opens 我的 → 消息. */
	private MyMsgActivity messages(String phone) {
		MyActivity my = myPage(phone);
		click(my, R.id.messege);
		return next(my, MyMsgActivity.class);
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	private static int count(ListView list) {
		// A list with no adapter yet counts as empty, so waitFor can poll before any data arrives.
		Adapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	private static MsgActivity letters(String otherId, String name) {
		// MsgActivity reads the other member's id and name from these extras.
		Intent intent = new Intent().putExtra("id", otherId).putExtra("name", name);
		return Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
	}

	@Test
	public void aLetterSentIsInTheOtherMembersListTheAnswerComesBackAndOneCanBeDeleted() {
		next(login("13800000001", "123456"), MainActivity.class);
		MsgActivity thread = letters("2", "阿明");
		type(thread, R.id.msg11, "你好，想认识一下");
		click(thread, R.id.send);
		ListView sent = list(thread, R.id.lv1);
		// The sent letter shows in the thread.
		waitFor(() -> count(sent) == 1);
		assertEquals("你好，想认识一下", ((ChatMessage) sent.getAdapter().getItem(0)).content);

		MyMsgActivity box = messages("13800000002");
		PrivateMsgActivity inbox = (PrivateMsgActivity) box.manager.getActivity("View0");
		ListView threads = list(inbox, R.id.listView);
		waitFor(() -> count(threads) == 1);
		// Member 2's inbox shows one thread, from 小芳, with noAll at "1".
		ContactUser from = (ContactUser) threads.getAdapter().getItem(0);
		assertEquals("小芳", from.nickname);
		assertEquals("1", from.noAll);
		threads.getAdapter().getView(0, null, threads).findViewById(R.id.msg).performClick();
		// The row's msg button opens the thread with member 1, which holds the letter received.
		MsgActivity reply = next(inbox, MsgActivity.class);
		ListView received = list(reply, R.id.lv1);
		waitFor(() -> count(received) == 1);
		type(reply, R.id.msg11, "你好");
		click(reply, R.id.send);
		// The reply joins the same thread, making two.
		waitFor(() -> count(received) == 2);

		next(login("13800000001", "123456"), MainActivity.class);
		MsgActivity again = letters("2", "阿明");
		ListView both = list(again, R.id.lv1);
		waitFor(() -> count(both) == 2);

		// a long-press deletes just that letter
		both.getOnItemLongClickListener().onItemLongClick(both, null, 0, 0);
		// The listener is called with a null view, so it must not depend on the view. Confirming
		// deletes row 0, the letter 小芳 sent, and leaves the reply.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		toast("删除成功");
		assertEquals(1, count(both));
		assertEquals("你好", ((ChatMessage) both.getAdapter().getItem(0)).content);
		// A freshly opened thread shows that the deletion reached the server.
		ListView left = list(letters("2", "阿明"), R.id.lv1);
		waitFor(() -> count(left) == 1);
		assertEquals("你好", ((ChatMessage) left.getAdapter().getItem(0)).content);

		// a letter already deleted elsewhere stays in a thread opened before, and the refusal shows
		left.getOnItemLongClickListener().onItemLongClick(left, null, 0, 0);
		// Deleting the last letter here empties this thread.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		waitFor(() -> count(left) == 0);
		both.getOnItemLongClickListener().onItemLongClick(both, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		toast("信件不存在");
		// On refusal, the older thread keeps its row.
		assertEquals(1, count(both));
	}

	@Test
	public void anExchangeAskedOnAProfileIsAgreedAndShowsThePhone() {
		next(login("13800000001", "123456"), MainActivity.class);
		Intent profile = new Intent().putExtra("other_id", "2").putExtra("name", "阿明").putExtra("avatar", "");
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
		TextView phone = (TextView) detail.findViewById(R.id.phone);
		// The button shows 互换手机号 once the profile has loaded.
		waitFor(() -> "互换手机号".equals(phone.getText().toString()));
		click(detail, R.id.phone);
		toast("请求已发送，等待对方同意");
		// and the other member asks a third one
		next(login("13800000002", "123456"), MainActivity.class);
		// Member 2 reuses the intent to ask member 3, so member 2 has one request received and one
		// sent.
		profile.putExtra("other_id", "3").putExtra("name", "志强");
		UserDetailActivity third = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
		TextView ask = (TextView) third.findViewById(R.id.phone);
		waitFor(() -> "互换手机号".equals(ask.getText().toString()));
		click(third, R.id.phone);
		toast("请求已发送，等待对方同意");

		MyMsgActivity box = messages("13800000002");
		// Waits until member 2's basic info reports requiredInfo "1" before reading the records.
		waitFor(() -> "1".equals(com.syvania.application.Apps.basicInfoBean.requiredInfo));
		ExchangeMsgActivity records = (ExchangeMsgActivity) box.manager.getActivity("View1");
		ListView rows = list(records, R.id.listView);
		waitFor(() -> count(rows) == 2);
		// Row order is not fixed, so the row that can be agreed to is found by its status text.
		int asked = "同意对方请求".equals(((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.tv_exchange_status)).getText().toString()) ? 0 : 1;
		View row = rows.getAdapter().getView(asked, null, rows);
		TextView status = (TextView) row.findViewById(R.id.tv_exchange_status);
		assertEquals("同意对方请求", status.getText().toString());
		status.performClick();
		// Agreeing reveals member 1's phone in the status text.
		waitFor(() -> "TEL:13800000001".equals(status.getText().toString()));
		// the row shown again for the request still waiting has neither the agree tap nor its lock
		rows.getAdapter().getView(1 - asked, row, rows);
		// The reused view shows the waiting text, enabled again and with its listener removed.
		assertEquals("等待对方同意", status.getText().toString());
		assertTrue(status.isEnabled() && !status.hasOnClickListeners());
	}

	@Test
	public void eachTabHoldsItsOwnPageAndStaffMessagesAndNoticesOpen() {
		MyMsgActivity box = messages("13800000001");
		Activity[] pages = { box.manager.getActivity("View0"), box.manager.getActivity("View1"),
				box.manager.getActivity("View2"), box.manager.getActivity("View3") };
		assertTrue(pages[0] instanceof PrivateMsgActivity && pages[1] instanceof ExchangeMsgActivity
				&& pages[2] instanceof AdminMsgActivity && pages[3] instanceof NoticeActivity);
		// Each tab page has its own window, so the two decor views differ.
		assertNotSame(pages[0].getWindow().getDecorView(), pages[3].getWindow().getDecorView());
		// the shared accessors hand on the pages running here
		assertSame(pages[0], PrivateMsgActivity.getinstance());
		assertSame(pages[1], ExchangeMsgActivity.getinstance());

		ListView staff = list(pages[2], R.id.listView);
		// The one staff message is unread, so it shows the red dot.
		waitFor(() -> count(staff) == 1);
		assertEquals(View.VISIBLE, staffDot(staff));
		// Clicking row 0 opens its detail, which mentions 相亲活动.
		staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
		MsgDetailActivity detail = next(pages[2], MsgDetailActivity.class);
		assertTrue(((TextView) detail.findViewById(R.id.tv_msg_detail)).getText().toString().contains("相亲活动"));

		ListView notices = list(pages[3], R.id.listView);
		waitFor(() -> count(notices) == 2);
		// Row 1 of the two notices opens its own detail.
		notices.performItemClick(notices.getAdapter().getView(1, null, notices), 1, 1);
		MsgDetailActivity notice = next(pages[3], MsgDetailActivity.class);
		assertTrue(((TextView) notice.findViewById(R.id.tv_msg_detail)).getText().toString().contains("身份认证"));

		// the staff message read has no unread dot any more
		ListView reread = list(messages("13800000001").manager.getActivity("View2"), R.id.listView);
		waitFor(() -> count(reread) == 1);
		// A reopened box shows no dot after reading, so the read state outlives the box.
		assertEquals(View.GONE, staffDot(reread));
	}

	private static int staffDot(ListView staff) {
		// Builds row 0 afresh on each call, so the dot reflects the data held at that moment.
		return staff.getAdapter().getView(0, null, staff).findViewById(R.id.tv_red_dot_admin).getVisibility();
	}

	@Test
	public void followAndViewListsShowWhoFollowedAndWhoLooked() {
		// Member 2 opens member 1's profile and follows.
		next(login("13800000002", "123456"), MainActivity.class);
		Intent profile = new Intent().putExtra("other_id", "1").putExtra("name", "小芳").putExtra("avatar", "");
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
		TextView follow = (TextView) detail.findViewById(R.id.btn_attention);
		waitFor(() -> "求关注".equals(follow.getText().toString()));
		click(detail, R.id.btn_attention);
		// The button turns to 已关注 once the follow is stored.
		waitFor(() -> "已关注".equals(follow.getText().toString()));

		MyMsgActivity box = messages("13800000001");
		// text_right on the box opens the follow and view lists.
		click(box, R.id.text_right);
		GuanzhuActivity lists = next(box, GuanzhuActivity.class);
		ListView seenMe = list(lists.manager.getActivity("View0"), R.id.listView);
		ListView followsMe = list(lists.manager.getActivity("View2"), R.id.listView);
		// The visit and the follow each give member 1 one row, and View1 stays empty.
		waitFor(() -> count(seenMe) == 1 && count(followsMe) == 1);
		assertEquals(0, count(list(lists.manager.getActivity("View1"), R.id.listView)));
	}
}
