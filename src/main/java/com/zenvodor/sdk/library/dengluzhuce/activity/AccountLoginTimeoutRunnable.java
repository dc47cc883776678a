package com.zenvodor.sdk.library.dengluzhuce.activity;

import com.zenvodor.sdk.library.utils.LogUtil;

class AccountLoginTimeoutRunnable implements Runnable {
    final AccountLoginTimeoutThread this$1;

    AccountLoginTimeoutRunnable(AccountLoginTimeoutThread loginSelectActivity$20) {
        this.this$1 = loginSelectActivity$20;
    }

    @Override
    public void run() {
        if (LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil.log(this.this$1.loginActivity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
