/*
 * Waits ten seconds off the UI thread. If the wait dialog is still showing, meaning no reply
 * handler has closed it, it closes the dialog and posts the busy report.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

class TouristAlertLoginTimeoutThread extends Thread {
    final LoginSelectActivity loginActivity;

    TouristAlertLoginTimeoutThread(LoginSelectActivity loginSelectActivity) {
        this.loginActivity = loginSelectActivity;
    }

    @Override
    public void run() {
        super.run();
        // An interrupt ends the wait early, and the dialog check still runs.
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.loginActivity.waitDialog != null && this.loginActivity.waitDialog.isShowing()) {
            this.loginActivity.waitDialog.dismiss();
            this.loginActivity.runOnUiThread(new TouristAlertLoginTimeoutRunnable(this));
        }
    }
}
