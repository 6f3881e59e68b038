/*
 * A process-wide registry of open screens: screens add themselves in onCreate, and exit finishes
 * all of them and empties the list.
 */
package com.syvania.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，退出登录时一并关闭
 */
public class ExitUtil {
	private static ExitUtil instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ExitUtil getInstance() {
		if (instance == null) {
			instance = new ExitUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭已记录的页面；不结束进程，因为登录页刚刚打开 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared so a later exit does not finish the same activities again.
		activityList.clear();
	}
}
