package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

/**
 * The phone auto-login reply has the same shape as the account one (state, data.userid,
 * data.token), so it is handled the same way.
 */
class PhoneLoginCallback extends AccountAutoLoginHandler {

	PhoneLoginCallback(SdkInit sdkInit, Looper mainLooper, Activity activity,
			SdkResultCallBack callBack, Context context) {
		super(sdkInit, mainLooper, activity, callBack, context);
	}
}
