/*
 * Background timer for the login screen: it sleeps ten seconds, then, if the wait dialog is still
 * up, dismisses it and posts BusyTimeoutRunnable to report a busy failure.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

class BusyTimeoutThread extends Thread {
	final LoginSelectActivity activity;

	BusyTimeoutThread(LoginSelectActivity loginSelectActivity) {
		activity = loginSelectActivity;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
			activity.runOnUiThread(new BusyTimeoutRunnable(this));
		}
	}
}
