/*
 * Base channel implementation of PlatformSdk. Most calls first write a marker through the imported
 * game SdkHandler's log, then forward to the singleton of the same-named class in
 * com.zenvodor.sdk.library.app, which does the real work. The calls that reach the hand SDK with a
 * callback wrap the game's callback in a per-call adapter built with this instance. Results
 * therefore travel from the hand SDK through that adapter to the game. YljhSdk and ZenvodorSdk
 * inherit all of this unchanged.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.content.Intent;

import com.zenvodor.mutisdk.library.api.PlatformSdk;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

/**
 * The base channel: drives the hand SDK (app.SdkHandler).
 */
public class DefaultPlatformSdk implements PlatformSdk {
    /**
     * Package-private and set once in the constructor. Only gameInit reads it; the other calls use
     * the Context they are given.
     */
    Context context;
    /**
     * Source of the app id and key that gameInit hands to the hand SDK; nothing else reads it.
     */
    private GameConfig gameConfig;

    public DefaultPlatformSdk(Context context, GameConfig gameConfig) {
        this.context = context;
        this.gameConfig = gameConfig;
    }

    @Override
    public void gameInit(SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gameInit---------");
        // Init uses the constructor's Context, not one passed at call time, along with the
        // getXyAppId and getXyAppKey values. The game's callback is reached only through
        // LoggingResultCallBack.
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gameInit(context, gameConfig.getXyAppId(), gameConfig.getXyAppKey(), new LoggingResultCallBack(this, callBack));
    }

    @Override
    public void login(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gameLogin---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gameLogin(context, 0, new GameResultDelegate(this, callBack));
    }

    @Override
    public void changeAccount(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------changeAccount---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().changeAcount(context, new GameResultForwarder(this, callBack));
    }

    @Override
    public void showExitDialog(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------showExitDialog---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().showExitDialog(context, new GameResultPassThrough(this, callBack));
    }

    @Override
    public void setBackToGameLoginListener(SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------setBackToGameLoginListener---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().setBackToGameLoginListener(new GameResultRelay(this, callBack));
    }

    @Override
    public void setSwitchAccountListener(SdkResultCallBack callBack) {

    }

    @Override
    public void pay(Context context, String goodName, double money, String userPayInfo, String sid, String sname, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gamePay---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gamePay(context, goodName, money, userPayInfo, sid, sname, 1, new ZeroCodeFailureRelay(this, callBack));
    }

    @Override
    public void submitRoleData(String roleName, String roleServerName, long roleLevel, long part, String roleId, String serviceId) {

    }

    /**
     * Each lifecycle hook logs, then forwards to the hand SDK method of the same name. The hand
     * SDK sees only the lifecycle events the host passes in here.
     */
    @Override
    public void onStart() {
        SdkHandler.sendLog("-------onStart---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        SdkHandler.sendLog("-------onRestart---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        SdkHandler.sendLog("-------onResume---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onResume();
    }

    @Override
    public void onPause() {
        SdkHandler.sendLog("-------onPause---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onPause();
    }

    @Override
    public void onStop() {
        SdkHandler.sendLog("-------onStop---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        SdkHandler.sendLog("-------onDestroy---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkHandler.sendLog("-------onActivityResult---------");
        // Request code, result code and the Intent are forwarded unchanged.
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleIntent(Intent intent) {
        SdkHandler.sendLog("-------onNewIntent---------");
    }
}
