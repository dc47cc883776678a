// Stand-in for the 37 host framework's utilities (com.belvazo.msdk.api): the values the pay flow stores
// go to SharedPreferences; tips are toasts.
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class MultiSDKUtils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("belvazo_msdk", Context.MODE_PRIVATE);
	}

	public static void setString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void setCodeOfPay(Context context, String code) {
		setString(context, "codeOfPay", code);
	}

	public static void setNewPayUrl(Context context, String url) {
		setString(context, "newPayUrl", url);
	}

	public static void setPayQueryUrl(Context context, String url) {
		setString(context, "payQueryUrl", url);
	}

	public static void showTips(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
