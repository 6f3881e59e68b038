/*
 * Common base for the app's screens: it extends afinal's FinalActivity and prints each instance to
 * standard output when it is created.
 */
package com.syvania.hunlianwang;

import android.os.Bundle;

import net.tsz.afinal.FinalActivity;

/**
 * 
 * @function activity基类
 * 
 */
public class BaseActivity extends FinalActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("BaseActivity--------" + BaseActivity.this.toString());

	}
}
