/*
 * Opens RegisterActivity from SdkInit's static context after a 200 ms pause. An interrupted sleep
 * skips the start, because the Intent and startActivity share the try block with the sleep.
 */
package com.zenvodor.sdk.library.app;

import android.content.Intent;

import com.zenvodor.sdk.library.dengluzhuce.activity.RegisterActivity;

class OpenRegisterRunnable implements Runnable {

	final SdkInit sdkInit;

	OpenRegisterRunnable(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void run() {
		try {
			Thread.sleep(200);
			Intent intent = new Intent(SdkInit.context, RegisterActivity.class);
			SdkInit.context.startActivity(intent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
