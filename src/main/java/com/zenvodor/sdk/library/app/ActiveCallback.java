/*
 * Receives AppActivator's activation result on behalf of SdkInit. Both outcomes only write a log
 * line under the SdkInit tag and change no state.
 */
package com.zenvodor.sdk.library.app;

import com.zenvodor.sdk.library.app.AppActivator.ActivationCallback;
import com.zenvodor.sdk.library.utils.LogUtil;

/**
 * 激活结果只记录日志；进入游戏接口由 SdkHandler.gameInit 另行调用
 */
class ActiveCallback implements ActivationCallback {

	final SdkInit sdkInit;

	ActiveCallback(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void onActivated() {
		LogUtil.log("SdkInit", "激活成功");
	}

	public void onFailed() {
		LogUtil.log("SdkInit", "激活失败");
	}
}
