/*
 * Bridges activation to the ingame request. Either activation outcome calls SdkHandler.ingame with
 * the saved channel and the game's callback, so the error code and message are dropped.
 */
package com.zenvodor.mutisdk.library.game;

import android.os.Bundle;

class IngameAfterActiveCallback implements SdkResultCallBack {
	final SdkHandler handler;
	
	private final int channel;
	
	private final SdkResultCallBack callback;
	
	IngameAfterActiveCallback(SdkHandler sdkHandler, int channel, SdkResultCallBack callback) {
		this.handler = sdkHandler;
		this.channel = channel;
		this.callback = callback;
	}

	
	@Override
	public void onFailture(int errorCode, String errorMsg) {
		handler.ingame(channel, callback);
	}

	@Override
	public void onSuccess(Bundle data) {
		handler.ingame(channel, callback);
	}
	

}
