package com.syvania.hunlianwang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.ComponentCaller;
import android.content.pm.IPackageManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** Starts a fresh backend stand-in on one loopback port for each test, and drives the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
	protected BackendServer server;

	@Before
	public void startServer() throws IOException {
		if (System.getProperty("standin.port") == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				System.setProperty("standin.port", String.valueOf(socket.getLocalPort()));
			}
		}
		hostEmbeddedActivities();
		server = BackendServer.start(Integer.parseInt(System.getProperty("standin.port")));
		System.setProperty("api.base.url", server.apiBaseUrl());
		System.setProperty("upload.base.url", server.uploadBaseUrl());
	}

	/**
	 * Robolectric's ActivityThread has no system context, which LocalActivityManager (the tab
	 * hosts' embedded pages) reads when it launches a page, and its package manager can't name the
	 * SDK sandbox package, which that launch asks: give it a context that can.
	 */
	static void hostEmbeddedActivities() {
		try {
			ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
			Field context = ActivityThread.class.getDeclaredField("mSystemContext");
			context.setAccessible(true);
			if (context.get(thread) != null) {
				return;
			}
			final Object pm = ActivityThread.getPackageManager();
			Object wrapped = Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
					new Class<?>[] { IPackageManager.class }, (proxy, method, args) -> {
						if (method.getName().equals("getSdkSandboxPackageName")) {
							return "com.android.sdksandbox";
						}
						try {
							return method.invoke(pm, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					});
			Application app = RuntimeEnvironment.getApplication();
			Object system = app.createConfigurationContext(app.getResources().getConfiguration());
			Class<?> contextImpl = Class.forName("android.app.ContextImpl");
			Constructor<?> manager = Class.forName("android.app.ApplicationPackageManager")
					.getDeclaredConstructor(contextImpl, IPackageManager.class);
			manager.setAccessible(true);
			Field pmField = contextImpl.getDeclaredField("mPackageManager");
			pmField.setAccessible(true);
			pmField.set(system, manager.newInstance(system, wrapped));
			context.set(thread, system);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the given text is the latest toast. */
	protected static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String waitForToast() {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue(view.performClick());
	}

	/** Waits for the activity to start another screen, and starts that screen. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(),
				intent.getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Logs in with the seeded password and opens the 我的 tab. */
	protected static MyActivity myPage(String phone) {
		return (MyActivity) tab(next(login(phone, "123456"), MainActivity.class), 3);
	}

	/** Opens a tab; its page gets the host as parent, as Android gives an embedded page. */
	protected static Activity tab(MainActivity main, int index) {
		((RadioGroup) main.findViewById(R.id.tabs)).check(index);
		Activity page = main.getLocalActivityManager().getCurrentActivity();
		try {
			Field parent = Activity.class.getDeclaredField("mParent");
			parent.setAccessible(true);
			parent.set(page, main);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return page;
	}

	/** Hands a tab page's result back as Android does: to the host, under the page's embedded id. */
	protected static void deliver(MainActivity main, Activity page, IntentForResult started, int resultCode, Intent data) {
		try {
			Field who = Activity.class.getDeclaredField("mEmbeddedID");
			who.setAccessible(true);
			Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class,
					int.class, Intent.class, ComponentCaller.class, String.class);
			dispatch.setAccessible(true);
			dispatch.invoke(main, who.get(page), started.requestCode, resultCode, data, null, "ACTIVITY_RESULT");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static Login login(String phone, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.mobile, phone);
		type(login, R.id.password, password);
		click(login, R.id.login);
		return login;
	}
}
