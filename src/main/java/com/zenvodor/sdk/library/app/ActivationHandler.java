/*
 * Interprets the response to the activation request sent by AppActivator and tells the
 * ActivationCallback the outcome. For what 1, state 1 with a data object calls onActivated and
 * then stores the active flag. State 0, or any parse error, calls onFailed, and other state values
 * call nothing. For what -1 the request failed and onFailed is called.
 */
package com.zenvodor.sdk.library.app;

import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.app.AppActivator.ActivationCallback;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class ActivationHandler extends Handler {

	final AppActivator appActivator;
	private final ActivationCallback listener;

	ActivationHandler(AppActivator appActivator, ActivationCallback listener) {
		this.appActivator = appActivator;
		this.listener = listener;

	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				LogUtil.log("appinit",
						"handleMessage: " + msg.obj.toString());
				JSONObject jsonobject = new JSONObject(msg.obj.toString());
				LogUtil.log("appinit", jsonobject.toString());
				int state = jsonobject.getInt("state");
				if (state == 1) {
					// Only checks that data is an object. If it is missing, this throws and
					// onFailed fires.
					jsonobject.getJSONObject("data");
					if (listener != null) {
						listener.onActivated();// 通知激活回调
					}
					// The flag is saved after the listener runs and uses AppActivator's static
					// context, which every getInstance call overwrites.
					AppUtil.setIsActive(AppActivator.context, true);
				} else if (state == 0) {
					if (listener != null) {
						listener.onFailed();// 通知激活回调
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFailed();// 通知激活回调
				}
			}
			break;
		case -1:
			LogUtil.log("应用数据初始化",
					"handleMessage: 网络异常");
			if (listener != null) {
				listener.onFailed();// 通知激活回调
			}
			break;

		}
	}
}
