/*
 * Builds the launcher screen Login under Robolectric and prints its visible texts to standard
 * output, giving a text view of the first screen the app shows. print walks the view tree depth
 * first and skips hidden branches.
 */
package com.syvania.hunlianwang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as Android does, at its launcher screen Login, against the backend stand-in, and
 * prints the texts of the visible screen: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class RunApp extends StandInTestBase {

	@Test
	public void start() {
		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		System.out.println("== " + login.getClass().getSimpleName() + " (backend stand-in at " + server.apiBaseUrl() + ")");
		print(login.getWindow().getDecorView());
	}

	static void print(View view) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is tested first because it is a TextView too; a field prints as its hint and
		// content in brackets, even when the content is empty.
		if (view instanceof EditText) {
			System.out.println("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
