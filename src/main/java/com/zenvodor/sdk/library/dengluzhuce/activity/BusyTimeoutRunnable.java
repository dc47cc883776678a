/*
 * Runs on the UI thread once the busy timeout has fired. If a result callback is registered, it
 * logs the busy message and reports failure code 0.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import com.zenvodor.sdk.library.utils.LogUtil;

class BusyTimeoutRunnable implements Runnable {
	final BusyTimeoutThread thread;

	BusyTimeoutRunnable(BusyTimeoutThread busyThread) {
		thread = busyThread;
	}
	
	@Override
	public void run() {
		if (LoginSelectActivity.sdkResultCallBack != null) {
			LogUtil.print(thread.activity.TAG, "系统繁忙，请稍后再试");
			LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
		}
	}
}
