/*
 * Shows the signed-in user's photos in a grid filled from the server, and lets the user add a
 * photo through the camera or remove selected ones. Each onStart calls getgallery, which posts the
 * user id and replaces the grid's adapter with one built over allImgList, approved photos first,
 * then pending ones. A camera photo goes through request 2, then the crop of request 3, then
 * setPicToView writes it to one fixed file. saveAvatar2 uploads that file, getImgURL gathers the
 * returned URLs, saveAvatar links them to the user, and its success reloads the grid. Selection
 * mode is the static status flag together with the field i, and delete sends the ids in
 * deleteList, finishing the activity once the server agrees.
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.syvania.adapter.GalleryAdapter;
import com.syvania.adapter.ShowGalleryAdapter1;
import com.syvania.application.Apps;
import com.syvania.bean.GalleryImage;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ImageUtils;
import com.syvania.view.GalleryManagePopup;
import com.syvania.view.SelectPicPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields below outlive any one activity and can be reached without a reference to it;
 * each reload, upload or creation reassigns them rather than clearing them.
 */
@SuppressLint({ "SimpleDateFormat", "SdCardPath" }) public class MyGallery extends BaseActivity {
	private GalleryAdapter adapter;
	private ShowGalleryAdapter1 adapter1;
	// delete reads this list on the object that getInstance returns, not on this activity, so the
	// code that fills the selection must add to that same object.
	public List<GalleryImage> deleteList = new ArrayList<GalleryImage>();
	@ViewInject(id = R.id.title) TextView title;
	@ViewInject(click = "left", id = R.id.left) ImageView left;
	@ViewInject(click = "text_right", id = R.id.text_right) TextView right;

	@ViewInject(id = R.id.linearLayout01) LinearLayout linearLayout;
	@ViewInject(click = "cancel", id = R.id.cancel) Button cancel;
	@ViewInject(click = "delete", id = R.id.delete) Button delete;
	@ViewInject(id = R.id.mygrid1) GridView gridView;
	private List<Map<Object,Object>> imgid;	
	private List<Map<String, String>> list1;
	private List<Map<String, String>> list2;
	// Both counts are parsed from the reply's count_checkyes and count_wait strings on each
	// successful gallery load.
	public int count1;
	public int count2;
	private Context context;
	public static JSONArray img_id;
	public JSONArray deletearray;
	private JSONArray array;
	public static List<Bitmap> images;	
	public static JSONArray jsonArray;
	// True while photos can be picked for deletion: the manage popup's pick entry sets it and
	// cancel clears it, while tapping outside the popup leaves it unchanged.
	public static boolean status = false;
	public static List<GalleryImage> allImgList;
	
	private static MyGallery instance = null;
	private GalleryManagePopup spp;
	private SelectPicPopup spp2;
	private String imgURL;
	public static Bitmap bimap;
	// Named once, when the activity object is built and before onCreate, as IMG_ plus the date and
	// time to the second and .jpg; the camera writes to this file and the request 2 result crops
	// that same file.
	File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private Bitmap img;
	// Every upload writes the same img.jpg under this directory, so each new photo overwrites the
	// previous one before it is sent.
	private static String path = "/sdcard/hlwang/";// sd路径
	private String[] strings;
	// Starts at 1; the pick entry sets it to 1 again, while cancel and tapping outside the manage
	// popup set it to 0.
	public int i =1;
	private String fileName;
	private FinalHttp finalHttp;	
	private AjaxParams params;
	
	// Builds the object with new on the first call and keeps it in a static field, so it is a
	// different object from the activity Android shows; here only its public deleteList is used.
	public static MyGallery getInstance() {
		if (instance == null) {
			instance = new MyGallery();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);//注册activity，用于遍历关闭所有activity
		setContentView(R.layout.activity_gallery);
		context = this;		
		title.setText("个人相册");
		left.setVisibility(View.VISIBLE);	
		right.setVisibility(View.VISIBLE);
		right.setText("管理");
		// These containers are fresh on every creation; images stays empty, so the first adapter
		// shows nothing until getgallery's reply swaps in adapter1.
		array = new JSONArray();	
		jsonArray = new JSONArray();
		img_id = new JSONArray();
		images = new ArrayList<Bitmap>();
		imgid = new ArrayList<Map<Object,Object>>();
		
		// The listener stays on the grid when getgallery later replaces the adapter, so taps
		// report positions in whichever list is current.
		gridView.setOnItemClickListener(new grideviewonclick());
		initlist();
		
			
	}
	
    // Reloads from the server every time the screen becomes visible, for example after the preview
    // screen closes or the camera and crop screens return.
    @Override
	protected void onStart() {
		super.onStart();
	
		getgallery();
	}
    public void left(View v){
    	finish();
    }
	// Leaves selection mode; both adapters are refreshed because the grid still holds the first
	// adapter until a gallery reply has arrived.
	public void cancel(View v){
		linearLayout.setVisibility(View.GONE);
		status = false;
		adapter.notifyDataSetChanged();
		i=0;
		// adapter1 exists once the gallery has loaded
		if (adapter1 != null) {
			adapter1.notifyDataSetChanged();
		}
	}
	
	// Ids are copied in list order from the shared selection, which getInstance makes even before
	// any photo is picked. An empty list still sends an empty array.
	public void delete(View v){
		deletearray = new JSONArray();		
		for (int i = 0; i < getInstance().deleteList.size(); i++) {
			deletearray.put(getInstance().deleteList.get(i).id);
		}
			deletegallery();
	}
	
	// Runs during field initialisation through tempFile, so it cannot rely on anything set in
	// onCreate.
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return df.format(date) + ".jpg";
	}	

	private void initlist() {
		adapter = new GalleryAdapter(context, images);
		gridView.setAdapter(adapter);
	}

	// Opens the manage popup at the bottom, anchored to the person_page1 view; alpha is set to 1
	// so the window behind stays fully opaque.
	public void text_right(View v) {
		View view = findViewById(R.id.person_page1);
		spp = new GalleryManagePopup(this, itemsOnClick);
		spp.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp); 
	}
	// Handles the manage popup. Tapping outside closes it, the take-photo entry opens the second
	// popup with the camera and album choices, and the pick entry turns on selection mode and
	// shows the delete bar. Every branch resets alpha to 1 and dismisses spp.
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_layout:
				i=0;
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				WindowManager.LayoutParams lp0 = getWindow().getAttributes();
				lp0.alpha = 1f;
				getWindow().setAttributes(lp0); 
				spp.dismiss();
				break;
			// This entry only opens the second popup; the same ids mean something else in
			// itemsOnClick1, where they start the camera or the album.
			case R.id.btn_take_photo:
				View view = findViewById(R.id.person_page1);
				spp2 = new SelectPicPopup(MyGallery.this, itemsOnClick1);
				spp2.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp); 
				spp.dismiss();
				break;
			case R.id.btn_pick_photo:
				status = true;
				i=1;
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				linearLayout.setVisibility(View.VISIBLE);				
				adapter.notifyDataSetChanged();				
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				lp1.alpha = 1f;
				getWindow().setAttributes(lp1); 
				spp.dismiss();
				break;
				
			}
		}
	};
	// Opens the preview with the tapped grid position and a flag marking the gallery as the
	// caller.
	private class grideviewonclick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(MyGallery.this,PreviewActivity.class);
			intent.putExtra("isFromGallery", true);
			intent.putExtra("pos", position);
			startActivity(intent);
		}
	}
	private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_layout:
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp); 
				spp2.dismiss();
				break;
			case R.id.btn_take_photo:
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用系统相机
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)); // 指定调用相机拍照后照片的储存路径
				startActivityForResult(intent2, 2); // 用户点击了从相机获取
				spp2.dismiss();
				break;
			// This activity finishes right after starting the album screen, so no result returns
			// here; a later MyGallery loads the list again in its own onStart.
			case R.id.btn_pick_photo:
				Intent intent1 = new Intent(MyGallery.this, AlbumActivity.class);
				startActivity(intent1);
				MyGallery.this.finish();
				overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
				spp2.dismiss();
				break;
			}
		}
	};

	// 裁剪图片
	public void cropPhoto(Uri uri) {
		// Asks for a square 150 by 150 crop returned inline as a bitmap under the data extra,
		// which request 3 in onActivityResult reads; no output file is involved.
		Intent intent = new Intent("com.android.camera.action.CROP"); // 启动系统的裁剪程序
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// Routes by request code: 1 crops the Uri in the returned data, 2 crops the camera file, and 3
	// passes the cropped bitmap to setPicToView. Every code also reaches the superclass call at
	// the end.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				cropPhoto(data.getData()); // 得到图片以后，跳转到设置的页面，进行裁剪设置
			}
			break;
		case 2:
			// The crop starts only when the camera took a photo; a cancel wrote no file.
			if (resultCode == RESULT_OK) {
				cropPhoto(Uri.fromFile(tempFile)); // 得到图片以后，跳转到设置的页面，进行裁剪设置
			}
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				img = extras.getParcelable("data");
				if (img != null) {
					try {
						setPicToView(img); // 设置本地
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

	// Does nothing when external storage is not mounted. Otherwise it writes the bitmap as JPEG at
	// quality 100 to img.jpg, decodes that file back for ImageUtils.handleBitmap, then starts the
	// upload; an exception before saveAvatar2 skips the upload and is only printed.
	public void setPicToView(Bitmap photo)
			throws UnsupportedEncodingException, JSONException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(path);
			// mkdirs returns false when the directory already exists; the result is ignored, and
			// opening the stream fails instead if the directory could not be made.
			file.mkdirs();
			fileName = path + "img.jpg";
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fileName);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				ImageUtils.handleBitmap(BitmapFactory.decodeFile(path + "img.jpg"));
				saveAvatar2();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// the stream stays null when the file could not be opened
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}	
	// 保存头像到服务器
	private void saveAvatar2() {
		// Sends img.jpg as the multipart field files to the upload address. A reply without err
		// goes to getImgURL, which chains into saveAvatar, while an err reply only shows its text.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = ApiUrls.uploadBaseUrl;
		params = new AjaxParams();
		RequestParams files = new RequestParams();
		try {
			params.put("files", new File(path + "img.jpg"));
			files.put("files", new File(path + "img.jpg"));
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
		HttpPost httpPost = new HttpPost(url);
		StringEntity se = null;
		try {
			httpPost.setEntity(new StringEntity(params.toString()));
			se = new StringEntity(params.toString(),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// the picture goes as a multipart file; se only shows the fields as text
		client.post(context, url, files, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode,org.apache.http.Header[] headers,Throwable error, JSONObject response) {
						super.onFailure(statusCode, headers, error, response);
					};
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode,org.apache.http.Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						list2 = new ArrayList<Map<String, String>>();
						try {
							JSONObject jsonRootObject = new JSONObject(response.toString());
							if (!jsonRootObject.has("err")) {
								getImgURL(response);
							}else {
								Toast.makeText(context, jsonRootObject.getString("err"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	// Links uploaded URLs to the user by posting JSON such as {"id": user id, "img_path":
	// ["u1","u2"]}; a reply without err shows a toast and reloads the grid through getgallery, so
	// a new photo appears without leaving the screen.
	private void saveAvatar(JSONArray Array1) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = ApiUrls.addImageUrl;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", Apps.user.id);		
			jsonObject.put("img_path", Array1);
			System.out.println("上传照片"+jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpPost httpPost = new HttpPost(url);
		StringEntity stringEntity = null;
		try {
			httpPost.setEntity(new StringEntity(jsonObject.toString()));
			stringEntity = new StringEntity(jsonObject.toString(),"utf-8");			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, url, stringEntity, "application/json",new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode,org.apache.http.Header[] headers,Throwable error, JSONObject response) {
						super.onFailure(statusCode, headers, error, response);
					};
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode,org.apache.http.Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							JSONObject jsonRootObject = new JSONObject(response.toString());								
							if (!jsonRootObject.has("err")) {	
								Toast.makeText(context, "上传照片成功",Toast.LENGTH_SHORT).show();
								getgallery();
							} else {								
								Toast.makeText(context, "上传照片失败",Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				});
	}

	// Collects every files[i].url in order into the static jsonArray and passes it to saveAvatar
	// before looking at the first entry; imgURL keeps only the first URL. For example, two entries
	// give a two-URL img_path. An empty files array still calls saveAvatar with an empty array and
	// then shows the failure toast, since isNull(0) is true past the end.
	protected void getImgURL(Object result) {
		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			System.out.println("上传结果："+result.toString());
			if (jsonObject.has("files")) {
				String url_img;				
				JSONArray files = jsonObject.getJSONArray("files");	
				jsonArray = new JSONArray();
				for (int i = 0; i < files.length(); i++) {							
					JSONObject jsonObj = files.getJSONObject(i);
					url_img = jsonObj.getString("url");			
					jsonArray.put(url_img);
				}				
				saveAvatar(jsonArray);
				Toast.makeText(context, jsonObject.getString("msg"),Toast.LENGTH_SHORT);
				if (!files.isNull(0)) {
					Toast.makeText(context, "上传成功",Toast.LENGTH_SHORT).show();
					imgURL = files.getJSONObject(0).getString("url");		
				} else {
					Toast.makeText(context, "上传失败",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "上传失败",Toast.LENGTH_SHORT).show();				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// Posts {"id": user id} and, on a reply without err, rebuilds list2 and allImgList. Approved
	// photos from get_images_checkyes come first with status 1, then pending ones from
	// get_images_checkwait with status 0, all with is_choose 0. For example, two approved and one
	// pending give positions 0 and 1 approved and position 2 pending. A missing array key throws
	// JSONException, which is printed, and the old adapter stays on the grid.
	private void getgallery() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = ApiUrls.imageListUrl;
		JSONObject jsonObject = new JSONObject();		
		try {
			jsonObject.put("id", Apps.user.id);		
			System.out.println("获取照片getgallery"+jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpPost httpPost = new HttpPost(url);
		StringEntity stringEntity = null;
		try {
			httpPost.setEntity(new StringEntity(jsonObject.toString()));
			stringEntity = new StringEntity(jsonObject.toString(),"utf-8");			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, url, stringEntity, "application/json", new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode,org.apache.http.Header[] headers,Throwable error, JSONObject response) {
						super.onFailure(statusCode, headers, error, response);
					};
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode,org.apache.http.Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("获取照片response："+response.toString());
						list2 = new ArrayList<Map<String, String>>();
						allImgList = new ArrayList<GalleryImage>();
						try {
							JSONObject jsonRootObject = new JSONObject(response.toString());								
							if (!jsonRootObject.has("err")) {
								String img_id1;
								String img_url;
								String img_status;
								String is_choose;
								JSONArray Array1 = jsonRootObject.getJSONArray("get_images_checkyes");																
								for (int i = 0; i < Array1.length(); i++) {									
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObj = Array1.getJSONObject(i);
									img_id1 = jsonObj.getString("id");
									img_url = jsonObj.getString("img_path");
									img_status = "1";
									is_choose = "0";
									map.put("img_url", img_url);
									map.put("img_id", img_id1);
									map.put("status", img_status);	
									map.put("is_choose", is_choose);									
									list2.add(map);
									GalleryImage f1 = new GalleryImage(jsonObj.getString("id"), "1", "0", jsonObj.getString("img_path"));
									allImgList.add(f1);
								}
								JSONArray Array2 = jsonRootObject.getJSONArray("get_images_checkwait");
								// Set once before the loop, since every pending photo shares
								// status 0.
								img_status = "0";
								for (int i = 0; i < Array2.length(); i++) {
									
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObj = Array2.getJSONObject(i);
									img_id1 = jsonObj.getString("id");
									img_url = jsonObj.getString("img_path");									
									is_choose = "0";
									map.put("img_url", img_url);
									map.put("img_id", img_id1);
									map.put("status", img_status);
									map.put("is_choose", is_choose);
									list2.add(map);
									GalleryImage f1 = new GalleryImage(jsonObj.getString("id"), "0", "0", jsonObj.getString("img_path"));
									allImgList.add(f1);
								}
								// The counts arrive as strings; a non-numeric one throws
								// NumberFormatException, which the JSONException handler does not
								// catch.
								count1 = Integer.parseInt(jsonRootObject.getString("count_checkyes"));
								count2 = Integer.parseInt(jsonRootObject.getString("count_wait"));
								
								// A new adapter is made on every load and replaces whichever
								// adapter the grid held, so from then on cancel and the popup also
								// refresh adapter1.
								adapter1 = new ShowGalleryAdapter1(context, allImgList);	
								gridView.setAdapter(adapter1);
								adapter1.notifyDataSetChanged();
								Toast.makeText(context, jsonRootObject.optString("msg"),Toast.LENGTH_SHORT);							
							} else {
								
								Toast.makeText(context, jsonRootObject.getString("err"),Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}						
					}
					
				});
	}
	
	// Posts {"img_id": [ids]} as built by delete. A failed request shows an error toast and keeps
	// the screen; success finishes the activity, so the list is reloaded only when the gallery is
	// opened again.
	private void deletegallery() {
		AsyncHttpClient client = new AsyncHttpClient();
		final String url = ApiUrls.deleteImageUrl;
		JSONObject jsonObject = new JSONObject();		
		try {
			jsonObject.put("img_id", deletearray);		
			System.out.println("删除照片"+jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpPost httpPost = new HttpPost(url);
		StringEntity stringEntity = null;
		try {
			httpPost.setEntity(new StringEntity(jsonObject.toString()));
			stringEntity = new StringEntity(jsonObject.toString(),"utf-8");			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, url, stringEntity, "application/json", new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode,org.apache.http.Header[] headers,Throwable error, JSONObject response) {
						super.onFailure(statusCode, headers, error, response);
						Toast.makeText(context, "系统出错稍候再试", Toast.LENGTH_SHORT).show();

					};
					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(int statusCode,org.apache.http.Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("删除成功："+response.toString());
						// an "err" reply deleted nothing: it is shown and the screen stays
						if (response.has("err")) {
							Toast.makeText(context, response.optString("err"), Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					
				});
	}
	
}
