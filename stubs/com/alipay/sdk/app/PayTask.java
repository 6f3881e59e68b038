/*
 * Stand-in for Alipay's PayTask (a billing service, not rebuilt here): pay answers unpaid
 * (cancelled by the user) unless a test's own call has set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
	private static String answer = CANCELLED;

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return answer;
	}

	/** For a test's own call only: the answer pay gives from now on (null restores unpaid). */
	public static void answerForTest(String result) {
		answer = result == null ? CANCELLED : result;
	}
}
