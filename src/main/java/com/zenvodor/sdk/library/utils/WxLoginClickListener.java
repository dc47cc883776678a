/*
 * Starts a WeChat authorization request from the login popup. The result comes back through
 * WXEntryActivityForOther, so the caller's callback is registered there before the request is
 * sent.
 */
package com.zenvodor.sdk.library.utils;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.wxapi.WXEntryActivityForOther;

class WxLoginClickListener implements View.OnClickListener{

	final XysdkLoginByqwPop pop;
	private final SdkResultCallBack callback;
	WxLoginClickListener(XysdkLoginByqwPop pop, SdkResultCallBack callback){
		this.pop = pop;
		this.callback = callback;
	}
	
	@Override
	public void onClick(
			View v) {
		LogUtil.log("test", "wx login");
		// A null callback skips the registration, leaving the entry activity with whatever
		// callback it had before.
		if(callback != null){
			WXEntryActivityForOther.setSdkResultCallBack(callback);
		}
		// The API object uses the activity held by SdkInit and the app id from AppUtil, not the
		// popup's own context.
		IWXAPI api = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy() , AppUtil.getWxid(SdkInit.getSdkInitActivtiy()), false);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
		// The popup closes right after sending, before any reply arrives.
		pop.dismiss();
	}
}
