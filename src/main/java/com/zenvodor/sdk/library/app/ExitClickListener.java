/*
 * Handles the exit button of SdkInit's exit dialog. It closes the dialog and signals the exit
 * choice through onSuccess with a null bundle.
 */
package com.zenvodor.sdk.library.app;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final SdkResultCallBack callBack;

	ExitClickListener(SdkInit sdkInit, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
	}

	public void onClick(View v) {
		sdkInit.exitDialog.dismiss();
		callBack.onSuccess(null);
	}
}
