package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.utils.AppUtil;

/**
 * Shows the pop for a moment, then closes it. If the player clicked "切换账号" (token cleared),
 * the login page gets the callback; otherwise gameLogin runs again without the pop, which logs
 * in the last account.
 */
class ChangeAccountAutoLoginThread implements Runnable {

	final SdkInit sdkInit;
	private final PopupWindow popupWindow;
	private final Activity activity;
	private final Context context;
	private final int isLoginBySdk;
	private final SdkResultCallBack callBack;

	ChangeAccountAutoLoginThread(SdkInit sdkInit, PopupWindow popupWindow,
			Activity activity, Context context, int isLoginBySdk,
			SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.context = context;
		this.isLoginBySdk = isLoginBySdk;
		this.callBack = callBack;
	}

	public void run() {
		try {
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				popupWindow.dismiss();
				if (TextUtils.isEmpty(AppUtil.getToken(context))) {
					LoginSelectActivity.setSdkResultCallBack(callBack);
					return;
				}
				sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
				sdkInit.gameLogin(context, isLoginBySdk, callBack);
				sdkInit.isNotShowChangeAccountPopWhenAutoLogin = false;
			}
		});
	}
}
