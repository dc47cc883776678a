/*
 * Waits ten seconds off the UI thread. If the login activity's wait dialog is still showing after
 * that, it closes the dialog and posts TouristLoginTimeoutRunnable to the UI thread.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

class TouristLoginTimeoutThread extends Thread {
    final LoginSelectActivity loginActivity;

    TouristLoginTimeoutThread(LoginSelectActivity loginSelectActivity) {
        this.loginActivity = loginSelectActivity;
    }

    @Override
    public void run() {
        super.run();
        try {
            // An interrupt ends the wait early, and the dialog check below still runs.
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // If the dialog was dismissed during the wait, nothing is reported.
        if (this.loginActivity.waitDialog != null && this.loginActivity.waitDialog.isShowing()) {
            this.loginActivity.waitDialog.dismiss();
            this.loginActivity.runOnUiThread(new TouristLoginTimeoutRunnable(this));
        }
    }
}
