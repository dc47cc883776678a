/*
 * Shows a title-less blank screen and closes it about 200 ms after each start, using a background
 * thread that sleeps and then calls finish(). The layout id is looked up by name through the SDK's
 * initialising activity, so SdkInit must already hold that activity. isAppOnForeground is separate
 * from this flow and does not affect the auto-close.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Bundle;
import android.view.Window;

import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.utils.AppUtil;

import java.util.List;

/**
 * BlankActivity 类
 * <p>
 * 启动后短暂延时自动关闭的空白页面
 */
public class BlankActivity extends Activity {
	/**
	 * 判断当前应用程序处于前台还是背景
	 */
	public boolean isAppOnForeground() {
		// Uses the SDK's initialising activity's application context, so this works even before
		// this activity has its own window.
		ActivityManager activityManager = (ActivityManager) SdkInit
				.getSdkInitActivtiy().getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		String packageName = SdkInit.getSdkInitActivtiy()
				.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// The process list can be null, which is reported as not in the foreground.
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process named exactly like the package and marked IMPORTANCE_FOREGROUND
			// counts; visible or service importance returns false.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(AppUtil.getIdByName("hand_activity_blank", "layout",
				SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupted sleep is ignored, so the screen still closes.
					Thread.currentThread().sleep(200);
				} catch (InterruptedException e) {
				}
				finish();
			}
		}).start();
	}
}
