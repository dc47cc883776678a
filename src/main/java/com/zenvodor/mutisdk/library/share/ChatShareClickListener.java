package com.zenvodor.mutisdk.library.share;

import android.content.Context;
import android.view.View;

class ChatShareClickListener implements View.OnClickListener {

    private final Context context;

    ChatShareClickListener(Context fromContext) {
        this.context = fromContext;
    }

    @Override
    public void onClick(View v) {
        WxShareHelper.hideShareMenu();
        // Hides the menu first, then shares to a chat (scene 0).
        WxShareHelper.share(WxShareHelper.shareData, 0, context);
    }

}
