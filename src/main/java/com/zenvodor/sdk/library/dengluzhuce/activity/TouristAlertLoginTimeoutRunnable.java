package com.zenvodor.sdk.library.dengluzhuce.activity;

import com.zenvodor.sdk.library.utils.LogUtil;

class TouristAlertLoginTimeoutRunnable implements Runnable {
    final TouristAlertLoginTimeoutThread this$1;

    TouristAlertLoginTimeoutRunnable(TouristAlertLoginTimeoutThread loginSelectActivity$4) {
        this.this$1 = loginSelectActivity$4;
    }

    @Override
    public void run() {
        if (LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil.log(this.this$1.loginActivity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
