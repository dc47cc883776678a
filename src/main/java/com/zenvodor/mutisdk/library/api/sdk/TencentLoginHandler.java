/*
 * Turns the server's reply to the tencentLogin POST into a game callback result. A message with
 * what -1 fails with 203. A message with what 1 is parsed as JSON: state 1 stores userid and token
 * through AppUtil, plus the returned WeChat tokens for "wx" logins, and then returns userid, token
 * and appid in a Bundle; state 0 fails with 204 and the server's msg; any exception fails with
 * 206. Other what values and other state values produce no callback at all.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.AppUtil;

import org.json.JSONObject;

class TencentLoginHandler extends Handler {
    final TencentLoginSdk owner;
    private final SdkResultCallBack callBack;
    /**
     * Set by requestTencentLogin to the same login type it sent to the server; only "wx" causes
     * the wxinfo block to be read.
     */
    private final String loginType;

    TencentLoginHandler(TencentLoginSdk sdk, SdkResultCallBack callBack, String loginType) {
        this.owner = sdk;
        this.callBack = callBack;
        this.loginType = loginType;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject response;
        if (msg.what == -1)
            this.callBack.onFailture(203, "");
        else if (msg.what == 1)
            try {
                // msg.obj must hold the response body; if its string form is not JSON, or if
                // "state" is missing, the catch below reports 206.
                response = new JSONObject(msg.obj.toString());
                int state = response.getInt("state");
                SdkHandler.sendLog("-------------------->login server state: " + state);
                if (state == 1) {
                    JSONObject data = response.getJSONObject("data");
                    AppUtil.setUserid(this.owner.context, data.getString("userid"));
                    AppUtil.setToken(this.owner.context, data.getString("token"));
                    AppUtil.setPassword(this.owner.context, "");
                    if ("wx".equals(this.loginType)) {
                        // getJSONObject throws when wxinfo is absent, so such a wx reply ends in
                        // 206 even though userid and token were already stored above.
                        JSONObject wxInfo = data.getJSONObject("wxinfo");
                        if (wxInfo != null) {

                            if (!TextUtils.isEmpty(wxInfo.getString("access_token")))
                                AppUtil.setWXAccessToken(this.owner.context, wxInfo.getString("access_token"));
                            // The refresh-token time is reset only when no token is saved or the
                            // new token differs from the saved one, so the 30-day age check in
                            // TencentLoginSdk.login counts from when this token value first
                            // arrived. Example: the same token returned again on day 10 keeps its
                            // day-0 time.
                            if (!TextUtils.isEmpty(wxInfo.getString("refresh_token"))) {
                                String savedRefreshToken = AppUtil.getWXRefreshToken(this.owner.context);
                                if ("".equals(savedRefreshToken)) {
                                    AppUtil.setWXRefreshToken(this.owner.context, wxInfo.getString("refresh_token"));
                                    AppUtil.setWXRefreshTokenTime(this.owner.context, System.currentTimeMillis());
                                } else if (!savedRefreshToken.equals(wxInfo.getString("refresh_token"))) {
                                    AppUtil.setWXRefreshToken(this.owner.context, wxInfo.getString("refresh_token"));
                                    AppUtil.setWXRefreshTokenTime(this.owner.context, System.currentTimeMillis());
                                }
                            }
                            if (!TextUtils.isEmpty(wxInfo.getString("openid")))
                                AppUtil.setWXOpenid(this.owner.context, wxInfo.getString("openid"));
                        }
                    }
                    Bundle result = new Bundle();
                    result.putString("userid", data.getString("userid"));
                    result.putString("token", data.getString("token"));
                    // appid is read from local storage, not taken from the server reply.
                    result.putString("appid", AppUtil.getAppid(this.owner.context));
                    AppUtil.setOtherLogin(this.owner.context, "");
                    this.callBack.onSuccess(result);
                } else if (state == 0) {
                    String errorMsg = response.getString("msg");
                    this.callBack.onFailture(204, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.callBack.onFailture(206, "");
            }
    }
}
