package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

class ChangeAccountPopWaitRunnable implements Runnable {
    private final SdkResultCallBack val$callback;
    private final Bundle val$data;
    private final String val$firstButtonText;
    private final Activity val$mActivity;
    private final PopupWindow val$popupWindow;
    private final String val$secondButtonText;
    private final String val$thirdButtonText;
    final LoginSelectActivity loginActivity;

    ChangeAccountPopWaitRunnable(LoginSelectActivity loginSelectActivity, PopupWindow popupWindow, Activity activity, SdkResultCallBack sdkResultCallBack, Bundle bundle, String firstButtonText, String secondButtonText, String thirdButtonText) {
        this.loginActivity = loginSelectActivity;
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
        try {
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.val$popupWindow != null) {
            this.val$mActivity.runOnUiThread(new ChangeAccountPopDismissRunnable(this, this.val$popupWindow, this.val$mActivity, this.val$callback, this.val$data, this.val$firstButtonText, this.val$secondButtonText, this.val$thirdButtonText));
        }
    }
}
