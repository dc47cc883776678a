/*
 * Handles tourist login replies exactly as OtherSdkTouristLoginCallback does and adds no behaviour
 * of its own.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;

class TouristAlertLoginCallback extends OtherSdkTouristLoginCallback {

	TouristAlertLoginCallback(SdkInit sdkInit, SdkResultCallBack callBack,
			Context context) {
		super(sdkInit, callBack, context);
	}
}
