/*
 * Turns the result of a login request, delivered as a Message, into SdkResultCallBack calls. A
 * what of -1 means the request failed; a what of 1 carries the response body as text, which is
 * parsed as JSON. On success the user id and token are saved through AppUtil and passed on in a
 * Bundle; other what values are ignored.
 */
package com.zenvodor.sdk.library.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

import org.json.JSONObject;

class LoginResultHandler extends Handler{
	
	final XysdkLoginByqwPop pop;
	private final SdkResultCallBack callback;
	private final Context context;
	LoginResultHandler(XysdkLoginByqwPop pop, SdkResultCallBack callback, Context context){
		this.pop = pop;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void handleMessage(
			Message msg) {
		super.handleMessage(msg);
		
		// Every failure path reports code 0; only the message text differs.
		if(msg.what == -1){
			callback.onFailture( 0, "网络异常，请稍候再试");
		}
		if(msg.what == 1){
			try{
				JSONObject obj = new JSONObject(msg.obj.toString());
				int state = obj.getInt("state");
				LogUtil.log(XysdkLoginByqwPop.TAG, "state=" + state);
				// A state other than 1 or 0 produces no callback at all.
				if(state == 1){
					JSONObject data = obj.getJSONObject("data");
					AppUtil.setUserid(context, data.getString("userid"));
					AppUtil.setToken(context, data.getString("token"));
					// The stored password is blanked and the other-login flag set to "Y", marking
					// this session as coming from a third-party login.
					AppUtil.setPassword(context, "");
					Bundle bundle = new Bundle();
					bundle.putString("userid", data.getString("userid"));
					bundle.putString("token", data.getString("token"));
					bundle.putString("appid", AppUtil.getAppid(context));
					AppUtil.setOtherLogin(context, "Y");
					callback.onSuccess(bundle);
				}else if(state == 0){
					String msgsub = obj.getString("msg");
					callback.onFailture( 0, msgsub);
				}
			}catch(Exception e){
				e.printStackTrace();
				LogUtil.log(XysdkLoginByqwPop.TAG, "handleMessage: =====4======end");
				callback.onFailture( 0, "登录失败，请重试");
			}
		}
	}

}
