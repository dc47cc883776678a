/*
 * Singleton around the WeChat open SDK login. initWeChat creates and registers the IWXAPI, so it
 * must come before weChatLogin, which stores the callback and sends an auth request.
 * weChatHandleIntent passes an incoming intent to the SDK, with the given Activity as the event
 * handler. onResp maps a response onto the callback stored by the latest weChatLogin.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

public class WXLoginApi {
    private IWXAPI api;
    private SendAuth.Req req;
    private SdkResultCallBack loginCallback;
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String WEIXIN_STATE = "login_state";
    private static WXLoginApi instance;
    private static byte[] lock = new byte[0];

    private WXLoginApi() {
    }

    public static WXLoginApi getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WXLoginApi();
                }
            }
        }

        return instance;
    }

    public void initWeChat(Context context, String app_id) {
        SdkHandler.sendLog("------------------------>微信初始化 == " + app_id);
        this.api = WXAPIFactory.createWXAPI(context, app_id, false);
        this.api.registerApp(app_id);
    }

    public void onResp(BaseResp baseResp) {
        // The cast assumes an auth response, and the code is read before errCode is checked, so it
        // can be null on failure.
        String code = ((SendAuth.Resp) baseResp).code;
        // the auth code is a credential, so only its presence is logged
        SdkHandler.sendLog("------------------------>sysdk微信 code -> " + (code != null ? "***" : null));
        // Success puts the auth code in a Bundle with type "wx". A user cancel maps to code 2 with
        // "ON_CANCEL", the same value as QQLoginApi.ON_CANCEL. Any other error passes WeChat's
        // errCode and errStr through unchanged.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Bundle params = new Bundle();
            params.putString("type", "wx");
            try {
                params.putString("code", code);
                this.loginCallback.onSuccess(params);
            } catch (Exception e) {
            }
        } else if (BaseResp.ErrCode.ERR_USER_CANCEL == baseResp.errCode) {
            this.loginCallback.onFailture(2, "ON_CANCEL");
        } else {
            this.loginCallback.onFailture(baseResp.errCode, baseResp.errStr);
        }

    }

    public void weChatHandleIntent(Intent intent, Context context) {
        SdkHandler.sendLog("------------------------>weChatHandleIntent");
        if (api != null) {
            // context must implement IWXAPIEventHandler; if initWeChat hasn't run yet, the intent
            // is ignored.
            this.api.handleIntent(intent, (IWXAPIEventHandler) context);
        }
    }

    public void weChatLogin(SdkResultCallBack callback) {
        SdkHandler.sendLog("------------------------>微信登录");
        this.loginCallback = callback;
        this.req = new SendAuth.Req();
        this.req.scope = WEIXIN_SCOPE;
        this.req.state = WEIXIN_STATE;
        // loginCallback is replaced on every call, so only the latest request's callback receives
        // onResp.
        this.api.sendReq(this.req);
    }
}
