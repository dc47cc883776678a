/*
 * Click handler for a dialog's confirm button. It dismisses the dialog, calls YSDKApi.onDestroy
 * for the owner's context, and then reports success to the game callback with a new, empty Bundle.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.tencent.ysdk.api.YSDKApi;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

class DialogConfirmListener implements View.OnClickListener {
    final YingYongBaoSdk owner;
    private final Dialog dialog;
    private final SdkResultCallBack callBack;

    DialogConfirmListener(YingYongBaoSdk yingYongBaoSdk, Dialog dialog, SdkResultCallBack callBack) {
        this.owner = yingYongBaoSdk;
        this.dialog = dialog;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The cast requires the owner's context to be an Activity; any other Context throws
        // ClassCastException here, so the success callback is never reached.
        YSDKApi.onDestroy((Activity) this.owner.context);
        this.callBack.onSuccess(new Bundle());
    }
}
