package com.zenvodor.sdk.library.utils;

import android.util.Log;

/**
 * SDK log, written only while isDebug is on (SdkInit.setDebug, GameConfig debug=1).
 */
public class LogUtil
{
	public static boolean isDebug = false;

	public static void log(String tag, String msg)
	{
		if (isDebug)
		{
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void print(String tag, String msg)
	{
		log(tag, msg);
	}
}
