package com.zenvodor.mutisdk.library.api.sdk;

import android.content.DialogInterface;

/**
 * Reports 205 through loginCallBack when the dialog is dismissed and dialogDismissed is false.
 */
class LoginCancelListener implements DialogInterface.OnDismissListener {
    LoginCancelListener(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.controller.loginCallBack != null && !this.controller.dialogDismissed) {
            this.controller.loginCallBack.onFailture(205, "取消登录");
        }

    }
    final YingYongBaoSdk controller;
}
