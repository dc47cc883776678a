/*
 * Handles the continue-game button of SdkInit's exit dialog. It closes the dialog and reports the
 * choice through onFailture with code 0, while ExitClickListener uses onSuccess.
 */
package com.zenvodor.sdk.library.app;

import android.view.View;

class ContinueGameClickListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final SdkResultCallBack callBack;

	ContinueGameClickListener(SdkInit sdkInit, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
	}

	public void onClick(View v) {
		sdkInit.exitDialog.dismiss();
		callBack.onFailture(0, "继续游戏");
	}
}
