/*
 * Runs the end of a login timeout on the UI thread. It closes a still-open wait dialog, reports
 * failure code 0 to the game and opens the login selection page with the same callback.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.content.Intent;

import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.utils.LogUtil;

class LoginTimeoutRunnable implements Runnable {

	final LoginTimeoutThread thread;
	private final SdkResultCallBack callBack;
	private final Context context;

	LoginTimeoutRunnable(LoginTimeoutThread thread,
			SdkResultCallBack callBack, Context context) {
		this.thread = thread;
		this.callBack = callBack;
		this.context = context;
	}

	/**
	 * Acts only while the wait dialog is still showing. Once a login reply has dismissed it, this
	 * does nothing.
	 */
	public void run() {
		if (thread.sdkInit.waitDialog != null
				&& thread.sdkInit.waitDialog.isShowing()) {
			thread.sdkInit.waitDialog.dismiss();
			// With no callback nothing is reported and the login page is not opened, but the
			// dialog is still dismissed.
			if (callBack != null) {
				LogUtil.log("SdkInit", "自动登录失败，回到登录页面");
				callBack.onFailture(0, "自动登录失败，回到登录页面");

				Intent intent = new Intent(context,
						LoginSelectActivity.class);
				// Set before startActivity so the page reports its next result to this same
				// callback.
				LoginSelectActivity.setSdkResultCallBack(callBack);
				context.startActivity(intent);
			}
		}
	}
}
