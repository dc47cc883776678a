package com.zenvodor.mutisdk.library.api.sdk;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {
    QqLoginClickListener(LoginManage manage) {
        super();
        this.loginManage = manage;
    }

    /**
     * Hides the dialog (no cancel is reported) before starting QQ login.
     */
    public void onClick(View view) {
        this.loginManage.hideLoginDialog();
        this.loginManage.QQLogin();
    }

    final LoginManage loginManage;
}
