/*
 * Drives the photo gallery, picture upload, certification and other-member profile screens under
 * Robolectric against the test server, and checks what each screen shows or toasts. handInPicture
 * answers the two requests for a result that a screen makes, first the pick or capture and then
 * the crop, so every flow that adds a picture goes through it. galleryWithTwoNewPhotos builds the
 * shared starting state from the static MyGallery.allImgList, which the gallery fills on each
 * load. Tests compare that list by reference to tell a fresh load from an old one, and several
 * stop the server partway through to check screens whose requests fail.
 */
package com.syvania.hunlianwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvania.application.Apps;
import com.syvania.bean.GalleryImage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PhotosTest extends StandInTestBase {

	@Before
	public void phoneStorage() {
		// the phone's storage is there, as on a device
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns the newest popup window the application shadow has recorded, so it must be called
	 * after the click that opens the menu it is meant to read.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Answers the screen's request for a picture and its crop as the phone's camera or gallery would. */
	private static void handInPicture(Activity screen) {
		// The first request is the pick or capture; answering it with a content URI is what makes
		// the screen start the second request, the crop, read just below.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The crop must use the camera crop action; its answer carries a filled 150 by 150 bitmap
		// under the "data" extra, not a URI.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xffcc6633);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	/**
	 * Adds two photos one after the other through 我的 → 我的相册 → 管理 → 添加照片 → 拍照, each in the
	 * grid once uploaded, and reopens the gallery.
	 */
	private MyGallery galleryWithTwoNewPhotos() {
		MyActivity my = myPage("13800000001");
		click(my, R.id.gallery);
		MyGallery gallery = next(my, MyGallery.class);
		// An empty first load means the account starts with no photos, so the counts checked in
		// the loop start from zero.
		waitFor(() -> MyGallery.allImgList != null && MyGallery.allImgList.isEmpty());
		GridView grid = (GridView) gallery.findViewById(R.id.mygrid1);
		for (int added = 1; added <= 2; added++) {
			click(gallery, R.id.text_right);
			// Two clicks follow 添加照片 and then 拍照 from the doc comment; popup() fetches the newest
			// window each time, so the second click lands in the popup the first one opened.
			popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
			popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
			handInPicture(gallery);
			// Copies the loop variable, because the lambda below needs an effectively final value.
			int count = added;
			// Both the static list and the grid's adapter must reach the count, so the upload is
			// done and the grid redrawn before the next photo is added.
			waitFor(() -> MyGallery.allImgList.size() == count && grid.getAdapter().getCount() == count);
		}
		// Empties the queue of started activities; the loop body is empty because each call
		// removes one entry.
		while (shadowOf(gallery).getNextStartedActivity() != null) {
		}
		// Keeps the current list reference so the wait below can tell when the reopened gallery
		// has replaced it with a new load.
		List<GalleryImage> shown = MyGallery.allImgList;
		MyGallery again = Robolectric.buildActivity(MyGallery.class).setup().get();
		waitFor(() -> MyGallery.allImgList != shown);
		assertEquals(2, MyGallery.allImgList.size());
		// Two different URLs show that each upload stored its own photo, not the same one twice.
		assertNotEquals(MyGallery.allImgList.get(0).imageUrl, MyGallery.allImgList.get(1).imageUrl);
		return again;
	}

	@Test
	public void photosAddedShowInTheGridInPreviewAndOnTheProfile() {
		MyGallery again = galleryWithTwoNewPhotos();
		GridView photos = (GridView) again.findViewById(R.id.mygrid1);
		assertEquals(2, photos.getAdapter().getCount());
		assertTrue(MyGallery.allImgList.get(0).imageUrl.startsWith(server.uploadBaseUrl()));
		// Tapping the first cell opens the preview, whose title shows position over total: 1/2 for
		// the first of two photos.
		photos.performItemClick(null, 0, 0);
		PreviewActivity preview = next(again, PreviewActivity.class);
		assertEquals("1/2", ((TextView) preview.findViewById(R.id.title)).getText().toString());

		// A second member logs in to view the first member's profile, id 1, with an empty avatar.
		next(login("13800000002", "123456"), MainActivity.class);
		Intent profile = new Intent().putExtra("other_id", "1").putExtra("name", "小芳").putExtra("avatar", "");
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
		// tv_no_more_pic turning GONE marks the pictures as loaded, after which the picture row
		// must be visible.
		waitFor(() -> detail.findViewById(R.id.tv_no_more_pic).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_pics).getVisibility());
		// The like list's first item is read straight from the adapter as its section heading.
		assertEquals("生活习惯", ((ListView) detail.findViewById(R.id.like_list)).getAdapter().getItem(0));

		// without another member's status and pictures, the buttons and the picture row do nothing
		while (shadowOf(detail).getNextStartedActivity() != null) {
		}
		server.stop();
		UserDetailActivity unknown = Robolectric.buildActivity(UserDetailActivity.class,
				new Intent(profile).putExtra("other_id", "3").putExtra("name", "志强")).setup().get();
		// Each of these four controls is clicked in turn on the profile that never loaded.
		for (int button : new int[] { R.id.btn_attention, R.id.phone, R.id.exchange_qq, R.id.layout_pics }) {
			click(unknown, button);
		}
		assertEquals(null, shadowOf(unknown).getNextStartedActivity());
	}

	@Test
	public void aPhotoPickedForDeletionIsGone() {
		MyGallery gallery = galleryWithTwoNewPhotos();
		// The second photo's URL is kept to check that it is the one left after the first is
		// deleted.
		String kept = MyGallery.allImgList.get(1).imageUrl;
		click(gallery, R.id.text_right);
		// btn_pick_photo in the manage popup enters selection mode, which shows linearLayout01.
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.linearLayout01).getVisibility());
		// with no photo picked the server deletes nothing, and the screen stays
		click(gallery, R.id.delete);
		toast("请选择要删除的照片");
		assertTrue(!gallery.isFinishing());
		GridView photos = (GridView) gallery.findViewById(R.id.mygrid1);
		// Builds the first grid cell through the adapter and ticks its toggle, which picks the
		// first photo.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.toggleButton1).performClick();
		click(gallery, R.id.delete);
		toast("删除成功");
		// A newly built gallery loads the list from the server again, so a single remaining photo
		// shows the deletion was stored, not only hidden.
		MyGallery after = Robolectric.buildActivity(MyGallery.class).setup().get();
		waitFor(() -> MyGallery.allImgList != null && MyGallery.allImgList.size() == 1);
		assertEquals(kept, MyGallery.allImgList.get(0).imageUrl);
		assertTrue(after.findViewById(R.id.mygrid1).isShown());

		// the manage menu works on a gallery that could not load
		server.stop();
		MyGallery unloaded = Robolectric.buildActivity(MyGallery.class).setup().get();
		click(unloaded, R.id.text_right);
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// Cancel leaves selection mode; this part passes as long as none of these clicks throw.
		click(unloaded, R.id.cancel);
	}

	@Test
	public void theVerifiedPhoneShowsOnMyPageAndACarProofSentShowsAsPending() {
		// Keeps the current reference so the wait below can see login replace it with newly
		// fetched certification data.
		Object before = Apps.renzhengObjects;
		MainActivity main = next(login("13800000001", "123456"), MainActivity.class);
		waitFor(() -> Apps.renzhengObjects != before);
		// Tab index 3 holds MyActivity.
		MyActivity my = (MyActivity) tab(main, 3);
		assertEquals(View.VISIBLE, my.findViewById(R.id.iv_auth_shouji).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.iv_auth_shenfen).getVisibility());

		click(my, R.id.honesty);
		Honesty honesty = next(my, Honesty.class);
		TextView car = (TextView) honesty.findViewById(R.id.car);
		// The car row reads 未认证 once the certification states arrive, so no car proof has been
		// sent yet.
		waitFor(() -> "未认证".equals(car.getText().toString()));
		click(honesty, R.id.car);
		HonestyAuthenticate send = next(honesty, HonestyAuthenticate.class);
		click(send, R.id.button1);
		// Sending with no picture is refused at once, so the latest toast is read directly without
		// waiting.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
		// imageV1 opens the picture popup; its pick button starts the request that handInPicture
		// answers, crop included.
		click(send, R.id.imageV1);
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		handInPicture(send);
		click(send, R.id.button1);
		toast("已提交，请等待审核");

		// A newly built Honesty screen loads the states again and must show the car proof as 审核中.
		Honesty after = Robolectric.buildActivity(Honesty.class).setup().get();
		TextView pending = (TextView) after.findViewById(R.id.car);
		waitFor(() -> "审核中".equals(pending.getText().toString()));
	}

	@Test
	public void aProfileCanBeReportedAndAskedForQq() {
		next(login("13800000001", "123456"), MainActivity.class);
		Intent profile = new Intent().putExtra("other_id", "3").putExtra("name", "志强").putExtra("avatar", "");
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
		TextView qq = (TextView) detail.findViewById(R.id.exchange_qq);
		// The button reads 互换QQ once the profile's exchange status has loaded.
		waitFor(() -> "互换QQ".equals(qq.getText().toString()));
		click(detail, R.id.exchange_qq);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.editText1)).setText("123456789");
		dialog.findViewById(R.id.dialog_qq_fix).performClick();
		// Once the typed QQ number is sent, the button text turns to 等待确认.
		waitFor(() -> "等待确认".equals(qq.getText().toString()));

		click(detail, R.id.report);
		// The report dialog's text is sent as the reason, and the test waits for the toast
		// confirming it was sent.
		Dialog report = ShadowDialog.getLatestDialog();
		((TextView) report.findViewById(R.id.editText1)).setText("资料不实");
		report.findViewById(R.id.dialog_report_fix).performClick();
		toast("举报已提交，我们会尽快处理");
	}
}
