// Stand-in for the 37 SDK's utilities (com.sy37sdk.utils): the pay-way switch, stored like
// MultiSDKUtils' values.
package com.sy37sdk.utils;

import android.content.Context;

import com.belvazo.msdk.api.MultiSDKUtils;

public class Util {

	public static void setPayWay(Context context, String payWay) {
		MultiSDKUtils.setString(context, "payWay", payWay);
	}
}
