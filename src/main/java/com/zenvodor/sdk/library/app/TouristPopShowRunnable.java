/*
 * Shows the tourist pop the same way as ChangeAccountPopShowRunnable does: at the top of the root
 * view with zero offset.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.widget.PopupWindow;

class TouristPopShowRunnable extends ChangeAccountPopShowRunnable {

	TouristPopShowRunnable(SdkInit sdkInit, PopupWindow popupWindow,
			Activity activity) {
		super(sdkInit, popupWindow, activity);
	}
}
