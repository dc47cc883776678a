/*
 * Wraps a game callback for DefaultPlatformSdk so that it can be handed to the lower
 * sdk.library.app layer. Failure code, message and success Bundle all pass through unchanged.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

class GameResultDelegate implements SdkResultCallBack {
    final DefaultPlatformSdk owner;
    private final com.zenvodor.mutisdk.library.game.SdkResultCallBack callBack;

    GameResultDelegate(DefaultPlatformSdk sdk, com.zenvodor.mutisdk.library.game.SdkResultCallBack callBack) {
        this.owner = sdk;
        this.callBack = callBack;
    }

    @Override
    public void onFailture(int code, String msg) {
        this.callBack.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.callBack.onSuccess(bundle);
    }
}
