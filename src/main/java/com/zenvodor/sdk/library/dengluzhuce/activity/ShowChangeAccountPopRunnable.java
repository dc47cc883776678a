package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.widget.PopupWindow;

class ShowChangeAccountPopRunnable implements Runnable {
    private final Activity val$mActivity;
    private final PopupWindow val$popupWindow;
    final LoginSelectActivity loginActivity;

    ShowChangeAccountPopRunnable(LoginSelectActivity loginSelectActivity, PopupWindow popupWindow, Activity activity) {
        this.loginActivity = loginSelectActivity;
        this.val$popupWindow = popupWindow;
        this.val$mActivity = activity;
    }

    @Override
    public void run() {
        this.val$popupWindow.showAtLocation(this.val$mActivity.getWindow().getDecorView().getRootView(), 48, 0, 0);
    }
}
