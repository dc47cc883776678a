/*
 * Connects the Tencent YSDK to the game's PlatformSdk interface, handling QQ or WeChat login,
 * payment orders and Activity lifecycle forwarding. gameInit registers YsdkCallbacks as the user
 * and crash listener, so it has to run before login for login and wakeup notifications to arrive.
 * A successful YSDK login, or a login record left over from the first start, sends the user's YSDK
 * credentials to the game server's user-check endpoint. pay first needs a stored token, then posts
 * an order that carries the current YSDK credentials. The login callbacks, loginType and the
 * switching flags are shared between the public methods and the notification handlers, and every
 * retry goes through loginRetryHandler.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.zenvodor.mutisdk.library.api.PlatformSdk;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;
import com.zenvodor.mutisdk.library.share.ResourceToast;
import com.zenvodor.sdk.library.net.RequestParams;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.view.SharePop;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯应用宝
 */
public class YingYongBaoSdk implements PlatformSdk {
	/**
	 * Set to the login callback by changeAccount, to the switch-account callback by a wakeup for
	 * another account or by an expired-login pay failure, and directly by
	 * setBackToGameLoginListener.
	 */
	SdkResultCallBack backToGameCallBack;
	SdkResultCallBack loginCallBack;
	SdkResultCallBack payNotifyCallBack;
	private SdkResultCallBack switchAccountCallBack;
	Context context;
	private Dialog loginDialog;

	GestureDetector gestureDetector;

	/**
	 * Gets message 0 on each retry: WeChat not installed, a failed login notification,
	 * changeAccount, a wakeup for another account and an expired login during payment all send it.
	 */
	Handler loginRetryHandler = new LoginRetryHandler(this);

	/**
	 * Gets the delayed message that onResume queues while a login or wakeup check is pending and
	 * no YSDK callback has arrived yet.
	 */
	private Handler loginCheckHandler = new LoginCheckHandler(this);
	/**
	 * 1 for QQ and 2 for WeChat, set by the dialog buttons and by a successful login notification.
	 * It stays 0 until one of these happens, and then pay adds no openKey.
	 */
	private int loginType;

	/**
	 * Cleared each time the login dialog is requested and set by dismissLoginDialog.
	 */
	boolean dialogDismissed = false;
	/**
	 * Set together with switchAccountPending on an account switch, and cleared together with it
	 * whenever a login goes on to server verification.
	 */
	boolean switchingAccount = false;
	boolean switchAccountPending = false;

	/**
	 * Only loginWithYsdk clears this, so the path that verifies the stored login record without
	 * showing the dialog runs at most once per instance.
	 */
	private boolean isFirstLogin = true;
	private boolean hasStartCallBackSuccess = false;
	Activity activity;
	/**
	 * The context is cast to Activity, so any other Context type throws ClassCastException here.
	 */
	public YingYongBaoSdk(Context cxt, GameConfig sdkConfig) {
		gestureDetector = new GestureDetector(new TapToastListener(activity));
		SdkHandler.sendLog("-------YingYongBaoSdk---------");
		this.activity = (Activity) cxt;
		this.sdkConfig = sdkConfig;
		this.context = cxt;

	}

	private void showLoginDialog(Context cxt) {

		// Reset before the dialog is shown, so a later dismissLoginDialog can be told apart from a
		// dismissal by the user.
		dialogDismissed = false;

		// The dialog is inflated once and reused. Later calls only show it again when it is
		// hidden.
		if (loginDialog == null) {
			SdkHandler.sendLog("------------------------>login dialog is null, init...");
			// Resources are looked up by name at runtime, so the host app's resources must define
			// this style, layout and both button ids.
			int styleId = ResourceToast.getResourceId("ContentOverlay", "style", cxt.getPackageName(), cxt);
			int fatherId = ResourceToast.getResourceId("hand_layout_tencent_login", "layout", cxt.getPackageName(), cxt);
			int qqloginId = ResourceToast.getResourceId("login_by_qq_btn", "id", cxt.getPackageName(), cxt);
			int wxloginId = ResourceToast.getResourceId("login_by_wx_btn", "id", cxt.getPackageName(), cxt);

			SdkHandler.sendLog("------------------------>styleId: " + styleId + ", fatherId: " + fatherId + ", qqloginId: " + qqloginId
					+ ", wxloginId: " + wxloginId);
			loginDialog = new Dialog(cxt, styleId);
			// The dismiss listener runs on every dismissal: back key, dismissLoginDialog or a
			// button handler.
			loginDialog.setOnDismissListener(new LoginCancelListener(this));
			loginDialog.setOnKeyListener(new BackKeyListener(this, cxt));
			LayoutInflater factory = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = factory.inflate(fatherId, null);

			ImageView wx = (ImageView) layout.findViewById(wxloginId);
			ImageView qq = (ImageView) layout.findViewById(qqloginId);
			wx.setOnClickListener(new YsdkWxLoginClickListener(this));
			qq.setOnClickListener(new YsdkQqLoginClickListener(this));

			loginDialog.setContentView(layout);
			// The back key can close the dialog, but a touch outside it cannot.
			loginDialog.setCancelable(true);
			loginDialog.setCanceledOnTouchOutside(false);
			loginDialog.show();

		} else {
			if (!loginDialog.isShowing()) {
				loginDialog.show();
			}
		}
	}

	/**
	 * Posts the YSDK identity plus device and profile data to the server's user-check endpoint.
	 * VerifyUserResultHandler then reports to the given callback. Callers pass the access token as
	 * openKey and the pay token as prePayToken.
	 */
	private void verifyUserWithServer(String platform, String open_id, String pf, String pf_key, String openKey,
			String refreshToken, String prePayToken, SdkResultCallBack sdkResultCallBack) {

		SdkHandler.sendLog("login zenvodor server...");
		SdkHandler.sendLog("sdkResultCallBack is null ? " + (sdkResultCallBack == null));

		RequestParams params = new RequestParams();
		params.put("appid", SdkHelper.getAppId(activity));
		params.put("channelid", SdkHelper.getChannelId(activity));
		params.put("deviceid", SdkHelper.getDeviceId(activity));
		params.put("type", platform);
		params.put("debugmode", sdkConfig.getYybDebugMode() + "");
		params.put("openid", open_id);
		params.put("pf", pf);
		params.put("pf_key", pf_key);
		// The three token fields are sent only when non-empty, so a login record without a refresh
		// token leaves that key out entirely.
		if (!TextUtils.isEmpty(openKey))
			params.put("openkey", openKey);
		if (!TextUtils.isEmpty(refreshToken))
			params.put("refreshToken", refreshToken);

		if (!TextUtils.isEmpty(prePayToken))
			params.put("payToken", prePayToken);

		params.put("headUrl", SdkHelper.getUserPictureMiddle(activity));

		try {
			// The nickname is URL-encoded as UTF-8, so a name "a b" is sent as "a+b". If encoding
			// fails, nickName is left out.
			params.put("nickName", URLEncoder.encode(SdkHelper.getUserNickName(activity), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The gender string maps to "1" only when it equals "男". Any other value sends "0", and a
		// null gender throws here.
		params.put("sex", SdkHelper.getUserGender(activity).equals("男") ? "1" : "0");

		SdkHandler.sendLog("===========VERIFYUSER_URL==================\n" + SdkHelper.getAppId(activity));

		// The server reply is handled by VerifyUserResultHandler with the callback that was passed in.
		SdkHelper.postRequest(ServerConfig.baseUrl + "/api/check/user", params, new VerifyUserResultHandler(this, sdkResultCallBack));
	}

	/**
	 * 关闭登录对话框。
	 */
	final void dismissLoginDialog() {
		// The flag is set before dismiss(), so it already reads true when the dialog's dismiss
		// listener runs.
		dialogDismissed = true;
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	final void loginWithQQ() {
		SdkHandler.sendLog("使用QQ登录");
		loginType = 1;
		// A missing QQ app only produces a toast, and the login attempt is still posted below.
		if (!YSDKApi.isPlatformInstalled(ePlatform.QQ)) {
			SdkHandler.sendLog("用户未安装QQ");
			ResourceToast.showToast(context, "您没有安装QQ");
		}

		// Posting to the calling thread's looper runs the login after the current message, such as
		// the click, has finished. A thread without a looper would make this Handler constructor
		// throw.
		new Handler(Looper.myLooper()).post(new QQLoginRunnable(this));
	}

	final void loginWithWx() {
		SdkHandler.sendLog("使用微信登录");
		loginType = 2;
		if (!YSDKApi.isPlatformInstalled(ePlatform.WX)) {
			SdkHandler.sendLog("用户未安装微信");
			Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			// Without WeChat no login is attempted, and the retry handler is told to act after 500
			// ms.
			loginRetryHandler.sendEmptyMessageDelayed(0, 500L);
		} else {

			new Handler(Looper.myLooper()).post(new WXLoginRunnable(this));
		}
	}

	/**
	 * Builds the JSON by string concatenation without escaping values. With loginType 2 it gives
	 * {"ret":0,"pay_token":"…","access_token":"…","pf":"…","pfkey":"…","openid":"…","flag":"2","ysdkflag":"yes"},
	 * with flag taken from the field, not from loginRet.
	 */
	public String buildLoginResultJson(UserLoginRet loginRet) {
		String quote = "\"";
		String seperator = "\",";
		StringBuilder result = new StringBuilder();
		result.append("{").append("\"ret\":0,")
				// Result Code
				.append(quote + "pay_token" + quote + ":" + quote + loginRet.getPayToken() + seperator)
				// Pay Token
				.append(quote + "access_token" + quote + ":" + quote + loginRet.getAccessToken() + seperator)
				// Access Token
				.append(quote + "pf" + quote + ":" + quote + loginRet.pf + seperator)
				// Pf
				.append(quote + "pfkey" + quote + ":" + quote + loginRet.pf_key + seperator)
				// Pf Key
				.append(quote + "openid" + quote + ":" + quote + loginRet.open_id + seperator)
				// Open ID
				.append(quote + "flag" + quote + ":" + quote + loginType + seperator)
				// Login Type
				.append(quote + "ysdkflag" + quote + ":" + quote + "yes" + quote).append("}");
		return result.toString();
	}

	@Override
	public void onStart() {
		SdkHandler.sendLog("-------onStart---------");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		SdkHandler.sendLog("-------onActivityResult---------");
		YSDKApi.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void login(Context cxt, SdkResultCallBack callback) {
		SdkHandler.sendLog("YingYongBao =====================> gameLogin");
		this.context = cxt;
		this.loginCallBack = callback;
		// The context is stored first because loginWithYsdk may build the dialog from it.
		loginWithYsdk(loginCallBack);
	}

	@Override
	public void pay(Context cxt, String goodName, double amout, String gameObject, String serverId, String extensionInfo, SdkResultCallBack callBack) {
		SdkHandler.sendLog("-------gamePay---------" + serverId);
		this.payNotifyCallBack = callBack;

		// A missing token means no earlier server login. The callback gets 201 and no order is
		// created.
		String token = AppUtil.getToken(cxt);
		if (TextUtils.isEmpty(token)) {
			SdkHandler.sendLog("没有登录.");
			ResourceToast.showToast(cxt, "您还没有登录");
			callBack.onFailture(201, "没有登录");
			return;
		}

		this.context = cxt;
		RequestParams params = new RequestParams();
		params.put("appid", SdkHelper.getAppId(context));
		params.put("token", SdkHelper.getToken(context));
		params.put("object", gameObject);
		// The signature is the MD5 of the configured app key, an underscore and the token, for
		// example md5("K_T") for key K and token T.
		params.put("sign", SdkHelper.md5(sdkConfig.getXyAppKey()+"_"+SdkHelper.getToken(context)));
		
		params.put("money", amout + "");
		params.put("sid", serverId);
		params.put("sversion", "102");
		params.put("pver", AppUtil.getVersionCode(context) + "");
		params.put("channelid", SdkHelper.getChannelId(context));

		JSONObject obj = new JSONObject();
		try {
			obj.put("orderType", "0");
			// loginType comes from the field, but openId and the keys come from YSDK's current
			// login record.
			obj.put("loginType", loginType);
			UserLoginRet loginRet = new UserLoginRet();
			YSDKApi.getLoginRecord(loginRet);
			obj.put("openId", loginRet.open_id);

			// QQ sends the pay token as openKey and WeChat sends the access token. Any other
			// loginType sends none.
			if (loginType == 1) {
				obj.put("openKey", loginRet.getPayToken());
			} else if (loginType == 2) {
				obj.put("openKey", loginRet.getAccessToken());
			}
			SdkHandler.sendLog("gamePay====" + loginRet.toString());
			// The amount is scaled by ten, so 6.0 becomes 60.0.
			obj.put("goodsPrice", amout * 10.0);
			obj.put("goodsNum", "1");
			obj.put("goodsName", goodName);
			obj.put("goodsDes", goodName);
			// org.json removes a key when it is given a null value, so goodsUrl is absent from
			// customStr.
			obj.put("goodsUrl", null);

			obj.put("pf", YSDKApi.getPf());
			obj.put("pfKey", YSDKApi.getPfKey());
			obj.put("zoneId", "1");
			obj.put("debugmode", sdkConfig.getYybDebugMode() + "");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// All YSDK payment details travel to the server as one JSON string in customStr.
		params.put("customStr", obj.toString());
		try {
			PackageManager manager = cxt.getPackageManager();
			PackageInfo info = manager.getPackageInfo(cxt.getPackageName(), 0);
			int versionCode = info.versionCode;
			params.put("aversion", versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SdkHandler.sendLog("json字段========" + SdkHelper.getAppId(context));
		// PayOrderCallback receives every pay argument, so the order reply can carry on the
		// purchase with the original request.
		SdkHelper.postRequest(ServerConfig.baseUrl + "/api/pay/order", params, new PayOrderCallback(this, callBack, cxt, goodName,
				amout, gameObject, serverId, extensionInfo));
	}

	/**
	 * Asks the server for the pay result of an order the server has accepted.
	 */
	public void doPayResult(Context cxt, String state, String orderId, String payOrderId, String totalAmount, SdkResultCallBack sdkResultCallBack) {
		RequestParams params = new RequestParams();
		params.put("appid", SdkHelper.getAppId(cxt));
		params.put("channelid", SdkHelper.getChannelId(cxt));
		params.put("deviceid", SdkHelper.getDeviceId(cxt));
		params.put("state", state);
		params.put("orderId", orderId);
		params.put("payOrderId", payOrderId);
		params.put("totalAmount", totalAmount);

		UserLoginRet loginRet = new UserLoginRet();
		// This local shadows the field: the value returned by getLoginRecord, not the stored
		// loginType, picks openKey and loginType below. Any value other than 1 or 2 sends neither
		// key.
		int loginType = YSDKApi.getLoginRecord(loginRet);
		params.put("openId", loginRet.open_id);
		if (loginType == 1) {
			params.put("openKey", loginRet.getPayToken());
			params.put("loginType", "1");
		} else if (loginType == 2) {
			params.put("openKey", loginRet.getAccessToken());
			params.put("loginType", "2");
		}
		params.put("pf", YSDKApi.getPf());
		params.put("pfKey", YSDKApi.getPfKey());
		params.put("gameType", "0");
		params.put("debugmode", sdkConfig.getYybDebugMode()+ "");
		SdkHandler.sendLog("ysdk doPayResult======================================");
		
		// PayResultHandler reports the server's answer to the given callback.
		SdkHelper.postRequest(ServerConfig.baseUrl + "/async/sdk/3", params, new PayResultHandler(this, sdkResultCallBack));
	}

	@Override
	public void handleIntent(Intent intent) {
		SdkHandler.sendLog("-------onNewIntent---------");
		YSDKApi.handleIntent(intent);
	}

	@Override
	public void gameInit(SdkResultCallBack callback) {
		SdkHandler.sendLog("-------gameInit---------");
		// context has to be an Activity, which the constructor already requires.
		YSDKApi.onCreate((Activity) context);
		// Two separate YsdkCallbacks instances are registered, one for user events and one for
		// crash reports.
		YSDKApi.setUserListener(new YsdkCallbacks());
		YSDKApi.setBuglyListener(new YsdkCallbacks());
		// Handing over the launch intent lets YSDK report a wakeup from another app through
		// OnWakeupNotify.
		YSDKApi.handleIntent(((Activity) context).getIntent());

		SdkHandler.sendLog("腾讯YSDK初始化完成, version --> " + YSDKApi.getVersion());

		// Success is reported with an empty Bundle before onResume runs, since no init result is
		// awaited.
		callback.onSuccess(new Bundle());
		onResume();
	}

	@Override
	public void submitRoleData(String roleName, String roleServerName, long roleLevel, long part, String roleId, String serviceId) {
		SdkHandler.sendLog("-------submitRoleInfo  roleinfo---------");
		// Once set, a later successful login notification skips server verification.
		roleInfoSubmitted = true;
	}

	@Override
	public void onRestart() {
		if (context != null) {
			SdkHandler.sendLog("YSDK--> onRestart");
			YSDKApi.onRestart((Activity) context);
		}

	}

	@Override
	public void changeAccount(Context cxt, SdkResultCallBack callback) {
		SdkHandler.sendLog("YingYongBao================>changeAccount");
		this.loginCallBack = callback;
		// Both callbacks now point at the same object, so the retry path reports to the caller of
		// changeAccount.
		backToGameCallBack = this.loginCallBack;
		this.switchingAccount = true;
		hasStartCallBackSuccess = false;
		// The time given to sendEmptyMessageAtTime is an uptime that has long passed, so the
		// message is handled as soon as the queue reaches it.
		loginRetryHandler.sendEmptyMessageAtTime(0, 500L);
	}

	@Override
	public void setSwitchAccountListener(SdkResultCallBack callback) {
		SdkHandler.sendLog("YingYongBao setSwitchAccountListener, set tencentSwitchListener...");
		// Only stored here, and it becomes backToGameCallBack when the account changes through a
		// wakeup or an expired-login pay failure.
		switchAccountCallBack = callback;
	}

	@Override
	public void onResume() {
		if (context != null) {
			SdkHandler.sendLog("YSDK--> onResume");
			YSDKApi.onResume((Activity) context);
			// 已经收到YSDK登录回调时，不再检查
			if (ysdkCallbackReceived) {
				loginCheckPending = false;
				wakeupCheckPending = false;
				SdkHandler.sendLog("已经收到YSDK登录回调，不再进行检查");
			} else if (loginCheckPending || wakeupCheckPending) {
				// 未收到回调时，延迟检查登录状态
				SdkHandler.sendLog("开始检查YSDK登录回调,延迟3秒");
				// Every resume that finds a pending check queues another message, so quick resumes
				// can queue several checks.
				loginCheckHandler.sendEmptyMessageDelayed(0, 3000L);
			}
		}
	}

	@Override
	public void showExitDialog(Context cxt, final SdkResultCallBack callback) {
		SdkHandler.sendLog("-------showExitDialog---------");
		this.context = cxt;
		// A new dialog is built on each call, from style, layout and id names looked up at
		// runtime.
		Dialog exitDialog = new Dialog(context, SdkHelper.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
		View layout = LayoutInflater.from(context).inflate(
				SdkHelper.getResourceId("hand_layout_gameexit", "layout", context.getPackageName(), context), null);

		Button cancelBtn = (Button) layout.findViewById(SdkHelper.getResourceId("id_layout_gameexit_cancel", "id", context.getPackageName(),
				context));
		Button trueBtn = (Button) layout.findViewById(SdkHelper
				.getResourceId("id_layout_gameexit_true", "id", context.getPackageName(), context));
		// Both button listeners get the dialog and the callback, so either button can close it and
		// report the user's choice.
		cancelBtn.setOnClickListener(new DialogCancelListener(this, exitDialog, callback));
		trueBtn.setOnClickListener(new DialogConfirmListener(this, exitDialog, callback));

		// The dialog can only be closed through its buttons or the back key.
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setContentView(layout);
		exitDialog.show();
	}

	@Override
	public void setBackToGameLoginListener(SdkResultCallBack callback) {
		SdkHandler.sendLog("=================setBackToGameLoginListener");
		backToGameCallBack = callback;
	}

	@Override
	public void onPause() {
		if (context != null) {
			SdkHandler.sendLog("YSDK--> onPause");
			YSDKApi.onPause((Activity) context);
		}
	}

	/**
	 * 首次登录且已收到YSDK登录成功回调时直接校验服务器，否则显示登录对话框。
	 * 
	 * @param loginListener
	 */
	protected void loginWithYsdk(SdkResultCallBack loginListener) {
		SdkHandler.sendLog("loginListener is null ? " + (loginListener == null));
		this.loginCallBack = loginListener;
		SdkHandler.sendLog("---------------->开始调用YSDK的登录, \nisFirstLogin: " + isFirstLogin + "\nhasStartCallBackSuccess: "
				+ hasStartCallBackSuccess);
		// The dialog appears unless this is the first login and a success notification has already
		// come in.
		if (!isFirstLogin || !hasStartCallBackSuccess) {
			showLoginDialog(context);
		} else {
			// Both flags are cleared first, so a second call always goes through the dialog.
			isFirstLogin = false;
			hasStartCallBackSuccess = false;
			// 在第一次登录且登录start成功，却未登录完成的情况下，通知服务器登录。
			SdkHandler.sendLog("玩家还未登录成功过，尝试登录服务器..");
			switchAccountPending = false;
			switchingAccount = false;

			UserLoginRet loginRet = new UserLoginRet();
			YSDKApi.getLoginRecord(loginRet);

			// Platform 1 maps to "qq", 2 to "wx", and any other value to an empty type.
			String platform = "";
			if (loginRet.platform == 1) {
				platform = "qq";
			} else if (loginRet.platform == 2) {
				platform = "wx";
			} else {
				platform = "";
			}
			String pay_token = loginRet.getPayToken();
			String pf = loginRet.pf;
			String pf_key = loginRet.pf_key;
			String refresh_token = loginRet.getRefreshToken();
			String open_id = loginRet.open_id;
			String access_token = loginRet.getAccessToken();

			// The access token is passed into the openKey slot and the pay token into the
			// prePayToken slot.
			verifyUserWithServer(platform, open_id, pf, pf_key, access_token, refresh_token, pay_token, loginListener);
		}
	}

	@Override
	public void onStop() {
		SdkHandler.sendLog("-------onStop---------");
		// The share popup survives a stop and is closed only when the screen is off.
		if (sharePop != null) {
			if (sharePop.isShowing()) {

				PowerManager powMag = (PowerManager) ((Activity) context).getSystemService(Context.POWER_SERVICE);
				if (powMag != null && !powMag.isScreenOn()) {
					sharePop.dismiss();
				}

			}
		}

		if (context != null) {
			// YSDK is told of the stop only while a context is held.
			YSDKApi.onStop((Activity) context);
		}
	}

	@Override
	public void onDestroy() {
		SdkHandler.sendLog("-------onDestroy---------");
		if (context != null) {
			YSDKApi.onDestroy((Activity) context);
		}
	}

	/**
	 * Despite its name, this only builds the JSON from YSDK's current login record, logs, and
	 * returns the string.
	 */
	public String saveLoginParams() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);

		String params = buildLoginResultJson(ret);
		SdkHandler.sendLog("登录成功，保存参数");

		return params;
	}

	private GameConfig sdkConfig;
	private SharePop sharePop;

	/**
	 * One class serves as crash, payment and user listener, and works on the outer instance's
	 * fields and handlers.
	 */
	public class YsdkCallbacks implements BuglyListener, PayListener, UserListener {

		@Override
		public byte[] OnCrashExtDataNotify() {
			// Returning null attaches no binary data to crash reports.
			return null;
		}

		@Override
		public String OnCrashExtMessageNotify() {
			// The returned text is attached to each crash report, stamped with the local time in
			// the default locale.
			Log.d("YingYongBaoSdk", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
			Date now = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			return "new Upload extra crashing message for bugly on " + formatter.format(now);
		}

		@Override
		public void OnLoginNotify(UserLoginRet loginRet) {
			SdkHandler.sendLog("====OnLoginNotify: -->\n" + "flag: " + loginRet.flag + "\nmsg: " + loginRet.msg + "\nplatform: "
					+ loginRet.platform + "\nopenid: " + loginRet.open_id + "\n");

			// Set before the loginCallBack check, so notifications that arrive before login()
			// still stop the resume checks.
			ysdkCallbackReceived = true;
			// This is set only while isFirstLogin is still true. changeAccount clears it, which forces
			// the next login through the dialog.
			if (loginRet.flag == 0 && isFirstLogin) {
				// 标识登录流程已经至少进入了loginWithYsdk第一步.
				hasStartCallBackSuccess = true;
			}

			// Without a login callback the notification goes no further than the flags above.
			if (loginCallBack != null) {

				switch (loginRet.flag) {
				case 0: // 登录成功
					SdkHandler.sendLog("腾讯登录成功: " + loginRet.platform);
					// The returned JSON is not used here, so this call only logs.
					saveLoginParams();

					// A player who has already submitted role data is not verified again on a
					// repeated login notification.
					if (roleInfoSubmitted) {
						SdkHandler.sendLog("玩家已经登录成功了, 不用反复登录!");
						break;
					}
					SdkHandler.sendLog("登录成功, 通知服务器...");
					switchAccountPending = false;
					switchingAccount = false;

					final String open_id = loginRet.open_id;
					final String pf = loginRet.pf;
					final String pf_key = loginRet.pf_key;
					final String refresh_token = loginRet.getRefreshToken();
					final String access_token = loginRet.getAccessToken();
					final String pay_token = loginRet.getPayToken();
					String tmpPlatform = "";
					// loginType is changed only for platforms 1 and 2. Any other platform keeps
					// its old value and sends an empty platform type.
					if (loginRet.platform == 1) {
						tmpPlatform = "qq";
						loginType = 1;
					} else if (loginRet.platform == 2) {
						tmpPlatform = "wx";
						loginType = 2;
					}

					if (loginCallBack == null) {
						SdkHandler.sendLog("======================================\nYingYongBao OnLoginNotify, loginCallBack is null.");
					}
					if (loginCallBack != null) {
						verifyUserWithServer(tmpPlatform, open_id, pf, pf_key, access_token, refresh_token, pay_token, loginCallBack);
					}
					break;
				default:
					// 登录失败处理（登录失败|取消登录）
					SdkHandler.sendLog("腾讯登录失败, 重新拉起登录界面： " + loginRet.msg);
					// Platform 0 records a failure that came from no specific platform.
					if (loginRet.platform == 0) {
						platformLoginFailed = true;
					}
					// The retry message is handled at once, since uptime 1000 has already passed.
					loginRetryHandler.sendEmptyMessageAtTime(0, 1000L);
					break;
				}
			}
		}

		@Override
		public void OnRelationNotify(UserRelationRet ret) {
			SdkHandler.sendLog("OnRelationNotify called");
		}

		@Override
		public void OnWakeupNotify(WakeupRet wakeupRet) {
			SdkHandler.sendLog("收到腾讯唤醒OnWakeupNotify回调, ---->\n" + "flag: " + wakeupRet.flag + "\nmsg: " + wakeupRet.msg + "\nplatform: "
					+ wakeupRet.platform + "\nopenid: " + wakeupRet.open_id + "\n");
			YingYongBaoSdk.this.ysdkCallbackReceived = true;

			if (3302 == wakeupRet.flag) {
				// 用拉起的账号登录，登录结果在OnLoginNotify()中回调
				SdkHandler.sendLog("用拉起的账号登录，登录结果在OnLoginNotify()中回调");
			} else {
				// 其他表示异账号，游戏需要弹出提示框让用户选择需要登陆的账号
				SdkHandler.sendLog("异账号时，游戏需要弹出提示框让用户选择需要登陆的账号");
				// The switch-account callback replaces the login callback as the target of the
				// retry path.
				backToGameCallBack = switchAccountCallBack;
				YingYongBaoSdk.this.switchAccountPending = true;
				YingYongBaoSdk.this.switchingAccount = true;
				// This is the same immediate delivery as in changeAccount. backToGameCallBack now points
				// at the switch-account callback, not the login callback.
				YingYongBaoSdk.this.loginRetryHandler.sendEmptyMessageAtTime(0, 500L);
			}
		}

		@Override
		public void OnPayNotify(PayRet ret) {
			Log.d("YingYongBaoSdk", ret.toString());
			// A result of 0 takes no action here. Only failures are reported to payNotifyCallBack.
			if (ret.ret == 0) {
				// 支付成功
				switch (ret.payState) {
				default:
					break;
				}
			} else {
				// 支付失败
				switch (ret.flag) {
				// An expired login both fails the payment and starts an account switch through the
				// retry handler, 500 ms later.
				case 3100:
					// 代表登录态过期，用户没有登录
					SdkHandler.sendLog("登陆态过期，请重新登陆.");

					// Without a pay callback nothing happens, and no switch is started either.
					if (payNotifyCallBack != null) {
						payNotifyCallBack.onFailture(-1, "登陆态过期，请重新登陆");
						YingYongBaoSdk.this.switchingAccount = true;
						YingYongBaoSdk.this.switchAccountPending = true;
						YingYongBaoSdk.this.backToGameCallBack = switchAccountCallBack;
						YingYongBaoSdk.this.loginRetryHandler.sendEmptyMessageDelayed(0, 500L);
					}
					break;
				case 4001:
					// 取消支付
					SdkHandler.sendLog("用户取消支付");
					if (payNotifyCallBack != null) {
						payNotifyCallBack.onFailture(-1, "用户取消支付");
					}
					break;
				case 4002:
					// 参数错误
					SdkHandler.sendLog("支付失败，参数错误");
					if (payNotifyCallBack != null) {
						payNotifyCallBack.onFailture(-1, "支付失败，参数错误");
					}
					break;
				default:
					SdkHandler.sendLog("支付异常");
					if (payNotifyCallBack != null) {
						payNotifyCallBack.onFailture(-1, "支付异常");
					}
					break;
				}
			}
		}
	}

	/**
	 * Set by any login or wakeup notification. Once true, onResume clears both pending checks.
	 */
	boolean ysdkCallbackReceived = false;
	/**
	 * Set by submitRoleData and never cleared in this class.
	 */
	boolean roleInfoSubmitted = false;
	/**
	 * Both pending flags are cleared by onResume once a YSDK callback has arrived.
	 */
	boolean loginCheckPending = false;
	boolean wakeupCheckPending = false;
	private boolean platformLoginFailed = false;

	/**
	 * Shows a toast with the tap's coordinates for each single tap the detector gets.
	 */
	private class TapToastListener extends GestureDetector.SimpleOnGestureListener {

		private Context context;

		TapToastListener(Context context) {
			this.context = context;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Toast.makeText(context, "SHOW " + e.getX() + "     " + e.getY(), Toast.LENGTH_SHORT).show();
			// Returning false leaves the tap unconsumed, so other handlers still receive it.
			return false;
		}

	}
}
