/*
 * Singleton entry point for the game. gameInit reads the config, shows an optional splash, then
 * chains activation, the ingame request and platform SDK selection through ActiveHandler,
 * IngameAfterActiveCallback, IngameRequest with IngameHandler, and SdkApiCallback. The chosen SDK
 * lands in sdkapi, and the forwarding methods do nothing while it is null. The account and
 * back-to-login listeners are kept in static fields and handed to the SDK once it exists. initBean
 * is static and also gates debug logging.
 */
package com.zenvodor.mutisdk.library.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zenvodor.mutisdk.library.api.PlatformSdk;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.mutisdk.library.share.ResourceToast;
import com.zenvodor.mutisdk.library.splash.SplashDialog;
import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.net.RequestParams;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.util.HashMap;
import java.util.Properties;

public class SdkHandler {



	public static final String SDK_VERSION = "102";  //sdk版本号
	
	public static final String MUTIL_CONF_FILE = "config/multiproperty.properties";

	/**
	 * Channel ids compared with GameConfig.getUsesSdk; only ZENVODOR, YSDK and YLJH pick a
	 * distinct SDK in SdkApiCallback, and the others fall back to ZenvodorSdk.
	 */
	public static final int ZENVODOR = 0;
	public final static int UCSDK = 2;
	public final static int YSDK = 3;
	public final static int OPPO = 4;
	public final static int YLJH = 6;


	/** 使用单例的SdkHandler对象.
	  */
	 private static volatile SdkHandler instance = null;

	/** 游戏初始化启动标记.
	  */
	 public static boolean isPlatformInitRunning = false;

	/** 点击退出回调接口.
	  */
	 public static SdkResultCallBack logoutCallback;

	/** 切换账号回调接口.
	  */
	 public static SdkResultCallBack changeAccountCallback;

	/** 基础回调接口.
	  */
	 public static SdkResultCallBack baseResultCallBack;

	private final static String TAG = "SdkHandler";

	/** 游戏初始化的Context对象.
	  */
	Context context;

	/** 游戏初始化配置类.
	  */
	static GameConfig initBean;

	/** 平台接口层总管理类.
	  */
	PlatformSdk sdkapi;

	/** 蒙层的Dialog类.
	  */
	protected SplashDialog initLoading = null;

	/**
	 * 私有的SDK处理器构造方法.
	 */
	private SdkHandler() {
	}
	
	/** 获取SdkHandler实例.
	  * @return SdkHandler实例
	  */
	public static SdkHandler getInstance() {
		// Double-checked locking: the volatile field makes the instance built inside the lock
		// visible to threads that skip the lock.
		if (instance == null) {
			synchronized (SdkHandler.class) {
				if (instance == null) {
					instance = new SdkHandler();
				}
			}
		}
		return instance;
	}


	public void creatRoleInfo(HashMap<String, String> roleInfo){
		
	}

	/** 初始化SDK.
	 * @param context Context上下文
	 * @param appId 游戏的appId
	 * @param appKey 游戏的appKey
	 * @param callback 结果回调
	 */
	public void gameInit(Context context, String appId, String appKey, SdkResultCallBack callback) {
		// This class sets the flag but never clears it, so repeat calls in the same process only
		// show the toast.
		if(isPlatformInitRunning){
			ResourceToast.showToast(context , "正在初始化, 请勿重复调用!");
			return;
		}

		isPlatformInitRunning = true;
		// The context is kept for the whole chain; the YSDK channel later casts it to Activity.
		this.context = context;


		Properties properties = SdkHelper.readProperties(context, MUTIL_CONF_FILE);


		initBean = GameConfig.fromProperties(context, properties, appId, appKey);
		// Without a usable config, falls back to the ZENVODOR channel, putting the given id and
		// key in both pairs.
		if (initBean == null) {
			initBean = new GameConfig();
			initBean.setUsesSdk(ZENVODOR);
			initBean.setAppId(appId);
			initBean.setAppKey(appKey);
			initBean.setXyAppId(appId);
			initBean.setXyAppKey(appKey);
		}

		int channel = initBean.getUsesSdk();

		// Must come after initBean is set, since showInitLoading checks it and shows the splash
		// only when the config enables it.
		showInitLoading();

		// Activation runs first. Whether it succeeds or fails, IngameAfterActiveCallback continues with
		// the ingame request.
		doSdkActive(new IngameAfterActiveCallback(this, channel, callback));

	}
	
	private void doSdkActive(SdkResultCallBack callback){
		// Once ActiveHandler has stored the active flag, later launches skip the request and
		// succeed at once.
		if(SdkHelper.getIsActive(context)){
			callback.onSuccess(new Bundle());
		}else{
			// The device id is stored before sending, and ingame reads it back from storage, so it
			// is present even if activation fails.
			String deviceId = SdkHelper.getFirstLaunchDeviceId(context);
			sendLog("deviceId: " + deviceId);
			SdkHelper.setDeviceId(context, deviceId);
			RequestParams params = new RequestParams();
			params.put("appid", SdkHelper.getAppId(context));
			params.put("appkey", SdkHelper.getAppKey(context));
			params.put("channelId", SdkHelper.getChannelId(context));
			params.put("deviceId" , SdkHelper.getDeviceId(context));
			params.put("version", SDK_VERSION);
			params.put("brand", SdkHelper.getBrand());
			params.put("model", SdkHelper.getModel());
			params.put("os", SdkHelper.getApiVersion()+ "");
			params.put("wpi", SdkHelper.getScreenWidth(context)+ "");
			params.put("hpi", SdkHelper.getScreenHeight(context)+ "");
			params.put("imei", SdkHelper.getImei(context));
			params.put("imsi", SdkHelper.getImsi(context));
			params.put("sysversion", SdkHelper.getSdkInt()+ "");
			params.put("time", SdkHelper.getTimestamp());
			// ActiveHandler binds to the calling thread's looper, so gameInit must run on a thread
			// that has one.
			AppHttpClient.sendRequest( ServerConfig.baseUrl + "/api/active",  params ,new ActiveHandler(this , callback));

		}
	}
	
	
	/**
	 * Posting, rather than sending here, starts the request on the main looper so IngameHandler
	 * binds to that thread.
	 */
	private void ingame(SdkResultCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("appid", SdkHelper.getAppId(context));
		params.put("deviceId" , SdkHelper.getDeviceId(context));
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("sversion", SDK_VERSION);
		sendLog("ingame: " + params.toString());
		Handler ingameHandler = new Handler(context.getMainLooper());
		ingameHandler.post(new IngameRequest(this, params , callback));
	}

	/**
	 * Wrapping the game's callback in SdkApiCallback makes either ingame outcome lead to SDK
	 * selection.
	 */
	final void ingame(final int channel, final SdkResultCallBack inCallback) {
		SdkResultCallBack callback = new SdkApiCallback(this, channel, inCallback);
		ingame(callback);
	}

	/**
	 * Hands the listeners registered while no channel existed to the channel just created.
	 */
	final void handOnListeners() {
		// Only these two listeners are replayed; login, pay and lifecycle calls made before sdkapi
		// existed are not.
		if (logoutCallback != null) {
			sdkapi.setBackToGameLoginListener(logoutCallback);
		}
		if (changeAccountCallback != null) {
			sdkapi.setSwitchAccountListener(changeAccountCallback);
		}
	}

	/**
	 * 启动游戏后回调
	 */
	public void onStart() {
		sendLog("onStart called.");
		// Lifecycle calls made before SDK selection finishes are dropped, not queued.
		if (sdkapi != null) {
			sdkapi.onStart();
		}
	}

	public void onRestart() {
		sendLog("onRestart called.");
		if (sdkapi != null) {
			sdkapi.onRestart();
		}
	}

	/**
	 * 恢复游戏后回调
	 */
	public void onResume() {
		sendLog("onResume called.");
		if (sdkapi != null) {
			sdkapi.onResume();
		}
	}


	/**
	 * 暂停游戏后回调
	 */
	public void onPause() {
		sendLog("onPause called.");
		if (sdkapi != null) {
			sdkapi.onPause();
		}
	}

	/**
	 * 停止游戏后回调
	 */
	public void onStop() {
		sendLog("onStop called.");
		if (sdkapi != null) {
			sdkapi.onStop();
		}
	}

	public void onDestroy() {
		sendLog("onDestroy called.");
		if (sdkapi != null) {
			sdkapi.onDestroy();
		}
	}

	/** 登录SDK平台.
	 * @param context Context上下文
	 * @param callback 结果回调
	 */
	public void gameLogin(Context context, SdkResultCallBack callback) {
		sendLog("gameLogin called.");
		// With no SDK yet, login returns without ever calling the callback.
		if (sdkapi != null) {
			sdkapi.login(context, callback);
		}

	}

	/** 切换账号.
	 * @param context Context上下文
	 * @param callback 结果回调
	 */
	public void changeAcount(Context context, SdkResultCallBack callback) {
		sendLog("changeAcount called.");
		if (sdkapi != null) {
			sdkapi.changeAccount(context, callback);
		}

	}

	/**
	 * 设置切换账号的回调
	 *
	 * @param callback (SdkResultCallBack)
	 */
	public void setSwitchAccountListener(SdkResultCallBack callback) {
		sendLog("setSwitchAccountListener called.");
		// Stored even when sdkapi exists, so a later handOnListeners applies it again to a newly
		// built SDK.
		changeAccountCallback = callback;
		
		if (sdkapi != null) {
			sendLog("sdkapi is not null, setSwitchAccountListener called.");
			sdkapi.setSwitchAccountListener(callback);
		}else{
			sendLog("sdkapi is null, set baseResultCallback.");
			baseResultCallBack = callback;
		}
	}

	/**
	 * 设置返回游戏登录的回调
	 *
	 * @param callback (SdkResultCallBack)
	 */
	public void setBackToGameLoginListener(SdkResultCallBack callback) {
		sendLog("setBackToGameLoginListener called.");
		logoutCallback = callback;
		if (sdkapi != null) {
			sdkapi.setBackToGameLoginListener(callback);
		}
	}

	/** 游戏调用支付.
	 * @param context Context上下文
	 * @param producId 计费点ID
	 * @param price 价格
	 * @param desc 计费名称/描述
	 * @param privateData 开发者自定义数据
	 * @param privateInfo 开发者自定义信息
	 * @param callback 结果回调
	 */
	public void gamePay(Context context, String producId, double price,
			String desc, String privateData, String privateInfo, SdkResultCallBack callback) {
		sendLog("gamePay called.");
		// Pay likewise never calls the callback when sdkapi is null.
		if (sdkapi != null) {
			sdkapi.pay(context, producId, price, desc, privateData, privateInfo, callback);
		}

	}

	public void submitRoleInfo(String roleName, String roleServerName, long rolelevel,
			long part, String roleId, String serviceId) {
		sendLog("submitRoleInfo called.");
		if (sdkapi != null) {
			sdkapi.submitRoleData(roleName, roleServerName, rolelevel, part, roleId, serviceId);
		}
	}

	public void upgradeRoleInfo(HashMap<String, String> roleInfo){
		
	}

	/**
	 * 执行到onActivityResult调用
	 *
	 * @param requestCode (int: 请求码)
	 * @param resultCode  (int: 返回码)
	 * @param data        (Intent: 返回数据)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sendLog("onActivityResult called.");
		if (sdkapi != null) {
			sdkapi.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 执行到onNewIntent调用
	 *
	 * @param intent (Intent: intent)
	 */
	public void onNewIntent(Intent intent) {
		sendLog("onNewIntent called.");
		if (sdkapi != null) {
			sdkapi.handleIntent(intent);
		}

	}


	/**
	 * 退出游戏
	 */
	public void showExitDialog(Context context, SdkResultCallBack callback) {
		sendLog("showExitDialog called.");
		if (sdkapi != null) {
			sdkapi.showExitDialog(context, callback);
		}

	}
	
	private void showInitLoading(){
		if(initLoading==null && context !=null && initBean!=null && initBean.isSplash()){
			// The splash times out after 3 seconds, and LoadingDismissListener then dismisses it;
			// the null check keeps one splash per handler.
			initLoading = new SplashDialog(context , 3);
			initLoading.setOnTimeoutListener(new LoadingDismissListener(this));
			initLoading.show();
		}
	}
	
	private void hideInitLoading(){
		if(initLoading != null && initLoading.isShowing()){
			initLoading.dismiss();
		}
	}
	
	public static void sendLog(String msg){
		// Logs only when initBean exists with debug mode 1, so messages sent before gameInit sets
		// initBean are dropped.
		if(initBean!=null && 1 == initBean.getDebugMode()){
			Log.w("xinyousdk" , msg);
		}
	}
	
	
	

}
