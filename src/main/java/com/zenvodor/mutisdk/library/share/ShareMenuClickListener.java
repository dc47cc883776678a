package com.zenvodor.mutisdk.library.share;

import android.content.Context;
import android.view.View;

class ShareMenuClickListener implements View.OnClickListener {

    private final Context context;

    ShareMenuClickListener(Context fromContext) {
        this.context = fromContext;
    }

    @Override
    public void onClick(View v) {
        WxShareHelper.hideShareMenu();
        // Hides the menu first, then shares with 1 where cancel passes 0.
        WxShareHelper.share(WxShareHelper.shareData, 1, context);
    }

}
