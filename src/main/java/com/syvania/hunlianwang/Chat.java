/*
 * Chat screen: it registers itself with ExitUtil, loads the chat layout and sets the injected
 * title view's text. The left view is bound through afinal with the click name "left".
 */
package com.syvania.hunlianwang;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.utils.ExitUtil;

import net.tsz.afinal.annotation.view.ViewInject;

public class Chat extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.left,click="left")
	ImageView left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_chat);
		title.setText("聊天");
	}

}
