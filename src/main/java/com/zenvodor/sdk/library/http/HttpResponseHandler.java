package com.zenvodor.sdk.library.http;

/**
 * Receives the outcome of one AppHttpClient request, on the request's own thread.
 */
public class HttpResponseHandler
{
	public HttpResponseHandler()
	{
	}

	public void onSuccess(String content)
	{
	}

	public void onFailure(Throwable error, String content)
	{
	}
}
