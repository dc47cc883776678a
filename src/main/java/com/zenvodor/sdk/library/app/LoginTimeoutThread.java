/*
 * A background thread that sleeps ten seconds and then posts LoginTimeoutRunnable to the
 * activity's UI thread with the callback and context. What happens on timeout is left to that
 * runnable.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.content.Context;

class LoginTimeoutThread extends Thread {

	final SdkInit sdkInit;
	private final Activity activity;
	private final SdkResultCallBack callBack;
	private final Context context;

	LoginTimeoutThread(SdkInit sdkInit, Activity activity,
			SdkResultCallBack callBack, Context context) {
		this.sdkInit = sdkInit;
		this.activity = activity;
		this.callBack = callBack;
		this.context = context;
	}

	public void run() {
		super.run();

		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		activity.runOnUiThread(new LoginTimeoutRunnable(this, callBack,
				context));

	}
}
