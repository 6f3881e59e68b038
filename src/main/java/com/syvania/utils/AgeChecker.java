/*
 * Static helpers: an age check on a birthday text, the app's version code and the screen width in
 * pixels.
 */
package com.syvania.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.Calendar;

/**
 * 年龄校验、屏幕宽度、版本号
 */
public class AgeChecker {
	/** 注册的最小年龄 */
	public static final int MIN_AGE = 16;

	/** 生日为 "年-月-日"，年满 16 周岁返回 true */
	public static boolean isOldEnough(String birthday) {
		String[] parts = birthday.trim().split("-");
		if (parts.length != 3) {
			return false;
		}
		try {
			Calendar adult = Calendar.getInstance();
			// clear zeroes the time fields, so the comparison is against midnight on the 16th
			// birthday, and the month is made zero-based for Calendar. Example: "2000-05-10"
			// becomes 10 May 2016, and the check returns true once now is on or after that date.
			adult.clear();
			adult.set(Integer.parseInt(parts[0]) + MIN_AGE, Integer.parseInt(parts[1]) - 1,
					Integer.parseInt(parts[2]));
			return !adult.after(Calendar.getInstance());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
