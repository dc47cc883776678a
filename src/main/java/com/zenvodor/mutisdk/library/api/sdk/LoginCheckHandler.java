/*
 * Checks whether the YSDK login callback has arrived. If it has, both pending flags are cleared.
 * If it hasn't and a WeChat or QQ check is still pending, it clears both flags and asks
 * loginRetryHandler to reopen the login screen after 200 ms.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Handler;
import android.os.Message;

import com.zenvodor.mutisdk.library.game.SdkHandler;

class LoginCheckHandler extends Handler {
    LoginCheckHandler(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        SdkHandler.sendLog("开始检查YSDK登录回调，是否有? " + this.controller.ysdkCallbackReceived);
        if (this.controller.ysdkCallbackReceived) {
            this.controller.loginCheckPending = false;
            this.controller.wakeupCheckPending = false;
        } else if (this.controller.loginCheckPending || this.controller.wakeupCheckPending) {
            SdkHandler.sendLog("通过微信或者QQ登录，并且没有回调，重新调起登录界面");
            // Both flags are cleared before the retry is posted, so a second check arriving later
            // finds nothing pending and doesn't retry again.
            this.controller.loginCheckPending = false;
            this.controller.wakeupCheckPending = false;
            this.controller.loginRetryHandler.sendEmptyMessageDelayed(0, 200L);
        }

    }
    final YingYongBaoSdk controller;
}
