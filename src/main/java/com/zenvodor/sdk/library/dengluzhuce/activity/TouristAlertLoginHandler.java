/*
 * Handles the reply to a tourist login. It closes the wait dialog, reports a network failure for
 * what -1, and parses the JSON reply for what 1. On state 1 it sets the activity's tourist-alert
 * flag and the stored alert preference from hasBindMobile. It then stores the userid and token,
 * records the username with suffix &1 in the history, passes the bundle to
 * showChangeAccountPopWhenManualLogin and finishes the activity. State 0 reports the server
 * message, and parse errors report a generic login failure.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class TouristAlertLoginHandler extends Handler {
    final LoginSelectActivity loginActivity;

    TouristAlertLoginHandler(LoginSelectActivity loginSelectActivity) {
        this.loginActivity = loginSelectActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.loginActivity.waitDialog != null && this.loginActivity.waitDialog.isShowing()) {
            this.loginActivity.waitDialog.dismiss();
        }
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil.log(this.loginActivity.TAG, "网络异常，请稍候再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        if (msg.what == 1) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                LogUtil.log("quick", jsonObject.toString());
                int state = jsonObject.getInt("state");
                String message = jsonObject.getString("msg");
                if (state == 1) {
                    this.loginActivity.isHomeFinish = false;
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A value of 0 turns the alert on and 1 turns it off; any other value leaves
                    // both the field and the stored setting unchanged.
                    int hasBindMobile = data.getInt("hasBindMobile");
                    if (hasBindMobile == 0) {
                        this.loginActivity.isShowTouristAlert = true;
                        AppUtil.setIsDoShowAlert(this.loginActivity, true);
                    } else if (hasBindMobile == 1) {
                        this.loginActivity.isShowTouristAlert = false;
                        AppUtil.setIsDoShowAlert(this.loginActivity, false);
                    }
                    // These reads come after the alert flag is written, so a reply missing one of
                    // these keys still leaves the flag changed before the catch runs.
                    String userid = data.getString("userid");
                    String username = data.getString("username");
                    String token = data.getString("token");
                    String hasRegistered = data.getString("hasRegistered");
                    AppUtil.setUserid(this.loginActivity, userid);
                    AppUtil.setToken(this.loginActivity, token);
                    String showName = username + "&1";
                    // The same key is stored as both the name and the password value; e.g.
                    // username "g42" gives "g42&1", which is saved against itself and moved to
                    // index 0 of the history.
                    AppUtil.setHisUsernamePsw(this.loginActivity, showName, showName);
                    if (this.loginActivity.hisUsernameLists.contains(showName)) {
                        this.loginActivity.hisUsernameLists.remove(showName);
                    }
                    this.loginActivity.hisUsernameLists.add(0, showName);
                    if (hasRegistered.equals("0")) {
                        LogUtil.log(this.loginActivity.TAG, "游客这个账号没有注册过");
                    } else if (hasRegistered.equals("1")) {
                        LogUtil.log(this.loginActivity.TAG, "游客这个账号已经注册过");
                    }
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle bd = new Bundle();
                        bd.putString("userid", userid);
                        bd.putString("appid", AppUtil.getAppid(this.loginActivity));
                        bd.putString("token", token);
                        bd.putString("username", username);
                        this.loginActivity.showChangeAccountPopWhenManualLogin(this.loginActivity.LOGINTYPE_TOURIST_SHOWALTER, username, "", "", bd, LoginSelectActivity.sdkResultCallBack);
                    }
                    this.loginActivity.finish();
                } else if (state == 0 && LoginSelectActivity.sdkResultCallBack != null) {
                    LogUtil.log(this.loginActivity.TAG, message);
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    LogUtil.log(this.loginActivity.TAG, "-----游客登录出现异常------");
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
