/*
 * Handler whose every message, whatever its what, restarts YSDK login on the owning
 * YingYongBaoSdk. It uses the back-to-game callback and falls back to the login callback when none
 * is set.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Handler;
import android.os.Message;

import com.zenvodor.mutisdk.library.game.SdkHandler;

class LoginRetryHandler extends Handler {
    final YingYongBaoSdk owner;

    LoginRetryHandler(YingYongBaoSdk yingYongBaoSdk) {
        owner = yingYongBaoSdk;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.backToGameCallBack == null) {
            if (owner.loginCallBack != null) {
                // The fallback is written into the owner, so later retries keep using it. If both
                // are null, loginWithYsdk is called with null.
                owner.backToGameCallBack = owner.loginCallBack;
            }
            SdkHandler.sendLog("loginHandler is called, listener is null =========> SdkHandler.baseResultCallBack()");
        } else {
            SdkHandler.sendLog("loginHandler is called, listener is not null.");
        }
        SdkHandler.sendLog("---------------->\nlistener is null? " + (owner.backToGameCallBack == null));
        owner.loginWithYsdk(owner.backToGameCallBack);
    }
}
