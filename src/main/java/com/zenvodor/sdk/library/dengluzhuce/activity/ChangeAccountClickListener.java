package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvodor.sdk.library.app.SdkResultCallBack;

class ChangeAccountClickListener implements View.OnClickListener {
    private final SdkResultCallBack val$callback;
    private final Activity val$mActivity;
    final LoginSelectActivity loginActivity;

    ChangeAccountClickListener(LoginSelectActivity loginSelectActivity, SdkResultCallBack sdkResultCallBack, Activity activity) {
        this.loginActivity = loginSelectActivity;
        this.val$callback = sdkResultCallBack;
        this.val$mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.loginActivity.currentLoginType = -1;
        LoginSelectActivity.setSdkResultCallBack(this.val$callback);
        this.val$mActivity.startActivity(new Intent(this.val$mActivity, LoginSelectActivity.class));
    }
}
