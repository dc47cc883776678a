package com.zenvodor.sdk.library.app;

import android.os.Message;

/**
 * Waits 10 s; if the tourist login wait dialog is still up, closes it and reports "系统繁忙"
 * through toastHandler.
 */
class TouristAlertTimeoutThread extends Thread {

	final SdkInit sdkInit;
	private final SdkResultCallBack callBack;

	TouristAlertTimeoutThread(SdkInit sdkInit, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
	}

	public void run() {
		super.run();

		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
			sdkInit.waitDialog.dismiss();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = callBack;
			sdkInit.toastHandler.sendMessage(msg);
		}
	}
}
