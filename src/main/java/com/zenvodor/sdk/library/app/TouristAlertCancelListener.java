/*
 * Cancel button of the tourist alert dialog: it closes the dialog and starts no tourist login, so
 * nothing is reported to the game from here.
 */
package com.zenvodor.sdk.library.app;

import android.app.Dialog;
import android.view.View;

class TouristAlertCancelListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final Dialog dialog;

	TouristAlertCancelListener(SdkInit sdkInit, Dialog dialog) {
		this.sdkInit = sdkInit;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
