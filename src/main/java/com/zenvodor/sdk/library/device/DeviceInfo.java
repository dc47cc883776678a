/*
 * Static helpers that read platform, device, screen and SDK values, with no state other than a
 * stored UUID. getDeviceIdentifier builds one identifier string by trying several sources in turn
 * and relies on generateUuid, which keeps a random UUID in private preferences so later calls
 * return the same value. Screen helpers read the default display and the current configuration
 * through the given context.
 */
package com.zenvodor.sdk.library.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.sql.Timestamp;
import java.util.UUID;

/**
 * DeviceInfo 类
 * <p>
 * 获取手机系统类信息
 *
 */
public class DeviceInfo {

    /**
     * 获取平台类型
     */
    public static int getPlatformType() {
        // Constant platform code sent along with device data.
        return 1;
    }

    /**
     * 获取SDK版本信息
     */
    public static String getSdkVersion() {
        // Constant SDK version, used in the help and forgot-password URLs.
        return "100";
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceIdentifier(Context mContext) {
        // The result is "a", then a source tag, then the value; the first non-empty source wins,
        // in the order IMEI, stored UUID, SIM serial, Wi-Fi MAC. For example, IMEI "123" gives
        // "aimei123".
        StringBuilder s = new StringBuilder();
        s.append("a");
        try {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null && !("".equals(imei))) {
                s.append("imei");
                s.append(imei);
                return s.toString();
            }

            String id = generateUuid(mContext);

            if (id != null && !("".equals(id))) {
                s.append("id");
                s.append(id);
                return s.toString();
            }

            String simSerial = tm.getSimSerialNumber();
            if (simSerial != null && !("".equals(simSerial))) {
                s.append("sn");
                s.append(simSerial);
                return s.toString();
            }

            WifiManager wim = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wim.getConnectionInfo();
            String mac = wi.getMacAddress();
            if (mac != null && !("".equals(mac))) {
                s.append("wifi");
                s.append(mac);
                return s.toString();
            }
        } catch (Exception e) {
            s.append("id");
            s.append(generateUuid(mContext));
        }
        return s.toString();
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTimestamp() {
        Timestamp currentTime = new Timestamp(System.currentTimeMillis());
        return currentTime.toString();
    }

    /**
     * 获取手机IMEI
     */
    public static String getImei(Context mContext) {
        TelephonyManager iTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null IMEI becomes "", so callers never receive null.
        return (iTelephonyManager.getDeviceId() != null) ? iTelephonyManager
                .getDeviceId() : "";
    }

    /**
     * 获取手机IMSI
     */
    public static String getImsi(Context mContext) {
        TelephonyManager iTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null subscriber id becomes "".
        return (iTelephonyManager.getSubscriberId() != null) ? iTelephonyManager
                .getSubscriberId() : "";
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机系统版本号
     */
    public static int getSystemSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取UUID（首次生成后保存，之后沿用）
     */
    public static String generateUuid(Context mContext) {
        // The UUID is created on the first call and committed at once, so every later call returns
        // it until the app's data is cleared.
        SharedPreferences sp = mContext.getSharedPreferences("shouxin_prefs", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if ("".equals(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width in pixels of the default display in the current orientation; the height helper
        // below reads the same display.
        return display.getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 判断屏幕方向是不是竖屏方向
     */
    public static boolean isPortrait(Context mContext) {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 判断是不是平板（大屏及以上）
     */
    public static boolean isTablet(Context mContext) {
        // The size bits are masked out of screenLayout, so large and xlarge screens count as
        // tablets, while small and normal screens do not.
        return (mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
