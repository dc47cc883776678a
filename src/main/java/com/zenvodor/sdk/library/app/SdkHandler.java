/*
 * Public entry point the game calls. One eagerly created singleton forwards each game call and
 * lifecycle event to the SdkInit made by gameInit. gameInit must run first, because the forwarding
 * methods dereference sdkInit, which stays null until then.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;
import android.content.Intent;

/**
 * sdk对外接口<br/>
 * 单例：LoginSelectActivity的等待线程在这个对象上wait，notifyAllThread唤醒它们
 */
public class SdkHandler {

	/**
	 * Created at class load, so getInstance needs no locking.
	 */
	private static final SdkHandler instance = new SdkHandler();

	/**
	 * Replaced on each gameInit call; the methods below use whichever instance was made last.
	 */
	private SdkInit sdkInit;

	private SdkHandler() {
	}

	public static SdkHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化：创建SdkInit，然后激活并调用进入游戏接口<br/>
	 */
	public void gameInit(Context context, String appId, String appKey,
			SdkResultCallBack callBack) {
		sdkInit = new SdkInit(context, appId, appKey, callBack);
		sdkInit.doActive();
		sdkInit.doInGame();
	}

	public void gameLogin(Context context, int isLoginBySdk,
			SdkResultCallBack callBack) {
		sdkInit.gameLogin(context, isLoginBySdk, callBack);
	}

	public void gamePay(Context context, String goodName, double money,
			String userPayInfo, String sid, String sname, int nopay,
			SdkResultCallBack callBack) {
		sdkInit.gamePay(context, goodName, money, userPayInfo, sid, sname,
				nopay, callBack);
	}

	public void showExitDialog(Context context, SdkResultCallBack callBack) {
		sdkInit.showExitDialog(context, callBack);
	}

	public void changeAcount(Context context, SdkResultCallBack callBack) {
		sdkInit.changeAcount(context, callBack);
	}

	public void setBackToGameLoginListener(SdkResultCallBack callBack) {
		sdkInit.setBackToGameLoginListener(callBack);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdkInit.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 唤醒所有在本对象上等待的线程<br/>
	 */
	public void notifyAllThread() {
		// notifyAll must hold this object's monitor or it throws IllegalMonitorStateException.
		// Waiting threads must wait on this same singleton instance to be woken.
		synchronized (this) {
			notifyAll();
		}
	}

	public void onStart() {
		sdkInit.onStart();
	}

	public void onRestart() {
		sdkInit.onRestart();
	}

	public void onResume() {
		sdkInit.onResume();
	}

	public void onPause() {
		sdkInit.onPause();
	}

	public void onStop() {
		sdkInit.onStop();
	}

	public void onDestroy() {
		sdkInit.onDestroy();
	}
}
