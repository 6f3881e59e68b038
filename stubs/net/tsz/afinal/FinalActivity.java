/*
 * Stand-in for afinal's FinalActivity (afinal is served by no registry here). setContentView
 * injects every @ViewInject field of the activity's class chain and binds its click="m" to the
 * activity's public void m(View).
 */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	public static void initInjectedView(final Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = activity.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(activity, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (view != null && inject.click().length() > 0) {
					final String name = inject.click();
					try {
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								invokeClick(activity, name, v);
							}
						});
					} catch (RuntimeException e) {
						// as afinal does, a view that takes no click listener (an AdapterView) is
						// reported and left unbound
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static void invokeClick(Activity activity, String name, View v) {
		Method method;
		try {
			method = activity.getClass().getMethod(name, View.class);
		} catch (NoSuchMethodException e) {
			System.err.println("afinal: no method " + name + "(View) in " + activity.getClass().getName());
			return;
		}
		try {
			method.invoke(activity, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		}
	}
}
