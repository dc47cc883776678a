/*
 * Restarts a QQ login through YSDK. The wakeup check and switch flags are set and the callback and
 * role flags cleared before logout, so LoginCheckHandler can judge afterwards whether a callback
 * followed.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.zenvodor.mutisdk.library.game.SdkHandler;

class QQLoginRunnable implements Runnable {
    QQLoginRunnable(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }

    public void run() {
        SdkHandler.sendLog("启动QQ登录");
        this.controller.wakeupCheckPending = true;
        this.controller.ysdkCallbackReceived = false;
        YSDKApi.logout();
        this.controller.switchAccountPending = true;
        this.controller.roleInfoSubmitted = false;
        YSDKApi.login(ePlatform.QQ);
    }

    final YingYongBaoSdk controller;
}
