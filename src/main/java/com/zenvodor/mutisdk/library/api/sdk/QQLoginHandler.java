package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.UiError;
import com.zenvodor.mutisdk.library.game.SdkHandler;

/**
 * Turns QQLoginListener's messages into loginCallback calls. Success gives type "qq" and the QQ
 * response as JSON text in "code"; an error gives 1 with its message, a cancel 2 "ON_CANCEL".
 */
class QQLoginHandler extends Handler {
    QQLoginHandler(QQLoginApi api) {
        super();
        this.api = api;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == QQLoginApi.ON_COMPLETE) {
            SdkHandler.sendLog("------------------------>QQ ON_COMPLETE");
            Bundle params = new Bundle();
            params.putString("type", "qq");
            params.putString("code", String.valueOf(msg.obj));
            this.api.loginCallback.onSuccess(params);
        } else if (msg.what == QQLoginApi.ON_ERROR) {
            UiError error = (UiError) msg.obj;
            SdkHandler.sendLog("------------------------>QQ ON_ERROR: " + error.errorMessage);
            this.api.loginCallback.onFailture(1, error.errorMessage);
        } else if (msg.what == QQLoginApi.ON_CANCEL) {
            SdkHandler.sendLog("------------------------>QQ ON_CANCEL");
            this.api.loginCallback.onFailture(2, "ON_CANCEL");
        }
    }

    final QQLoginApi api;
}
