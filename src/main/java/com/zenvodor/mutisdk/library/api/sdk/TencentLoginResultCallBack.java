/*
 * Continues an interactive LoginManage login by posting to the server through
 * TencentLoginSdk.requestTencentLogin. For type "qq", the Bundle's code is JSON carrying
 * access_token and openid; these are cached through AppUtil and sent as openid and accessToken.
 * For any other type, code is sent as the server's code parameter, and openid and the tokens are
 * left empty. Failures are logged and passed on unchanged.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

class TencentLoginResultCallBack implements SdkResultCallBack {
    final TencentLoginSdk owner;
    private final SdkResultCallBack callBack;

    TencentLoginResultCallBack(TencentLoginSdk sdk, SdkResultCallBack callBack) {
        this.owner = sdk;
        this.callBack = callBack;
    }

    @Override
    public void onFailture(int code, String msg) {
        SdkHandler.sendLog("-------------------->调用tencent登录失败: " + msg);
        this.callBack.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SdkHandler.sendLog("-------------------->tencent login result: " + bundle.getString("type"));
        if ("qq".equals(bundle.getString("type"))) {
            try {
                JSONObject qqInfo = new JSONObject(
                        bundle.getString("code"));
                String savedAccessToken = AppUtil.getQQAccessToken(this.owner.context);
                String accessToken = qqInfo.getString("access_token");
                String openid = qqInfo.getString("openid");
                // The saved time is refreshed only when the cached token is empty or differs from
                // the new one, so the 30-day limit in TencentLoginSdk.login is measured from when
                // this token value first arrived.
                if ("".equals(savedAccessToken)) {
                    AppUtil.setQQAccessToken(this.owner.context, qqInfo.getString("access_token"));
                    AppUtil.setQQOpenid(this.owner.context, openid);
                    AppUtil.setQQAccessTokenTime(this.owner.context, System.currentTimeMillis());
                    //字符串不相等，将新值赋给旧值，将旧值保存的时间更新为当前时间
                } else if (!savedAccessToken.equals(accessToken)) {
                    AppUtil.setQQAccessToken(this.owner.context, qqInfo.getString("access_token"));
                    AppUtil.setQQOpenid(this.owner.context, openid);
                    AppUtil.setQQAccessTokenTime(this.owner.context, System.currentTimeMillis());
                }
                // The log shows only whether a token exists, masked as asterisks, never the token
                // itself.
                SdkHandler.sendLog("-------------------->access_token=  " + (TextUtils.isEmpty(accessToken) ? "" : "******"));
                this.owner.requestTencentLogin("qq", openid, "", accessToken, "", this.callBack);
            } catch (JSONException e) {
                e.printStackTrace();
                // A code string that is not JSON, or that lacks either key, lands here and reports
                // 206 without contacting the server.
                this.callBack.onFailture(206, "");
            }
        } else {
            // The type string is passed through as loginType, so TencentLoginHandler stores wx
            // tokens only when this value is "wx".
            this.owner.requestTencentLogin(bundle.getString("type"), "", bundle.getString("code"), "", "", this.callBack);
        }
    }
}
