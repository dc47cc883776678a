/*
 * Full-screen splash dialog that fires a timeout callback. onCreate sets a background chosen by
 * orientation and schedules one delayed message, which TimeoutHandler turns into a call to the
 * registered OnTimeoutListener. The dialog does not close itself on timeout; the listener decides
 * what happens.
 */
package com.zenvodor.mutisdk.library.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.utils.AppUtil;

public class SplashDialog extends Dialog {
	public interface OnTimeoutListener{
		public void onTimeout();
	}
	
	private int timeoutSeconds = 3;

	private Context context;
	
	private Handler timeoutHandler=new TimeoutHandler(this);

	/**
	 * Package-private so TimeoutHandler can read it when the delay ends.
	 */
	OnTimeoutListener timeoutListener;

	
	public void setOnTimeoutListener(OnTimeoutListener listener){
		this.timeoutListener = listener;
	}
	

	public SplashDialog(Context context, int timeoutSeconds) {
		// The theme is looked up by the name Xdialog in the host app's package at runtime.
		super(context, AppUtil.getIdByName("Xdialog" , "style", context.getPackageName(), context));
		this.context = context;
		this.timeoutSeconds = timeoutSeconds;


	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout parent = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		parent.setLayoutParams(params);

		this.setContentView(parent);
		if (DeviceInfo.isPortrait(context)){
			parent.setBackgroundResource(AppUtil.getIdByName("xy_splash_port", "drawable", context.getPackageName(), context));

		}else {
			parent.setBackgroundResource(AppUtil.getIdByName("xy_splash_land", "drawable", context.getPackageName(), context));
		}
		// The count starts when the dialog first creates its view; 3 seconds gives a 3000 ms
		// delay.
		timeoutHandler.sendEmptyMessageDelayed(0, timeoutSeconds * 1000);
	}
}
