package com.zenvodor.mutisdk.library.api.sdk;

import android.content.DialogInterface;

/**
 * Reports 205 through payNotifyCallBack when the dialog is dismissed and dialogDismissed is false.
 */
class LoginCancelListener implements DialogInterface.OnDismissListener {
    LoginCancelListener(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.controller.payNotifyCallBack != null && !this.controller.dialogDismissed) {
            this.controller.payNotifyCallBack.onFailture(205, "取消登录");
        }

    }
    final YingYongBaoSdk controller;
}
