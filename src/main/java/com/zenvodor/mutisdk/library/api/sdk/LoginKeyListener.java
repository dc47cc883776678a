package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zenvodor.mutisdk.library.share.ResourceToast;

class LoginKeyListener implements DialogInterface.OnKeyListener {
    LoginKeyListener(LoginManage manage, Context context) {
        super();
        this.loginManage = manage;
        this.context = context;
    }

    /**
     * Only the first press of the back key, not repeats, is consumed during an account switch.
     * This keeps the dialog open and shows a toast.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0 && this.loginManage.isChangeAccount) {
            ResourceToast.showToast(this.context, "您需要重新登录,才能继续游戏");
            consumed = true;
        }

        return consumed;
    }

    final LoginManage loginManage;
    private final Context context;
}
