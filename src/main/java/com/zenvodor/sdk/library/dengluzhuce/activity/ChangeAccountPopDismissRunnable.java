package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.AppUtil;

class ChangeAccountPopDismissRunnable implements Runnable {
    private final SdkResultCallBack val$callback;
    private final Bundle val$data;
    private final String val$firstButtonText;
    private final Activity val$mActivity;
    private final PopupWindow val$popupWindow;
    private final String val$secondButtonText;
    private final String val$thirdButtonText;
    final ChangeAccountPopWaitRunnable this$1;

    ChangeAccountPopDismissRunnable(ChangeAccountPopWaitRunnable loginSelectActivity$24, PopupWindow popupWindow, Activity activity, SdkResultCallBack sdkResultCallBack, Bundle bundle, String firstButtonText, String secondButtonText, String thirdButtonText) {
        this.this$1 = loginSelectActivity$24;
        this.val$popupWindow = popupWindow;
        this.val$mActivity = activity;
        this.val$callback = sdkResultCallBack;
        this.val$data = bundle;
        this.val$firstButtonText = firstButtonText;
        this.val$secondButtonText = secondButtonText;
        this.val$thirdButtonText = thirdButtonText;
    }

    @Override
    public void run() {
        this.val$popupWindow.dismiss();
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
        if (this.this$1.loginActivity.currentLoginType == -1) {
            AppUtil.setToken(this.val$mActivity, "");
            AppUtil.setIsDoChangeAccount(this.val$mActivity, true);
            LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
            this.this$1.loginActivity.currentLoginType = 0;
            return;
        }
        this.val$callback.onSuccess(this.val$data);
    }
}
