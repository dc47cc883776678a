/*
 * Switch-account button on the post-login pop: it sets currentLoginType to -1 and reopens
 * LoginSelectActivity with the game's callback. ChangeAccountPopDismissRunnable checks for that -1
 * when the pop closes, clears the token and skips onSuccess.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

class ChangeAccountClickListener implements View.OnClickListener {
    private final SdkResultCallBack callback;
    private final Activity mActivity;
    final LoginSelectActivity loginActivity;

    ChangeAccountClickListener(LoginSelectActivity loginSelectActivity, SdkResultCallBack sdkResultCallBack, Activity activity) {
        this.loginActivity = loginSelectActivity;
        this.callback = sdkResultCallBack;
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.loginActivity.currentLoginType = -1;
        // Set before the page starts so it reports results to the same callback.
        LoginSelectActivity.setSdkResultCallBack(this.callback);
        this.mActivity.startActivity(new Intent(this.mActivity, LoginSelectActivity.class));
    }
}
