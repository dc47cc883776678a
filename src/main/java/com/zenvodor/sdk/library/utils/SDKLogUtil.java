package com.zenvodor.sdk.library.utils;

/**
 * The name the web pages use for LogUtil.
 */
public class SDKLogUtil
{
	public static void log(String tag, String msg)
	{
		LogUtil.log(tag, msg);
	}
}
