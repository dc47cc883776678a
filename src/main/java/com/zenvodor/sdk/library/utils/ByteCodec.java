package com.zenvodor.sdk.library.utils;

import android.util.Base64;

/**
 * Bytes as text for SharedPreferences, .properties values and entry names: URL-safe Base64
 * ('-' and '_' for '+' and '/'), with '=' padding and no line breaks.
 */
public class ByteCodec
{
	public static String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}

	/**
	 * Text that is not of this form gives null, as ZipUtil does for data it cannot read.
	 */
	public static byte[] decode(String data)
	{
		try
		{
			return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
