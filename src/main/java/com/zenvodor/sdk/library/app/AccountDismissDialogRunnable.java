/*
 * Closes SdkInit's wait dialog for AccountAutoLoginHandler, which posts it through runOnUiThread.
 * It does nothing when the dialog is null or already hidden.
 */
package com.zenvodor.sdk.library.app;

class AccountDismissDialogRunnable implements Runnable {

	final AccountAutoLoginHandler handler;

	AccountDismissDialogRunnable(AccountAutoLoginHandler handler) {
		this.handler = handler;
	}

	public void run() {
		if (handler.sdkInit.waitDialog != null
				&& handler.sdkInit.waitDialog.isShowing()) {
			handler.sdkInit.waitDialog.dismiss();
		}
	}
}
