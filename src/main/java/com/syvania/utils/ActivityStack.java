/*
 * Keeps one static, app-wide list of Activity objects and a public limit of 9.
 */
package com.syvania.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	public static List<Activity> activities = new ArrayList<Activity>(); // activity集合
	public static int limit = 9;
}
