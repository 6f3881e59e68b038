/*
 * Saves and reads single values in the private share_data preferences file, picking the typed
 * setter or getter from the value's runtime class. Writes end in ApplyCommitHelper, which calls
 * Editor.apply through reflection when that method exists and otherwise calls commit.
 */
package com.syvania.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class SharedPrefUtils {

	public static void putPreference(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(
				"share_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, such as a Double, is saved as its toString text, so it must be read
			// back with a String default.
			editor.putString(key, object.toString());
		}
		ApplyCommitHelper.applyEditor(editor);
	}

	/**
	 * The default's class picks the getter, so passing 0 reads with getInt. A default of any other
	 * class, or null, returns null without reading.
	 */
	public static Object getPreference(Context context, String key,
			Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(
				"share_data", Context.MODE_PRIVATE);
		Object obj = null;
		if (defaultObject instanceof String) {
			obj = sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			obj = sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			obj = sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			obj = sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			obj = sp.getLong(key, (Long) defaultObject);
		}
		return obj;
	}

	// 有 apply 时用 apply，否则退回 commit
	private static class ApplyCommitHelper {

		/**
		 * Looked up once, when the helper class is first used.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (Exception e) {
				e.getStackTrace();
			}

			return null;
		}

		/**
		 * If apply is missing or invoking it throws, control falls through to the synchronous
		 * commit.
		 */
		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}

			editor.commit();
		}

	}

}
