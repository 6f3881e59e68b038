/*
 * Stand-in for the Alibaba IM kit's chat screen (a chat service, not rebuilt here): it only shows
 * whom the user chats with.
 */
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChattingActivity extends Activity {
	static final String EXTRA_SELF = "self";
	static final String EXTRA_TARGET = "target";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(30, 30, 30, 30);
		text.setText("与 " + getIntent().getStringExtra(EXTRA_TARGET) + " 聊天（聊天服务替身，本人 "
				+ getIntent().getStringExtra(EXTRA_SELF) + "）");
		setContentView(text);
	}
}
