package com.zenvodor.sdk.library.widget;

import android.content.Context;

import com.zenvodor.sdk.library.view.WaitProgressDialog;

/**
 * 等待对话框，布局同 WaitProgressDialog；setMessage 显示文字（网页加载时为进度）
 */
public class ProgressDialog extends WaitProgressDialog {

	public ProgressDialog(Context context, int progress, boolean isShowMessage) {
		super(context, progress);
	}

	public ProgressDialog(Context context, int progress, boolean isShowMessage,
			int theme) {
		super(context, progress);
	}

	/**
	 * The text view exists only after onCreate, so call this after show().
	 */
	public void setMessage(String message) {
		setContent(message);
	}
}
