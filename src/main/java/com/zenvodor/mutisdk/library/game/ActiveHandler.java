/*
 * Handles the reply to the device activation request. A what of 1 carries response text that is
 * parsed as JSON, and a state of 1 stores the active flag so later launches skip the request. Any
 * other what reports failure.
 */
package com.zenvodor.mutisdk.library.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.SdkHelper;

import org.json.JSONObject;

class ActiveHandler extends Handler {
	final SdkHandler handler;
	
	private final SdkResultCallBack callback;

	ActiveHandler(SdkHandler sdkHandler , SdkResultCallBack callback) {
		this.handler = sdkHandler;
		this.callback = callback;

	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1){
			try {
				
				SdkHandler.sendLog("doSdkActive: " + msg.obj.toString());
				JSONObject activeDataObj = new JSONObject(msg.obj.toString());
				if(activeDataObj.getInt("state") == 1){
					SdkHelper.setIsActive(handler.context, true);
					int channelid = activeDataObj.getJSONObject("data").getInt("channelid");
				}
				// Success is reported whenever state parses, even when it is not 1; only the
				// stored active flag differs.
				callback.onSuccess(new Bundle());
				
			} catch (Exception e) {
				// Bad JSON or missing fields report failure, which IngameAfterActiveCallback treats as a
				// go-ahead anyway.
				e.printStackTrace();
				callback.onFailture(-1, "激活失败");
			}
		}else{
			
			callback.onFailture(-1, "激活失败");
		}
	}

}
