/*
 * Turns the login check result posted to this handler into one success or failure callback. A what
 * of -1 is a network error, a what of 1 carries a JSON reply in msg.obj, and any other value is a
 * failure. Each failure path logs out of YSDK before it calls onFailture with code 203, 204 or
 * 206.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.ysdk.api.YSDKApi;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.SdkHelper;

import org.json.JSONObject;

class VerifyUserResultHandler extends Handler {

	final YingYongBaoSdk host;
	
	private final SdkResultCallBack callback;
	
	VerifyUserResultHandler(YingYongBaoSdk host, SdkResultCallBack loginNotifyListener) {
		
		this.host = host;
		this.callback = loginNotifyListener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == -1) { // 网络异常
			YSDKApi.logout();
			SdkHandler.sendLog("网络异常，请重新登录");
			callback.onFailture(203, "网络异常，请重新登录");
		} else if (msg.what == 1) {
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				SdkHandler.sendLog("server resp received");
				int state = json.getInt("state");
				// State 1 succeeds and state 0 fails with 204; other state values give no
				// callback.
				if (state == 1) { // 交互登录成功
					SdkHandler.sendLog("交互登录成功");
					JSONObject jsonObj = json.getJSONObject("data");
					String token = jsonObj.getString("token");
					// The token is stored against the host activity before onSuccess runs, so it
					// is already saved when the caller reacts.
					SdkHelper.setToken(host.activity, token);
					String userid = jsonObj.getString("userid");
					String appid = jsonObj.getString("appid");

					Bundle b = new Bundle();
					b.putString("token", token);
					b.putString("userid", userid);
					b.putString("appid", appid);
					SdkHandler.sendLog("登录成功的结果 ====> userid=" + userid + ", appid=" + appid);
					SdkHandler.sendLog("loginCallBack is null ? " + (callback == null));

					callback.onSuccess(b);

				} else if (state == 0) {
					// 交互登录失败
					YSDKApi.logout();
					SdkHandler.sendLog("0交互登录失败");
					callback.onFailture(204, "交互登录失败");

				}
			} catch (Exception e) {
				YSDKApi.logout();
				SdkHandler.sendLog("e交互登录失败");
				callback.onFailture(206, "交互登录失败");
			}
		} else {
			YSDKApi.logout();
			SdkHandler.sendLog("交互登录失败");
			callback.onFailture(204, "交互登录失败");
		}

	}

}
