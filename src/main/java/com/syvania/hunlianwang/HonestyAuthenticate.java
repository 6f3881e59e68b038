/*
 * Lets a logged-in user pick or photograph an image, crop it to a square, save it locally, upload
 * it, and then submit the uploaded image's URL together with identification_name. Control runs
 * from the imgview popup through itemsOnClick to the camera or the gallery. onActivityResult then
 * chains request code 1 or 2 into the crop request 3, whose bitmap setPicToView writes to a fixed
 * file and records in fileName. button proceeds only once fileName is set. saveAvatar2 uploads
 * that file, and its success callback hands the reply to getImgURL, which stores imgURL and calls
 * saveAvatar to send the final request.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvania.application.Apps;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.view.SelectPicPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SdCardPath", "ShowToast" })
public class HonestyAuthenticate extends BaseActivity {

	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "imgview", id = R.id.imageV1)
	ImageView imgview;
	@ViewInject(id = R.id.imageView1)
	ImageView imgview1;
	@ViewInject(click = "button", id = R.id.button1)
	Button button;
	@ViewInject(id = R.id.textView1)
	TextView txt1;
	private Context context;

	private String imgURL;
	private Bitmap imge;
	// Built when the activity object is constructed, so its timestamped name is fixed for this
	// instance and every camera capture in it writes to the same file; request 2 crops the photo
	// from here.
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());
	// Read from the launching intent in onCreate and sent unchanged by saveAvatar.
	private String identification_name;

	// Null until setPicToView saves a cropped image; button treats an empty value as no picture
	// chosen, so this field gates the upload.
	private String fileName;

	private Bitmap bitmap;
	private String identification_url;

	private FinalHttp uploader;

	private AjaxParams params;

	private SelectPicPopup spp;
	
	// setPicToView and saveAvatar2 both build the same path plus imge.jpg from this directory, so
	// each new crop overwrites the previous one and the upload always sends the latest.
	private static String path = "/sdcard/hlwrz/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_honestyauthenticate);
		context = this;
		Intent i = getIntent();
		String name = i.getStringExtra("title");
		identification_name = i.getStringExtra("identification_name");
		title.setText(name);
		left.setVisibility(View.VISIBLE);
	}

	public void left(View view) {
		finish();
	}

	public void button(View view){
		// Login is checked before the picture, so a logged-out user gets the login prompt even
		// when no image has been chosen.
		if(Apps.hasLogin()){
			try {
				if(TextUtils.isEmpty(fileName)){
					Toast.makeText(context,"请上传图片", Toast.LENGTH_SHORT).show();
				}else{
					saveAvatar2();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(context,"请登录", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	public void imgview(View view) {
		View parent = findViewById(R.id.honesty_page);
		// The popup's buttons are routed to itemsOnClick; the window is dimmed to half opacity
		// here, and each branch there restores full opacity before dismissing.
		spp = new SelectPicPopup(this, itemsOnClick);
		spp.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	// 裁剪图片方法实现
	public void cropPhoto(Uri data) {
		// Asks the system crop activity for a 1:1 crop scaled to 150 by 150 pixels; return-data
		// makes it hand the bitmap back in the result extras, which case 3 reads instead of a
		// file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent picdata) {
		switch (requestCode) {
		// Gallery pick; a null result intent, as when the pick is cancelled, is ignored, otherwise
		// the chosen content URI goes straight to the cropper.
		case 1:
			if (picdata != null) {
				Uri data = picdata.getData();
				cropPhoto(data);
			}
			break;

		case 2:
			// The camera wrote to tempFile through EXTRA_OUTPUT, so the returned intent is not
			// read here; a cancelled camera wrote nothing and is not cropped.
			if (resultCode == RESULT_OK) {
				cropPhoto(Uri.fromFile(tempFile));
			}
			break;

		// Crop result; the bitmap is under the data extra because cropPhoto asked for return-data.
		case 3:
			if (picdata != null) {
				imge = picdata.getExtras().getParcelable("data");
				if (imge != null) {
					System.out.println(imge);
					try {
						setPicToView(imge);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, picdata);
	}

	// Writes only when external storage is mounted; otherwise nothing is saved and fileName keeps
	// its previous value, so button still refuses if no earlier crop set it.
	private void setPicToView(Bitmap bitmap) throws UnsupportedEncodingException, JSONException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			new File(path).mkdirs();
			// fileName is assigned before the stream is opened, so it is set even when opening the
			// file fails below.
			fileName = path+ "imge.jpg";
			FileOutputStream b = null;
			try {
				b = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
				// The preview is decoded from the saved file. Hiding imgview also removes its
				// click handler from view, so the popup cannot be reopened from this screen.
				this.bitmap = BitmapFactory.decodeFile(path+"imge.jpg");
				imgview.setVisibility(View.GONE);
				imgview1.setVisibility(View.VISIBLE);
				imgview1.setImageBitmap(this.bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the file handle whether or not compression
				// succeeded.
				if (b != null) {
					try {
						b.flush();
						b.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private void saveAvatar2() throws JSONException,
	UnsupportedEncodingException {
		params = new AjaxParams();
		String uploadBaceUrl = ApiUrls.uploadBaseUrl;
		try {
			// The file goes out as a multipart field named files; if it is missing, the exception
			// is only printed and the post is still sent without it.
			params.put("files",new File(path+"imge.jpg"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		uploader = new FinalHttp();
		uploader.post(uploadBaceUrl,
				params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(getApplicationContext(),
						"上传图片失败:" + strMsg, 100).show();
			}

			@Override
			public void onSuccess(Object data) {
				// getImgURL runs first and may already start the identity request. The parsing
				// below only records identification_url and redisplays the image from the server
				// URL, doing nothing when the reply has an err key.
				getImgURL(data);
				System.out.println("后台返回==="+data.toString());
				try {
					JSONObject jo=new JSONObject(data.toString());
					if(jo.has("err")){
					}else{
						// Expects files to hold at least one object with a url; otherwise the
						// JSONException is printed and the preview keeps the local bitmap.
						JSONArray files=jo.getJSONArray("files");
						JSONObject url=files.getJSONObject(0);
						String img_url=url.getString("url");
						identification_url=img_url;
						ImageLoader.getInstance().displayImage(img_url, imgview1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	// Sends the final request as a JSON body of id, identification_name and identification_url. It
	// relies on imgURL having just been set by getImgURL and on Apps.user being non-null.
	private void saveAvatar() {
		AsyncHttpClient client = new AsyncHttpClient();
		final String url = ApiUrls.updateIdentityUrl;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("id", Apps.user.id);
			json.put("identification_name", identification_name);
			json.put("identification_url", imgURL);
			System.out.println("认证请求url:"+url+";json"+json);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.setEntity(new StringEntity(json.toString()));
			// This UTF-8 entity is the one posted below, so non-ASCII text in identification_name
			// keeps its UTF-8 form.
			entity = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, url,  entity,
				"application/json", new JsonHttpResponseHandler() {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("认证结果:" + response.toString());
				try {
					JSONObject json = new JSONObject(response.toString());
					// The server reports failure with an err key and success with msg; either text
					// is shown to the user as is.
					if (json.has("err")) {
						Toast.makeText(HonestyAuthenticate.this, json.getString("err"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(HonestyAuthenticate.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	// Reads files[0].url from the upload reply. A missing files key or a null first entry counts
	// as failure; an empty array falls in that case too, because isNull is true past the end. On
	// success it stores the URL in imgURL and immediately calls saveAvatar, so the upload and the
	// identity request run in that order.
	protected void getImgURL(Object data) {
		try {
			JSONObject jo=new JSONObject(data.toString());
			System.out.println("上传结果：" + data.toString());
			if(jo.has("files")){
				JSONArray files=jo.getJSONArray("files");

				if(files.isNull(0)){//没有上传成功
					Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
				}else{//上传成功
					Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
					JSONObject jo1=files.getJSONObject(0);
					imgURL=jo1.getString("url");
					saveAvatar();
				}

			}else{
				Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	// Each branch resets the window to full opacity before dismissing, undoing the dimming from
	// imgview; a tap on the popup's outer layout only closes it.
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				// Request code 2 pairs with the camera branch of onActivityResult.
				startActivityForResult(intent, 2);
				WindowManager.LayoutParams lp = getWindow()
						.getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				spp.dismiss();
				break;
			case R.id.btn_pick_photo:
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Request code 1 pairs with the gallery branch of onActivityResult.
				startActivityForResult(intent1, 1);
				WindowManager.LayoutParams lp1 = getWindow()
						.getAttributes();
				lp1.alpha = 1f;
				getWindow().setAttributes(lp1);
				spp.dismiss();
				break;
			case R.id.pop_layout:
				WindowManager.LayoutParams lp2 = getWindow()
						.getAttributes();
				lp2.alpha = 1f;
				getWindow().setAttributes(lp2);
				spp.dismiss();
				break;
			default:
				break;
			}
		}
	};
}
