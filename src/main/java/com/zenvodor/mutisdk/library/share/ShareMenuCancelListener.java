package com.zenvodor.mutisdk.library.share;

import android.content.Context;
import android.view.View;

class ShareMenuCancelListener implements View.OnClickListener {

    private final Context context;

    ShareMenuCancelListener(Context fromContext) {
        this.context = fromContext;
    }

    @Override
    public void onClick(View v) {
        WxShareHelper.hideShareMenu();
        // Cancel still calls share, passing 0 where the menu click passes 1.
        WxShareHelper.share(WxShareHelper.shareData, 0, context);
    }

}
