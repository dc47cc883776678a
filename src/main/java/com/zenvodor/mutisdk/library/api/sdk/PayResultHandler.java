/*
 * Turns a payment result message into a call on the given callback. what -1 reports 203. what 1
 * parses message.obj as JSON and reports success with an empty Bundle only when its ret field is
 * 0. Every other case, including text that won't parse, reports 206.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

import org.json.JSONObject;

class PayResultHandler extends Handler {
    private final SdkResultCallBack callback;

    PayResultHandler(YingYongBaoSdk sdk, SdkResultCallBack resultCallback) {
        super();
        this.controller = sdk;
        this.callback = resultCallback;
    }


    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == -1) {
            SdkHandler.sendLog("交互支付失败");
            this.callback.onFailture(203, "交互支付失败");
        } else if (message.what == 1) {
            try {
                JSONObject obj = new JSONObject(message.obj.toString());
                SdkHandler.sendLog("dispatchMessage: " + message.obj.toString());
                // Example: {"ret":0} succeeds, while {"ret":1001} gives 206. Text without ret also
                // gives 206, because getInt throws for a missing key and the catch below reports
                // it.
                if (obj.getInt("ret") == 0) {
                    SdkHandler.sendLog("交互支付成功");
                    this.callback.onSuccess(new Bundle());
                } else {
                    SdkHandler.sendLog("交互支付失败");
                    this.callback.onFailture(206, "交互支付失败");
                }
            } catch (Exception ignored) {
                SdkHandler.sendLog("交互支付失败");
                this.callback.onFailture(206, "交互支付失败");
            }
        } else {
            SdkHandler.sendLog("交互支付失败");
            this.callback.onFailture(206, "交互支付失败");
        }

    }

    final YingYongBaoSdk controller;
}
