/*
 * When the popup closes, this hides the share menu first and then passes the stored context to
 * onMenuDismissed.
 */
package com.zenvodor.mutisdk.library.share;

import android.content.Context;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final Context context;

    PopupDismissListener(Context fromContext) {
        context = fromContext;
    }

    @Override
    public void onDismiss() {
        WxShareHelper.hideShareMenu();
        WxShareHelper.onMenuDismissed(context);
    }
}
