/*
 * Runs on the UI thread when the post-login pop's delay ends. It closes the pop, then either
 * completes the switch-account choice or hands the login bundle to the game. A currentLoginType of
 * -1, set by ChangeAccountClickListener, selects the switch path.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.AppUtil;

class ChangeAccountPopDismissRunnable implements Runnable {
    private final SdkResultCallBack callback;
    private final Bundle data;
    private final String firstButtonText;
    private final Activity mActivity;
    private final PopupWindow popupWindow;
    private final String secondButtonText;
    private final String thirdButtonText;
    final ChangeAccountPopWaitRunnable waitRunnable;

    ChangeAccountPopDismissRunnable(ChangeAccountPopWaitRunnable waitRunnable, PopupWindow popupWindow, Activity activity, SdkResultCallBack sdkResultCallBack, Bundle bundle, String firstButtonText, String secondButtonText, String thirdButtonText) {
        this.waitRunnable = waitRunnable;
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
        this.popupWindow.dismiss();
        // Left true after a login is delivered; the switch path below sets it back to false.
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
        if (this.waitRunnable.loginActivity.currentLoginType == -1) {
            // Clearing the token and setting the change-account mark discards the login that just
            // succeeded, and the return skips onSuccess.
            AppUtil.setToken(this.mActivity, "");
            AppUtil.setIsDoChangeAccount(this.mActivity, true);
            LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
            // Set back to 0 so a later pop on this activity delivers its result.
            this.waitRunnable.loginActivity.currentLoginType = 0;
            return;
        }
        this.callback.onSuccess(this.data);
    }
}
