package com.zenvodor.sdk.library.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler for AppHttpClient.request: each reply reaches oData(what, body) on its Looper (the
 * main Looper unless given): status 1 with the body, -1 with "" on failure.
 */
public class ResponseCallback extends Handler
{
	public ResponseCallback()
	{
		super(Looper.getMainLooper());
	}

	public ResponseCallback(Looper looper)
	{
		super(looper);
	}

	@Override
	public void handleMessage(Message msg)
	{
		oData(msg.what, msg.obj == null ? "" : msg.obj.toString());
	}

	public void oData(int status, String json)
	{
	}
}
