/*
 * Stand-in for the Alibaba IM kit (a chat service, not rebuilt here): login remembers who is
 * signed in, and getChattingActivityIntent opens a plain stand-in chat screen naming the other user.
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

public class YWIMKit {
	private final Context context;
	private final String userId;

	private YWIMKit(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	public static YWIMKit login(Context context, String userId, String password) {
		return new YWIMKit(context, userId);
	}

	public Intent getChattingActivityIntent(String targetId) {
		return new Intent(context, ChattingActivity.class)
				.putExtra(ChattingActivity.EXTRA_SELF, userId)
				.putExtra(ChattingActivity.EXTRA_TARGET, targetId)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
