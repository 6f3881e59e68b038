/*
 * Shows the static offline layout and has no other behaviour.
 */
package com.syvania.hunlianwang;

import android.os.Bundle;

/**
 * 离线活动
 * 
 */
public class OffLineActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_off_line);

	}
	
	
}
