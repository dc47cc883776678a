package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.content.Intent;

import com.zenvodor.mutisdk.library.api.PlatformSdk;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

/**
 * The base channel: drives the hand SDK (app.SdkHandler). Slots as game.SdkHandler uses them:
 * setExitCallback = init, initSdk = change account, logout = exit dialog, setLoginCallback =
 * back-to-game-login listener.
 */
public class DefaultPlatformSdk implements PlatformSdk {
    Context context;
    private GameConfig gameConfig;

    public DefaultPlatformSdk(Context context, GameConfig gameConfig) {
        this.context = context;
        this.gameConfig = gameConfig;
    }

    @Override
    public void setExitCallback(SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gameInit---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gameInit(context, gameConfig.getXyAppId(), gameConfig.getXyAppKey(), new LoggingResultCallBack(this, callBack));
    }

    @Override
    public void login2(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gameLogin---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gameLogin(context, 0, new GameResultDelegate(this, callBack));
    }

    @Override
    public void initSdk(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------changeAccount---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().changeAcount(context, new GameResultForwarder(this, callBack));
    }

    @Override
    public void logout(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------showExitDialog---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().showExitDialog(context, new GameResultPassThrough(this, callBack));
    }

    @Override
    public void setLoginCallback(SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------setBackToGameLoginListener---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().setBackToGameLoginListener(new GameResultRelay(this, callBack));
    }

    @Override
    public void setLogoutCallback(SdkResultCallBack callBack) {

    }

    @Override
    public void pay(Context context, String goodName, double money, String userPayInfo, String sid, String sname, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gamePay---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gamePay(context, goodName, money, userPayInfo, sid, sname, 1, new ZeroCodeFailureRelay(this, callBack));
    }

    @Override
    public void submitRoleData(String roleId, String roleName, long roleLevel, long roleCTime, String serverId, String serverName) {

    }

    @Override
    public void onStart2() {
        SdkHandler.sendLog("-------onStart---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onStart();
    }

    @Override
    public void onRestart2() {
        SdkHandler.sendLog("-------onRestart---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onRestart();
    }

    @Override
    public void onResume2() {
        SdkHandler.sendLog("-------onResume---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onResume();
    }

    @Override
    public void onPause2() {
        SdkHandler.sendLog("-------onPause---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onPause();
    }

    @Override
    public void onStop2() {
        SdkHandler.sendLog("-------onStop---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onStop();
    }

    @Override
    public void onDestroy2() {
        SdkHandler.sendLog("-------onDestroy---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkHandler.sendLog("-------onActivityResult---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleIntent(Intent intent) {
        SdkHandler.sendLog("-------onNewIntent---------");
    }
}
