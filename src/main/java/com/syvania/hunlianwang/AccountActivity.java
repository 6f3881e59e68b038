/*
 * Account settings menu: the rows open ResetPassword, SetData, AboutHome and Feedback, the back
 * arrow finishes, and the button logs out. Logout blanks the stored credentials, opens Login and
 * then asks ExitUtil to exit, which is why onCreate registers this activity with it.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.utils.ExitUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 账户设置选项
 * 
 */
public class AccountActivity extends BaseActivity {

	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "resetpassword", id = R.id.resetpassword)
	LinearLayout resetpassword;
	@ViewInject(click = "setinfo", id = R.id.setinfo)
	LinearLayout setinfo;
	@ViewInject(click = "about", id = R.id.about)
	LinearLayout about;
	@ViewInject(click = "exit", id = R.id.button1)
	Button exit;
	@ViewInject(click = "feedback", id = R.id.feedback)
	LinearLayout feedback;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to the same ExitUtil instance whose exit() the logout handler calls.
		ExitUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_account);
		context = this;
		title.setText("账号设置");
		left.setVisibility(View.VISIBLE);

	}

	public void left(View v) {
		this.finish();
	}

	public void resetpassword(View v) {
		startActivity(new Intent(context, ResetPassword.class));

	}

	public void setinfo(View v) {
		startActivity(new Intent(context, SetData.class));

	}

	public void about(View v) {
		startActivity(new Intent(context, AboutHome.class));
	}

	public void feedback(View v) {
		startActivity(new Intent(context, Feedback.class));
	}

	public void exit(View v) {
		// The keys are overwritten with empty strings rather than removed. commit writes
		// synchronously, so the blank values are stored before Login starts.
		SharedPreferences sp = this.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", "");
		editor.putString("userpass", "");
		editor.commit();
		startActivity(new Intent(context, Login.class));
		// Runs only after Login has been started.
		ExitUtil.getInstance().exit();
	}

}
