/*
 * Click handler for a dialog's cancel button. It dismisses the dialog first, then reports the
 * cancel to the game callback as a failure with code 0 and an empty message.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.app.Dialog;
import android.view.View;

import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

class DialogCancelListener implements View.OnClickListener {
    final YingYongBaoSdk owner;
    private final Dialog dialog;
    private final SdkResultCallBack callBack;

    DialogCancelListener(YingYongBaoSdk yingYongBaoSdk, Dialog dialog, SdkResultCallBack callBack) {
        this.owner = yingYongBaoSdk;
        this.dialog = dialog;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.callBack.onFailture(0, "");
    }
}
