/*
 * Sends one device activation request. The private constructor stores a freshly derived device
 * identifier, then collects the app id, key, device id, device and screen details and a timestamp
 * into RequestParams. It posts them to /api/active, and ActivationHandler receives the result.
 * Because getInstance creates the object only once, the request goes out only on the first call.
 * Later calls update the static context and return the same instance, and their listener is not
 * used.
 */
package com.zenvodor.sdk.library.app;

import android.content.Context;

import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.utils.AppUtil;

public class AppActivator {

	public ActivationCallback listener = null;
	private static AppActivator instance = null;
	/**
	 * This field is static and replaced on each getInstance call; the constructor and
	 * ActivationHandler both read it.
	 */
	static Context context;

	private AppActivator(ActivationCallback listener) {
		this.listener = listener;
		// The id is saved first and then read back through AppUtil for the deviceId parameter.
		String deviceId = DeviceInfo.getDeviceIdentifier(context);
		AppUtil.setDeviceId(context, deviceId);
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil.getAppid(context));
		params.put("appkey", AppUtil.getAppkey(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("version", DeviceInfo.getSdkVersion());
		params.put("brand", DeviceInfo.getBrand());
		params.put("model", DeviceInfo.getModel());
		params.put("os", DeviceInfo.getPlatformType() + "");
		params.put("wpi", DeviceInfo.getScreenWidth(context) + "");
		params.put("hpi", DeviceInfo.getScreenHeight(context) + "");
		params.put("imei", DeviceInfo.getImei(context));
		params.put("imsi", DeviceInfo.getImsi(context));
		params.put("sysversion", DeviceInfo.getSystemSdkVersion() + "");
		params.put("time", DeviceInfo.getCurrentTimestamp());
		AppHttpClient.post(ServerConfig.baseUrl + "/api/active", params,
				new ActivationHandler(this, listener));
	}

	public static AppActivator getInstance(Context context,
			ActivationCallback listener) {
		// The context is assigned before the null check, so the constructor sees the context
		// passed on this call.
		AppActivator.context = context;
		if (instance == null) {
			synchronized (SdkHandler.class) {
				// The second check inside the lock stops two first callers racing each other from
				// both sending an activation request.
				if (instance == null) {
					instance = new AppActivator(listener);
				}
			}
		}
		return instance;
	}

	public interface ActivationCallback {

		void onActivated();// 激活成功回调

		void onFailed();// 激活失败回调
	}
}
