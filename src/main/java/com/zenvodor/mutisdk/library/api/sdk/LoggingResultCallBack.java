/*
 * Bridge for DefaultPlatformSdk that writes an AppLog entry and then forwards the result,
 * unchanged, to the game callback. Unlike the plain relays in this package, every result leaves a
 * log line first.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;

import com.zenvodor.mutisdk.library.share.AppLog;
import com.zenvodor.sdk.library.app.SdkResultCallBack;

class LoggingResultCallBack implements SdkResultCallBack {
    final DefaultPlatformSdk owner;
    private final com.zenvodor.mutisdk.library.game.SdkResultCallBack callBack;

    LoggingResultCallBack(DefaultPlatformSdk sdk, com.zenvodor.mutisdk.library.game.SdkResultCallBack callBack) {
        this.owner = sdk;
        this.callBack = callBack;
    }

    @Override
    public void onFailture(int code, String msg) {
        // Logging comes before forwarding, so the entry exists even when the game callback throws.
        AppLog.log("", "");
        this.callBack.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        AppLog.log("", "");
        this.callBack.onSuccess(bundle);
    }
}
