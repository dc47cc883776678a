package com.zenvodor.sdk.library.app;

/**
 * Result codes passed to SdkResultCallBack.onSuccess(int,String,Bundle), and time units.
 */
public class SdkConstant
{
	// 1-4: the kinds of login that LoginSelectActivity reports (tourist, phone, name, WeChat)
	public static final int LOGIN_TOURIST_SUCCESS = 1;
	public static final int LOGIN_PHONE_PASSWORD = 2;
	public static final int LOGIN_USERNAME_PASSWORD = 3;
	public static final int WXLOGIN_SUCCESS = 4;
	public static final int LOGIN_ACCOUNT_SUCCESS = 5;
	public static final int REGISTERANDLOGIN = 6;
	public static final int LOGIN_AFFIRM_CLICK = 7;

	public static final int oneMinutes = 60 * 1000;
}
