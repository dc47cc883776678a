/*
 * Drives an Android game SDK session: construction stores the app id and key and reports
 * initialisation, then the game calls in for auto-login, account switching, payment, sharing, exit
 * and lifecycle events. Login paths share one pattern: show the shared wait dialog, build
 * RequestParams from stored app, channel and device values, start a timeout thread, then post to a
 * ServerConfig.baseUrl endpoint with a response handler that receives this instance. gameLogin
 * picks the path from the stored token and the saved account history. The Context held in the
 * static field comes from the most recent constructor and is shared by every instance, including
 * through getSdkInitActivtiy and onStop.
 */
package com.zenvodor.sdk.library.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.zenvodor.sdk.library.bean.CPPayData;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.dengluzhuce.activity.LoginActivity;
import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.zenvodor.sdk.library.dengluzhuce.activity.SettingActivity;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.EncodeUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.utils.XysdkLoginByqwPop;
import com.zenvodor.sdk.library.view.SharePop;
import com.zenvodor.sdk.library.widget.MoveView;
import com.zenvodor.sdk.library.widget.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * sdk初始类<br/>
 */
public class SdkInit {
	/**
	 * Built by showExitDialog; onPause dismisses it while it is showing.
	 */
	Dialog exitDialog;
	private String init_appid;
	private String init_appkey;
	private SharePop sharePop;
	private boolean isAutoLoginFlag;
	private boolean isWxAutoLogin;
	boolean isAutoLoginFinish;
	boolean isUserClickChangeAccountWhenOnlyTouristPopShow;
	/**
	 * Read by gameLogin to decide whether the switch-account popup appears; no method here assigns
	 * it.
	 */
	boolean isNotShowChangeAccountPopWhenAutoLogin;
	private LoginSelectActivity loginSelectActivity;

	/**
	 * Stays null when the one-argument constructor is used, so the login methods that test it for
	 * null then show no wait dialog.
	 */
	ProgressDialog waitDialog;

	private SdkResultCallBack initSdkResultCallBack;

	/**
	 * Static, so every constructor call overwrites the context all instances see.
	 */
	static Context context;
	private String ad_key;

	private static final String TAG = "SdkInit";

	/**
	 * 弹出提示的handler
	 */
	Handler toastHandler = new SystemBusyHandler(this);

	/**
	 * 小悬浮窗显示和隐藏的handler<br/>
	 */
	Handler flowViewServiceHandler = new FlowViewServiceHandler(this);

	/**
	 * Sets only the shared context; app id, key, init callback and wait dialog stay null, so
	 * serviceStart would send no init callback for such an instance.
	 */
	public SdkInit(Context context) {
		this.context = context;
	}

	/**
	 * 构造方法，初始化所有参数<br/>
	 * 
	 * @param context
	 * @param init_appid
	 * @param init_appkey
	 * @param initSdkResultCallBack
	 */
	public SdkInit(Context context, String init_appid, String init_appkey,
			SdkResultCallBack initSdkResultCallBack) {
		// Set before the first log call so that call already obeys the debug flag read from
		// AppUtil.
		setDebug(AppUtil.getIsDebug(context));
		LogUtil.log(TAG, "SdkInit: ");
		this.context = context;
		this.init_appid = init_appid;
		this.init_appkey = init_appkey;
		this.initSdkResultCallBack = initSdkResultCallBack;
		AppUtil.setAppid(context, init_appid);
		AppUtil.setAppkey(context, init_appkey);
		AppUtil.setIsHomeFinish(context, 0);
		AppUtil.setIsPayWebActivity(context, false);
		AppUtil.setSettingIsTop(context, false);
		// Must run after init_appid, init_appkey and initSdkResultCallBack are assigned; called
		// earlier it would see null fields and skip the init callback.
		serviceStart(context);
		if (AppUtil.getUserWantShowMoveView(context) == 0) {
			AppUtil.getIsShowMoveView(context);
		}
		// Created before showFloatWindow and before any login call, which show this dialog when it
		// is not null.
		waitDialog = new ProgressDialog(context, 0,false,0);
		showFloatWindow();
	}

	/**
	 * 从安装包META-INF中读取ad_开头的文件名作为广告id，找不到时为"101"<br/>
	 * 
	 * @param context
	 * @return
	 */
	public static String getMiAd(Context context) {
		// Path of the installed package file, opened as a zip to list its entries.
		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		String adId = "101";
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// Only the first entry in zip order whose name contains the marker is used; for an
				// entry "META-INF/ad_xyz" the text "xyz" is passed to EncodeUtil.decode.
				if (name.contains("META-INF/ad_")) {
					adId = name.replace("META-INF/ad_", "");
					adId = EncodeUtil.decode(adId);
					break;
				}
			}
		} catch (IOException e) {
		} finally {
			// Closed in finally so the zip is released on both the found and the failed path.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		return adId;
	}

	public void changeAcount(Context context, SdkResultCallBack callBack) {
		Intent intent = new Intent(context, LoginActivity.class);
		// Needed because the context may not be an Activity, and starting an activity from another
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The callback is stored statically on LoginActivity before the start so it is in place
		// when that screen reports.
		LoginActivity.setSdkResultCallBack(callBack);
		context.startActivity(intent);
	}

	public void doActive() {
		// Resets the stored active flag, then starts AppActivator when the flag reads back false,
		// with ActiveCallback getting the result.
		AppUtil.setIsActive(context, false);
		if (!AppUtil.getIsActive(context)) {
			AppActivator.getInstance(context, new ActiveCallback(this));
		}
	}

	/**
	 * 调用doInGame接口<br/>
	 */
	public void doInGame() {
		RequestParams params = new RequestParams();
		LogUtil.log(TAG, "doInGame: ");
		params.put("appid", AppUtil.getAppid(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("sversion", DeviceInfo.getSdkVersion());
		// Version code is sent as a string by appending an empty string to the int.
		params.put("pver", AppUtil.getVersionCode(context) + "");

		LogUtil.log(TAG, AppUtil.getAppid(context) + "doInGame: "
				+ AppUtil.getVersionCode(context) + "=="
				+ SdkHelper.getChannelId(context));

		// Response handled by InGameHandler, which gets this instance.
		AppHttpClient.request(ServerConfig.baseUrl + "/api/ingame", params,
				new InGameHandler(this));
	}

	private void showFloatWindow() {
		// 判断是否显示小窗口,靠左边（初始化时）
		int isShowMoveView = AppUtil.getIsShowMoveView(context);
		// Stored values 2 and 3 set the left flag to 1 and the initial animation position to 1;
		// values 1, 4 and 5 set both to 0; any other value keeps the stored flag.
		if (isShowMoveView == 2 || isShowMoveView == 3) {
			AppUtil.setIsLeft(context, 1);
			MoveView.setShowViewInitPositionAnimation(1);
		} else if (isShowMoveView == 4 || isShowMoveView == 1) {
			AppUtil.setIsLeft(context, 0);
			MoveView.setShowViewInitPositionAnimation(0);
		} else if (isShowMoveView == 5) {
			AppUtil.setIsLeft(context, 0);
			MoveView.setShowViewInitPositionAnimation(0);
		}
		// 显示悬浮球
		flowViewServiceHandler.sendEmptyMessage(0);
	}

	/**
	 * 设置返回游戏登录回调监听
	 */
	public void setBackToGameLoginListener(SdkResultCallBack callBack) {
		SettingActivity.setBackToGameLoginCallBack(callBack);
	}

	public void setSwitchAccountListener(SdkResultCallBack callBack) {
	}

	/*
	 * 需要游客登录时调用，按配置先弹出确认框或直接登录
	 */
	public void doOtherSdkNeedTouristLogin(final Context context,
			final SdkResultCallBack callBack) {
		// When the stored setting is off, the tourist login runs at once; otherwise a confirm
		// dialog is shown and its confirm listener continues the flow.
		if (!AppUtil.getIsOtherSdkDoShowTouristAlert(context)) {
			doOtherSdkTouristLogin(context, callBack);
		} else {
			final Dialog dialog = new Dialog(context, AppUtil.getIdByName(
					"hand_WaitProgressDialog", "style",
					context.getPackageName(), context));
			View inflate = LayoutInflater.from(context).inflate(
					AppUtil.getIdByName("hand_layout_touristalert", "layout",
							context.getPackageName(), context), null);
			Button btn_cancel = (Button) inflate.findViewById(AppUtil
					.getIdByName("id_layout_touristalert_quick_false", "id",
							context.getPackageName(), context));
			Button btn_true = (Button) inflate.findViewById(AppUtil
					.getIdByName("id_layout_touristalert_quick_true", "id",
							context.getPackageName(), context));

			btn_cancel.setOnClickListener(new TouristAlertCancelListener(this, dialog));

			btn_true.setOnClickListener(new TouristAlertConfirmListener(this, context,
					callBack, dialog));
			// Outside touches do not close the dialog, so only the two buttons end it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(inflate);
			dialog.show();

		}
	}

	/*
	 * 游客登录请求
	 */
	final void doOtherSdkTouristLoginIsShowAlert(Context context,
			SdkResultCallBack callBack) {
		// The wait dialog is shown only if this instance built one and it is not already visible.
		if (waitDialog != null) {
			if (!waitDialog.isShowing()) {
				waitDialog.show();
			}
		}
		RequestParams params = new RequestParams();
		params.put("appId", AppUtil.getAppid(context) + "");
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion() + "");
		params.put("integrateWx", AppUtil.getIsUseWxSdk(context));
		// Started before the request, so it runs alongside the HTTP call with the same callback.
		TouristAlertTimeoutThread touristLoginTimeoutThread = new TouristAlertTimeoutThread(this,
				callBack);
		touristLoginTimeoutThread.start();
		// Same endpoint and parameters as doOtherSdkTouristLogin; the two differ only in the
		// timeout thread and response callback classes.
		AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/touristLogin", params,
				new TouristAlertLoginCallback(this, callBack, context));
	}

	private void doOtherSdkTouristLogin(Context context,
			SdkResultCallBack callBack) {
		if (waitDialog != null) {
			if (!waitDialog.isShowing()) {
				waitDialog.show();
			}
		}
		RequestParams params = new RequestParams();
		params.put("appId", AppUtil.getAppid(context) + "");
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion() + "");
		params.put("integrateWx", AppUtil.getIsUseWxSdk(context));
		TouristLoginTimeoutThread touristLoginTimeoutThread = new TouristLoginTimeoutThread(this,
				context, callBack);
		touristLoginTimeoutThread.start();
		AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/touristLogin", params,
				new OtherSdkTouristLoginCallback(this, callBack, context));
	}

	/**
	 * 使用用户名和密码自动登录<br/>
	 * 
	 * @param context
	 */
	public void doIsAutoLogin(Context context, String username, String password,
			SdkResultCallBack callBack) {
		// The context must be an Activity, since the wait dialog is shown through runOnUiThread;
		// any other context throws ClassCastException here.
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new ShowWaitDialogTask(this));
		// Reset before the timeout thread and response handler are created; both receive this
		// instance.
		isAutoLoginFinish = false;

		// 1.装配登录所需请求信息
		RequestParams params = new RequestParams();

		params.put("appid", AppUtil.getAppid(context));
		params.put("username", username);
		params.put("password", password);
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion());
		// The stored stype int is sent as a string.
		params.put("st", AppUtil.getStype(context) + "");
		AccountLoginTimeoutThread accountLoginTimeOutThread = new AccountLoginTimeoutThread(
				this, activity, callBack, context);

		accountLoginTimeOutThread.start();
		// The handler is bound to the main looper so its results run on the UI thread.
		AppHttpClient.request(ServerConfig.baseUrl + "/api/login", params,
				new AccountAutoLoginHandler(this, context.getMainLooper(),
						activity, callBack, context));
	}

	public void doReadDat(Context context) {
	}

	public void doReadProperties(Context context) {
	}

	/**
	 * 判断是否需要用户自己登录<br/>
	 * 
	 * @param context
	 */
	public void gameLogin(final Context context, int isLoginBySdk,
			final SdkResultCallBack callBack) {
		// Login flag 1 or stored stype 2 skips all history checks and opens the quick-login popup.
		if (isLoginBySdk == 1 || AppUtil.getStype(context) == 2) {// 是否由sdk快速登录
			doZenvodorLoginByQW(context, callBack);

			return;
		}
		// Auto-login is tried only when a token is stored and the history is non-empty; every
		// other case ends in LoginActivity at the bottom.
		Set<String> hisTorySet = AppUtil.getHisUsernameSet(context);
		// 判断是否存在token，存在做下一步的判断
		if (!TextUtils.isEmpty((AppUtil.getToken(context)))) {
			if (hisTorySet != null && !hisTorySet.isEmpty()) {
				// 遍历直到前缀为0的账号，获取到lastAccount，没有则为null
				String lastAccount = null;
				// Each entry is "<flag>#<name>&<type>": for "0#alice&3", split[0] is "0" and
				// account is "alice&3"; the first entry flagged "0" wins.
				for (String str : hisTorySet) {
					String[] split = str.split("#");
					// Takes everything after the first two characters, so the flag is expected to
					// be one character followed by '#'.
					String account = str.substring(2, str.length());
					if (split[0].equals("0")) {
						lastAccount = account;
						break;
					}
				}
				// Cutting the last two characters drops the "&<type>" suffix, so "alice&3" is
				// shown as "alice"; the popup then owns the rest of the login.
				if (lastAccount != null && !isNotShowChangeAccountPopWhenAutoLogin
						&& isNotShowChangeAccountPopWhenAutoLogin == false) {
					showChangeAccountPopWhenAutoLogin(context, isLoginBySdk,
							lastAccount.substring(0, lastAccount.length() - 2),
							callBack);
					return;
				}
				// The suffix selects the login type; if the saved password for the chosen type is
				// empty, control falls through to LoginActivity.
				if (!TextUtils.isEmpty(lastAccount)) {
					if (lastAccount.endsWith("&0")) {// 手机号密码登录
						String usernamePsw = AppUtil.getHisUsernamePsw(context,
								lastAccount);
						if (!TextUtils.isEmpty(usernamePsw)) {
							// For "13800000000&0" the mobile is the text before '&'; "1" selects
							// password login in doPhoneLoginByPsw.
							String username = lastAccount.split("&")[0];
							doPhoneLoginByPsw(context, username, usernamePsw,
									"1", callBack);
							return;
						}
					} else if (lastAccount.endsWith("&1")) {// 游客登录
						if (TextUtils.isEmpty(AppUtil.getHisUsernamePsw(
								context, lastAccount))) {
						} else {
							doTouristLogin(context, callBack);
							return;
						}
					} else if (lastAccount.endsWith("&2")) {// 微信登录
						if (TextUtils.isEmpty(AppUtil.getHisUsernamePsw(
								context, lastAccount))) {
						} else {
							doIsWXAutoLogin(context, callBack);
							return;
						}
					} else if (lastAccount.endsWith("&3")) {// 账号密码登录
						// 获取密码
						String usernamePsw = AppUtil.getHisUsernamePsw(context,
								lastAccount);
						if (!TextUtils.isEmpty(usernamePsw)) {
							String username = lastAccount.split("&")[0];
							doIsAutoLogin(context, username, usernamePsw,
									callBack);
							return;
						}
					}
				}
			}
		}
		// Reached when no token, no entry flagged "0", an unknown suffix or an empty saved
		// password leaves auto-login impossible.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LoginActivity.setSdkResultCallBack(callBack);
		context.startActivity(intent);

	}

	private void doTouristLogin(Context context, SdkResultCallBack callBack) {
		// Same Activity precondition as doIsAutoLogin.
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new ShowWaitDialogAction(this));
		RequestParams params = new RequestParams();
		params.put("appId", AppUtil.getAppid(context) + "");
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion() + "");
		params.put("integrateWx", AppUtil.getIsUseWxSdk(context));
		LoginTimeoutThread touristLoginTimeOutThread = new LoginTimeoutThread(
				this, activity, callBack, context);

		// Started before the request so it runs during the HTTP call.
		touristLoginTimeOutThread.start();
		AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/touristLogin", params,
				new TouristLoginCallback(this, context.getMainLooper(),
						activity, callBack, context));

	}

	private void doIsWXAutoLogin(Context context, SdkResultCallBack callBack) {
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new ShowWaitDialogRunnable(this));
		RequestParams params = new RequestParams();
		// 1.装配登录所需请求信息
		params.put("appid", AppUtil.getAppid(context) + "");
		params.put("wxAppId", AppUtil.getWxid(context));
		params.put("wxAppSecret", AppUtil.getWxKey(context));
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion() + "");
		// Sends an empty code together with the stored refresh token.
		params.put("code", "");
		params.put("refToken", AppUtil.getWXRefreshToken(context));
		WechatLoginTimeoutThread wechatLoginTimeoutThread = new WechatLoginTimeoutThread(
				this, activity, callBack, context);
		wechatLoginTimeoutThread.start();
		LogUtil.log(TAG, "handleIntent: ========微信自动登录=======start");
		AppHttpClient.request(ServerConfig.baseUrl + "/api/wxlogin", params,
				new WechatAutoLoginHandler(this, context.getMainLooper(),
						activity, callBack, context));
	}

	/**
	 * 显示改变登录账号的pop<br/>
	 * 
	 * @param context
	 * @param isLoginBySdk
	 * @param username
	 * @param callBack
	 */

	public void showChangeAccountPopWhenAutoLogin(Context context,
			int isLoginBySdk, String username, SdkResultCallBack callBack) {
		// Requires an Activity, used for its layout inflater and UI thread.
		final Activity activity = (Activity) context;
		View inflate = activity.getLayoutInflater().inflate(
				AppUtil.getIdByName("hand_layout_changeaccount_pop", "layout",
						context.getPackageName(), activity), null);
		// Width is two thirds of the screen: on a 1080-pixel screen, 1080 - 360 = 720.
		PopupWindow switch_pop = new PopupWindow(inflate, DeviceInfo.getScreenWidth(context)
				- DeviceInfo.getScreenWidth(context) / 3, LinearLayout.LayoutParams.WRAP_CONTENT,
				true);
		switch_pop.setTouchable(true);
		switch_pop.setOutsideTouchable(true);
		// A non-null background drawable is what lets PopupWindow close on outside touches on
		// older platform versions.
		switch_pop.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				(Bitmap) null));
		switch_pop.setAnimationStyle(AppUtil.getIdByName(
				"hand_changeaccount_pop_anim", "style", context.getPackageName(),
				activity));
		TextView tv_username = (TextView) inflate.findViewById(AppUtil
				.getIdByName("id_layout_changeaccount_pop_tv_username", "id",
						context.getPackageName(), activity));
		tv_username.setText(username);
		TextView tv_change = (TextView) inflate.findViewById(AppUtil
				.getIdByName("id_layout_changeaccount_pop_tv", "id",
						context.getPackageName(), activity));
		tv_change.setOnClickListener(new ChangeAccountClickListener(this, context));

		// The popup is shown on the UI thread, while the auto-login continuation runs on its own
		// thread with the same popup.
		activity.runOnUiThread(new ChangeAccountPopShowRunnable(this,
				switch_pop, activity));

		new Thread(new ChangeAccountAutoLoginThread(this, switch_pop, activity,
				context, isLoginBySdk, callBack)).start();

	}

	public void showChangeAccountPopWhenOnlyTouristLogin(Context context,
			String username, final Bundle data, final SdkResultCallBack callBack) {
		final Activity activity = (Activity) context;
		View inflate = activity.getLayoutInflater().inflate(
				AppUtil.getIdByName("hand_layout_changeaccount_pop", "layout",
						activity.getPackageName(), activity), null);
		// Same two-thirds width rule as showChangeAccountPopWhenAutoLogin.
		PopupWindow switch_pop = new PopupWindow(inflate, DeviceInfo.getScreenWidth(activity)
				- DeviceInfo.getScreenWidth(activity) / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		switch_pop.setTouchable(true);
		switch_pop.setOutsideTouchable(true);
		switch_pop.setBackgroundDrawable(new BitmapDrawable(
				activity.getResources(), (Bitmap) null));
		switch_pop.setAnimationStyle(AppUtil.getIdByName(
				"hand_changeaccount_pop_anim", "style",
				activity.getPackageName(), activity));
		TextView tv_username = (TextView) inflate.findViewById(AppUtil
				.getIdByName("id_layout_changeaccount_pop_tv_username", "id",
						activity.getPackageName(), activity));
		tv_username.setText(username);
		final TextView tv_change = (TextView) inflate.findViewById(AppUtil
				.getIdByName("id_layout_changeaccount_pop_tv", "id",
						activity.getPackageName(), activity));
		tv_change.setFocusable(true);
		tv_change.setClickable(true);
		tv_change.setOnClickListener(new TouristChangeClickListener(this));

		activity.runOnUiThread(new TouristPopShowRunnable(this, switch_pop,
				activity));

		// The login result Bundle and callback go to the worker thread together with the popup.
		new Thread(new TouristLoginPopThread(this, switch_pop, activity,
				context, callBack, data)).start();

	}

	public void showDoPermissionDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("应用悬浮窗权限，\n如未开启，建议开启");
		// Not cancellable by back or outside touch; only the two buttons close it.
		builder.setCancelable(false);
		builder.setPositiveButton("去开启", new PermissionOpenClickListener(this, context));
		builder.setNegativeButton("不再显示", new PermissionNeverShowClickListener(this, context));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void showExitDialog(Context context, SdkResultCallBack callBack) {
		// Kept in the field so onPause can dismiss it.
		exitDialog = new Dialog(context, AppUtil.getIdByName(
				"hand_WaitProgressDialog", "style", context.getPackageName(), context));
		View inflate = LayoutInflater.from(context).inflate(
				AppUtil.getIdByName("hand_layout_gameexit", "layout",
						context.getPackageName(), context), null);
		Button btn_cancel = (Button) inflate.findViewById(AppUtil
				.getIdByName("id_layout_gameexit_cancel", "id",
						context.getPackageName(), context));
		btn_cancel.setOnClickListener(new ContinueGameClickListener(this, callBack));
		Button btn_true = (Button) inflate.findViewById(AppUtil
				.getIdByName("id_layout_gameexit_true", "id",
						context.getPackageName(), context));
		btn_true.setOnClickListener(new ExitClickListener(this, callBack));
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setContentView(inflate);
		exitDialog.show();
	}

	public void doPhoneLoginByPsw(Context context, String username,
			String code, String phoneCode, SdkResultCallBack callBack) {
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new ShowWaitDialogRunnable(this));
		RequestParams params = new RequestParams();
		params.put("appId", AppUtil.getAppid(context) + "");
		params.put("channelId", SdkHelper.getChannelId(context));
		params.put("deviceId", AppUtil.getDeviceId(context));
		params.put("sversion", DeviceInfo.getSdkVersion() + "");
		params.put("integrateWx", AppUtil.getIsUseWxSdk(context));
		// params中除了mobile,验证码或者密码,就是无论何时都有的公用参数
		params.put("mobile", username);
		// Only "0" and "1" add code and loginType; any other value sends neither, and a null
		// phoneCode throws here.
		if (phoneCode.equals("0")) {
			// 验证码
			params.put("code", code);
			params.put("loginType", phoneCode);
		} else if (phoneCode.equals("1")) {
			// 密码
			params.put("code", code);
			params.put("loginType", phoneCode);

		}
		PhoneLoginTimeoutThread phoneLoginTimeoutThread = new PhoneLoginTimeoutThread(this,
				activity, callBack, context);
		phoneLoginTimeoutThread.start();
		// The handler uses the main looper so results arrive on the UI thread.
		AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/mobileLogin/login", params,
				new PhoneLoginCallback(this, context.getMainLooper(), activity,
						callBack, context));
	}

	/**
	 * 得到数据<br/>
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] read(InputStream inputStream) throws IOException {
		LogUtil.log(TAG, "read: " + inputStream.toString());
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until read returns -1; an empty stream yields an empty array.
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
				// Logs the whole buffer so far as text in the platform default charset after each
				// chunk.
				LogUtil.log(TAG, "read: " + outputStream.toString());
			}
		} finally {
			// Closed in finally, so the stream is closed even when a read throws.
			inputStream.close();
		}
		return outputStream.toByteArray();
	}

	/**
	 * 带动画打开登录界面<br/>
	 * 
	 * @param context
	 *            上下文信息<br/>
	 */
	public void showAnim(Context context) {
		// A non-Activity context does nothing, since overridePendingTransition needs an Activity.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			Intent intent = new Intent(context, LoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}

	public void onStart() {
		LogUtil.log("time", SystemClock.currentThreadTimeMillis() + "onStart");
	}

	public void onStop() {
		LogUtil.log(TAG, "onStop: ==========");
		// Marks the home pause; onResume sets this back to 0.
		AppUtil.setIsHomePauseShowView(context, 1);
		if (sharePop != null) {
			if (sharePop.isShowing()) {
				// Uses the shared static context, which must be non-null for this call.
				PowerManager pm = (PowerManager) getSdkInitActivtiy().getSystemService(Context.POWER_SERVICE);
				if (pm != null) {
					// The share popup is dismissed only when it is showing and the screen is off.
					if (!pm.isScreenOn()) {
						sharePop.dismiss();
					}
				}
			}
		}
	}

	public void onRestart() {

	}

	public void onPause() {
		LogUtil.log(TAG, "onPause: ========");
		if (exitDialog != null && exitDialog.isShowing())
			exitDialog.dismiss();
	}

	public void onResume() {
		LogUtil.log("time", SystemClock.currentThreadTimeMillis() + "onResume");
		AppUtil.setIsFromSdkInit(getSdkInitActivtiy(), true);
		int isHomeFinish = AppUtil.getIsHomeFinish(context);
		LogUtil.log(TAG, "onResume: ====" + isHomeFinish);
		// Value 1 opens login and 2 opens register, each on a new thread; any other value does
		// nothing.
		if (isHomeFinish == 1) {
			new Thread(new OpenLoginRunnable(this)).start();
		} else if (isHomeFinish == 2) {
			new Thread(new OpenRegisterRunnable(this)).start();

		}
		// Reset after the check so the pending home action runs at most once per stored value.
		AppUtil.setIsHomeFinish(context, 0);
		AppUtil.setIsHomePauseShowView(context, 0);
		AppUtil.setIsWeixinPauseShowView(context, 0);
		LogUtil.log("time", SystemClock.currentThreadTimeMillis() + "onResume");

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only these two request codes are forwarded to Tencent.onActivityResultData, with the
		// listener taken from XysdkLoginByqwPop.
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					XysdkLoginByqwPop.getQqListener());
		}
	}

	public void onNewIntent(Intent i) {

	}

	/**
	 * 获取SdkInit的Activity(为了作用于切换账号，防止getContext为空)，存在内存泄露警告 <br/>
	 * 
	 * @return
	 */
	public static Context getSdkInitActivtiy() {
		// Returns the context from the latest constructor, or null if no SdkInit has been built.
		return context;
	}

	public void onDestroy() {
		LogUtil.log(TAG, "onDestroy: ==========");
	}

	/**
	 * 显示快速登录弹窗<br/>
	 * 
	 */
	public void doZenvodorLoginByQW(Context context, SdkResultCallBack callBack) {
		XysdkLoginByqwPop xysdkloginbyqwPop = new XysdkLoginByqwPop(context,
				callBack);
		// Shown centred, anchored on the popup's own main view.
		xysdkloginbyqwPop.showAtLocation(xysdkloginbyqwPop.getMainView(),
				Gravity.CENTER, 0, 0);
	}


	public void serviceStart(Context context) {
		LogUtil.log(TAG, "serviceStart: ");
		// The init callback gets success with key "gameInit" only when both the app id and key are
		// non-empty; otherwise it is not called at all.
		if (!TextUtils.isEmpty(init_appid) && !TextUtils.isEmpty(init_appkey)) {
			Bundle b = new Bundle();
			b.putString("gameInit", "初始化完成");
			initSdkResultCallBack.onSuccess(b);
		}
	}

	public void setDebug(boolean isDebug) {
		if (isDebug) {
			// LogUtil.isDebug is static, so this changes logging for the whole process.
			LogUtil.isDebug = true;
		} else {
			LogUtil.isDebug = false;
		}
	}

	public void setLoginSelectActivity(LoginSelectActivity loginSelectActivity) {
		this.loginSelectActivity = loginSelectActivity;

	}

	public void gamePay(Context context, String goodName, double money,
			String userPayInfo, String sid, String sname, int nopay, SdkResultCallBack callBack) {
			int noLogin;
			// An empty stored token means the user is not logged in.
			if (TextUtils.isEmpty((AppUtil.getToken(context)))) {
				noLogin = 1;
			} else {
				noLogin = 0;
			}
			if (noLogin == 1) {
				if (TextUtils.isEmpty((AppUtil.getToken(context)))) {
					// Failure code 0 is reported and nothing else happens, so every payment that
					// continues carries noLogin 0.
					callBack.onFailture(0, "您还没登录哦");
					return;
				}
			}
			// Stored stype 2 shows an animated wait dialog before the payment screen and hands it
			// to PayWebActivity.
			if (2 == AppUtil.getStype(context)) {
			Dialog dialog = new Dialog(context, AppUtil.getIdByName(
					"hand_WaitProgressDialog", "style", context.getPackageName(), context));
			
			ImageView iamgeView = new ImageView(context);
			iamgeView.setImageResource(AppUtil.getIdByName("hand_paywait_dialog", "drawable", context.getPackageName(), context));
			// The cast needs the drawable resource to be an animation list, or it throws
			// ClassCastException.
			AnimationDrawable animationDrawable = (AnimationDrawable) iamgeView
					.getDrawable();
			animationDrawable.start();
			
			
			dialog.setContentView(iamgeView);

			dialog.show();
			if (DeviceInfo.isTablet(context)) {
				// Both branches size the dialog to 40 percent of each screen side: 1080 by 1920
				// gives 432 by 768.
				dialog.getWindow().setLayout(
						(int) (DeviceInfo.getScreenWidth(context) * 0.4),
						(int) (DeviceInfo.getScreenHeight(context) * 0.4));
			} else {
				dialog.getWindow().setLayout(
						(int) (DeviceInfo.getScreenWidth(context) * 0.4),
						(int) (DeviceInfo.getScreenHeight(context) * 0.4));
			}
			PayWebActivity.setPayBeforeWaitDialog(dialog);
		}
		Intent intent = new Intent(context, PayWebActivity.class);
		// Order data goes into the CPPayData singleton, so a new payment overwrites the previous
		// one.
		CPPayData cpPayData = CPPayData.getInstance();
		cpPayData.setGoodName(goodName);
		cpPayData.setMoney(money);
		cpPayData.setUserPayInfo(userPayInfo);
		cpPayData.setSid(sid);
		cpPayData.setSname(sname);
		cpPayData.setNoLogin(noLogin);
		// The callback is stored statically on PayWebActivity before the payment screen is
		// started.
		PayWebActivity.setGamePayInfoCallBack(callBack);
		Thread thread = new Thread(new PayStartRunnable(this, context, intent));
		thread.start();
	}

	
	/**
	 * 显示分享界面<br/>
	 * 
	 * @param qqWBmode
	 *            为1时显示分享面板，为0时只创建分享<br/>
	 */
	public void gameShare(int qqWBmode, int customMode, int mode, Activity activity, String title, String content,
			String picUrl, String targetUrl, String site,SdkResultCallBack callBack) {
		// Mode 1 builds and shows the share panel; mode 0 builds one with customMode without
		// showing it; any other value keeps the old sharePop.
		if (qqWBmode == 1) {
			sharePop = new SharePop(mode, activity, title, content,
					picUrl, targetUrl, site,callBack);
			// The popup gets a reference to itself, and the field is what onStop checks.
			sharePop.setSharePop(sharePop);
			sharePop.showAtLocation(sharePop.getMainID(), Gravity.CENTER, 0, 0);
		} else if (qqWBmode == 0) {
			sharePop = new SharePop(customMode, mode,activity, title, content,
					picUrl, targetUrl, site,callBack);
		}
	}

	public void gameWeixinLogin() {
	}

}
