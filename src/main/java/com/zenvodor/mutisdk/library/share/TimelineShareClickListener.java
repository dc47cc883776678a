package com.zenvodor.mutisdk.library.share;

import android.content.Context;
import android.view.View;

class TimelineShareClickListener implements View.OnClickListener {

    private final Context context;

    TimelineShareClickListener(Context fromContext) {
        this.context = fromContext;
    }

    @Override
    public void onClick(View v) {
        WxShareHelper.hideShareMenu();
        // Hides the menu first, then shares to the timeline (scene 1).
        WxShareHelper.share(WxShareHelper.shareData, 1, context);
    }

}
