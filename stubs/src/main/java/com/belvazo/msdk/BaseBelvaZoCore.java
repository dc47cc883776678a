// Stand-in for the 37 host framework's core class (com.belvazo.msdk, not in the project, served by no
// registry). Only the log call the channel plug-in uses.
package com.belvazo.msdk;

import android.util.Log;

public class BaseBelvaZoCore {

	public static void sendLog(String msg) {
		Log.i("BelvaZo", msg);
	}
}
