/*
 * Dismisses the dialog before leaving the app for the system overlay-permission settings screen.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "去开启": opens the system page for this app's overlay (float window) permission.
 */
class PermissionOpenClickListener implements DialogInterface.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;

	PermissionOpenClickListener(SdkInit sdkInit, Context context) {
		this.sdkInit = sdkInit;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The package: URI narrows the settings screen to this app's entry. The context must be
		// able to start activities, such as an Activity, because a non-Activity context needs
		// FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + context.getPackageName()));
		context.startActivity(intent);
	}
}
