/*
 * Dismisses the share popup when a touch is released above the top edge of the popup layout inside
 * the anchor view.
 */
package com.zenvodor.mutisdk.library.share;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    private final View anchorView;

    PopupTouchListener(View popAnchorView) {
        anchorView = popAnchorView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int h = anchorView.findViewById(WxShareHelper.popLayoutId).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < h) {
            WxShareHelper.sharePopup.dismiss();// 消失
        }
        // Returning true consumes every touch event.
        return true;
    }
}
