/*
 * A floating button view. It inflates its layout by resource name and opens SettingActivity on
 * tap. It also supplies layout params that pin it to the left or right edge, chosen by a static
 * setting that all instances share.
 */
package com.zenvodor.sdk.library.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvodor.sdk.library.dengluzhuce.activity.SettingActivity;
import com.zenvodor.sdk.library.utils.AppUtil;

/**
 * 悬浮球：显示在左边或右边，点击打开用户中心（SettingActivity）
 */
public class MoveView extends LinearLayout {

	/**
	 * 初始化时的位置：1 左边，0 右边
	 */
	private static int initPosition;

	/**
	 * The setting applies to layout params built after this call, and any value other than 1 means
	 * the right side.
	 */
	public static void setShowViewInitPositionAnimation(int isLeft) {
		initPosition = isLeft;
	}

	public MoveView(final Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				AppUtil.getIdByName("hand_windows", "layout",
						context.getPackageName(), context), this);
		View move = findViewById(AppUtil.getIdByName("move", "id",
				context.getPackageName(), context));
		move.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Records that the settings page was opened from the floating button before the
				// page is started.
				AppUtil.setIsSettingActivityFromMoveView(context, true);
				context.startActivity(new Intent(context, SettingActivity.class));
			}
		});
	}

	/**
	 * 在窗口中的位置，竖直居中，按初始化位置靠左或靠右
	 */
	public FrameLayout.LayoutParams getInitLayoutParams() {
		// initPosition 1 gives LEFT|CENTER_VERTICAL, and 0 or anything else gives
		// RIGHT|CENTER_VERTICAL.
		int side = initPosition == 1 ? Gravity.LEFT : Gravity.RIGHT;
		return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, side | Gravity.CENTER_VERTICAL);
	}
}
