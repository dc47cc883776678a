/*
 * Turns HttpResponseHandler results into Handler messages. A success becomes what 1 with the body
 * in obj, and a failure becomes what -1 with no obj. Handlers such as ActivationHandler branch on
 * these codes.
 */
package com.zenvodor.sdk.library.app;

import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.http.HttpResponseHandler;
import com.zenvodor.sdk.library.utils.LogUtil;

class HandlerHttpCallback extends HttpResponseHandler {

	private final Handler handler;

	HandlerHttpCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content); // 联网成功
		Message msg = new Message();
		msg.what = 1;
		// A null body becomes an empty string so receivers can call obj.toString(). The empty text
		// then fails JSON parsing in those receivers.
		if (content == null) {
			msg.obj = "";
		} else {
			msg.obj = content;
		}
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);// 联网失败
		Message msg = new Message();
		msg.what = -1;
		if (handler != null) {
			handler.sendMessage(msg);
		}
		LogUtil.log("Apphttpclient", "onFailure: " + content);
	}

}
