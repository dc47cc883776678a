/*
 * Singleton that starts a QQ or WeChat login. login stores the callback and context, then chooses
 * a path from the stored ids: a QQ id alone goes straight to QQLoginApi, and a WeChat id alone
 * goes straight to WXLoginApi. Any other case shows a chooser dialog, which is built once and then
 * reused. Its dismiss listener reads tencentLoginCallback and isHiding to tell a user cancel from
 * a hide.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;
import com.zenvodor.mutisdk.library.share.ResourceToast;
import com.zenvodor.sdk.library.utils.AppUtil;

public class LoginManage {
    private static LoginManage instance;
    private static byte[] lock = new byte[0];
    private Context context;
    private Dialog tencentLoginDialog;
    /**
     * Replaced on every login call and shared with the dismiss listener, which reports
     * cancellation through it.
     */
    SdkResultCallBack tencentLoginCallback;

    boolean isChangeAccount = false;
    /**
     * True while this class closes the dialog itself, so LoginDismissListener stays silent;
     * showLoginDialog resets it to false.
     */
    boolean isHiding = false;

    private boolean isOnlyQQ = false;
    private boolean isOnlyWX = false;

    private LoginManage() {
    }

    public static LoginManage getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new LoginManage();
            }
        }

        return instance;
    }

    final void hideLoginDialog() {
        // The flag is set before dismiss because the dismiss listener checks it; otherwise this
        // hide would be reported as a user cancel with code 205.
        isHiding = true;
        if (tencentLoginDialog != null && tencentLoginDialog.isShowing()) {
            tencentLoginDialog.dismiss();
        }
    }

    final void QQLogin() {
        QQLoginApi.getInstance().qqlogin(context, tencentLoginCallback);
        // The login type is recorded as soon as the request is sent, before any result arrives.
        AppUtil.setTencentLoginType(context, "qq");
    }

    final void WeiXinLogin() {
        WXLoginApi.getInstance().weChatLogin(tencentLoginCallback);
        AppUtil.setTencentLoginType(context, "wx");
    }

    /**
     * On first use this builds the dialog from resources looked up by name in the app's package.
     * Later calls only re-show the existing dialog if it is hidden, keeping its first context and
     * listeners.
     */
    private void showLoginDialog(Context context) {
        isHiding = false;
        if (tencentLoginDialog == null) {
            SdkHandler.sendLog("------------------------>login dialog is null, init...");
            int styleId = ResourceToast.getResourceId("ContentOverlay", "style", context.getPackageName(), context);
            int fatherId = ResourceToast.getResourceId("hand_layout_tencent_login", "layout", context.getPackageName(), context);
            int qqloginId = ResourceToast.getResourceId("login_by_qq_btn", "id", context.getPackageName(), context);
            int wxloginId = ResourceToast.getResourceId("login_by_wx_btn", "id", context.getPackageName(), context);
            SdkHandler.sendLog("------------------------>styleId: " + styleId + ", fatherId: " + fatherId + ", qqloginId: " + qqloginId
                    + ", wxloginId: " + wxloginId);

            tencentLoginDialog = new Dialog(context, styleId);
            tencentLoginDialog.setOnDismissListener(new LoginDismissListener(this));

            tencentLoginDialog.setOnKeyListener(new LoginKeyListener(this, context));

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(fatherId, null);

            ImageView wx_login = (ImageView) layout.findViewById(wxloginId);
            ImageView qq_login = (ImageView) layout.findViewById(qqloginId);

            wx_login.setOnClickListener(new WxLoginClickListener(this));

            qq_login.setOnClickListener(new QqLoginClickListener(this));

            tencentLoginDialog.setContentView(layout);
            // Cancelable lets the dialog be cancelled, which runs the dismiss listener, while an
            // outside touch does not close it.
            tencentLoginDialog.setCancelable(true);
            tencentLoginDialog.setCanceledOnTouchOutside(false);
            tencentLoginDialog.show();
        } else if (!tencentLoginDialog.isShowing()) {
            tencentLoginDialog.show();
        }

    }

    public void login(Context context, SdkResultCallBack callback) {
        tencentLoginCallback = callback;

        this.context = context;
        String qqid = AppUtil.getSqid(context);
        String wxid = AppUtil.getWxid(context);
        // Example: an empty qqid with a wxid set gives WeChat only, and a qqid set with an empty
        // wxid gives QQ only. Both set or both empty fall to the last branch and show the chooser
        // dialog.
        if (TextUtils.isEmpty(qqid) && !TextUtils.isEmpty(wxid)) {
            isOnlyWX = true;
            isOnlyQQ = false;
            SdkHandler.sendLog("只接入微信");
        } else if (!TextUtils.isEmpty(qqid) && TextUtils.isEmpty(wxid)) {
            isOnlyWX = false;
            isOnlyQQ = true;
            SdkHandler.sendLog("只接入QQ");
        } else {
            isOnlyQQ = false;
            isOnlyWX = false;
            SdkHandler.sendLog("只接入QQ、微信");
        }

        if (isOnlyQQ) {
            QQLogin();
        } else if (isOnlyWX) {
            WeiXinLogin();
        } else {
            showLoginDialog(context);
        }
    }
}
