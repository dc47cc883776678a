/*
 * Runs off the UI thread and sleeps 1200 ms. It then hands the dismissal to the UI thread, where
 * the flag set by TouristChangeClickListener decides between reopening login and returning the
 * bundle.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.utils.AppUtil;

/**
 * Shows the tourist pop for a moment, then closes it: after "切换账号" the switch-account page
 * opens, otherwise the game gets the tourist login result.
 */
class TouristLoginPopThread implements Runnable {

	final SdkInit sdkInit;
	private final PopupWindow popupWindow;
	private final Activity activity;
	private final Context context;
	private final SdkResultCallBack callBack;
	private final Bundle data;

	TouristLoginPopThread(SdkInit sdkInit, PopupWindow popupWindow,
			Activity activity, Context context, SdkResultCallBack callBack,
			Bundle data) {
		this.sdkInit = sdkInit;
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.context = context;
		this.callBack = callBack;
		this.data = data;
	}

	public void run() {
		try {
			// An interrupt cuts the wait short, but the pop is still closed and the decision is
			// still made.
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Dismissing the PopupWindow and starting an activity need the UI thread, so both happen
		// in runOnUiThread after the sleep.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				popupWindow.dismiss();
				if (sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow) {
					// Reset first so that the next tourist pop starts unflagged.
					sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = false;
					// Clearing the token drops the tourist login just saved, and the return below
					// skips onSuccess, so the game does not get this bundle.
					AppUtil.setToken(context, "");
					AppUtil.setIsDoChangeAccount(context, true);
					LoginSelectActivity.setSdkResultCallBack(callBack);
					context.startActivity(new Intent(context, LoginSelectActivity.class));
					return;
				}
				callBack.onSuccess(data);
			}
		});
	}
}
