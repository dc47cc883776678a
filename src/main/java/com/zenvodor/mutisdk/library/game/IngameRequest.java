/*
 * Sends the ingame request when run. SdkHandler posts it to the main looper, so the IngameHandler
 * built here handles the reply on that thread, reaching the shared context through the handler
 * field.
 */
package com.zenvodor.mutisdk.library.game;

import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.net.RequestParams;
import com.zenvodor.sdk.library.device.ServerConfig;

class IngameRequest implements Runnable {
	
	final SdkHandler handler;
	
	private final RequestParams request;
	
	private final SdkResultCallBack callback;

	IngameRequest(SdkHandler sdkHandler, RequestParams request, SdkResultCallBack callback) {
		this.handler = sdkHandler;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		AppHttpClient.sendRequest( ServerConfig.baseUrl + "/api/ingame",  request , new IngameHandler(this , callback));
	}
	
	

}
