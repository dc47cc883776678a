/*
 * Shows SdkInit's wait dialog when one exists and is hidden. A dialog that is missing or already
 * showing is left alone.
 */
package com.zenvodor.sdk.library.app;

class ShowWaitDialogTask implements Runnable {

	final SdkInit sdkInit;

	ShowWaitDialogTask(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void run() {
		if (sdkInit.waitDialog != null) {
			if (!sdkInit.waitDialog.isShowing()) {
				sdkInit.waitDialog.show();
			}
		}
	}
}
