/*
 * Receives the splash dialog's delayed message and calls its timeout listener if one is set,
 * ignoring the message contents.
 */
package com.zenvodor.mutisdk.library.splash;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	final SplashDialog dialog;

	TimeoutHandler(SplashDialog splashDialog) {
		dialog = splashDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if(dialog.timeoutListener!=null){
			dialog.timeoutListener.onTimeout();
		}
	}
}
