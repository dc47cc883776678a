/*
 * Reports a cancelled login, code 205, to LoginManage's callback when its dialog is dismissed.
 * hideLoginDialog sets isHiding first, so a dismissal that it causes reports nothing.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    LoginDismissListener(LoginManage manage) {
        super();
        this.loginManage = manage;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.loginManage.tencentLoginCallback != null && !this.loginManage.isHiding) {
            this.loginManage.tencentLoginCallback.onFailture(205, "取消登录");
        }
    }
    final LoginManage loginManage;
}
