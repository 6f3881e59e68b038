/*
 * Shows the signed-in user's profile page and lets them replace their avatar. Profile data comes
 * from the shared Apps fields: onCreate sets the VIP badge, padded ID, avatar and pull-header
 * scroll view, and onResume refreshes the nickname and the auth badges. Tapping the avatar opens
 * SelectPicPopup; the camera (request 2) or gallery (request 1) result goes to the system crop
 * screen (request 3). The cropped bitmap is written to head.jpg, uploaded by saveAvatar2, and the
 * returned url is then sent by saveAvatar, so the calls must run in that order.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvania.application.Apps;
import com.syvania.bean.AuthRecord;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ImageUtils;
import com.syvania.view.CircularImage;
import com.syvania.view.MyScrollView;
import com.syvania.view.SelectPicPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class MyActivity extends BaseActivity implements MyScrollView.OnHeaderRefreshListener {
	/**
	 * In afinal's ViewInject, id binds the field to a layout view and click names the method of
	 * this class that handles taps on it.
	 */
	@ViewInject(id = R.id.textView1)
	TextView name;
	@ViewInject(click = "mydata", id = R.id.mydata)
	LinearLayout mydata;
	@ViewInject(click = "shengji", id = R.id.shengji)
	LinearLayout shengji;
	@ViewInject(click = "honesty", id = R.id.honesty)
	LinearLayout honesty;
	@ViewInject(click = "gallery", id = R.id.gallery)
	LinearLayout gallery;
	@ViewInject(click = "msg", id = R.id.messege)
	LinearLayout msg;
	@ViewInject(click = "hongniang", id = R.id.hongniang)
	LinearLayout hongniang;
	@ViewInject(click = "account", id = R.id.account)
	LinearLayout account;

	/**
	 * Holds this activity; used as the Context for intents, FinalBitmap and the JSON post.
	 */
	private Context context;
	private FinalHttp finalHttp;
	/**
	 * Recreated on each upload so only the current head.jpg is sent.
	 */
	private net.tsz.afinal.http.AjaxParams params;
	/**
	 * Receives the first "files" url from the latest upload response in getImgURL.
	 */
	private String imgURL;

	// 个人信息相关
	@ViewInject(click = "head", id = R.id.head)
	CircularImage headview;

	private Bitmap head;// 头像Bitmap
	/**
	 * Fixed folder for the cropped avatar; every new avatar overwrites the same head.jpg inside
	 * it.
	 */
	private static String path = "/sdcard/hunlianwang/";// sd路径
	private FinalBitmap finalBitmap;
	private SelectPicPopup spp;

	// 下面是认证图标
	@ViewInject(id = R.id.iv_auth_shouji)
	ImageView iv_auth_shouji;
	@ViewInject(id = R.id.iv_auth_shenfen)
	ImageView iv_auth_shenfen;
	@ViewInject(id = R.id.iv_auth_hunyu)
	ImageView iv_auth_hunyu;
	@ViewInject(id = R.id.iv_auth_xueli)
	ImageView iv_auth_xueli;
	@ViewInject(id = R.id.iv_auth_fanchan)
	ImageView iv_auth_fanchan;
	@ViewInject(id = R.id.vip_icon)
	ImageView vip_icon;
	@ViewInject(id = R.id.tv_user_id)
	TextView tv_user_id;

	/**
	 * Named once, when the activity is built, so the camera output and the later crop in
	 * onActivityResult case 2 point at the same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

	private ImageView mBackgroundImageView = null;// 头背景部
	private MyScrollView mScrollView = null;
	private String fileName;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the page returns to the foreground, so edits made in other screens show
		// up here.
		if (Apps.basicInfoBean != null && Apps.basicInfoBean.nickname != null)
			name.setText(Apps.basicInfoBean.nickname);
		if (Apps.renzhengObjects != null) {
			for (int i = 0; i < Apps.renzhengObjects.size(); i++) {
				AuthRecord authRecord = Apps.renzhengObjects.get(i);

				// Each auth record can only reveal its icon, never hide it, and only when its
				// status equals 2; records with other name codes are ignored.
				if (authRecord.identificationName == 7 && authRecord.identificationStatus == 2) { // 手机认证
					iv_auth_shouji.setVisibility(View.VISIBLE);

				}

				if (authRecord.identificationName == 2 && authRecord.identificationStatus == 2) { // 身份认证
					iv_auth_shenfen.setVisibility(View.VISIBLE);

				}

				if (authRecord.identificationName == 3 && authRecord.identificationStatus == 2) { // 婚姻认证
					iv_auth_hunyu.setVisibility(View.VISIBLE);

				}

				if (authRecord.identificationName == 4 && authRecord.identificationStatus == 2) { // 学历认证
					iv_auth_xueli.setVisibility(View.VISIBLE);

				}

				if (authRecord.identificationName == 5 && authRecord.identificationStatus == 2) { // 房产证明
					iv_auth_fanchan.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		ExitUtil.getInstance().addActivity(this);
		context = this;
		finalBitmap = FinalBitmap.create(context);

		// The badge depends on the nickname being loaded, although the level itself is read from
		// Apps.user.
		if (Apps.basicInfoBean != null && Apps.basicInfoBean.nickname != null) {
			if (!TextUtils.isEmpty(Apps.user.vipLevel)) {
				vip_icon.setVisibility(View.VISIBLE);
				vipIcon(vip_icon, Apps.user.vipLevel);
			} else {
				vip_icon.setVisibility(View.GONE);
			}
		}

		if (Apps.basicInfoBean != null && Apps.basicInfoBean.userId != null) {
			// Pads the numeric userId to six digits, e.g. "42" becomes "000042"; userId must parse
			// as an int.
			String uid = String.format("%06d", Integer.parseInt(Apps.basicInfoBean.userId));
			tv_user_id.setText("ID:" + uid);
		}

		// A stored avatar url is loaded over the network; otherwise a default picture is picked by
		// sex, and any other sex value keeps the layout's image.
		if (Apps.user.avatar != null && !Apps.user.avatar.equals("")) {
			finalBitmap.display(headview, Apps.user.avatar);
		} else {
			if ("男".equals(Apps.basicInfoBean.sex)) {
				headview.setImageResource(R.drawable.avatr1);
			} else if ("女".equals(Apps.basicInfoBean.sex)) {
				headview.setImageResource(R.drawable.avatr2);
			}
		}

		mBackgroundImageView = (ImageView) findViewById(R.id.personal_background_image);
		mScrollView = (MyScrollView) findViewById(R.id.personal_scrollView);
		// Gives the scroll view the header background to work with and registers this activity for
		// its refresh callback.
		mScrollView.setImageView(mBackgroundImageView);
		mScrollView.setOnHeaderRefreshListener(this);
	}

	/**
	 * Maps level strings to badge images: "2", "3" and "4" each set their own drawable, while "1"
	 * or any other value leaves the image as it was.
	 */
	public static void vipIcon(ImageView image, String vip_level) {
		if (vip_level.equals("1"))
			;
		else if (vip_level.equals("2"))
			image.setImageResource(R.drawable.high_user);
		else if (vip_level.equals("3"))
			image.setImageResource(R.drawable.diamond_user);
		else if (vip_level.equals("4"))
			image.setImageResource(R.drawable.vip_user);
	}

	public void mydata(View v) {
		startActivity(new Intent(context, MyInfo.class));
	}

	public void shengji(View v) {
		startActivity(new Intent(context, Member.class));
	}

	public void honesty(View v) {
		startActivity(new Intent(context, Honesty.class));
	}

	public void gallery(View v) {
		startActivity(new Intent(context, MyGallery.class));
	}

	public void msg(View v) {
		startActivity(new Intent(context, MyMsgActivity.class));
	}

	public void hongniang(View v) {
		startActivity(new Intent(context, HongNiangSelectActivity.class));
	}

	public void account(View v) {
		startActivity(new Intent(context, AccountActivity.class));
	}

	// 个人信息相关监听方法
	public void head(View v) {
		View parent = findViewById(R.id.person_page);
		spp = new SelectPicPopup(this, itemsOnClick);
		// Anchors the popup at the bottom centre of the page root view.
		spp.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Dims the page to half opacity while the popup is open; however it closes, the page is
		// full opacity again.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		spp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			// 拍照获得照片
			case R.id.btn_take_photo:
				// The camera writes its full-size photo into tempFile rather than returning it in
				// the result intent.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(intent, 2);
				spp.dismiss();
				break;

			// 从相册获得照片
			case R.id.btn_pick_photo:
				// Request code 1 marks a gallery pick in onActivityResult.
				Intent intents = new Intent(Intent.ACTION_PICK, null);
				intents.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intents, 1);
				spp.dismiss();
				break;

			// 点击弹窗背景时恢复透明度并关闭
			case R.id.pop_layout:
				// Resets the dim here as well as in the dismiss listener, so the page is bright
				// again even before the listener fires.
				WindowManager.LayoutParams lp_ = getWindow().getAttributes();
				lp_.alpha = 1.0f;
				getWindow().setAttributes(lp_);
				spp.dismiss();
				break;

			default:
				break;
			}
		}

	};

	// 获得时间 用于照片命名
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg with the
		// current time filled in.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	// 裁剪
	public void cropPhoto(Uri uri) {
		// Asks for a square 150 by 150 crop; return-data makes the cropped bitmap come back in the
		// result extras under "data", which case 3 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			// A gallery pick is cropped whenever an intent comes back, without checking
			// resultCode.
			if (data != null) {
				cropPhoto(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case 2:
			// only a photo taken (not a cancelled camera) is cropped
			if (resultCode == RESULT_OK) {
				cropPhoto(Uri.fromFile(tempFile));
			}
			break;
		// 取得裁剪后的图片
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				// Reads the bitmap placed in the extras by cropPhoto's return-data option; a null
				// bitmap ends the flow silently.
				head = extras.getParcelable("data");
				if (head != null) {
					System.out.println(head);

					try {
						setPicToView(head);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 保存裁剪之后的图片数据
	private void setPicToView(Bitmap mBitmap) throws UnsupportedEncodingException, JSONException {
		String sdStatus = Environment.getExternalStorageState();
		// Without mounted external storage the cropped image is dropped and nothing is uploaded.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
		FileOutputStream b = null;
		File file = new File(path);
		file.mkdirs();// 创建文件夹
		// Kept in a field as well, naming the single file that saveAvatar2 then uploads.
		fileName = path + "head.jpg";

		try {
			b = new FileOutputStream(fileName);
			// Quality 100 is the highest JPEG setting.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件

			// Re-reads the saved file and passes it through ImageUtils.transformBitmap before
			// showing it in the header view.
			Bitmap head = BitmapFactory.decodeFile(path + "head.jpg");
			Bitmap icon = ImageUtils.transformBitmap(head);
			headview.setImageBitmap(icon);
			//上传到服务器
			saveAvatar2();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				// 关闭流
				if (b != null) {
					b.flush();
					b.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//上传用户头像
	private void saveAvatar2() throws JSONException, UnsupportedEncodingException {
		String url = ApiUrls.uploadBaseUrl;
		params = new net.tsz.afinal.http.AjaxParams();
		try {
			// Sends head.jpg as the multipart part named "files"; if the file is missing the post
			// goes out without it.
			params.put("files", new File(path + "head.jpg"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		finalHttp = new FinalHttp();
		finalHttp.post(url, params, new net.tsz.afinal.http.AjaxCallBack() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(getApplicationContext(), "上传图片失败:" + strMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object o) {
				// getImgURL shows the upload toast and stores the url; the same body is parsed
				// again below to drive the next step.
				getImgURL(o);
				System.out.println("后台返回===" + o.toString());

				JSONObject json;
				try {
					json = new JSONObject(o.toString());
					// A body without "err" must hold a "files" array whose first object has a
					// "url"; an empty array makes getJSONObject(0) throw, which is caught and
					// stops the flow.
					if (!json.has("err")) {
						JSONArray jsonArray = json.getJSONArray("files");
						JSONObject jsonObeject = jsonArray.getJSONObject(0);
						String imgUrl = jsonObeject.getString("url");
						// Updating the shared user first means saveAvatar sends the new url and
						// later onCreate calls show it.
						Apps.user.avatar = imgUrl;
						ImageLoader.getInstance().displayImage(imgUrl, headview);
						saveAvatar();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	// 将用户头像保存到服务器上去
	@SuppressLint("ShowToast")
	private void saveAvatar() {
		spp.dismiss();
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		String url = ApiUrls.updateAvatarUrl;
		// The body is {"id": user id, "avatar": new url}, sent as UTF-8 JSON.
		JSONObject json = new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("avatar", Apps.user.avatar);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpPost post = new HttpPost(url);

		StringEntity entity = null;

		try {
			post.setEntity(new StringEntity(json.toString()));
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Context ties the request to this activity in the async client.
		client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					JSONObject json = new JSONObject(response.toString());
					// Success is judged only by the absence of an "err" key, whatever the status
					// code.
					if (!json.has("err")) {
						Toast.makeText(MyActivity.this, "修改信息成功", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(MyActivity.this, "修改信息失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void getImgURL(Object o) {
		try {
			JSONObject json = new JSONObject(o.toString());
			System.out.println("上传结果：" + o.toString());
			if (json.has("files")) {
				JSONArray jsonArray = json.getJSONArray("files");
				// isNull is true both for a JSON null and for an empty array, so either case gives
				// the failure toast.
				boolean isNullURL = jsonArray.isNull(0);
				if (isNullURL)
					Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
				else {
					Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
					JSONObject jsonObeject = jsonArray.getJSONObject(0);
					imgURL = jsonObeject.getString("url");
				}
			} else
				Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 下拉刷新回调，无操作
	@Override
	public void onHeaderRefresh(MyScrollView view) {
	}
}
