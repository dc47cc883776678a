/*
 * A loading dialog that can't be cancelled by the user, whose style, layout and views are resolved
 * by resource name through AppUtil. Its views exist only after onCreate, so setContent works only
 * once the dialog has been shown.
 */
package com.zenvodor.sdk.library.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvodor.sdk.library.utils.AppUtil;

public class WaitProgressDialog extends ProgressDialog {
	
	private TextView loadingText;
	private ImageView loadingImage;
	
	private String message;
	private int loadState = 0;
	private int loadingDrawableId;
	private Context context;
	private static volatile WaitProgressDialog instance = null;
	
	public WaitProgressDialog(Context context,int theme) {
		// The context must be an Activity, because it is cast for its package name here and in
		// initViews; the theme argument does not choose the style.
		super(context, AppUtil.getIdByName("hand_WaitProgressDialog", "style", ((Activity)context).getPackageName(), context));
		this.context = context;
		this.message = theme+"";
		loadingDrawableId = AppUtil.getIdByName("hand_progress_wait_loading", "drawable", ((Activity)context).getPackageName(), context);
		// Together with the empty onBackPressed, this leaves the dialog closable only from code.
		this.setCanceledOnTouchOutside(false);
	}
	
	
	@Override
	public void onBackPressed() {
		return;
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initialize();
	}
	
	
	private void initialize() {
		
	}

	
	private void initViews() {
		setContentView(AppUtil.getIdByName("hand_progress_dialog", "layout", ((Activity)context).getPackageName(), context));

		loadingText = (TextView) findViewById(AppUtil.getIdByName("loadingTv", "id", ((Activity)context).getPackageName(), context));
		loadingImage = (ImageView) findViewById(AppUtil.getIdByName("loadingIv", "id", ((Activity)context).getPackageName(), context));
	}

	/**
	 * loadingText is null until onCreate has run, so calling this before show throws a
	 * NullPointerException.
	 */
	public void setContent(String loadMessage) {
		this.loadingText.setText(loadMessage);
	}
	
}
