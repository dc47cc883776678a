/*
 * Restarts a WeChat login through YSDK, like the QQ runnable but setting loginCheckPending. The
 * flags are set before logout and login so LoginCheckHandler can judge later whether a YSDK
 * callback arrived.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.zenvodor.mutisdk.library.game.SdkHandler;

class WXLoginRunnable implements Runnable {
    WXLoginRunnable(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }


    public void run() {
        SdkHandler.sendLog("已安装微信，启动微信登录");
        this.controller.loginCheckPending = true;
        this.controller.ysdkCallbackReceived = false;
        YSDKApi.logout();
        this.controller.switchAccountPending = true;
        this.controller.roleInfoSubmitted = false;
        YSDKApi.login(ePlatform.WX);
    }

    final YingYongBaoSdk controller;
}
