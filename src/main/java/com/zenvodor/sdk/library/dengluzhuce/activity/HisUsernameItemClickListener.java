/*
 * Handles a tap on an entry of the saved-account list, where each entry is a name plus an &
 * suffix. It updates the shown name and icon from the entry and closes whichever list container is
 * open, pop or dialog. Only the display changes; no login starts here.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

class HisUsernameItemClickListener implements AdapterView.OnItemClickListener {
    final LoginSelectActivity loginActivity;

    HisUsernameItemClickListener(LoginSelectActivity loginSelectActivity) {
        this.loginActivity = loginSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null or empty list makes the tap do nothing, and the popups stay open.
        if (this.loginActivity.hisUsernameLists != null && this.loginActivity.hisUsernameLists.size() > 0) {
            // position indexes hisUsernameLists directly, so the adapter must show entries in the
            // same order as the list.
            String userNamePsw = this.loginActivity.hisUsernameLists.get(position);
            // Cut at the last &, so a name containing & keeps it: a&b&3 gives a&b. Every entry
            // must contain &, because lastIndexOf returning -1 makes substring throw.
            String userName = userNamePsw.substring(0, userNamePsw.lastIndexOf("&"));
            LogUtil.log(this.loginActivity.TAG, position + "--" + userName);
            if (!TextUtils.isEmpty(userName)) {
                this.loginActivity.id_loginselect_page7_tv_changeaccount_text.setText(userName);
                // The suffix after '&' records the login type of the saved account
                if (userNamePsw.endsWith("&0")) {
                    // Suffixes &0 to &3 pick the mipmaps named hand_login_account_icon_phone,
                    // _tourist, _wx and _account, looked up in the SDK init activity's package.
                    // Any other suffix keeps the previous icon.
                    this.loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (userNamePsw.endsWith("&1")) {
                    this.loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (userNamePsw.endsWith("&2")) {
                    this.loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (userNamePsw.endsWith("&3")) {
                    this.loginActivity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                }
            }
            // Both containers are checked, because the list may be shown in either a pop or a
            // dialog.
            if (this.loginActivity.hisUsernamePop != null && this.loginActivity.hisUsernamePop.isShowing()) {
                this.loginActivity.hisUsernamePop.dismiss();
            }
            if (this.loginActivity.hisUsernameDialog != null && this.loginActivity.hisUsernameDialog.isShowing()) {
                this.loginActivity.hisUsernameDialog.dismiss();
            }
        }
    }
}
