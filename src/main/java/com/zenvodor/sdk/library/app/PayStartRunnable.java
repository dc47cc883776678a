/*
 * Starts the intent's activity after a 200 ms sleep on the thread that runs this.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.content.Intent;

class PayStartRunnable implements Runnable {

	final SdkInit sdkInit;
	private final Context context;
	private final Intent intent;

	PayStartRunnable(SdkInit sdkInit, Context context, Intent intent) {
		this.sdkInit = sdkInit;
		this.context = context;
		this.intent = intent;
	}

	public void run() {
		try {
			// An interrupted sleep skips startActivity, so nothing opens.
			Thread.sleep(200);
			context.startActivity(intent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
