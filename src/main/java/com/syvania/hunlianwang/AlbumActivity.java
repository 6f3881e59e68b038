/*
 * Lets the user pick device images from a grid and uploads each picked image when the choice is
 * confirmed. MediaImageScanner supplies image buckets, which init flattens into dataList. Picks
 * are kept in the static SampledBitmapLoader.selectedImages list, capped at ActivityStack.limit,
 * and the label and buttons are redrawn after each change. Confirming runs uploadimag, then
 * setPicToView, then saveAvatar2. setPicToView writes each bitmap as a JPEG under path.
 * saveAvatar2 posts that file, and on success getImgURL and saveAvatar use the returned url. A
 * broadcast with action "data.broadcast.action" redraws the grid.
 */
package com.syvania.hunlianwang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvania.adapter.AlbumGridViewAdapter;
import com.syvania.application.Apps;
import com.syvania.bean.ImageItem;
import com.syvania.utils.ActivityStack;
import com.syvania.utils.ApiUrls;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.ImageGroup;
import com.syvania.utils.MediaImageScanner;
import com.syvania.utils.SampledBitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumActivity extends Activity {
	/**
	 * Folder that each picked bitmap is written to as a JPEG before its upload; setPicToView
	 * creates it on every save.
	 */
	private static String path ="/sdcard/hlwang/";
	private Context context;
	private Intent intent;
	private ArrayList<ImageItem> dataList;
	private MediaImageScanner helper;
	/**
	 * Image buckets from the scanner, filled in init and public static so other screens can read
	 * them.
	 */
	public static List<ImageGroup> contentList;
	private AlbumGridViewAdapter gridImageAdapter;
	private Button okButton, back, cancel, preview;
	private GridView gridView;
	private TextView tv;
	private FinalHttp finalHttp;
	private AjaxParams params;
	/**
	 * setPicToView sets fileName, and saveAvatar2 reads it straight away in the same call;
	 * getImgURL stores the first returned url in imgURL.
	 */
	private String fileName,imgURL;

	/**
	 * Redraws the grid when another screen sends the broadcast; registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			gridImageAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		ExitUtil.getInstance().addActivity(this);
		ActivityStack.activities.add(this);
		context=this;
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);
		// init must run before initListener and isShowOkBt, because it creates gridImageAdapter,
		// okButton and preview, which both of them use.
		init();
		initListener();
		isShowOkBt();
	}
	/**
	 * Does nothing when the selection list is null; otherwise saves and uploads each bitmap in
	 * list order and also adds it to MyGallery.images. The uploads are asynchronous, so the loop
	 * returns before any response arrives.
	 */
	private void uploadimag() throws UnsupportedEncodingException, JSONException{
		if (SampledBitmapLoader.selectedImages!=null) {
			for (int i = 0; i < SampledBitmapLoader.selectedImages.size(); i++) {
				setPicToView(SampledBitmapLoader.selectedImages.get(i).getBitmap());
				System.out.println("Bimp.tempSelectBitmap.get(i).getBitmap():  "+SampledBitmapLoader.selectedImages.get(i).getBitmap());
				MyGallery.images.add(SampledBitmapLoader.selectedImages.get(i).getBitmap());
			}
		}
	}
	/**
	 * Returns without writing or uploading when external storage is not mounted; any exception
	 * while writing or uploading is only printed.
	 */
	private void setPicToView(Bitmap mBitmap) throws UnsupportedEncodingException, JSONException {
	    String sdStatus = Environment.getExternalStorageState();
	    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用  
	        return;
	    }
	    FileOutputStream b = null;  
	    File file = new File(path);
	    file.mkdirs();// 创建文件夹  
	    
	    try {
	        // Each image gets a file of its own, so a later one cannot overwrite one still uploading.
	        fileName = File.createTempFile("img", ".jpg", file).getPath();// 图片名字  
	        b = new FileOutputStream(fileName);
	        // JPEG at quality 100, written into the unique file created above.
	        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
	        
	    		// Starts the upload of the file just written; it reads fileName, so it has to come
	    		// after the assignment above.
	    		saveAvatar2();
	    	
	    	
	    	
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            b.flush();
	            b.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
	
	/**
	 * Posts the file at fileName as the "files" part to uploadBaseUrl. On success, the response
	 * first goes to getImgURL for its toast. Then, if the response has no "err" key, the url of
	 * the first "files" entry is wrapped in a one-element array and passed to saveAvatar. For
	 * example, {"files":[{"url":"u"}]} yields ["u"].
	 */
	private void saveAvatar2() throws JSONException, UnsupportedEncodingException {
		String url=ApiUrls.uploadBaseUrl;
		params=new AjaxParams();
		try {
			// If the file cannot be opened, the error is printed and the post below is still sent.
			params.put("files", new File(fileName));
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		
		
		
		finalHttp = new FinalHttp();
		finalHttp.post(url, params,new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);
				Toast.makeText(getApplicationContext(), "上传图片失败"+":"+strMsg, Toast.LENGTH_SHORT).show();
				
			}
			@Override
			public void onSuccess(Object t) {
				getImgURL(t);
				 try {
						JSONObject json=new JSONObject(t.toString());
						if (!json.has("err")) {
							JSONArray json1=json.getJSONArray("files");
							JSONObject json2=json1.getJSONObject(0);
							
							String image_url=json2.getString("url");
							JSONArray imgs=new JSONArray();
							imgs.put(image_url);
							saveAvatar(imgs);
						}
						
					} catch (JSONException e) {

						e.printStackTrace();
					}
				
			}

			
		});
	}
	/**
	 * Posts a UTF-8 JSON body of the form {"id": current user id, "img_path": [urls]} to
	 * addImageUrl as application/json. The toast depends only on whether the reply has an "err"
	 * key.
	 */
	private void saveAvatar(JSONArray imgs) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url=ApiUrls.addImageUrl;
		JSONObject json=new JSONObject();
		try {
			json.put("id", Apps.user.id);
			json.put("img_path", imgs);
			System.out.println("上传照片"+json);
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		HttpPost post = new HttpPost(url);
		StringEntity entity = null;
		try {
			post.setEntity(new StringEntity(json.toString()));
			// This UTF-8 entity is the body that client.post sends below.
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {

			
			e.printStackTrace();
		}

		client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {

				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			@SuppressLint("ShowToast")
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					JSONObject json=new JSONObject(response.toString());
					
					// Success is judged only by the absence of an "err" key, not by the status
					// code.
					if (!json.has("err")) {
						Toast.makeText(context, "上传照片成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "上传照片失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	/**
	 * Parses the upload reply and shows a toast. isNull(0) is true both for an empty "files" array
	 * and for a JSON null at index 0. Only otherwise is the first entry's "url" kept in imgURL. A
	 * reply that cannot be parsed is only printed.
	 */
	protected void getImgURL(Object t) {
		try {
			JSONObject result=new JSONObject(t.toString());
			System.out.println("上传结果："+t.toString());
			if (result.has("files")) {
				JSONArray files=result.getJSONArray("files");
				if(files.isNull(0)){
					Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
					imgURL = files.getJSONObject(0).getString("url");
				}
			}else{
				Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
	}
	/** 
	 * 初始化数据 
	 */  

	private void init() {
		helper = MediaImageScanner.getInstance();
		helper.init(getApplicationContext());
		// Every image from every bucket is appended in bucket order, so a grid position is an
		// index into dataList.
		contentList = helper.getBuckets(false);
		dataList = new ArrayList<ImageItem>();
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).images);
		}

		back = (Button) findViewById(R.id.back);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new ClearClickListener());
		back.setOnClickListener(new BackClickListener());
		preview = (Button) findViewById(R.id.preview);
		preview.setOnClickListener(new PreviewClickListener());
		intent = getIntent();
		gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter is given the shared selection list so it can show items that are already
		// chosen.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, SampledBitmapLoader.selectedImages);
		gridView.setAdapter(gridImageAdapter);

		tv = (TextView) findViewById(R.id.myText);
		gridView.setEmptyView(tv);
		okButton = (Button) findViewById(R.id.ok_button);
		// Label is the count over the limit; with 2 picked and a limit of 9 it reads "完成(2/9)".
		okButton.setText("完成(" + SampledBitmapLoader.selectedImages.size() + "/"+ ActivityStack.limit + ")");
	}

	private void initListener() {
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {

				// At or above the limit, a tap always unchecks the toggle and hides chooseBt. The
				// tapped item is removed if it was selected; otherwise the limit toast is shown.
				// With a limit of 9 and 9 picked, tapping a picked image leaves 8/9, while tapping
				// an unpicked one changes nothing. This path returns before isShowOkBt.
				if (SampledBitmapLoader.selectedImages.size() >= ActivityStack.limit) {
					toggleButton.setChecked(false);
					chooseBt.setVisibility(View.GONE);

					if (!removeOneData(dataList.get(position))) {
						Toast.makeText(AlbumActivity.this,R.string.only_choose_num, Toast.LENGTH_SHORT).show();
					}
					return;
				}

				// Below the limit, isChecked decides whether the tapped item is added or removed.
				if (isChecked) {
					chooseBt.setVisibility(View.VISIBLE);
					SampledBitmapLoader.selectedImages.add(dataList.get(position));
					okButton.setText("完成(" + SampledBitmapLoader.selectedImages.size() + "/"+ ActivityStack.limit + ")");
				} else {
					// 取消选中
					SampledBitmapLoader.selectedImages.remove((dataList.get(position)));
					chooseBt.setVisibility(View.GONE);
					okButton.setText("完成(" + SampledBitmapLoader.selectedImages.size() + "/"+ ActivityStack.limit + ")");
				}
				isShowOkBt();
			}
		});
		okButton.setOnClickListener(new ConfirmClickListener());
	}

	/**
	 * Returns true only when the item was in the selection; in that case it also removes the item
	 * and refreshes the label.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		if (SampledBitmapLoader.selectedImages.contains(imageItem)) {
			SampledBitmapLoader.selectedImages.remove(imageItem);
			okButton.setText("完成(" + SampledBitmapLoader.selectedImages.size() + "/" + ActivityStack.limit + ")");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both branches set the label; preview and OK are made clickable with white text only when at
	 * least one image is picked, and otherwise made unclickable with the fixed colour.
	 */
	public void isShowOkBt() {
		if (SampledBitmapLoader.selectedImages.size() > 0) {
			okButton.setText("完成(" + SampledBitmapLoader.selectedImages.size() + "/" + ActivityStack.limit + ")");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成(" + SampledBitmapLoader.selectedImages.size() + "/" + ActivityStack.limit + ")");
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only the back key is handled; it reuses the launch intent to open ImageFile.
		case KeyEvent.KEYCODE_BACK:
			intent.setClass(this, ImageFile.class);
			startActivity(intent);
			break;
		}
		return false;
	}

	private class ClearClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Empties the shared selection before opening MyGallery and closing this screen.
			SampledBitmapLoader.selectedImages.clear();
			intent.setClass(context, MyGallery.class);
			startActivity(intent);
			AlbumActivity.this.finish();
		}

	}

	@Override
	protected void onRestart() {
		// The selection list is static and shared, so the buttons are recomputed from it when this
		// screen comes back.
		isShowOkBt();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			intent.setClass(AlbumActivity.this, ImageFile.class);
			startActivity(intent);
		}

	}

	private class PreviewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens GalleryActivity with the extra "position" set to "1", but only when something
			// is picked.
			if (SampledBitmapLoader.selectedImages.size() > 0) {
				intent.putExtra("position", "1");
				intent.setClass(AlbumActivity.this, GalleryActivity.class);
				startActivity(intent);
			}
		}

	}

	private class ConfirmClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// finish image selected
			overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out); 
			intent.setClass(context, MyGallery.class);
			startActivity(intent);
			
			
			// Uploads start after MyGallery is launched and before this screen finishes; any
			// exception is only printed.
			try {
				uploadimag();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			AlbumActivity.this.finish();
		}
	}
}
