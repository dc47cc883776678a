package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.utils.AppUtil;

/**
 * "切换账号" on the auto-login pop: drops the token and opens the switch-account page. The
 * cleared token also tells ChangeAccountAutoLoginThread not to log in automatically.
 */
class ChangeAccountClickListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;

	ChangeAccountClickListener(SdkInit sdkInit, Context context) {
		this.sdkInit = sdkInit;
		this.context = context;
	}

	public void onClick(View v) {
		AppUtil.setToken(context, "");
		AppUtil.setIsDoChangeAccount(context, true);
		context.startActivity(new Intent(context, LoginSelectActivity.class));
	}
}
