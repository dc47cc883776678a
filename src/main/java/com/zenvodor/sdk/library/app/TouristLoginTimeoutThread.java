/*
 * Behaves exactly as TouristAlertTimeoutThread: a 10 s wait, then a busy notice if the wait dialog
 * is still up.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;

class TouristLoginTimeoutThread extends TouristAlertTimeoutThread {

	TouristLoginTimeoutThread(SdkInit sdkInit, Context context,
			SdkResultCallBack callBack) {
		super(sdkInit, callBack);
	}
}
