/*
 * Starts a QQ login from the login popup, with results going to the shared static listener, then
 * closes the popup.
 */
package com.zenvodor.sdk.library.utils;

import android.app.Activity;
import android.view.View;

class QqLoginClickListener implements View.OnClickListener{

	final XysdkLoginByqwPop pop;
	QqLoginClickListener(XysdkLoginByqwPop pop){
		this.pop = pop;
	}
	
	@Override
	public void onClick(
			View v) {
		LogUtil.log("test", "qq login");
		// With a still-valid session no login starts, and the popup just closes.
		if (!pop.tencent.isSessionValid()) {
			pop.tencent.login((Activity) pop.context, pop.scope, XysdkLoginByqwPop.qqListener);
		}
		pop.dismiss();
	}

}
