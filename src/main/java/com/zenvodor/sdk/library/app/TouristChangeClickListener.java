/*
 * Only raises a flag on SdkInit. TouristLoginPopThread reads this flag when the pop closes and
 * then opens the switch-account page.
 */
package com.zenvodor.sdk.library.app;

import android.view.View;

class TouristChangeClickListener implements View.OnClickListener {

	final SdkInit sdkInit;

	TouristChangeClickListener(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void onClick(View v) {
		sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = true;
	}
}
