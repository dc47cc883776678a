/*
 * Background half of the post-login pop. It sleeps 1200 ms to leave the pop on screen, then posts
 * ChangeAccountPopDismissRunnable to the UI thread with every value it was given. The button texts
 * are only passed along.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

class ChangeAccountPopWaitRunnable implements Runnable {
    private final SdkResultCallBack callback;
    private final Bundle data;
    private final String firstButtonText;
    private final Activity mActivity;
    private final PopupWindow popupWindow;
    private final String secondButtonText;
    private final String thirdButtonText;
    final LoginSelectActivity loginActivity;

    ChangeAccountPopWaitRunnable(LoginSelectActivity loginSelectActivity, PopupWindow popupWindow, Activity activity, SdkResultCallBack sdkResultCallBack, Bundle bundle, String firstButtonText, String secondButtonText, String thirdButtonText) {
        this.loginActivity = loginSelectActivity;
        this.popupWindow = popupWindow;
        this.mActivity = activity;
        this.callback = sdkResultCallBack;
        this.data = bundle;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.thirdButtonText = thirdButtonText;
    }

    @Override
    public void run() {
        try {
            // Must run off the UI thread, or the screen would freeze for 1.2 s. An interrupt
            // shortens the wait but still posts the dismissal.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With a null pop nothing is posted, so onSuccess is not called on this path.
        if (this.popupWindow != null) {
            this.mActivity.runOnUiThread(new ChangeAccountPopDismissRunnable(this, this.popupWindow, this.mActivity, this.callback, this.data, this.firstButtonText, this.secondButtonText, this.thirdButtonText));
        }
    }
}
