/*
 * Tap handler for the QQ entry of the YSDK login dialog, delegating back to the YingYongBaoSdk
 * instance that owns the dialog; it keeps no other state.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.view.View;

class YsdkQqLoginClickListener implements View.OnClickListener {
    YsdkQqLoginClickListener(YingYongBaoSdk sdk) {
        super();
        this.controller = sdk;
    }

    /**
     * Closes the dialog before starting login through loginWithQQ.
     */
    public void onClick(View view) {
        this.controller.dismissLoginDialog();
        this.controller.loginWithQQ();
    }

    final YingYongBaoSdk controller;
}
