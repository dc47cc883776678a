/*
 * Confirm button of the tourist alert. It closes the dialog first, then asks SdkInit to do the
 * tourist login with the game's callback, so the result arrives through that callback.
 */
package com.zenvodor.sdk.library.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class TouristAlertConfirmListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;
	private final SdkResultCallBack callBack;
	private final Dialog dialog;

	TouristAlertConfirmListener(SdkInit sdkInit, Context context,
			SdkResultCallBack callBack, Dialog dialog) {
		this.sdkInit = sdkInit;
		this.context = context;
		this.callBack = callBack;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		sdkInit.doOtherSdkTouristLoginIsShowAlert(context, callBack);
	}
}
