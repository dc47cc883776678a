/*
 * When run, this shows the given popup at the top edge of the given activity's window, anchored to
 * the root of its decor view with zero offsets. Which thread posts it and when is decided by the
 * caller.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

class ShowChangeAccountPopRunnable implements Runnable {
    private final Activity mActivity;
    private final PopupWindow popupWindow;
    final LoginSelectActivity loginActivity;

    ShowChangeAccountPopRunnable(LoginSelectActivity loginSelectActivity, PopupWindow popupWindow, Activity activity) {
        this.loginActivity = loginSelectActivity;
        this.popupWindow = popupWindow;
        this.mActivity = activity;
    }

    @Override
    public void run() {
        this.popupWindow.showAtLocation(this.mActivity.getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
    }
}
