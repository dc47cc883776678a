/*
 * Tap handler for the WeChat entry of the YSDK login dialog, delegating back to the YingYongBaoSdk
 * instance that owns the dialog; it keeps no other state.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.view.View;

class YsdkWxLoginClickListener implements View.OnClickListener {
    YsdkWxLoginClickListener(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }

    /**
     * Closes the dialog before starting login through loginWithWx.
     */
    public void onClick(View view) {
        this.controller.dismissLoginDialog();
        this.controller.loginWithWx();
    }
    final YingYongBaoSdk controller;
}
