/*
 * Shows a text toast by passing the context and text on to ResourceToast.showToast.
 */
package com.zenvodor.sdk.library.utils;

import android.content.Context;

import com.zenvodor.mutisdk.library.share.ResourceToast;

public class ToastUtil
{
	public static void show(Context context, String text)
	{
		ResourceToast.showToast(context, text);
	}
}
