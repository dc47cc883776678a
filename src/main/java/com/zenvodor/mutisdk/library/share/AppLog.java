package com.zenvodor.mutisdk.library.share;

import android.util.Log;

/**
 * Multi-channel SDK log, written only while enabled (GameConfig debug=1).
 */
public class AppLog
{
	public static boolean enabled = false;

	public static void log(String tag, String msg)
	{
		if (enabled)
		{
			Log.d(tag, String.valueOf(msg));
		}
	}
}
