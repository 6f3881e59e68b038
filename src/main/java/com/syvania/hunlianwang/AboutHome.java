/*
 * Shows the about menu: the title, a heading that carries the installed app's version name, and
 * three rows that open AboutUs, ContactUs and Clause, while the back arrow finishes the screen.
 * Each @ViewInject click attribute names the handler method below, so renaming a handler means
 * changing its annotation string too.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

//核心Aboutus界面
public class AboutHome extends BaseActivity {
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.aboutus_title)
	TextView aboutus_title;

	@ViewInject(click = "left", id = R.id.left)
	ImageView left;
	@ViewInject(click = "aboutus", id = R.id.aboutus)
	LinearLayout aboutus;// 关于我们
	@ViewInject(click = "contact_us", id = R.id.contact_us)
	LinearLayout contact_us;// 联系我们
	@ViewInject(click = "clause", id = R.id.clause)
	LinearLayout clause;// 服务协议
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abouthome);
		// Kept so the click handlers can build their intents from this activity.
		context = this;
		title.setText("关于示例婚恋平台");
		PackageManager mPackageManager = this.getPackageManager();

		try {
			// Flag 0 asks only for basic package info, which is enough for versionName; if the
			// lookup fails, the heading keeps its layout text.
			PackageInfo mPackageInfo = mPackageManager.getPackageInfo(
					this.getPackageName(), 0);
			String currentVersionName = mPackageInfo.versionName;
			aboutus_title.setText("关于我们（版本：" + currentVersionName + "）");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		left.setVisibility(View.VISIBLE);
	}

	public void left(View v) {
		this.finish();
	}

	public void aboutus(View v) {
		startActivity(new Intent(context, AboutUs.class));

	}

	public void contact_us(View v) {

		startActivity(new Intent(context, ContactUs.class));
	}

	public void clause(View v) {
		startActivity(new Intent(context, Clause.class));
	}

}
