package com.zenvodor.sdk.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of one request, kept in the order put.
 */
public class RequestParams
{
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public RequestParams()
	{
	}

	public void put(String key, String value)
	{
		params.put(key, value);
	}

	/**
	 * The form-encoded body: key=value pairs in UTF-8, joined by '&'; a null value is sent empty.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				if (sb.length() > 0)
				{
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				sb.append('=');
				sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		return sb.toString();
	}
}
