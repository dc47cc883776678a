/*
 * Builds the configuration from a properties object and also writes much of it through SdkHelper
 * and static fields, so fromProperties has effects beyond its return value. It sets
 * ServerConfig.baseUrl, the AppLog and LogUtil debug flags, and the stored app id, key, channel,
 * QQ and WeChat ids and keys, and the alipay flag. With null properties it returns null and stores
 * only the login id, key and ad channel. The appid, appkey, xyAppId and xyAppKey values pass
 * through SdkHelper.decodeZipString; the others are stored as read.
 */
package com.zenvodor.mutisdk.library.config;

import android.content.Context;
import android.text.TextUtils;

import com.zenvodor.mutisdk.library.share.AppLog;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.util.Properties;

public class GameConfig {
    /**
     * Which SDK to use; it is 0 when usesdk is absent or empty.
     */
    public int usesSdk = 0;
    public String appId = "";
    public String appKey = "";
    public String xyAppId = "";
    public String gameChannel = "";
    /**
     * A value of 1 turns on AppLog and LogUtil output in fromProperties; any other value turns it
     * off.
     */
    public int debugMode;
    public int ucDebugMode;
    public int yybDebugMode;
    public String xyAppKey = "";
    private boolean splash = false;
    /**
     * Kept exactly as read, possibly null, unlike the stored SqId, which falls back to an empty
     * string.
     */
    private String qqId;

    public GameConfig() {
        super();
    }

    public static GameConfig fromProperties(Context context, Properties properties, String loginAppId, String loginAppKey) {
        GameConfig config = null;
        if (properties != null) {
            config = new GameConfig();
            // Absent or empty keys take a default throughout. Numeric keys go through
            // Integer.parseInt, so non-numeric text throws NumberFormatException out of this
            // method.
            if (TextUtils.isEmpty(properties.getProperty("usesdk"))) {
                config.setUsesSdk(0);
            } else {
                config.setUsesSdk(Integer.parseInt(properties.getProperty("usesdk")));
            }
            if (!TextUtils.isEmpty(properties.getProperty("XYSDK_URL"))) {
                // The static base URL is replaced only when XYSDK_URL is set; otherwise the
                // existing value stays.
                ServerConfig.baseUrl = properties.getProperty("XYSDK_URL");
            }

            config.setAppId(TextUtils.isEmpty(properties.getProperty("appid")) ? "" : SdkHelper.decodeZipString(properties.getProperty("appid")));
            config.setAppKey(TextUtils.isEmpty(properties.getProperty("appkey")) ? "" : SdkHelper.decodeZipString(properties.getProperty("appkey")));
            // xyAppId and xyAppKey fall back to the caller's login id and key, which are then
            // stored through SdkHelper. So without these keys, the stored values match what the
            // null-properties branch stores.
            config.setXyAppId(TextUtils.isEmpty(properties.getProperty("xyAppId")) ? loginAppId : SdkHelper.decodeZipString(properties.getProperty("xyAppId")));
            config.setXyAppKey(TextUtils.isEmpty(properties.getProperty("xyAppKey")) ? loginAppKey : SdkHelper.decodeZipString(properties.getProperty("xyAppKey")));
            config.setGameChannel(SdkHelper.getAdChannel(context));
            AppLog.log("InitBean", "inflactBean: " + SdkHelper.getAdChannel(context));
            SdkHelper.setAppId(context, config.getXyAppId());
            SdkHelper.setAppKey(context, config.getXyAppKey());
            SdkHelper.setChannelId(context, config.getGameChannel());
            config.setDebugMode(Integer.parseInt(TextUtils.isEmpty(properties.getProperty("debug")) ? "0" : properties.getProperty("debug")));
            // Example: debug=1 enables both loggers and SdkHelper's debug flag, while an absent
            // debug key gives 0 and disables them. ucDebug and yybDebug are kept only in the
            // config object.
            AppLog.enabled = (1 == config.getDebugMode());
            LogUtil.isDebug = (1 == config.getDebugMode());
            config.setUcDebugMode(Integer.parseInt(TextUtils.isEmpty(properties.getProperty("ucDebug")) ? "0" : properties.getProperty("ucDebug")));
            SdkHelper.setIsDebug(context, 1 == config.getDebugMode());
            config.setYybDebugMode(Integer.parseInt(TextUtils.isEmpty(properties.getProperty("yybDebug")) ? "0" : properties.getProperty("yybDebug")));
            config.setQqId(properties.getProperty("qqid"));
            SdkHelper.setWxId(context, TextUtils.isEmpty(properties.getProperty("wxid")) ? "" : properties.getProperty("wxid"));
            SdkHelper.setWxKey(context, TextUtils.isEmpty(properties.getProperty("wxkey")) ? "" : properties.getProperty("wxkey"));
            SdkHelper.setSqId(context, TextUtils.isEmpty(properties.getProperty("qqid")) ? "" : properties.getProperty("qqid"));
            SdkHelper.setSqKey(context, TextUtils.isEmpty(properties.getProperty("qqkey")) ? "" : properties.getProperty("qqkey"));
            // supali defaults to 1 when absent, unlike the numeric flags above, which default to
            // 0.
            SdkHelper.setHasAlipay(context, TextUtils.isEmpty(properties.getProperty("supali")) ? 1 : Integer.parseInt(properties.getProperty("supali")));
            // Example: splash=1 gives true, while an absent key, 0 or 2 give false.
            config.setSplash(1 == (TextUtils.isEmpty(properties.getProperty("splash")) ? 0 : Integer.parseInt(properties.getProperty("splash"))));
        } else {
            // Without properties nothing is decoded and config stays null, so callers must handle
            // a null return.
            SdkHelper.setAppId(context, loginAppId);
            SdkHelper.setAppKey(context, loginAppKey);
            SdkHelper.setChannelId(context, SdkHelper.getAdChannel(context));
        }
        return config;
    }


    public int getUsesSdk() {
        return this.usesSdk;
    }

    public void setUsesSdk(int usesSdk) {
        this.usesSdk = usesSdk;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    public String getXyAppId() {
        return xyAppId;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public void setUcDebugMode(int ucDebugMode) {
        this.ucDebugMode = ucDebugMode;
    }

    public void setXyAppId(String xyAppId) {
        this.xyAppId = xyAppId;
    }

    public String getXyAppKey() {
        return xyAppKey;
    }

    public void setGameChannel(String gameChannel) {
        this.gameChannel = gameChannel;
    }

    public void setYybDebugMode(int yybDebugMode) {
        this.yybDebugMode = yybDebugMode;
    }

    public int getDebugMode() {
        return this.debugMode;
    }

    public void setXyAppKey(String xyAppKey) {
        this.xyAppKey = xyAppKey;
    }

    public int getYybDebugMode() {
        return yybDebugMode;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }


    public boolean isSplash() {
        return splash;
    }
}
