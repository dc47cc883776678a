/*
 * Handles the reply to a guest login after dismissing the wait dialog. On state 1 it stores the
 * user id and token, records the account at the head of the history list, hands the session bundle
 * to the change-account popup and finishes the activity. State 0 reports the server message. Parse
 * errors or missing fields report a generic failure, and other state values do nothing further.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class TouristLoginHandler extends Handler {
	final LoginSelectActivity activity;

	TouristLoginHandler(LoginSelectActivity loginSelectActivity) {
		activity = loginSelectActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.waitDialog != null && activity.waitDialog.isShowing())
			activity.waitDialog.dismiss();
		if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
			LogUtil.print(activity.TAG, "网络异常，请稍候再试");
			LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		int what = msg.what;
		try {
			if (what == 1) {
				JSONObject json = new JSONObject(msg.obj.toString());
				// 响应中含有 token，只记录状态
				LogUtil.print("quick", "state=" + json.optInt("state"));
				int state = json.getInt("state");
				String errorMsg = json.getString("msg");
				if (state == 1) { //状态:1,成功;0失败
					activity.isHomeFinish = false;
					JSONObject data = json.getJSONObject("data");
					data.getInt("hasBindMobile");
					String userid = data.getString("userid");
					String username = data.getString("username");
					String token = data.getString("token");
					String hasRegistered = data.getString("hasRegistered");
					AppUtil.setUserid(activity, userid);
					AppUtil.setToken(activity, token);
					// History entries are the username plus "&1", so guest42 becomes guest42&1,
					// and that same string is passed as both arguments of setHisUsernamePsw.
					String hisNameAndLoginType = username + "&1";
					AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, hisNameAndLoginType);
					// Removing before inserting at index 0 keeps the entry unique and moves it to
					// the front: [a&1, guest42&1] becomes [guest42&1, a&1].
					if (activity.hisUsernameLists.contains(hisNameAndLoginType)) {
						activity.hisUsernameLists.remove(hisNameAndLoginType);
					}
					activity.hisUsernameLists.add(0, hisNameAndLoginType);
					// hasRegistered is only logged, and values other than "0" or "1" log nothing.
					if (hasRegistered.equals("0")) {
						LogUtil.print(activity.TAG, "游客这个账号没有注册过");
					} else if (hasRegistered.equals("1")) {
						LogUtil.print(activity.TAG, "游客这个账号已经注册过");
					}

					if (LoginSelectActivity.sdkResultCallBack != null) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", userid);
						bundle.putString("appid", AppUtil.getAppid(activity));
						bundle.putString("token", token);
						bundle.putString("username", username);
						activity.showChangeAccountPopWhenManualLogin(
								activity.LOGINTYPE_TOURIST_NOTSHOWALTER, username, "", "", bundle,
								LoginSelectActivity.sdkResultCallBack);

					}
					// finish runs after the popup call whether or not a callback is registered.
					activity.finish();
				} else if (state == 0) { // 登录失败
					if (LoginSelectActivity.sdkResultCallBack != null) {
						LogUtil.print(activity.TAG, errorMsg);
						LoginSelectActivity.sdkResultCallBack.onFailture(0, errorMsg);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (LoginSelectActivity.sdkResultCallBack != null) {
				LogUtil.print(activity.TAG, "-----游客登录出现异常------");
				LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
			}
		}

	}
}
