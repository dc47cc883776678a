/*
 * Receives the QQ login result and, on success, stores the open id and token on the popup's client
 * before passing all credentials to requestQqLogin for the server-side login.
 */
package com.zenvodor.sdk.library.utils;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenvodor.sdk.library.app.SdkResultCallBack;

import org.json.JSONObject;

class QqLoginUiListener implements IUiListener{
	final XysdkLoginByqwPop pop;
	private final Context context;
	private final SdkResultCallBack callback;
	QqLoginUiListener(XysdkLoginByqwPop pop, Context context, SdkResultCallBack callback){
		this.pop = pop;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		// Cancel and error only log; the SdkResultCallBack is not told, so the caller gets no
		// result for these cases.
		LogUtil.log("test", "=============onCancel================");
	}

	@Override
	public void onComplete(Object response) {
		LogUtil.log("test", "=============onComplete================");

		try {
			if (response != null) {
				// A missing key or a non-JSONObject result lands in the catch, which reports a
				// failed login.
				JSONObject json = (JSONObject) response;
				String mesage = json.getString("msg");
				LogUtil.log("test", "msg=" + mesage);
				// optInt returns 0 when "ret" is absent, so a response with a "msg" key but no
				// "ret" takes the success path.
				if ("sucess".equals(mesage) || json.optInt("ret")==0) {
					LogUtil.log("test", "=============登录成功================");
					String uid = json.getString("openid");
					String accessToken = json.getString("access_token");
					String expires = json.getString("expires_in");
					String payToken = json.getString("pay_token");
					String pf = json.getString("pf");
					String pfkey = json.getString("pfkey");
					// The client gets the open id and token before the server request, so later
					// client calls use this session.
					pop.tencent.setOpenId(uid);
					pop.tencent.setAccessToken(accessToken, expires);
					// Any other msg with a nonzero ret falls through silently, and nothing is
					// reported.
					pop.requestQqLogin(context, uid,
							accessToken, expires, payToken, pf,
							pfkey, callback);
				}
			}
		} catch (Exception e) {
			callback.onFailture( 0, "登录失败，请重试");
		}
	}

	@Override
	public void onError(UiError error) {
		LogUtil.log("test", "=============onError================");
	}
	
}
