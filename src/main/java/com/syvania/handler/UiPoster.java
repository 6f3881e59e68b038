/*
 * Runs a Runnable about 16 ms later through a single static Handler. The Handler is created with
 * no Looper argument when UiPoster is first loaded, so the runnables run on that loading thread's
 * Looper. post wraps the Runnable in a Message with what code 1000, and PostHandler runs it when
 * that code arrives.
 */
package com.syvania.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟 16ms 后在 Handler 所在线程执行 Runnable
 */
public class UiPoster {

	private static final Handler handler = new PostHandler();
	
	public static void post(Runnable runnable){
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = runnable;
		// Each call sends a separate delayed message, so runnables posted in sequence run in the
		// same order.
		handler.sendMessageDelayed(msg, 16);
	}
	
	
	private static class PostHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// Messages with any other what code, or with a null obj, are dropped without
				// running anything.
				if(msg.obj != null)
					((Runnable)msg.obj).run();
				break;

			default:
				break;
			}
		}

	}
}
