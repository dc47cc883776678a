/*
 * Full-screen popup offering WX and QQ login. The constructor first creates the Tencent instance
 * and the QQ UI listener, then inflates a portrait or landscape layout by resource name and wires
 * both buttons to their click listeners. requestQqLogin sends the QQ session values together with
 * app, channel and device data to the server's qqlogin endpoint, and leaves the reply to
 * LoginResultHandler with the caller's callback.
 */
package com.zenvodor.sdk.library.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.http.RequestParams;

public class XysdkLoginByqwPop extends PopupWindow {

	static final String TAG = XysdkLoginByqwPop.class.getSimpleName();
	String scope = "all";
	private View contentView ;
	private Button wxButton;
	Tencent tencent;
	/**
	 * 登录返回监听
	 */
	static IUiListener qqListener;
	
	Context context;
	private Button qqButton;

	public XysdkLoginByqwPop (final Context context,final SdkResultCallBack sdkResultCallBack) 
	{
		super();
		this.context = context;
		initTencent(context,sdkResultCallBack);
		// The layout names differ only in the orientation suffix; a name that is not found
		// resolves to id 0, and inflate then fails.
		if (DeviceInfo.isPortrait(context)){
			contentView = LayoutInflater
					.from(this.context)
					.inflate(
							SdkHelper.getResourceId("hand_xysdk_select_login_portrait",
								"layout",
								context.getPackageName(),
								this.context),
							null);				
		}else {
			contentView = LayoutInflater
					.from(this.context)
					.inflate(
							SdkHelper.getResourceId("hand_xysdk_select_login_landscape",
								"layout",
								context.getPackageName(),
								this.context),
							null);
		}
		wxButton = (Button) contentView.findViewById(SdkHelper.getResourceId(
				"id_xysdk_login_WX", "id", context.getPackageName(),
				this.context));
		qqButton = (Button) contentView.findViewById(SdkHelper.getResourceId(
				"id_xysdk_login_QQ", "id", context.getPackageName(), this.context));
		wxButton.setOnClickListener(new WxLoginClickListener(this, sdkResultCallBack));
		
		qqButton.setOnClickListener(new QqLoginClickListener(this));
		
		
		// The popup fills its parent in both dimensions and is focusable, so it takes key input
		// while shown.
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(SdkHelper.getResourceId("hand_share_pop_anim", "style", context.getPackageName(), this.context));
	}

	private void initTencent(Context context,SdkResultCallBack sdkResultCallBack) {
		// 第一个参数就是申请QQ登录的那个appid
		tencent = Tencent.createInstance(AppUtil.getSqid(context), context);
		// qqListener is static, so each new popup replaces it, and getQqListener returns the one
		// bound to the latest popup and callback.
		qqListener=new QqLoginUiListener(this, context, sdkResultCallBack);
	}
	
	final void requestQqLogin(Context context,String openId, String accessToken, String expiresIn, String payToken,
			String pf,String pfkey,SdkResultCallBack sdkResultCallBack) {
		RequestParams params = new RequestParams();
		
		// appid, sversion and st are turned into strings by appending "".
		params.put("appid", AppUtil.getAppid(context)+"");
		params.put("qqAppId", AppUtil.getSqid(context));
		params.put("qqAppKey", AppUtil.getSqKey(context));
		// The channel id follows SdkHelper's fallback rule, so a zero decided id is replaced by
		// the stored channel id.
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion()+"");	
		
		params.put("payToken", payToken);
		params.put("pf", pf);
		params.put("expiresIn", expiresIn);
		
		params.put("openid", openId);
		params.put("pfkey", pfkey);
		params.put("accessToken", accessToken);
		params.put("st", AppUtil.getStype(context)+"");
		
		LogUtil.print(TAG, "handleIntent: ===============start");
		String url = ServerConfig.baseUrl + "/api/qqlogin";
		AppHttpClient.post(url, params, new LoginResultHandler(this, sdkResultCallBack,context));
	}

	
	public static IUiListener getQqListener() {
		return qqListener;
	}
	
	public View getMainView(){
		// The view is looked up by name on each call rather than cached, and the result is null if
		// the layout has no view with that id.
		return contentView.findViewById(SdkHelper.getResourceId("id_xysdk_login_main_view", "id", context.getPackageName(), context));
	}
}
