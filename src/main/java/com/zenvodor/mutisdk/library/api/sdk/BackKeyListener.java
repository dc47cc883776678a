package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zenvodor.mutisdk.library.share.ResourceToast;

class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(YingYongBaoSdk sdk, Context context) {
        super();
        this.controller = sdk;
        this.context = context;
    }

    /**
     * Only the first press of the back key, not repeats, is consumed during an account switch.
     * This keeps the dialog open and shows a toast.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0 && this.controller.switchingAccount && this.controller.switchAccountPending) {
            ResourceToast.showToast(this.context, "您需要重新登录,才能继续游戏");
            consumed = true;
        }

        return consumed;
    }

    final YingYongBaoSdk controller;
    private final Context context;
}
