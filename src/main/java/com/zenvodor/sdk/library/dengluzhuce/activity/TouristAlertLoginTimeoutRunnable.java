/*
 * Runs on the UI thread after TouristAlertLoginTimeoutThread has closed a wait dialog that was
 * still showing, and reports a busy failure through the static callback when one is set.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import com.zenvodor.sdk.library.utils.LogUtil;

class TouristAlertLoginTimeoutRunnable implements Runnable {
    final TouristAlertLoginTimeoutThread thread;

    TouristAlertLoginTimeoutRunnable(TouristAlertLoginTimeoutThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil.log(this.thread.loginActivity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
