package com.zenvodor.mutisdk.library.game;

import android.os.Bundle;

/**
 * Result callback the game gives to the multi-channel SDK.
 */
public interface SdkResultCallBack
{
	void onSuccess(Bundle data);

	void onFailture(int code, String msg);
}
