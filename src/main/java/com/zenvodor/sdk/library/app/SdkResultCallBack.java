package com.zenvodor.sdk.library.app;

import android.os.Bundle;

import com.zenvodor.sdk.library.utils.LogUtil;

/**
 * Result callback the game gives to the SDK.
 */
public interface SdkResultCallBack
{
	void onSuccess(Bundle data);

	void onFailture(int code, String msg);

	/**
	 * Result with an SdkConstant code. Login results carry a Bundle and go on to onSuccess(Bundle);
	 * a notice without data (such as LOGIN_AFFIRM_CLICK) is only logged.
	 */
	default void onSuccess(int code, String msg, Bundle data)
	{
		LogUtil.log("SdkResultCallBack", "onSuccess: " + code + " " + msg);
		if (data != null)
		{
			onSuccess(data);
		}
	}
}
