// Stand-in for the 37 SDK's personal-pay settings (com.sy37sdk.utils): stored like MultiSDKUtils' values.
package com.sy37sdk.utils;

import android.content.Context;

import com.belvazo.msdk.api.MultiSDKUtils;

public class PersonalUtil {

	public static void setPersonalPayCode(Context context, String code) {
		MultiSDKUtils.setString(context, "personalPayCode", code);
	}

	public static void setPersonalPayurl(Context context, String url) {
		MultiSDKUtils.setString(context, "personalPayurl", url);
	}
}
