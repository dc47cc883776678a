/*
 * Handles the ingame server reply. A what of 1 carries JSON, and with state 1 the handler stores
 * the sfw flag, may show an update dialog and, while no stype is stored yet, adopts the server's
 * st and cid before reporting success. A what of 0 or -1 reports error 203, and other what values
 * report nothing.
 */
package com.zenvodor.mutisdk.library.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.DialogHost;
import com.zenvodor.sdk.library.utils.SdkHelper;

import org.json.JSONObject;

class IngameHandler extends Handler {
	final IngameRequest owner;
	
	private final SdkResultCallBack callback;

	IngameHandler(IngameRequest ignameRequest, SdkResultCallBack callback) {
		this.owner = ignameRequest;
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if( msg.what == 1){
			SdkHandler.sendLog("in game success, " + msg.obj.toString());
			try {
				JSONObject resObj = new JSONObject( msg.obj.toString());
				int state = resObj.getInt("state");
				// A state other than 1 reports failure.
				if(state == 1){
					JSONObject data = resObj.getJSONObject("data");
					int sfw = data.getInt("sfw");
					AppUtil.setIsShowMoveView(owner.handler.context, sfw);
					
					JSONObject versionInfo = data.getJSONObject("vinfo");
					int lastVer = versionInfo.getInt("lastVer");
					// A lastVer above zero means an update exists, but the dialog is shown only
					// when downUrl is non-empty.
					if(lastVer > 0){
						//需要弹出版本更新
						int forcedUpdate = versionInfo.getInt("forcedUpdate");
						String downUrl = versionInfo.getString("downUrl");
						String verName = versionInfo.getString("verName");
						if(!TextUtils.isEmpty(downUrl)){
							new DialogHost(owner.handler.context).showUpdateDialog(lastVer, forcedUpdate, downUrl, verName);
						}
					}
					//本地尚未保存stype时，以服务器的返回为准
					if(-1 == SdkHelper.getStype(owner.handler.context)){
						// Once a stype is stored the check above fails, so st and cid in later
						// replies are ignored.
						int stype = data.getInt("st");
						SdkHelper.setStype(owner.handler.context, stype);
						if(stype > 0)
						{
							// Only a positive st also fixes the channel id from cid; st of 0 or
							// less leaves the channel id unchanged.
							int channelid = data.getInt("cid");
							AppUtil.setDecideChannelId(owner.handler.context, channelid);
							SdkHandler.sendLog("set cid: " + channelid);
						}
					}
					callback.onSuccess(new Bundle());
				}else{
					callback.onFailture(203, "服务器处理失败");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// A missing field read after the sfw flag is stored or the dialog is shown lands
				// here too, so those earlier effects remain while failure is reported.
				callback.onFailture(203, "处理异常");
			}
		}else if( msg.what == 0){
			//服务器异常
			callback.onFailture(203, "处理异常");
		}else if( -1 == msg.what){
			SdkHandler.sendLog("handleMessage: 网络异常");
			//网络异常
			callback.onFailture(203, "处理异常");
		}
	}

}
