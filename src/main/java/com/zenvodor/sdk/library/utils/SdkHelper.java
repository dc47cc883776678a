/*
 * Static facade over AppUtil and the Android platform. Most methods forward a single get or set to
 * AppUtil, while the rest read build fields, display size, telephony ids, resource ids and a
 * timestamp. The two channel methods take AppUtil's decided channel id and fall back to another
 * source when it is zero.
 */
package com.zenvodor.sdk.library.utils;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.zenvodor.sdk.library.http.RequestParams;

import java.sql.Timestamp;
import java.util.Properties;

public class SdkHelper 
{
	public static int getApiVersion()
	{
		return 1;
	}
	public static String getAppKey(Context context){
		return AppUtil.getAppkey(context);
	}
	
	public static String md5(String psd){
		return AppUtil.Md5(psd);
	}
	
	
	public static int getSdkInt(){
		return android.os.Build.VERSION.SDK_INT;
	}
	
	public static String getBrand(){
		return android.os.Build.BRAND;
	}
	
	public static String getModel(){
		return android.os.Build.MODEL;
	}
	
	public static void setAppKey(Context context,String appKey){
		AppUtil.setAppkey(context, appKey);
	}
	
	public static String getAppId(Context context){
		return AppUtil.getAppid(context);
	}
	
	public static void setAppId(Context context,String appId){
		AppUtil.setAppid(context, appId);
	}
	
	public static int getStype(Context context){
		return AppUtil.getStype(context);
	}
	
	public static void setStype(Context context,int stype){
		AppUtil.setStype(context, stype);
	}
	
	public static String getToken(Context context){
		return AppUtil.getToken(context);
	}
	
	public static void setToken(Context context,String token){
		AppUtil.setToken(context, token);
	}
	
	public static String getDeviceId(Context context){
		return AppUtil.getDeviceId(context);
	}
	
	public static void setDeviceId(Context context,String deviceId){
		AppUtil.setDeviceId(context, deviceId);
	}
	
	public static String getFirstLaunchDeviceId(Context context){
		return AppUtil.getFirstLaunchDeviceId(context);
	}
	
	public static int getScreenWidth(Context context){
		// Width of the default display in pixels; getScreenHeight mirrors it, so both swap when
		// the screen rotates.
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}
	
	public static int getScreenHeight(Context context){
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}
	
	public static String getImei(Context context){
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);   
		// A null device id becomes an empty string; the platform requires the READ_PHONE_STATE
		// permission and throws SecurityException when it is not granted.
		String imei=(telephonyManager.getDeviceId()!=null)?telephonyManager.getDeviceId():"";
		return imei;
	}
	
	public static String getImsi(Context context){
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);   
		// The same null-to-empty rule applies to the subscriber id.
		String imsi=(telephonyManager.getSubscriberId()!=null)?telephonyManager.getSubscriberId():"";
		return imsi;
	}
	
	public static void setSqId(Context context,String sqId){
		AppUtil.setSqid(context, sqId);
	}
	
	public static void setSqKey(Context context,String sqKey){
		AppUtil.setSqKey(context, sqKey);
	}
	
	public static void setWxId(Context context,String wxId){
		AppUtil.setWxid(context, wxId);
	}
	
	public static void setWxKey(Context context,String wxKey){
		AppUtil.setWxKey(context, wxKey);
	}
	
	public static void setHasAlipay(Context context,int hasAlipay){
		AppUtil.setHasAlipay(context, hasAlipay);
	}
	
	public static void setIsActive(Context context,boolean isActive){
		AppUtil.setIsActive(context, isActive);
	}
	
	public static boolean getIsActive(Context context){
		return AppUtil.getIsActive(context);
	}
	
	public static void setIsDebug(Context context,boolean isDebug){
		AppUtil.setIsDebug(context, isDebug);
	}
	
	public static String getTimestamp(){
		// Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.fffffffff, with trailing zero
		// nanos trimmed but at least one fraction digit kept.
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());  
		return timestamp.toString();
	}
	
	public static String decodeZipString(String zipString){
		return AppUtil.getZipString2Json(zipString);
	}
	
	public static void post(String url,RequestParams params,Handler handler){
		AppUtil.doAppHttpClientPost(url, params, handler);
	}
	
	public static void postRequest(String url,com.zenvodor.sdk.library.net.RequestParams params,Handler handler){
		post(url, params, handler);
	}
	
	public static Properties readProperties(Context context, String fileName){
		return AppUtil.readPropertites(context, fileName);
	}
	
	public static String getAdChannel(Context context){
		// The decided id is turned into a string and compared with "0"; only an exact "0" falls
		// back to readAdKey, so a decided id of 7 yields "7".
		String channelId = ""+AppUtil.getDecideChannelId(context);
		if ("0".equals(channelId)) {
			channelId = AppUtil.readAdKey(context);
		}
		return channelId;
	}
	
	public static String getChannelId(Context context){
		String channelId = ""+AppUtil.getDecideChannelId(context);
		// Unlike getAdChannel, this parses the string, so any value parsing to zero falls back to
		// AppUtil.getChannelId, and a string that is not a decimal integer throws
		// NumberFormatException.
		int i = Integer.parseInt(channelId);
		if (i==0) {
			channelId = AppUtil.getChannelId(context);
		}
		return channelId;
	}
	
	public static void setChannelId(Context context,String channelId){
		AppUtil.setChannelId(context, channelId);
	}
	
	/**
	 * 按名称、类型和包名查找资源 id
	 */
	public static int getResourceId(String res,String resType,String packageName,Context context){
		// getIdentifier returns 0 when no resource matches, and callers get that 0 back unchanged.
		return context.getResources().getIdentifier(res, resType, packageName);
	}
	/**
	 * ysdk所需要用到的参数
	 * get qq 头像
	 * */
	public static String getUserPictureMiddle(Context context){
		return AppUtil.getYsdkUserPictureMiddle(context);
	}
	/**
	 * get qq 性别
	 * */
	public static String getUserGender(Context context){
		return AppUtil.getYsdkUserGender(context);
	}
	/**
	 * get qq昵称
	 * */
	public static String getUserNickName(Context context){
		return AppUtil.getYsdkUserNickName(context);
	}
	
}
