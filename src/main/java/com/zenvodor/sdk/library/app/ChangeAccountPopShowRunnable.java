/*
 * Shows the stored popup window at the top edge of the activity's root decor view, with zero x and
 * y offset, each time the runnable is run.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

class ChangeAccountPopShowRunnable implements Runnable {

	final SdkInit sdkInit;
	private final PopupWindow popupWindow;
	private final Activity activity;

	ChangeAccountPopShowRunnable(SdkInit sdkInit, PopupWindow popupWindow,
			Activity activity) {
		this.sdkInit = sdkInit;
		this.popupWindow = popupWindow;
		this.activity = activity;
	}

	/**
	 * Must run on the UI thread, since PopupWindow.showAtLocation works on the view hierarchy.
	 */
	public void run() {
		popupWindow.showAtLocation(activity.getWindow().getDecorView()
				.getRootView(), Gravity.TOP, 0, 0);
	}
}
