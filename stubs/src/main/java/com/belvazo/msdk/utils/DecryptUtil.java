// Stand-in for the 37 host framework's decryption of the order's pay config (com.belvazo.msdk.utils).
// Nothing here is encrypted: the text is handed back as it came.
package com.belvazo.msdk.utils;

import android.content.Context;

public class DecryptUtil {

	public static String decrypt(Context context, String data) {
		return data;
	}
}
