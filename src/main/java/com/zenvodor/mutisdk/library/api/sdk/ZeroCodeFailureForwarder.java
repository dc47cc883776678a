/*
 * Wraps the game's pay callback for TencentLoginSdk. Success Bundles pass through unchanged, but
 * every failure reaches the game with code 0 while the original message is kept, so the game
 * cannot distinguish failure causes by code.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

class ZeroCodeFailureForwarder implements SdkResultCallBack {
    final TencentLoginSdk owner;
    private final com.zenvodor.mutisdk.library.game.SdkResultCallBack callBack;

    ZeroCodeFailureForwarder(TencentLoginSdk sdk, com.zenvodor.mutisdk.library.game.SdkResultCallBack callBack) {
        this.owner = sdk;
        this.callBack = callBack;
    }

    @Override
    public void onFailture(int code, String msg) {
        this.callBack.onFailture(0, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.callBack.onSuccess(bundle);
    }
}
