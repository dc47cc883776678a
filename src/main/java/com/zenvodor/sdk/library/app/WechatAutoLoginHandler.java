/*
 * Handles the Wechat auto-login response on the main looper. Each message first posts
 * WechatDismissDialogRunnable to close the wait dialog. For what 1, state 1 stores userid, token
 * and refToken, reports a bundle through onSuccess and then sets the other-login flag to "Y".
 * State 0 or 2, what -1 and any exception during parsing all report failure and open
 * LoginSelectActivity. Unlike AccountAutoLoginHandler, this handler does not set
 * isAutoLoginFinish, and its bundle holds appid as a string plus the username taken from the
 * response.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class WechatAutoLoginHandler extends Handler{

	final SdkInit sdkInit;
	private final Activity activity;
	private final SdkResultCallBack callBack;
	private final Context context;

	WechatAutoLoginHandler(SdkInit sdkInit, Looper mainLooper, Activity activity,
			SdkResultCallBack callBack, Context context) {
		super(mainLooper);
		this.sdkInit = sdkInit;
		this.activity = activity;
		this.callBack = callBack;
		this.context = context;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The dismissal is queued before the result is read, so the dialog closes on success and
		// failure alike. WechatLoginTimeoutRunnable then finds it hidden and does nothing.
		activity.runOnUiThread(new WechatDismissDialogRunnable(this));

		LogUtil.log("SdkInit", "handleMessage: =====1======end");

		if (msg.what == -1) {
			LogUtil.log("SdkInit", "handleMessage: =====2======end");
			if (callBack != null) {
				callBack.onFailture(0,
						"微信自动登录失败，回到登录页面");

				Intent intent = new Intent(context,
						LoginSelectActivity.class);
				LoginSelectActivity.setSdkResultCallBack(callBack);
				context.startActivity(intent);
			}
		}
		if (msg.what == 1) {
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// 返回内容含登录凭证，只记录状态
				LogUtil.log("SdkInit", "state=" + jsonObject.optInt("state"));
				LogUtil.log("SdkInit", "handleMessage: =====3======end");
				int state = jsonObject.getInt("state");
				if (state == 1) {
					JSONObject data = jsonObject.getJSONObject("data");
					AppUtil.setUserid(context, data.getString("userid"));
					AppUtil.setToken(context, data.getString("token"));

					// 保存refreshToken
					AppUtil.setWXRefreshToken(context, data.getString("refToken"));

					Bundle bundle = new Bundle();
					bundle.putString("userid", data.getString("userid"));
					bundle.putString("token", data.getString("token"));
					// Here appid is stored as a string, while AccountAutoLoginHandler parses it to
					// an int.
					bundle.putString("appid", AppUtil.getAppid(context));
					bundle.putString("username", data.getString("username"));

					callBack.onSuccess(bundle);
					// This is stored after onSuccess, so it is set only when the callback returns
					// normally.
					AppUtil.setOtherLogin(context, "Y");
				} else if (state == 0) {
					if (callBack != null) {
						callBack.onFailture(0,
								"微信自动登录失败，回到登录页面");

						Intent intent = new Intent(context,
								LoginSelectActivity.class);
						LoginSelectActivity.setSdkResultCallBack(callBack);
						context.startActivity(intent);
					}
				} else if (state == 2) {
					if (callBack != null) {
						callBack.onFailture(0,
								"微信自动登录失败，回到登录页面");

						Intent intent = new Intent(context,
								LoginSelectActivity.class);
						LoginSelectActivity.setSdkResultCallBack(callBack);
						context.startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.log("SdkInit", "handleMessage: =====微信自动登录异常======end");
				if (callBack != null) {
					callBack.onFailture(0,
							"微信自动登录失败，回到登录页面");

					Intent intent = new Intent(context,
							LoginSelectActivity.class);
					LoginSelectActivity.setSdkResultCallBack(callBack);
					context.startActivity(intent);
				}
			}
		}

	}
}
