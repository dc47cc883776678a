/*
 * Dismisses SdkHandler's init splash dialog when its timeout fires, so the splash closes after its
 * set seconds whatever the init progress.
 */
package com.zenvodor.mutisdk.library.game;

import com.zenvodor.mutisdk.library.splash.SplashDialog;

class LoadingDismissListener implements SplashDialog.OnTimeoutListener {
	final SdkHandler handler;

	LoadingDismissListener(SdkHandler sdkHandler) {
		this.handler = sdkHandler;
	}

	@Override
	public void onTimeout() {
		handler.initLoading.dismiss();
		
	}

}
