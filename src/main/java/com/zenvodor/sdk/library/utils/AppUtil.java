/*
 * Static helpers for an Android SDK. Most methods read or write one key in a single private
 * SharedPreferences file. Each setter commits synchronously, and each getter returns a fixed
 * default when its key is absent. Several getters (app id, app key, both password stores, the sq
 * and wx ids and keys) pass the stored string through ZipUtil.decodeAndDecompress once or twice
 * before returning it. The remaining helpers query device, network and process state through
 * system services, build URL-encoded and multipart bodies for the blocking request in openUrl, and
 * read channel data from an asset or from the installed APK. The only non-final static state is
 * the wait dialog shared by showWaitDialog and dismissWaitDialog.
 */
package com.zenvodor.sdk.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.device.DeviceInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtil {

	/**
	 * Name of the preference file used by every stored-value getter and setter in this class;
	 * isfirst alone uses a separate file, so its flag is kept apart from these values.
	 */
	private static final String FG_PREFS = "shouxin_prefs";
	/**
	 * Keys for the stored values; changing a string here leaves data already saved under the old
	 * key unreachable on installed devices.
	 */
	private static final String USERID = "userid";
	private static final String BBS_URL = "bbsurl";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String NEEDGUIDE = "guide";
	private static final String TOKEN = "token";
	private static final String ADKEY = "adkey";
	private static final String DEVICEID = "deviceid";
	private static final String USERNICK = "usernick";
	private static final String APPID = "appid";
	private static final String APPKEY = "appkey";

	/**
	 * Key for the login type string read and written by getTencentLoginType and
	 * setTencentLoginType.
	 */
	private static final String TENCENT_LOGIN_TYPE = "tencentLoginType";
	/**
	 * Key for the int flag read and written by getFloatWindowFlag and setFloatWindowFlag; it reads
	 * 0 when never set.
	 */
	private static final String SHOW_FLOAT_WINDOW = "floatWindowFlag";

	/**
	 * Public so that other classes can read and write the same entries; the two time keys hold
	 * long values written with putLong and read with getLong, defaulting to 0.
	 */
	public static final String TENCENT_QQ_TOKEN = "qqAccessToken"; // QQ登录token
	public static final String TENCENT_QQ_OPENID = "qqOpenid"; // QQ登录openid
	public static final String TENCENT_GET_QQ_TOKEN_TIME = "qqAccessTokenTime"; // QQ获取token的时间
	public static final String TENCENT_WX_TOKEN = "wxAccessToken"; // 微信登录token
	public static final String TENCENT_WX_REFRESH_TOKEN = "wxRefreshToken"; // 微信刷新token
	public static final String TENCENT_WX_OPENID = "wxOpenid"; // 微信登录openid
	public static final String TENCENT_WX_REFRESH_TOKEN_TIME = "wxRefreshTokenTime"; // 微信获取token的时间
	/**
	 * Int key for getDecideChannelId and setDecideChannelId, stored separately from the string
	 * channel id kept under ADKEY.
	 */
	public static final String KEY_DECIDE_CHANNELID = "decideChannelId";

	/**
	 * Set by showWaitDialog and read by dismissWaitDialog; a second show replaces the reference,
	 * so only the newest dialog can be dismissed through it, and dismissing does not reset it to
	 * null.
	 */
	public static Dialog dialog = null;

	// 遮罩层显示与隐藏函数
	public static void showWaitDialog(Context context) {
		// Creates a message-only AlertDialog and shows it immediately. The context must be able to
		// host a window, normally an Activity, and the call must run on the UI thread.
		Dialog waitDialog = new AlertDialog.Builder(context).setMessage("对话框的内容")
				.create();
		waitDialog.show();
		dialog = waitDialog;
	}

	public static void dismissWaitDialog() {
		// Does nothing when no dialog has ever been shown.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Returns MD5 over the UTF-8 bytes of content as 32 lowercase hex characters; a null content
	 * throws at getBytes. Both checked exceptions are rethrown unchecked because every Java
	 * platform is required to provide MD5 and UTF-8.
	 */
	public static String Md5(String content) {
		String hexDigest = "";
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		}

		byte[] encodedPassword = null;
		try {
			encodedPassword = md.digest(content.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Each digest byte becomes exactly two hex digits. Masking with 0xFF turns a negative byte
		// such as -1 into 255, giving "ff" rather than "ffffffff". Because toHexString drops
		// leading zeros, values below 0x10 get a "0" first, so 0x0a gives "0a" rather than "a".
		StringBuilder sb = new StringBuilder(encodedPassword.length * 2);
		for (byte aEncodedPassword : encodedPassword) {
			if ((aEncodedPassword & 0xff) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(aEncodedPassword & 0xFF));
		}
		hexDigest = sb.toString();
		return hexDigest;
	}

	/**
	 * Turns a query string into a Bundle, for example "a=1&b=x%20y" into {a:"1", b:"x y"}. Pairs
	 * that do not split into exactly two parts are skipped: "flag", "k=" (which splits to one
	 * part) and "k=a=b" (three parts). A repeated key keeps its last value, and null input yields
	 * an empty Bundle.
	 */
	public static Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		if (s != null) {
			String array[] = s.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				if (v.length == 2) {
					// The one-argument URLDecoder.decode uses the platform default charset.
					params.putString(URLDecoder.decode(v[0]),
							URLDecoder.decode(v[1]));
				}
			}
		}
		return params;
	}

	/**
	 * Hands the request straight to AppHttpClient.post with no extra processing here.
	 */
	public static void doAppHttpClientPost(String url, RequestParams params,
			Handler handler) {
		AppHttpClient.post(url, params, handler);
	}

	/**
	 * Builds the multipart body for the String values only. Each part is a Content-Disposition
	 * header, a blank line, the value, then CRLF, "--boundary" and CRLF. For {a:"1"} with boundary
	 * B the result is "Content-Disposition: form-data; name=\"a\"\r\n\r\n1\r\n--B\r\n". The caller
	 * writes the opening boundary itself, and a null Bundle yields "".
	 */
	public static String encodePostBody(Bundle parameters, String boundary) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			Object parameter = parameters.get(key);
			// Byte arrays and other non-string values are skipped here; openUrl writes byte[]
			// values afterwards as separate file parts.
			if (!(parameter instanceof String)) {
				continue;
			}

			// Values are written raw, with no escaping, so a value that contains the boundary text
			// would split the part.
			sb.append("Content-Disposition: form-data; name=\"" + key
					+ "\"\r\n\r\n" + parameter);
			sb.append("\r\n" + "--" + boundary + "\r\n");
		}

		return sb.toString();
	}

	/**
	 * Joins the String entries as key=value pairs separated by "&", with both sides URL-encoded.
	 * Non-string values are skipped without adding a separator, so {a:"1", n:5, b:"x y"} gives
	 * "a=1&b=x+y" (spaces become "+"). Pairs follow the Bundle's key iteration order, and a null
	 * Bundle gives "".
	 */
	public static String encodeUrl(Bundle parameters) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Counts emitted pairs rather than keys seen, so skipped non-string keys never leave a
		// leading or doubled "&".
		boolean first = true;
		for (String key : parameters.keySet()) {
			if (parameters.get(key) instanceof String) {
				if (first) {
					first = false;
				} else {
					sb.append("&");
				}
				// The one-argument URLEncoder.encode uses the platform default charset.
				sb.append(URLEncoder.encode(key) + "="
						+ URLEncoder.encode(parameters.getString(key)));
			}
		}
		return sb.toString();
	}

	/**
	 * Reverses the single compressAndEncode pass applied by setAppid. When nothing is stored, the
	 * empty default is handed straight to decodeAndDecompress rather than returned directly.
	 */
	public static String getAppid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return ZipUtil.decodeAndDecompress(preferences.getString(APPID, ""));
	}

	/**
	 * Same single decode pass as getAppid, matching the single encode pass in setAppkey.
	 */
	public static String getAppkey(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return ZipUtil.decodeAndDecompress(preferences.getString(APPKEY, ""));
	}

	public static String getBBS(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Stored and returned as plain text; "" when never set.
		return preferences.getString(BBS_URL, "");
	}

	/**
	 * 获取保存的adkey渠道号；没有时默认为101渠道号
	 */
	public static String getChannelId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// The "101" default matches the fallback used by setChannelId, readAdKey and
		// readChannelId, so an unset channel and a failed read give the same id.
		return preferences.getString(ADKEY, "101");
	}

	public static String getDataeyeId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Falls back to the literal "dataeyeid" when setDataeyeId has never run, so callers cannot
		// tell an unset id from one set to that text.
		return preferences.getString("DATAEYEID", "dataeyeid");
	}

	public static int getDecideChannelId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Reads 0 when never set.
		return preferences.getInt(KEY_DECIDE_CHANNELID, 0);
	}
	

	public static String getDeviceId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getString(DEVICEID, "");
	}

	public static String getFirstLaunchDeviceId(Context context) {
		// Reads nothing from preferences; each call asks DeviceInfo afresh.
		return DeviceInfo.getDeviceIdentifier(context);
	}

	public static int getFloatWindowFlag(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getInt(SHOW_FLOAT_WINDOW, 0);
	}

	public static int getHasAlipay(Context context) {
		// Unlike most int flags in this class, an absent value reads as 1 here.
		int defaultValue = 1;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getInt("HASALIPAY", defaultValue);
	}

	public static String getHisUsernamePsw(Context context, String hisUsername) {
		String psw = "";
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// The account name itself is the preference key, so this entry lives in the same file as
		// the fixed keys and is shared with getOldVersionUsername and removeHisUsername.
		String str = preferences.getString(hisUsername, "");
		if (TextUtils.isEmpty(str)) {
			return psw;
		}
		// Two decode passes undo the two compressAndEncode passes applied by setHisUsernamePsw; a
		// missing or empty entry returns "" before any decoding.
		psw = ZipUtil.decodeAndDecompress(ZipUtil.decodeAndDecompress(str));
		return psw;
	}

	@SuppressWarnings("static-access")
	public static Set<String> getHisUsernameSet(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Returns the stored set or a new empty HashSet. SharedPreferences requires that a set it
		// returns is not modified, so copy it before adding names and saving through
		// setHisUsernameSet.
		Set<String> hisUsername = preferences.getStringSet("HISUSERNAMESET",
				new HashSet<String>());
		return hisUsername;
	}

	// 获取历史登录过的帐号
	@SuppressWarnings("static-access")
	public static Set<String> getHistoryUserName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Kept under its own key, independent of HISUSERNAMESET; the same rule about not modifying
		// the returned set applies.
		Set<String> hisUsername = preferences.getStringSet("HISTORYUSERNAME",
				new HashSet<String>());
		return hisUsername;
	}

	public static String getIMEI(Context context) {
		// Calls getDeviceId twice and returns "" when it yields null. The phone-state permission
		// is required; without it, recent Android versions throw SecurityException instead of
		// returning null.
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		if (phoneMgr.getDeviceId() != null) {
			deviceId = phoneMgr.getDeviceId();
		}
		return deviceId;

	}

	public static String getIMSI(Context context) {
		// Same pattern as getIMEI for the subscriber id, including the permission requirement.
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = "";
		if (phoneMgr.getSubscriberId() != null) {
			subscriberId = phoneMgr.getSubscriberId();
		}
		return subscriberId;
	}

	/**
	 * 根据name,defType,defPackage来获取指定的id
	 */
	public static int getIdByName(String name, String defType,
			String defPackage, Context context) {
		// Resources.getIdentifier returns 0 when no resource matches the name, type and package.
		return context.getResources().getIdentifier(name, defType, defPackage);
	}

	public static boolean getIsActive(Context context) {
		boolean defaultValue = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set.
		return preferences.getBoolean("ISACTIVE", defaultValue);
	}

	public static boolean getIsAutoLogin(Context context) {
		boolean defaultValue = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set; written by setIsAutoLogin.
		return preferences.getBoolean("ISAUTOLOGIN", defaultValue);
	}

	public static boolean getIsDebug(Context context) {
		boolean defaultValue = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// This debug flag is stored in preferences, not derived from the build, so it persists
		// across launches until it is reset.
		return preferences.getBoolean("ISDEBUG", defaultValue);
	}

	public static boolean getIsDoChangeAccount(Context context) {
		boolean defaultValue = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set.
		return preferences.getBoolean("ISDOCHANGEACCOUNT", defaultValue);
	}

	public static boolean getIsDoShowAlert(Context context) {
		boolean defaultValue = true;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Defaults to true, so the alert counts as enabled until setIsDoShowAlert(false) is
		// stored.
		return preferences.getBoolean("ISDOSHOWALERT", defaultValue);
	}

	public static boolean getIsFirstLaunchNewVer(Context context) {
		boolean defaultValue = true;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Defaults to true, so reading before setIsFirstLaunchNewVer has ever run reports a first
		// launch.
		return preferences.getBoolean("ISFIRSTLAUNCHNEWVER", defaultValue);
	}

	public static boolean getIsFromSdkInit(Context context) {
		boolean has = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set.
		has = preferences.getBoolean("ISFROMSDKINIT", has);
		return has;
	}

	public static int getIsHelpActivity(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// These int flags read 0 when never set, so callers use 0 as the "not set" state.
		return preferences.getInt("ISHELPACTIVITY", defaultValue);
	}

	public static int getIsHomeFinish(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getInt("ISHOMEFINISH", defaultValue);
	}

	public static int getIsHomePauseShowView(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getInt("ISHOMEPAUSESHOWVIEW", defaultValue);
	}

	public static int getIsLeft(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getInt("ISLEFT", defaultValue);
	}

	public static boolean getIsOtherSdkDoShowTouristAlert(Context context) {
		boolean defaultValue = true;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Defaults to true, like ISDOSHOWALERT.
		return preferences.getBoolean("ISOTHERSDKDOSHOWTOURISTALERT",
				defaultValue);
	}

	public static boolean getIsPayWebActivity(Context context) {
		boolean has = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set.
		has = preferences.getBoolean("ISPAYWEBACTIVITY", has);
		return has;
	}

	public static int getIsSetRecommendVisibleOnSettingPage(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// 0 when never set.
		return preferences.getInt("ISSETRECOMMENDVISIBLEONSETTINGPAGE",
				defaultValue);
	}

	public static boolean getIsSettingActivityFromMoveView(Context context) {
		boolean has = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set.
		has = preferences.getBoolean("ISSETTINGACTIVITYFROMMOVEVIEW", has);
		return has;
	}

	public static int getIsShowMoveView(Context context) {
		// Defaults to 1, not 0, so the view counts as shown until another value is stored.
		int has = 1;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		has = preferences.getInt("ISSHOWMOVEVIEW", has);
		return has;
	}

	public static boolean getIsTestdemoDebug(Context context) {
		boolean defaultValue = false;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// A separate flag from ISDEBUG, with its own key.
		return preferences.getBoolean("ISTESTDEMODEBUG", defaultValue);
	}

	public static String getIsUseWxSdk(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Stored as a String, not a boolean; it reads "1" until setIsUseWxSdk writes something
		// else.
		return preferences.getString("ISUSEWXSDK", "1");
	}

	public static int getIsWeixinPauseShowView(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// 0 when never set.
		return preferences.getInt("ISWEIXINPAUSESHOWVIEW", defaultValue);
	}

	public static String getJson2ZipString(String json) {
		// A null or empty json returns "" without compressing; otherwise one compressAndEncode
		// pass, which getZipString2Json reverses.
		String str = "";
		if (TextUtils.isEmpty(json)) {
			return str;
		}
		str = ZipUtil.compressAndEncode(json);
		return str;
	}

	public static String getMac(Context context) {
		String macSerial = "";
		// Requires the Wi-Fi service. A null MAC address is replaced by "" before matching, so the
		// returned string is never null.
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wm.getConnectionInfo();
		Matcher m = Pattern.compile("").matcher(
				(wifiInfo.getMacAddress() != null) ? wifiInfo.getMacAddress()
						: "");
		if (m != null) {
			macSerial = m.replaceAll("").trim();
		}
		return macSerial;
	}

	public static String getModel() {
		// Device model string taken straight from Build.MODEL.
		return android.os.Build.MODEL;
	}

	public static boolean getNeedguide(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Defaults to true, so the guide is requested until setNeedguide(false) is stored.
		return preferences.getBoolean(NEEDGUIDE, true);
	}

	public static String getNetworkType(Context context) {
		// Returns "" when there is no active network. For a mobile connection it returns the
		// network's extra info in lower case, so "Internet" gives "internet"; for Wi-Fi it returns
		// "wifi". Any other type, or a mobile network with null or empty extra info, falls through
		// to "".
		String netType = "";
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo == null) {
			return netType;
		}
		int nType = mNetworkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = mNetworkInfo.getExtraInfo();
			if (extraInfo != null && !extraInfo.equals("")) {
				netType = extraInfo.toLowerCase();
				return netType;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = "wifi";
			return netType;
		}
		return netType;
	}

	public static String getOldVersionUsername(Context context,
			String userusername) {
		// Returns the raw entry keyed by the given name with no decoding. It shares that key with
		// getHisUsernamePsw, which decodes the same entry twice, so the two readers give different
		// results for one stored value.
		String psw = "";
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		psw = preferences.getString(userusername, "");
		return psw;
	}

	public static String getOsVersion() {
		// Build.VERSION.SDK gives the API level as a string, for example "28".
		return android.os.Build.VERSION.SDK;
	}

	public static String getOtherLogin(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set.
		return preferences.getString("OTHERLOGIN", "");
	}

	public static String getPassword(Context context) {
		// Two decode passes mirror the two compressAndEncode passes in setPassword; an empty
		// stored value returns "" without decoding.
		String pwd = "";
		SharedPreferences sp = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String str = sp.getString(PASSWORD, "");
		if (TextUtils.isEmpty(str)) {
			return pwd;
		}
		pwd = ZipUtil.decodeAndDecompress(ZipUtil.decodeAndDecompress(str));
		return pwd;
	}

	public static int getPayFromSettingActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Defaults to 2, unlike the other payment flags, which default to 0.
		int defaultValue = 2;
		return preferences.getInt("PAYFROMSETTINGACTIVITY", defaultValue);
	}

	public static int getPayFromrRecharge(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		int defaultValue = 0;
		return preferences.getInt("PAYFROMRECHARGE", defaultValue);
	}

	/**
	 * 获取Token令牌
	 */
	public static String getQQAccessToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getString(TENCENT_QQ_TOKEN, "");
	}

	/**
	 * 获取Token的时间
	 */
	public static long getQQAccessTokenTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// 0 means no time has been stored; the unit is whatever setQQAccessTokenTime was given.
		return preferences.getLong(TENCENT_GET_QQ_TOKEN_TIME, 0);
	}

	public static String getQQOpenid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set.
		return preferences.getString(TENCENT_QQ_OPENID, "");
	}

	public static int getReloadPayFromPayWeb(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// 0 when never set.
		int defaultValue = 0;
		return preferences.getInt("RELOADPAYFROMPAYWEB", defaultValue);
	}

	public static String getSIM(Context context) {
		// Same null-to-"" pattern as getIMEI, and it needs the same phone-state permission.
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerial = "";
		if (phoneMgr.getSimSerialNumber() != null) {
			simSerial = phoneMgr.getSimSerialNumber();
		}
		return simSerial;
	}

	public static String getSdkVersion(Context context) {
		// The context is not used; the value comes from DeviceInfo.
		return DeviceInfo.getSdkVersion();
	}

	public static String getSelectLoginTypeNum_firstkind(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set; the second kind is stored under its own key.
		return preferences.getString("SELECTLOGINTYPENUM_FIRSTKIND", "");
	}

	public static String getSelectLoginTypeNum_secondkind(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getString("SELECTLOGINTYPENUM_SECONDKIND", "");
	}

	public static String getSerial(Context context) {
		// Result is the IMEI followed by the first non-empty value among IMSI, MAC address and SIM
		// serial, tried in that order. With IMEI "A", IMSI "" and MAC "M" it returns "AM". When
		// all three are empty it returns "", even if the IMEI is not empty.
		String serial = "";

		String imei = getIMEI(context);
		String suffix = getIMSI(context);
		if (!suffix.equals("")) {
			serial = imei + suffix;// 取IMSI
			return serial;
		}
		suffix = getMac(context);
		if (!suffix.equals("")) {
			serial = imei + suffix;// 取MAC
			return serial;
		}
		suffix = getSIM(context);
		if (!suffix.equals("")) {
			serial = imei + suffix;// 取SIM
			return serial;
		}
		return serial;
	}

	public static boolean getSettingIsTop(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// false when never set.
		return preferences.getBoolean("TOPSETTING", false);

	}

	public static String getSqKey(Context context) {
		String sqKey = "";
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// One decode pass. setSqKey writes its argument unchanged, so the value returned here is
		// the decode of whatever string was set.
		String str = preferences.getString("SQKEY", "");
		if (TextUtils.isEmpty(str)) {
			return sqKey;
		}
		sqKey = ZipUtil.decodeAndDecompress(str);
		return sqKey;
	}

	public static String getSqid(Context context) {
		String sqid = "";
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Same as getSqKey: one decode of the string that setSqid stored as given.
		String str = preferences.getString("SQID", "");
		if (TextUtils.isEmpty(str)) {
			return sqid;
		}
		sqid = ZipUtil.decodeAndDecompress(str);
		return sqid;
	}

	public static int getStype(Context context) {
		// Defaults to -1, so a stored 0 can be told apart from "never set".
		int defaultValue = -1;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		defaultValue = preferences.getInt("STYPE", defaultValue);
		return defaultValue;
	}

	public static String getTencentLoginType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set.
		return preferences.getString(TENCENT_LOGIN_TYPE, "");
	}

	public static String getToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Plain-text account token; it is separate from the SDKTOKEN and REFRESHTOKEN entries.
		return preferences.getString(TOKEN, "");
	}

	public static int getUserWantShowMoveView(Context context) {
		int defaultValue = 0;
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// 0 when never set.
		return preferences.getInt("USERWANTSHOWMOVEVIEW", defaultValue);
	}

	public static String getUserid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// setUid writes the same USERID entry, so both setters feed this getter.
		return preferences.getString(USERID, "");
	}

	public static String getUsername(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Plain text; "" when never set.
		return preferences.getString(USERNAME, "");
	}

	public static String getUsernick(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Plain text; "" when never set.
		return preferences.getString(USERNICK, "");
	}

	public static int getVersionCode(Context context) {
		// Looks up this app's own package; if the lookup throws NameNotFoundException, the stack
		// trace is printed and 0 is returned.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getWH(Activity activity) {
		String wh = "";
		// Width and height are joined with no separator, so 1080 by 1920 gives "10801920". Callers
		// cannot split the string back into its two numbers.
		Display display = activity.getWindowManager().getDefaultDisplay();
		int View_Width = display.getWidth();
		int View_Height = display.getHeight();
		wh = View_Width + "" + View_Height;
		return wh;
	}

	/**
	 * 获取Token令牌
	 */
	public static String getWXAccessToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set.
		return preferences.getString(TENCENT_WX_TOKEN, "");
	}

	public static String getWXOpenid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set.
		return preferences.getString(TENCENT_WX_OPENID, "");
	}

	/**
	 * 获取刷新Token令牌
	 */
	public static String getWXRefreshToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// "" when never set.
		return preferences.getString(TENCENT_WX_REFRESH_TOKEN, "");
	}

	/**
	 * 获取刷新Token的时间
	 */
	public static long getWXRefreshTokenTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// 0 means no time has been stored.
		return preferences.getLong(TENCENT_WX_REFRESH_TOKEN_TIME, 0);
	}

	public static String getWxKey(Context context) {
		String wxKey = "";
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Decoded once, like getSqKey; setWxKey stores its argument as given.
		String str = preferences.getString("WXKEY", "");
		if (TextUtils.isEmpty(str)) {
			return wxKey;
		}
		wxKey = ZipUtil.decodeAndDecompress(str);
		return wxKey;
	}

	public static String getWxid(Context context) {
		String wxid = "";
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// Decoded once, like getSqid; setWxid stores its argument as given.
		String str = preferences.getString("WXID", "");
		if (TextUtils.isEmpty(str)) {
			return wxid;
		}
		wxid = ZipUtil.decodeAndDecompress(str);
		return wxid;
	}

	public static String getYsdkUserGender(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		// These YSDK entries are plain strings that read "" when never set.
		return preferences.getString("YSDKUSERGENDER", "");
	}

	public static String getYsdkUserLoginType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getString("YSDKUSERLOGINTYPE", "");
	}

	public static String getYsdkUserNickName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getString("YSDKUSERNICKNAME", "");
	}

	public static String getYsdkUserPictureMiddle(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		return preferences.getString("YSDKUSERPICTUREMIDDLE", "");
	}

	public static String getZipString2Json(String zipStr) {
		// A null or empty input returns "" without decoding; otherwise one decodeAndDecompress
		// pass, the inverse of getJson2ZipString.
		String json = "";
		if (TextUtils.isEmpty(zipStr)) {
			return json;
		}
		json = ZipUtil.decodeAndDecompress(zipStr);
		return json;
	}

	/**
	 * 判断应用是否在前台
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns true only when a running process whose name exactly equals the package name has
		// foreground importance. Extra processes of the same app, whose names carry a suffix, are
		// ignored, and a null process list gives false.
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance
							== RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static boolean isProessRunning(Context context, String processName) {
		// Scans the whole list without stopping early and returns true when any process name
		// exactly equals processName.
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> lists = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : lists) {
			if (appProcess.processName.equals(processName)) {
				isRunning = true;
			}
		}

		return isRunning;
	}

	/**
	 * 判断手机是否安装QQ客户端
	 * 
	 * @param context
	 * @return true:已安装QQ客户端 false:未安装QQ客户端
	 */
	public static boolean isQQClientAvilible(Context context) {
		boolean isQQ = false;
		// Linear scan of installed package names for an exact match. On newer Android versions the
		// list only includes packages visible to this app, so the result depends on the manifest's
		// package visibility declarations.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pkgName = pinfo.get(i).packageName;
				if (pkgName.equals("com.tencent.mobileqq")) {
					isQQ = true;
					break;
				}
			}
		}
		return isQQ;
	}

	/**
	 * 始终返回true
	 */
	public static boolean isServiceWork(Context context, String serviceName) {
		return true;
	}

	/**
	 * 判断手机是否安装微信客户端
	 * 
	 * @param context
	 * @return true:已安装微信客户端 false:未安装微信客户端
	 */
	public static boolean isWeixinClientAvilible(Context context) {
		boolean isWX = false;
		// Same scan as isQQClientAvilible with a different package name, subject to the same
		// visibility limit.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pkgName = pinfo.get(i).packageName;
				if (pkgName.equals("com.tencent.mm")) {
					isWX = true;
					break;
				}
			}
		}
		return isWX;
	}

	public static boolean isfirst(Context context) {
		// Uses its own file, "first_launch"; mode 0 is MODE_PRIVATE.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"first_launch", 0);
		boolean isFirst = sharedPreferences.getBoolean("first", true);
		// The first call stores false with a synchronous commit before returning true. Every later
		// call, in this process or the next, returns false until the app data is cleared.
		if (isFirst) {
			Editor editor = sharedPreferences.edit();
			editor.putBoolean("first", false);
			editor.commit();
		}
		return isFirst;
	}

	public static String md5(String string) {
		// Returns "" for null, where Md5 above would throw, and otherwise delegates to Md5Util.
		if (string == null)
			return "";
		return Md5Util.encode(string);
	}

	/**
	 * HTTP请求
	 *
	 * @return String
	 */
	public static String openUrl(String url, String method, Bundle params)
			throws IOException {
		String ret = "";
		// For GET, the parameters are appended as a query string through encodeUrl. A "?" is added
		// even when params is null or holds no strings, giving a URL that ends in "?".
		if (method.equalsIgnoreCase("GET")) {
			url = url + "?" + encodeUrl(params);
		}
		// Every other method is sent as a multipart POST. The caller's requested verb travels only
		// as the "method" form field.
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		// The User-Agent is the runtime's http.agent property with " FGWANAndroidSDK" appended.
		conn.setRequestProperty("User-Agent", System.getProperties()
				.getProperty("http.agent") + " FGWANAndroidSDK");
		if (!method.equalsIgnoreCase("GET")) {
			// byte[] values are collected first so they can be written as file parts after all the
			// string fields.
			Bundle dataparams = new Bundle();
			for (String key : params.keySet()) {
				Object parameter = params.get(key);
				if (parameter instanceof byte[]) {
					dataparams.putByteArray(key, (byte[]) parameter);
				}
			}
			// This writes into the caller's Bundle, so the caller sees the added "method" key
			// afterwards. It must run before encodePostBody so that the field is included in the
			// body.
			if (!params.containsKey("method")) {
				params.putString("method", method);
			}

			conn.setRequestMethod("POST");
			String BOUNDARY = "FGWANAndroidSDKFormBoundary";
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);
			conn.setDoOutput(true);
			conn.setDoInput(true);

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			OutputStream out = new BufferedOutputStream(
					conn.getOutputStream());
			String boundary = BOUNDARY;

			StringBuilder body = new StringBuilder();
			// The opening delimiter has to be written here, because encodePostBody writes
			// boundaries only after each part.
			body.append("--").append(boundary).append("\r\n");

			out.write(body.toString().getBytes());

			// 每个分隔符后的换行留给下一部分，最后一个分隔符以"--"结束
			String postBody = encodePostBody(params, boundary);
			// Because "method" was just added as a String, postBody holds at least one part, so
			// removing its last two characters cannot go below index 0. The stream then ends on
			// "--B", so one field gives "--B\r\nContent-Disposition: form-data;
			// name=\"method\"\r\n\r\nPOST\r\n--B" before the close.
			out.write(postBody.substring(0, postBody.length() - 2).getBytes());
			
			if (!dataparams.isEmpty()) {

				// Each file part opens with CRLF to finish the preceding "--B" line. It uses the
				// key as the filename, with no name attribute and a generic content type, followed
				// by the raw bytes, then CRLF and "--B" with no trailing CRLF.
				for (String key : dataparams.keySet()) {
					out.write(("\r\nContent-Disposition: form-data; filename=\""
							+ key + "\"\r\n").getBytes());
					out.write(("Content-Type: content/unknown").getBytes());
					out.write(("\r\n" + "\r\n").getBytes());
					out.write(dataparams.getByteArray(key));
					out.write(("\r\n").getBytes());
					out.write(("--").getBytes());
					out.write((boundary).getBytes());
				}
			}
			// Turns the last "--B" into the closing delimiter "--B--\r\n".
			out.write(("--\r\n").getBytes());
			out.flush();
			out.close();

		}

		try {
			// HttpURLConnection throws FileNotFoundException for error statuses such as 404, so
			// the error body is read instead of propagating. Other IOExceptions still reach the
			// caller, and the connection is disconnected in both paths.
			ret = read(conn.getInputStream());
		} catch (FileNotFoundException e) {
			ret = read(conn.getErrorStream());
		} finally {
			conn.disconnect();
		}
		return ret;
	}

	public static Bundle parseUrl(String url) {

		url = url.replace("", "http");
		// Query parameters and fragment parameters are merged into one Bundle. Fragment values
		// overwrite query values with the same key because putAll runs second. A URL with no query
		// or fragment gives an empty Bundle through decodeUrl's null check, and a malformed URL
		// also returns an empty Bundle.
		try {
			URL u = new URL(url);
			Bundle b = decodeUrl(u.getQuery());
			b.putAll(decodeUrl(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

	/**
	 * 将px值转换为dp值
	 * 
	 * @param context
	 * @param pxValue
	 * @return int 返回类型 转换后的数值
	 */
	public static int px2dp(Context context, float pxValue) {
		// Divides by the screen density and adds 0.5 before truncating, which rounds positive
		// values to the nearest integer. 100px at density 1.5 gives 66.67 + 0.5 = 67.17, then 67.
		// Negative inputs are truncated toward zero after the added 0.5 instead of rounded.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private static String read(InputStream in) throws IOException {
		// Lines are joined with no separator, so "a\nb" becomes "ab". The default charset is used,
		// and the stream is closed once reading finishes.
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		in.close();
		return sb.toString();
	}

	public static String readAdKey(final Context context) {
		// Reads the whole config/sdkAd.dat asset as the channel id, with its line breaks removed
		// by read. Any exception, including the one AssetManager.open throws for a missing asset,
		// and empty content both fall back to "101".
		String id = "101";
		AssetManager mAssetMgr = context.getAssets();

		try {
			InputStream sdkAdConfigFile = mAssetMgr
					.open("config/sdkAd.dat");
			if (sdkAdConfigFile == null) {
				return id;
			}

			String adKey = new String(read(sdkAdConfigFile));
			if (TextUtils.isEmpty(adKey)) {
				return id;
			}
			return adKey; // 从配置文件取
		} catch (Exception e) {
			return id;
		}

	}

	/**
	 * Opens the installed APK file as a zip and walks its entry names in order. The first name
	 * that passes the contains test has its marker text removed, and the rest is decoded with
	 * decodeAndDecompress as the channel id.
	 */
	public static String readChannelId(Context context) {

		String channelId = null;

		ZipFile zis = null;
		try {
			ApplicationInfo ai = context.getApplicationInfo();
			zis = new ZipFile(ai.sourceDir);
			@SuppressWarnings("unchecked")
			Enumeration<ZipEntry> files = (Enumeration<ZipEntry>) zis.entries();
			while (files.hasMoreElements()) {
				String zipFileEntryName = files.nextElement().getName();
				if (zipFileEntryName.contains("")) {
					channelId = zipFileEntryName.replace("", "");
					channelId = ZipUtil.decodeAndDecompress(channelId);
					break;
				}
			}
		} catch (IOException e) {
			// On an I/O error after the zip was opened, channelId is cleared to "" so the final
			// check returns "101"; the finally block then tries closing the zip again.
			if (zis != null) {
				channelId = "";
				try {
					zis.close();
				} catch (IOException e1) {
				}
			}
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					channelId = "";
				}
			}
		}

		// A missing entry (null), an empty decode and every failure path all end in the default
		// "101".
		if (channelId == null || channelId.length() <= 0) {
			return "101";
		}

		return channelId;
	}

	/**
	 * Loads an asset file as Properties; Properties.load(InputStream) reads it as ISO-8859-1. The
	 * stream is closed even when loading fails, and any IOException, including a missing file,
	 * returns null, so callers must check for null.
	 */
	public static Properties readPropertites(Context ctx, String fileName) {
		try {
			InputStream inputStream = ctx.getResources().getAssets()
					.open(fileName);

			Properties properties = new Properties();
			try {
				properties.load(inputStream);
			} finally {
				inputStream.close();
			}
			return properties;

		} catch (IOException e) {

			return null;
		}
	}

	/**
	 * Deletes the entry keyed by the account name, that is, its stored password. The name stays in
	 * the HISUSERNAMESET and HISTORYUSERNAME sets until those are rewritten separately.
	 */
	public static void removeHisUsername(Context context, String hisUsername) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.remove(hisUsername);
		ed.commit();
	}

	public static void setAppid(Context context, String appid) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// One compressAndEncode pass, which getAppid reverses.
		editor.putString(APPID, ZipUtil.compressAndEncode(appid));
		editor.commit();
	}

	public static void setAppkey(Context context, String appkey) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// One compressAndEncode pass, which getAppkey reverses.
		editor.putString(APPKEY, ZipUtil.compressAndEncode(appkey));
		editor.commit();
	}

	public static void setBBS(Context context, String bbsurl) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(BBS_URL, bbsurl);
		editor.commit();
	}

	public static void setChannelId(Context context, String channelId) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();

		// A null or empty id is stored as "101", so nothing written through this setter leaves an
		// empty channel id.
		if (TextUtils.isEmpty(channelId))
			channelId = "101";

		editor.putString(ADKEY, channelId);
		editor.commit();
	}

	public static void setDataeyeId(Context context, String dataeyeId) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("DATAEYEID", dataeyeId);
		editor.commit();
	}

	public static void setDecideChannelId(Context context,
			int decideChannelId) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stored as an int, separate from the string channel id under ADKEY.
		editor.putInt(KEY_DECIDE_CHANNELID, decideChannelId);
		editor.commit();
	}

	public static void setDeviceId(Context context, String deviceId) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Overwrites the stored id without any encoding.
		editor.putString(DEVICEID, deviceId);
		editor.commit();
	}

	public static void setFloatWindowFlag(Context context, int flag) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(SHOW_FLOAT_WINDOW, flag);
		editor.commit();
	}

	public static void setHasAlipay(Context context, int hasAlipay) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("HASALIPAY", hasAlipay);
		editor.commit();
	}

	public static void setHisUsernamePsw(Context context,
			String hisUsername, String hisPassword) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// A null password removes the entry, since putString with null acts as remove, while "" is
		// stored as is. getHisUsernamePsw reads both cases back as "".
		if (TextUtils.isEmpty(hisPassword)) {
			editor.putString(hisUsername, hisPassword);
			editor.commit();
			return;
		}
		if (!TextUtils.isEmpty(hisPassword)) {
			// Two compressAndEncode passes, matched by the two decode passes in getHisUsernamePsw;
			// the key is the account name itself.
			editor.putString(hisUsername, ZipUtil.compressAndEncode(ZipUtil
					.compressAndEncode(hisPassword)));
			editor.commit();
		}

	}

	public static void setHisUsernameSet(Context context,
			Set<String> hisUsernameSet) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Replaces the whole stored set with the one passed in.
		editor.putStringSet("HISUSERNAMESET", hisUsernameSet);
		editor.commit();
	}

	// 保存历史登录过的帐号
	public static void setHistoryUserName(Context context,
			Set<String> hisUsername) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Replaces the whole stored history set with the one passed in.
		editor.putStringSet("HISTORYUSERNAME", hisUsername);
		editor.commit();
	}

	public static void setIsActive(Context context, boolean isActive) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Each of these boolean setters commits synchronously, so the value is on disk before the
		// call returns.
		editor.putBoolean("ISACTIVE", isActive);
		editor.commit();
	}

	public static void setIsAutoLogin(Context context, boolean isAutoLogin) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISAUTOLOGIN", isAutoLogin);
		editor.commit();
	}

	public static void setIsDebug(Context context, boolean isDebug) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISDEBUG", isDebug);
		editor.commit();
	}

	public static void setIsDoChangeAccount(Context context, boolean isDoChangeAccount) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISDOCHANGEACCOUNT", isDoChangeAccount);
		editor.commit();
	}

	public static void setIsDoShowAlert(Context context, boolean isDoShowAlert) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISDOSHOWALERT", isDoShowAlert);
		editor.commit();
	}

	public static void setIsFirstLaunchNewVer(Context context,
			boolean isFirstLaunchNewVer) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISFIRSTLAUNCHNEWVER", isFirstLaunchNewVer);
		editor.commit();
	}

	public static void setIsFromSdkInit(Context context, boolean has) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISFROMSDKINIT", has);
		editor.commit();
	}

	public static void setIsHelpActivity(Context context, int isHelpActivity) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Each of these int flags writes exactly the caller's value; the getters supply 0 only
		// when nothing is stored.
		editor.putInt("ISHELPACTIVITY", isHelpActivity);
		editor.commit();
	}

	public static void setIsHomeFinish(Context context, int isHomeFinish) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("ISHOMEFINISH", isHomeFinish);
		editor.commit();
	}

	public static void setIsHomePauseShowView(Context context, int isHomePauseShowView) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("ISHOMEPAUSESHOWVIEW", isHomePauseShowView);
		editor.commit();
	}

	public static void setIsLeft(Context context, int isLeft) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("ISLEFT", isLeft);
		editor.commit();
	}

	public static void setIsOtherSdkDoShowTouristAlert(Context context,
			boolean isDoShowTouristAlert) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISOTHERSDKDOSHOWTOURISTALERT", isDoShowTouristAlert);
		editor.commit();
	}

	public static void setIsPayWebActivity(Context context, boolean isPayWebActivity) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISPAYWEBACTIVITY", isPayWebActivity);
		editor.commit();
	}

	public static void setIsSetRecommendVisibleOnSettingPage(Context context,
			int isSetRecommendVisible) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("ISSETRECOMMENDVISIBLEONSETTINGPAGE", isSetRecommendVisible);
		editor.commit();
	}

	public static void setIsSettingActivityFromMoveView(Context context,
			boolean isFromMoveView) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISSETTINGACTIVITYFROMMOVEVIEW", isFromMoveView);
		editor.commit();
	}

	public static void setIsShowMoveView(Context context, int isShowMoveView) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Writing 0 here differs from leaving the key unset, which reads back as 1.
		editor.putInt("ISSHOWMOVEVIEW", isShowMoveView);
		editor.commit();
	}

	public static void setIsTestdemoDebug(Context context, boolean isTestdemo) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ISTESTDEMODEBUG", isTestdemo);
		editor.commit();
	}

	public static void setIsUseWxSdk(Context context, String operate) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stored as a String; getIsUseWxSdk reads "1" when nothing is stored.
		editor.putString("ISUSEWXSDK", operate);
		editor.commit();
	}

	public static void setIsWeixinPauseShowView(Context context, int isWeixinPauseShowView) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("ISWEIXINPAUSESHOWVIEW", isWeixinPauseShowView);
		editor.commit();
	}

	public static void setNeedguide(Context context, boolean needGuide) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(NEEDGUIDE, needGuide);
		editor.commit();
	}

	public static void setOldVersionUsernameAndPsw(Context context,
			String userusername, String userpassword) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the password raw under the account name. That key is shared with
		// setHisUsernamePsw, so whichever setter runs last decides what both getters read.
		editor.putString(userusername, userpassword);
		editor.commit();
	}

	public static void setOtherLogin(Context context, String operate) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("OTHERLOGIN", operate);
		editor.commit();
	}

	public static void setPassword(Context context, String password) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// A null or empty password leaves any stored password unchanged rather than clearing it. A
		// non-empty one goes through two compressAndEncode passes, which getPassword reverses.
		if (!TextUtils.isEmpty(password)) {
			editor.putString(PASSWORD,
					ZipUtil.compressAndEncode(ZipUtil
							.compressAndEncode(password)));
			editor.commit();
		}
	}

	public static void setPayFromRecharge(Context context, int payFromRecharge) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// The key spelling matches the one read by getPayFromrRecharge.
		editor.putInt("PAYFROMRECHARGE", payFromRecharge);
		editor.commit();
	}

	public static void setPayFromSettingActivity(Context context, int payFromSettingActivity) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("PAYFROMSETTINGACTIVITY", payFromSettingActivity);
		editor.commit();
	}

	/**
	 * 保存Token令牌
	 */
	public static void setQQAccessToken(Context context, String token) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(TENCENT_QQ_TOKEN, token);
		editor.commit();
	}

	/**
	 * 保存获取Token的时间
	 */
	public static void setQQAccessTokenTime(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the given time unchanged; getQQAccessTokenTime returns 0 when nothing is stored.
		editor.putLong(TENCENT_GET_QQ_TOKEN_TIME, time);
		editor.commit();
	}

	public static void setQQOpenid(Context context, String openid) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(TENCENT_QQ_OPENID, openid);
		editor.commit();
	}

	public static void setReloadPayFromPayWeb(Context context, int reloadPayFromPayWeb) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("RELOADPAYFROMPAYWEB", reloadPayFromPayWeb);
		editor.commit();
	}

	public static void setSelectLoginTypeNum_firstkind(Context context,
			String firstKind) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("SELECTLOGINTYPENUM_FIRSTKIND", firstKind);
		editor.commit();
	}

	public static void setSelectLoginTypeNum_secondkind(Context context,
			String secondKind) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("SELECTLOGINTYPENUM_SECONDKIND", secondKind);
		editor.commit();
	}

	public static void setSettingIsTop(Context context, boolean isTop) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("TOPSETTING", isTop);
		editor.commit();
	}

	public static void setSqKey(Context context, String sqKey) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the argument unchanged, while getSqKey applies one decode pass when reading it.
		editor.putString("SQKEY", sqKey);
		editor.commit();
	}

	public static void setSqid(Context context, String sqid) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the argument unchanged, while getSqid applies one decode pass when reading it.
		editor.putString("SQID", sqid);
		editor.commit();
	}

	public static void setStype(Context context, int stype) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// getStype returns -1 when nothing is stored here.
		editor.putInt("STYPE", stype);
		editor.commit();
	}

	/**
	 * 保存腾讯登录类型
	 */
	public static void setTencentLoginType(Context context,
			String tencentLoginType) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(TENCENT_LOGIN_TYPE, tencentLoginType);
		editor.commit();
	}

	public static void setToken(Context context, String token) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(TOKEN, token);
		editor.commit();
	}

	public static void setUserWantShowMoveView(Context context,
			int userWantShowMoveView) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("USERWANTSHOWMOVEVIEW", userWantShowMoveView);
		editor.commit();
	}

	public static void setUserid(Context context, String userid) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(USERID, userid);
		editor.commit();
	}

	public static void setUid(Context context, String uid) {
		// Writes the same USERID entry as setUserid.
		setUserid(context, uid);
	}

	public static void setSdkToken(Context context, String sdkToken) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Kept under its own "SDKTOKEN" key, separate from the TOKEN entry used by setToken and
		// getToken.
		editor.putString("SDKTOKEN", sdkToken);
		editor.commit();
	}

	/**
	 * 保存帐号登录的刷新Token（微信的见setWXRefreshToken）
	 */
	public static void setRefreshToken(Context context, String refreshToken) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Kept under "REFRESHTOKEN", separate from the WeChat refresh token key.
		editor.putString("REFRESHTOKEN", refreshToken);
		editor.commit();
	}

	/**
	 * 记下已做过游客登录
	 */
	public static void setDoTouristLogin(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Only ever writes true.
		editor.putBoolean("ISDOTOURISTLOGIN", true);
		editor.commit();
	}

	/**
	 * 记住上一次登录的方式
	 */
	public static void setLastLoginType(Context context, String lastLoginType) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stored under "LASTLOGINTYPE", a key separate from TENCENT_LOGIN_TYPE.
		editor.putString("LASTLOGINTYPE", lastLoginType);
		editor.commit();
	}

	public static void setUsername(Context context, String username) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(USERNAME, username);
		editor.commit();
	}

	public static void setUsernick(Context context, String usernick) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(USERNICK, usernick);
		editor.commit();
	}

	/**
	 * 保存Token令牌
	 */
	public static void setWXAccessToken(Context context, String token) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Uses the same public key constant that getWXAccessToken reads.
		editor.putString(TENCENT_WX_TOKEN, token);
		editor.commit();
	}

	public static void setWXOpenid(Context context, String openid) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(TENCENT_WX_OPENID, openid);
		editor.commit();
	}

	/**
	 * 保持刷新Token的令牌
	 */
	public static void setWXRefreshToken(Context context, String token) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(TENCENT_WX_REFRESH_TOKEN, token);
		editor.commit();
	}

	/**
	 * 保存刷新Token的时间
	 */
	public static void setWXRefreshTokenTime(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the given time unchanged; getWXRefreshTokenTime returns 0 when nothing is stored.
		editor.putLong(TENCENT_WX_REFRESH_TOKEN_TIME, time);
		editor.commit();
	}

	public static void setWxKey(Context context, String wxKey) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the argument unchanged; getWxKey applies one decode pass when reading it.
		editor.putString("WXKEY", wxKey);
		editor.commit();
	}

	public static void setWxid(Context context, String wxid) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stores the argument unchanged; getWxid applies one decode pass when reading it.
		editor.putString("WXID", wxid);
		editor.commit();
	}

	public static void setYsdkUserGender(Context context, String userGender) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// The YSDK profile setters write plain strings that the matching getters return unchanged.
		editor.putString("YSDKUSERGENDER", userGender);
		editor.commit();
	}

	public static void setYsdkUserLoginType(Context context, String userLoginType) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("YSDKUSERLOGINTYPE", userLoginType);
		editor.commit();
	}

	public static void setYsdkUserNickName(Context context, String userNickName) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("YSDKUSERNICKNAME", userNickName);
		editor.commit();
	}

	public static void setYsdkUserPictureMiddle(Context context, String userPictureMiddle) {
		SharedPreferences preferences = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("YSDKUSERPICTUREMIDDLE", userPictureMiddle);
		editor.commit();
	}
}
