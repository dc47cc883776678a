package com.zenvodor.sdk.library.utils;

public class EncodeUtil
{
	/**
	 * Decodes an id carried in an APK entry name, stored like the channel id that
	 * AppUtil.readChannelId reads (ZipUtil).
	 */
	public static String decode(String data)
	{
		return ZipUtil.decodeAndDecompress(data);
	}
}
