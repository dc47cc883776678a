package com.zenvodor.sdk.library.utils;

public class Md5Util
{
	/**
	 * Lower-case hex MD5 of the UTF-8 text.
	 */
	public static String encode(String string)
	{
		return AppUtil.Md5(string);
	}
}
