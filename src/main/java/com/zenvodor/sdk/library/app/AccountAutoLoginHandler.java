/*
 * Handles the account auto-login result on the main looper. Each message first marks auto-login as
 * finished and posts AccountDismissDialogRunnable to close the shared wait dialog. A message with
 * what 1 carries the response body: state 1 stores the user id and token and reports them through
 * onSuccess. A network failure (what -1), state 0 and any parsing exception all take the same
 * failure path, which calls onFailture and opens LoginSelectActivity. The what codes match those
 * HandlerHttpCallback sends.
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

class AccountAutoLoginHandler extends Handler{

	final SdkInit sdkInit;
	private final Activity activity;
	private final SdkResultCallBack callBack;
	private final Context context;

	AccountAutoLoginHandler(SdkInit sdkInit, Looper mainLooper, Activity activity,
			SdkResultCallBack callBack, Context context) {
		super(mainLooper);
		this.sdkInit = sdkInit;
		this.activity = activity;
		this.callBack = callBack;
		this.context = context;

	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// This is set before any branch, so the flag is true after every message, including
		// failures and bodies that cannot be parsed.
		sdkInit.isAutoLoginFinish = true;// 自动登录接口结束

		// runOnUiThread runs the dismissal at once when already on the UI thread and queues it
		// otherwise.
		activity.runOnUiThread(new AccountDismissDialogRunnable(this));

		if (msg.what == -1) {
			if (callBack != null) {
				LogUtil.log("SdkInit", "账户自动登录失败，回到登录页面");
				callBack.onFailture(0,
						"账号自动登录失败，回到登录页面");

				Intent intent = new Intent(context,
						LoginSelectActivity.class);
				// The static setter runs before startActivity so the callback is already in place
				// when the screen starts.
				LoginSelectActivity.setSdkResultCallBack(callBack);
				context.startActivity(intent);
			}
		}

		if (msg.what == 1) {
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// 返回内容含登录凭证，只记录状态
				LogUtil.log("request", "state=" + jsonObject.optInt("state"));
				// getInt throws if state is missing or not numeric, which goes to the catch and
				// reports failure. Any other number, for example 2, ends with no callback at all.
				int state = jsonObject.getInt("state");
				if (state == 1) {
					JSONObject data = jsonObject.getJSONObject("data");
					// Userid and token are saved before the callback is checked, so they are
					// stored even when no callback was given.
					AppUtil.setUserid(context, data.getString("userid"));
					AppUtil.setToken(context, data.getString("token"));

					if (callBack != null) {

						Bundle bundle = new Bundle();
						bundle.putString("userid", data.getString("userid"));
						// parseInt throws on a non-numeric stored appid. Control then goes to the
						// catch and reports failure, even though userid and token were already
						// saved.
						bundle.putInt("appid",
								Integer.parseInt(AppUtil.getAppid(context)));
						bundle.putString("token", data.getString("token"));
						bundle.putString("userName",
								AppUtil.getUsername(context));

						callBack.onSuccess(bundle);
					}
				} else if (state == 0) {
					if (callBack != null) {
						LogUtil.log("SdkInit", "账户自动登录失败，回到登录页面");
						callBack.onFailture(0,
								"账号自动登录失败，回到登录页面");

						Intent intent = new Intent(context,
								LoginSelectActivity.class);
						LoginSelectActivity.setSdkResultCallBack(callBack);
						context.startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callBack != null) {
					LogUtil.log("SdkInit", "账户自动登录失败，回到登录页面");
					callBack.onFailture(0,
							"账号自动登录失败，回到登录页面");

					Intent intent = new Intent(context,
							LoginSelectActivity.class);
					LoginSelectActivity.setSdkResultCallBack(callBack);
					context.startActivity(intent);
				}
			}
		}

	}
}
