/*
 * Adds nothing to LoginTimeoutThread; its constructor passes all four arguments straight to the
 * parent's.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.content.Context;

class PhoneLoginTimeoutThread extends LoginTimeoutThread {

	PhoneLoginTimeoutThread(SdkInit sdkInit, Activity activity,
			SdkResultCallBack callBack, Context context) {
		super(sdkInit, activity, callBack, context);
	}
}
