/*
 * Processes the enter-game response for SdkInit. For what 1 with state 1, it stores the sfw
 * setting and a matching isLeft value, then signals SdkInit's floating-window handler. Next it
 * checks vinfo for a newer version and shows DialogHost when a download URL is present, and
 * finally it stores st. State 0, other what codes and any exception only log. All steps share one
 * try block, so a missing vinfo or st field stops the remaining steps after the floating window
 * was already signalled.
 */
package com.zenvodor.sdk.library.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.DialogHost;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.widget.MoveView;

import org.json.JSONObject;

// 进入游戏接口返回结果处理
class InGameHandler extends Handler {

	final SdkInit sdkInit;

	InGameHandler(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		try {
			if (what == 1) {
				JSONObject jsonobject = new JSONObject(msg.obj.toString());
				int state = jsonobject.getInt("state");
				if (state == 1) {
					JSONObject data = jsonobject.getJSONObject("data");
					// 浮窗消息处理
					LogUtil.log("test", "ingame:" + data.toString());
					int showPos = data.getInt("sfw");

					LogUtil.log("SdkInit", "INGAME_URL: " + showPos);

					// 是否显示
					AppUtil.setIsShowMoveView(SdkInit.context, showPos);
					// Values 2 and 3 store isLeft 1 and position 1, while 1, 4 and 5 store 0. Any
					// other value, such as 0, is still saved by setIsShowMoveView but leaves the
					// side and position unchanged.
					if (showPos == 2 || showPos == 3) {
						AppUtil.setIsLeft(SdkInit.context, 1);
						MoveView.setShowViewInitPositionAnimation(1);
					}else if(showPos == 4||showPos==1){
						AppUtil.setIsLeft(SdkInit.context, 0);
						MoveView.setShowViewInitPositionAnimation(0);
					}else if(showPos==5){
						AppUtil.setIsLeft(SdkInit.context,0);
						MoveView.setShowViewInitPositionAnimation(0);
					}

					// The floating-window handler is signalled only after the sfw settings have
					// been saved.
					sdkInit.flowViewServiceHandler.sendEmptyMessage(0);// 初始化浮窗服务

					// 版本更新消息处理
					JSONObject updateInfoObj = data.getJSONObject("vinfo");
					LogUtil.log("SdkInit", "handleMessage:1 vinfo="
							+ updateInfoObj.toString());
					int lastVer = updateInfoObj.getInt("lastVer");
					// A lastVer of 0 or less skips the update fields. Otherwise forcedUpdate,
					// downUrl and verName must all be present, or the exception also skips saving
					// st.
					if (lastVer > 0) {
						int forcedUpdate = updateInfoObj.getInt("forcedUpdate");
						String downUrl = updateInfoObj.getString("downUrl");
						// verName is what the dialog receives as its update-log text.
						String updateLog = updateInfoObj.getString("verName");

						LogUtil.log("SdkInit",
								"handleMessage:2 vinfo=" + updateInfoObj.toString());
						if (!TextUtils.isEmpty(downUrl)) {
							DialogHost dialogHost = new DialogHost(SdkInit.context);
							dialogHost.show(lastVer, forcedUpdate, downUrl,
									updateLog);

						}
					}
					// st is stored last, so any earlier exception in this branch leaves the
					// previously stored value unchanged.
					int st = data.getInt("st");
					AppUtil.setStype(SdkInit.context, st);

				} else if (state == 0) {
					LogUtil.log("SdkInit", "INGAME_URL:state == 0: inGameFail");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("SdkInit", "INGAME_URL:Exception： inGameFail");
		}
	}
}
