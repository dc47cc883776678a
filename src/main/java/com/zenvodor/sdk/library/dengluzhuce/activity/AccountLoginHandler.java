/*
 * Handles the server reply to a username/password login on LoginSelectActivity. On state 1 it
 * saves userid and token, records the account in the history list with suffix &3, turns on auto
 * login and passes the result bundle to the change-account pop. State 0, a network error or a bad
 * reply reach the static callback as onFailture code 0. The activity finishes only after a
 * successful login.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class AccountLoginHandler extends Handler {
    private final String password;
    private final String username;
    final LoginSelectActivity loginActivity;

    AccountLoginHandler(LoginSelectActivity loginSelectActivity, String username, String password) {
        this.loginActivity = loginSelectActivity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.loginActivity.waitDialog != null && this.loginActivity.waitDialog.isShowing()) {
            this.loginActivity.waitDialog.dismiss();
        }
        // -1 means the request failed. The static callback may be null, so each report checks it
        // first.
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
        }
        if (msg.what == 1) {
            try {
                // A null obj or malformed JSON throws here and ends in the generic failure in the
                // catch.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                LogUtil.log("request", jsonObject.toString());
                int state = jsonObject.getInt("state");
                if (state == 1) {
                    this.loginActivity.isHomeFinish = false;
                    JSONObject data = jsonObject.getJSONObject("data");
                    AppUtil.setUserid(this.loginActivity, data.getString("userid"));
                    AppUtil.setToken(this.loginActivity, data.getString("token"));
                    // The &3 suffix marks an account login, which HisUsernameItemClickListener
                    // uses to pick the icon; for example, player1 is saved as player1&3.
                    String showName = this.username + "&3";
                    AppUtil.setHisUsernamePsw(this.loginActivity, showName, this.password);
                    // Removing and then inserting at index 0 keeps one entry per name and moves
                    // the latest login to the top: [a&3, b&3] becomes [b&3, a&3] after logging in
                    // as b.
                    if (this.loginActivity.hisUsernameLists.contains(showName)) {
                        this.loginActivity.hisUsernameLists.remove(showName);
                    }
                    this.loginActivity.hisUsernameLists.add(0, showName);
                    AppUtil.setIsAutoLogin(this.loginActivity, true);
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle bd = new Bundle();
                        bd.putString("userid", data.getString("userid"));
                        bd.putString("appid", AppUtil.getAppid(this.loginActivity));
                        bd.putString("token", data.getString("token"));
                        bd.putString("userName", this.username);
                        // This handler does not call onSuccess itself; bd is passed on to the
                        // change-account pop.
                        this.loginActivity.showChangeAccountPopWhenManualLogin(this.loginActivity.LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT, this.username, "", "", bd, LoginSelectActivity.sdkResultCallBack);
                    }
                    this.loginActivity.finish();
                } else if (state == 0 && LoginSelectActivity.sdkResultCallBack != null) {
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
