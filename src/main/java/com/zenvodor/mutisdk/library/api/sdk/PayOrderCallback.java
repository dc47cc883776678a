/*
 * Runs on the looper it was created on and receives the order request's reply as a Message, using
 * the same what values as AppHttpClient: -1 for a transport failure, 1 with the body in obj. Only
 * a state 1 reply moves on to doPayResult. Every other path ends the pay with one failure
 * callback, except a readable reply whose state is neither 0 nor 1, which sends no callback at
 * all.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

import org.json.JSONObject;

/**
 * Handles the order reply. what -1 gives 203. State 1 hands the order to doPayResult, which asks
 * the server for the pay result; state 0 gives 204 with msg; anything unreadable 206.
 */
class PayOrderCallback extends Handler {
    final YingYongBaoSdk owner;
    private final SdkResultCallBack callBack;
    private final Context context;
    private final String goodName;
    /**
     * Sent to doPayResult as text through double concatenation, so 6 becomes "6.0".
     */
    private final double amout;
    private final String gameObject;

    PayOrderCallback(YingYongBaoSdk sdk, SdkResultCallBack callBack, Context context, String goodName, double amout,
            String gameObject, String serverId, String extensionInfo) {
        this.owner = sdk;
        this.callBack = callBack;
        this.context = context;
        this.goodName = goodName;
        this.amout = amout;
        this.gameObject = gameObject;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
            SdkHandler.sendLog("下单失败, 网络异常");
            this.callBack.onFailture(203, "网络异常");
        } else if (msg.what == 1) {
            try {
                // A null obj, malformed JSON, or a missing state, data, orderId or msg key throws
                // into the catch and reports 206.
                JSONObject json = new JSONObject(msg.obj.toString());
                int state = json.getInt("state");
                if (state == 1) {
                    JSONObject data = json.getJSONObject("data");
                    String orderId = data.getString("orderId");
                    SdkHandler.sendLog("下单成功: " + orderId + ", " + goodName);
                    // By position: state, orderId, payOrderId (the game's order), totalAmount.
                    this.owner.doPayResult(context, state + "", orderId, gameObject, amout + "", this.callBack);
                } else if (state == 0) {
                    this.callBack.onFailture(204, json.getString("msg"));
                }
            } catch (Exception e) {
                SdkHandler.sendLog("下单失败");
                this.callBack.onFailture(206, "下单失败");
            }
        } else {
            this.callBack.onFailture(206, "下单失败");
        }
    }
}
