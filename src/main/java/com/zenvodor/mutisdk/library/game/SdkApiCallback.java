/*
 * Chooses and builds the platform SDK once the ingame request finishes, then runs its init with
 * the game's callback and attaches listeners the game registered earlier. On success a positive
 * stored stype selects TencentLoginSdk. Otherwise, and on any failure, the configured channel
 * picks the SDK, and unknown channels fall back to ZenvodorSdk.
 */
package com.zenvodor.mutisdk.library.game;

import android.app.Activity;
import android.os.Bundle;

import com.zenvodor.mutisdk.library.api.sdk.YljhSdk;
import com.zenvodor.mutisdk.library.api.sdk.ZenvodorSdk;
import com.zenvodor.mutisdk.library.api.sdk.TencentLoginSdk;
import com.zenvodor.mutisdk.library.api.sdk.YingYongBaoSdk;
import com.zenvodor.sdk.library.utils.SdkHelper;

class SdkApiCallback implements SdkResultCallBack {
	
	final SdkHandler handler;
	
	private final int channel;
	
	private final SdkResultCallBack callback;

	
	SdkApiCallback(SdkHandler sdkHandler, int channel, SdkResultCallBack callback) {
		this.handler = sdkHandler;
		this.channel = channel;
		this.callback = callback;
	}

	@Override
	public void onFailture(int errorCode, String errorMsg) {
		switch(channel){
		case SdkHandler.ZENVODOR:
			handler.sdkapi = new ZenvodorSdk(handler.context, SdkHandler.initBean);
			break;
		case SdkHandler.YLJH:
			handler.sdkapi = new YljhSdk(handler.context, SdkHandler.initBean);
			break;
		case SdkHandler.YSDK:
			// The stored context is cast to Activity, so gameInit must be given an Activity when
			// this channel is configured.
			handler.sdkapi = new YingYongBaoSdk((Activity) handler.context, SdkHandler.initBean);
			break;
		default:
			handler.sdkapi = new ZenvodorSdk(handler.context, SdkHandler.initBean);
			break;

		}
		
		if(handler.sdkapi == null){
			handler.sdkapi = new ZenvodorSdk(handler.context, SdkHandler.initBean);
		}
		
		// The callback the game passed to gameInit answers the channel SDK's own init.
		handler.sdkapi.gameInit(callback);
		handler.handOnListeners();
	}

	@Override
	public void onSuccess(Bundle data) {
		SdkHandler.sendLog("in game success, stype: " + SdkHelper.getStype(handler.context));
		// stype is the value IngameHandler may have just stored or one saved on an earlier launch;
		// above zero it overrides the channel choice.
		if(SdkHelper.getStype(handler.context) > 0){
			handler.sdkapi = new TencentLoginSdk(handler.context, SdkHandler.initBean);
		}else{
			switch(channel){
			case SdkHandler.ZENVODOR:
				handler.sdkapi = new ZenvodorSdk(handler.context, SdkHandler.initBean);
				break;
			case SdkHandler.YLJH:
				handler.sdkapi = new YljhSdk(handler.context, SdkHandler.initBean);
				break;
			case SdkHandler.YSDK:
				handler.sdkapi = new YingYongBaoSdk((Activity) handler.context, SdkHandler.initBean);
				break;
			default:
				handler.sdkapi = new ZenvodorSdk(handler.context, SdkHandler.initBean);
				break;

			}
			
		}
		handler.sdkapi.gameInit(callback);
		// Listeners are handed on only after sdkapi is assigned, because handOnListeners calls
		// into it.
		handler.handOnListeners();

	}

}
