/*
 * Click handler for a dialog button: it closes that dialog first, then starts the activity's
 * tourist login through doTouristLoginIsShowAlert.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Dialog;
import android.view.View;

class TouristAlertLoginListener implements View.OnClickListener {
    private final Dialog dialog;
    final LoginSelectActivity loginActivity;

    TouristAlertLoginListener(LoginSelectActivity loginSelectActivity, Dialog dialog) {
        this.loginActivity = loginSelectActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.loginActivity.doTouristLoginIsShowAlert();
    }
}
