package com.zenvodor.sdk.library.dengluzhuce.activity;

import com.zenvodor.sdk.library.utils.LogUtil;

class LoginSelectActivity$4$1 implements Runnable {
    final LoginSelectActivity$4 this$1;

    LoginSelectActivity$4$1(LoginSelectActivity$4 loginSelectActivity$4) {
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
