package com.zenvodor.sdk.library.app;

import android.content.Context;

class TouristLoginThread extends TouristAlertThread {

	TouristLoginThread(SdkInit sdkInit, Context context,
			SdkResultCallBack callBack) {
		super(sdkInit, callBack);
	}
}
