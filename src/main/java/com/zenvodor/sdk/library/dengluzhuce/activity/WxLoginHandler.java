/*
 * Handles the WeChat login reply on the given Looper for LoginSelectActivity. It closes the wait
 * dialog, and turns a network failure (what -1) or a server refusal into onFailture with code 0.
 * On success it stores the user id, token and refresh token, moves the account to the front of the
 * activity's history list, and hands the details to the activity before finishing it. Each failure
 * report goes through the static sdkResultCallBack, which may be null.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class WxLoginHandler extends Handler {
    final LoginSelectActivity loginActivity;

    WxLoginHandler(LoginSelectActivity loginSelectActivity, Looper looper) {
        super(looper);
        this.loginActivity = loginSelectActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing on any reply also stops WxLoginTimeoutThread from reporting a timeout,
        // because that thread acts only while the dialog still shows.
        if (this.loginActivity.waitDialog != null && this.loginActivity.waitDialog.isShowing()) {
            this.loginActivity.waitDialog.dismiss();
        }
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil.log(this.loginActivity.TAG, "网络异常，请稍候再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        try {
            // A body that is not JSON, a missing key or a null obj throws here and ends in the
            // catch below with the generic failure text.
            if (msg.what == 1) {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                LogUtil.log(this.loginActivity.TAG, jsonObject.toString());
                int state = jsonObject.getInt("state");
                String message = jsonObject.getString("msg");
                if (state == 1) {
                    this.loginActivity.isHomeFinish = false;
                    JSONObject data = jsonObject.getJSONObject("data");
                    AppUtil.setUserid(this.loginActivity, data.getString("userid"));
                    AppUtil.setToken(this.loginActivity, data.getString("token"));
                    AppUtil.setWXRefreshToken(this.loginActivity, data.getString("refToken"));
                    data.getString("hasRegistered");
                    // History entries carry a '&2' suffix, as in WXEntryActivity. For user "abc"
                    // the entry is "abc&2", and it is stored as both name and password.
                    String showName = data.getString("username") + "&2";
                    AppUtil.setHisUsernamePsw(this.loginActivity, showName, showName);
                    // Removing and then inserting at 0 keeps one copy and puts it first: [x&2,
                    // abc&2] becomes [abc&2, x&2].
                    if (this.loginActivity.hisUsernameLists.contains(showName)) {
                        this.loginActivity.hisUsernameLists.remove(showName);
                    }
                    this.loginActivity.hisUsernameLists.add(0, showName);
                    AppUtil.setOtherLogin(this.loginActivity, "Y");
                    Bundle bd = new Bundle();
                    bd.putString("userid", data.getString("userid"));
                    bd.putString("token", data.getString("token"));
                    bd.putString("appid", AppUtil.getAppid(this.loginActivity));
                    bd.putString("username", data.getString("username"));
                    // The callback is passed on here rather than called directly, and finish then
                    // closes the selection page.
                    this.loginActivity.showChangeAccountPopWhenManualLogin(this.loginActivity.LOGINTYPE_CHANGEACCOUNTLOGIN_WX, data.getString("username"), "", "", bd, LoginSelectActivity.sdkResultCallBack);
                    this.loginActivity.finish();
                } else if (state == 0) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        LogUtil.log(this.loginActivity.TAG, message);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
                    }
                } else if (state == 2) {
                    LogUtil.log(this.loginActivity.TAG, message);
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
                    }
                    String cachedName = this.loginActivity.id_loginselect_page7_tv_changeaccount_text.getText().toString() + "&2";
                    this.loginActivity.hisUsernameLists.remove(cachedName);
                }
            }
        } catch (Exception e) {
            // Any exception in handling a successful reply ends here with the generic retry
            // message.
            e.printStackTrace();
            LogUtil.log(this.loginActivity.TAG, "微信登录失败");
            if (LoginSelectActivity.sdkResultCallBack != null) {
                LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
            }
        }
    }
}
