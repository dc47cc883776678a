/*
 * Negative button of the permission dialog: it only dismisses the dialog, with no other action and
 * no settings change.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;

class PermissionNeverShowClickListener implements DialogInterface.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;

	PermissionNeverShowClickListener(SdkInit sdkInit, Context context) {
		this.sdkInit = sdkInit;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
