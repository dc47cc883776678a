/*
 * Handles the server reply to a tourist login on the Handler's thread. what -1 is a network
 * failure, and what 1 carries the JSON text in obj. On state 1 the userid and token are saved, and
 * a bundle with userid, appid, token and username goes to SdkInit's tourist pop. Other states and
 * parse errors reach callBack.onFailture with code 0.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

/**
 * 游客登录返回结果：成功时保存凭证，显示切换账号的pop，由 TouristLoginPopThread 回调游戏
 */
class OtherSdkTouristLoginCallback extends Handler {

	final SdkInit sdkInit;
	private final SdkResultCallBack callBack;
	private final Context context;

	OtherSdkTouristLoginCallback(SdkInit sdkInit, SdkResultCallBack callBack,
			Context context) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
		this.context = context;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The wait dialog is closed for every message, including unknown codes, before the result
		// is examined.
		if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
			sdkInit.waitDialog.dismiss();
		}
		if (msg.what == -1) {
			callBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (msg.what == 1) {
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				LogUtil.log("SdkInit", "state=" + jsonObject.optInt("state"));
				// getInt throws when state is missing, unlike the optInt in the log line, so a
				// reply without state goes to the catch.
				int state = jsonObject.getInt("state");
				if (state == 1) {
					JSONObject data = jsonObject.getJSONObject("data");
					String userid = data.getString("userid");
					String username = data.getString("username");
					String token = data.getString("token");
					AppUtil.setUserid(context, userid);
					// Stored before the pop shows, so the token is already saved if the pop's
					// switch-account path clears it.
					AppUtil.setToken(context, token);

					Bundle bundle = new Bundle();
					bundle.putString("userid", userid);
					bundle.putString("appid", AppUtil.getAppid(context));
					bundle.putString("token", token);
					bundle.putString("username", username);
					sdkInit.showChangeAccountPopWhenOnlyTouristLogin(context,
							username, bundle, callBack);
				} else {
					callBack.onFailture(0, jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Also reached when obj is null or any of the data fields is missing.
				callBack.onFailture(0, "登录失败，请重试。");
			}
		}
	}
}
