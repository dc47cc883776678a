/*
 * Keeps one floating MoveView attached to the current SDK activity. Each message 0 resets its
 * layout and sets its visibility from the stored preference.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.widget.MoveView;

/**
 * 小悬浮窗显示和隐藏：what 0 按当前设置显示悬浮球（ISSHOWMOVEVIEW 为 0 时隐藏）
 */
class FlowViewServiceHandler extends Handler {

	final SdkInit sdkInit;
	/**
	 * Created on the first message and reused on later ones, so later messages do not add the view
	 * to the decor view again.
	 */
	private MoveView moveView;

	FlowViewServiceHandler(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other message codes, or a context that is not an Activity, are ignored.
		if (msg.what == 0 && SdkInit.context instanceof Activity) {
			Activity activity = (Activity) SdkInit.context;
			if (moveView == null) {
				moveView = new MoveView(activity);
				((ViewGroup) activity.getWindow().getDecorView()).addView(moveView);
			}
			// Reapplies the initial layout params on every message, not only when the view is
			// created.
			moveView.setLayoutParams(moveView.getInitLayoutParams());
			if (AppUtil.getIsShowMoveView(activity) == 0) {
				moveView.setVisibility(View.GONE);
			} else {
				moveView.setVisibility(View.VISIBLE);
			}
			LogUtil.log("SdkInit", "显示悬浮球: " + AppUtil.getIsShowMoveView(activity));
		}
	}
}
