/*
 * Every call starts its own Thread with no pool or queue, so replies to several requests can
 * arrive in any order. execute is what moves the blocking doPost off the caller's thread. doPost
 * opens a fresh HttpURLConnection per request and reports the outcome to the HttpResponseHandler
 * through onSuccess or onFailure.
 */
package com.zenvodor.sdk.library.app;

import android.os.Handler;

import com.zenvodor.sdk.library.http.HttpResponseHandler;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Form-encoded POST on a background thread. The reply reaches the Handler as what 1 with the body,
 * or what -1 on failure (see HandlerHttpCallback). post, request and sendRequest are one request.
 */
public class AppHttpClient
{
	private static final String TAG = "AppHttpClient";
	/**
	 * Applied to the connect and to each read separately, so a slow reply can take longer than 10
	 * seconds in total.
	 */
	private static final int TIMEOUT = 10 * 1000;

	public static void post(String url, RequestParams params, Handler handler)
	{
		execute(url, params, new HandlerHttpCallback(handler));
	}

	public static void request(String url, RequestParams params, Handler handler)
	{
		post(url, params, handler);
	}

	public static void sendRequest(String url, com.zenvodor.sdk.library.net.RequestParams params, Handler handler)
	{
		post(url, params, handler);
	}

	static void execute(final String url, final RequestParams params, final HttpResponseHandler responseHandler)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				doPost(url, params, responseHandler);
			}
		}).start();
	}

	static void doPost(String url, RequestParams params, HttpResponseHandler responseHandler)
	{
		// Null params post an empty body. The log shows the body after a "?", though it is sent in
		// the POST body, not the query.
		String body = params == null ? "" : params.toString();
		LogUtil.log(TAG, "post: " + url + "?" + body);
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Only 2xx counts as success. A 404, for example, goes to onFailure with an "HTTP 404"
			// IOException and the error body.
			if (code >= 200 && code < 300)
			{
				responseHandler.onSuccess(readAll(conn.getInputStream()));
			}
			else
			{
				responseHandler.onFailure(new IOException("HTTP " + code), readAll(conn.getErrorStream()));
			}
		}
		catch (IOException e)
		{
			// Connect, timeout and read errors land here with the exception's message, which can
			// be null. This includes a failed readAll in either branch above.
			responseHandler.onFailure(e, e.getMessage());
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException
	{
		if (in == null)
		{
			return "";
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1)
		{
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
