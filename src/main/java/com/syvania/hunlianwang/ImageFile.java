/*
 * Shows the image folders in a grid through FolderAdapter. Both the cancel button and the hardware
 * back key leave for MyGallery. The activity is registered with both ExitUtil and ActivityStack so
 * either of them can close it later.
 */
package com.syvania.hunlianwang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.syvania.adapter.FolderAdapter;
import com.syvania.utils.ActivityStack;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.SampledBitmapLoader;

public class ImageFile extends Activity{
	private Context mContext;
	private Button bt_cancel;
	private FolderAdapter folderAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.plugin_camera_image_file);
		
		ExitUtil.getInstance().addActivity(this);
		ActivityStack.activities.add(this);
		
		mContext=ImageFile.this;
		
		bt_cancel=(Button)findViewById(R.id.cancel);
		bt_cancel.setOnClickListener(new CancelClickListener());
		
		GridView fileGridView=(GridView)findViewById(R.id.fileGridView);
		TextView headerTitle=(TextView)findViewById(R.id.headerTitle);
		headerTitle.setText(R.string.photo);
		
		folderAdapter=new FolderAdapter(ImageFile.this);
		fileGridView.setAdapter(folderAdapter);
		
		
	}
	
	private class CancelClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Cancel drops every image picked so far before returning, unlike the back key below,
			// which keeps the selection.
			SampledBitmapLoader.selectedImages.clear();
			Intent intent=new Intent();
			intent.setClass(mContext, MyGallery.class);
			startActivity(intent);
			ImageFile.this.finish();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(mContext, MyGallery.class);
			startActivity(intent);

			finish();
			// Returning true consumes the back press, so the default behaviour of finishing
			// without starting MyGallery never runs; other keys fall through.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
