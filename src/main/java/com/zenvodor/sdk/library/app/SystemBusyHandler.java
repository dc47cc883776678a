/*
 * Reports a busy-system failure. A message with what 0 must carry an SdkResultCallBack in obj,
 * which then receives onFailture with code 0; other what codes are ignored.
 */
package com.zenvodor.sdk.library.app;

import android.os.Handler;
import android.os.Message;

class SystemBusyHandler extends Handler {

	final SdkInit sdkInit;

	SystemBusyHandler(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void handleMessage(Message message) {
		if (message.what == 0) {
			SdkResultCallBack callBack = (SdkResultCallBack) message.obj;
			callBack.onFailture(0, "系统繁忙，请稍后再试");
		}
	}
}
