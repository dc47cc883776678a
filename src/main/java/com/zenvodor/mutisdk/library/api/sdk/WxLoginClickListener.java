package com.zenvodor.mutisdk.library.api.sdk;

import android.view.View;

class WxLoginClickListener implements View.OnClickListener {
    WxLoginClickListener(LoginManage manage) {
        super();
        this.loginManage = manage;
    }

    /**
     * Hides the dialog (no cancel is reported) before starting WeChat login.
     */
    public void onClick(View view) {
        this.loginManage.hideLoginDialog();
        this.loginManage.WeiXinLogin();
    }

    final LoginManage loginManage;
}
