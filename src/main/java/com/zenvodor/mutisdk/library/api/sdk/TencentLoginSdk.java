/*
 * Implements PlatformSdk for a channel where login goes through QQ or WeChat, and where payment,
 * the exit dialog, init and lifecycle calls go to the lower
 * com.zenvodor.sdk.library.app.SdkHandler. Login takes one of two paths: it reuses tokens cached
 * in AppUtil by posting straight to the tencentLogin endpoint, or it runs the interactive
 * LoginManage flow, whose TencentLoginResultCallBack then makes the same post. On both paths
 * TencentLoginHandler parses the reply and writes the tokens back to AppUtil, where the next login
 * call reads them. gameInit sets up the QQ and WeChat APIs from stored ids and then initialises
 * the lower SdkHandler.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvodor.mutisdk.library.api.PlatformSdk;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;
import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.net.RequestParams;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 腾讯登录SDK实现类
 * 用于腾讯平台的QQ登录、微信登录
 */
public class TencentLoginSdk implements PlatformSdk {
    /**
     * Package-private so that the handler and callback classes here can pass it to AppUtil.
     */
    Context context;
    private SdkResultCallBack pendingCallBack;
    private GameConfig gameConfig;
    private String status = "0";

    public TencentLoginSdk(Context context, GameConfig gameConfig) {
        this.context = context;
        this.gameConfig = gameConfig;
    }

    /**
     * Posts every field even when it is empty. The cached qq path sends openid and accessToken,
     * the cached wx path adds refreshToken, and the interactive non-qq path sends only code. The
     * reply goes to a new TencentLoginHandler that carries loginType, so it knows whether to store
     * WeChat tokens.
     */
    void requestTencentLogin(String loginType, String openid, String code, String access_token, String refresh_token, SdkResultCallBack callBack) {
        String url = ServerConfig.baseUrl + "/api/tencentLogin";
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil.getAppid(context) + "");
        params.put("channelId", SdkHelper.getChannelId(context));
        params.put("deviceId", AppUtil.getDeviceId(context));
        params.put("sversion", "102");
        params.put("st", AppUtil.getStype(context) + "");
        params.put("loginType", loginType);//登录方式，微信：传wx，QQ：传qq
        params.put("code", code);
        params.put("openid", openid);
        params.put("accessToken", access_token);
        params.put("refreshToken", refresh_token);//微信：传refresh_token，QQ：传空
        AppHttpClient.post(url, params, new TencentLoginHandler(this, callBack, loginType));
    }

    private void loginWithLoginManager(SdkResultCallBack callBack) {
        LoginManage.getInstance().login(context, new TencentLoginResultCallBack(this, callBack));
    }

    @Override
    public void setSwitchAccountListener(SdkResultCallBack callBack) {

    }

    @Override
    public void login(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("");
        SdkHandler.sendLog("-------------------->loginType: " + AppUtil.getTencentLoginType(context));
        if ("qq".equals(AppUtil.getTencentLoginType(context))) {
            SdkHandler.sendLog("-------------------->getQQAccessToken: " + (TextUtils.isEmpty(AppUtil.getQQAccessToken(context)) ? "" : "******"));
        } else if ("wx".equals(AppUtil.getTencentLoginType(context))) {
            SdkHandler.sendLog("-------------------->getWXAccessToken: " + (TextUtils.isEmpty(AppUtil.getWXAccessToken(context)) ? "" : "******"));
            SdkHandler.sendLog("-------------------->getWXRefreshToken: " + (TextUtils.isEmpty(AppUtil.getWXRefreshToken(context)) ? "" : "******"));
            SdkHandler.sendLog("-------------------->getWXOpenid: " + AppUtil.getWXOpenid(context));
        }
        // QQ reuse needs only a non-empty cached access token; the cached openid is sent as it is,
        // even if it is empty.
        if ("qq".equals(AppUtil.getTencentLoginType(context)) && !"".equals(AppUtil.getQQAccessToken(context))) {
            long time = AppUtil.getQQAccessTokenTime(context);
            try {
                // Formatting the time only feeds the log line; any error is swallowed so that it
                // cannot stop the login.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(time);
                SdkHandler.sendLog("add qq access token time: " + format.format(date));
            } catch (Exception ex) {
            }

            // 令牌保存超过30天则重新登录
            if (System.currentTimeMillis() - time >= 2592000000L) {
                // Example: a token saved 31 days ago gives a difference of 2,678,400,000 ms, which
                // is at least 2,592,000,000, so the interactive login runs instead of reusing the
                // token.
                loginWithLoginManager(callBack);
            } else {
                requestTencentLogin("qq", AppUtil.getQQOpenid(context), "", AppUtil.getQQAccessToken(context), "", callBack);
            }
        } else {
            // WeChat reuse needs the access token, the refresh token and the openid all non-empty;
            // the age is measured from the refresh-token time, not from the access token.
            if ("wx".equals(AppUtil.getTencentLoginType(context)) && !"".equals(AppUtil.getWXAccessToken(context)) && !"".equals(AppUtil.getWXRefreshToken(context)) && !"".equals(AppUtil.getWXOpenid(context))) {
                long time = AppUtil.getWXRefreshTokenTime(context);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(time);
                    SdkHandler.sendLog("add refresh token time: " + format.format(date));
                } catch (Exception ex) {
                }
                // Same 2,592,000,000 ms limit as the qq branch.
                if (System.currentTimeMillis() - time >= 2592000000L) {
                    loginWithLoginManager(callBack);
                } else {
                    requestTencentLogin("wx", AppUtil.getWXOpenid(context), "", AppUtil.getWXAccessToken(context), AppUtil.getWXRefreshToken(context), callBack);
                }
            } else {
                // No saved type, an unknown type, or any missing cached value falls back to the
                // interactive login.
                loginWithLoginManager(callBack);
            }
        }
    }

    @Override
    public void showExitDialog(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------showExitDialog---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().showExitDialog(context, new ExitDialogRelay(this, callBack));
    }

    @Override
    public void submitRoleData(String roleName, String roleServerName, long roleLevel, long part, String roleId, String serviceId) {

    }

    @Override
    public void changeAccount(Context context, SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------changeAccount---------");
        pendingCallBack = callBack;
        // A switch of account always runs the interactive login and never reuses cached tokens.
        loginWithLoginManager(callBack);
    }

    @Override
    public void pay(Context context, final String goodName, double money, String userPayInfo, String sid, String sname, final SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------gamePay---------");
        // Payment failures reach the game with code 0 because ZeroCodeFailureForwarder rewrites
        // the code; the message is kept.
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gamePay(context, goodName, money, userPayInfo, sid, sname, 1, new ZeroCodeFailureForwarder(this, callBack));
    }

    @Override
    public void setBackToGameLoginListener(SdkResultCallBack callback) {
        SdkHandler.sendLog("-------setBackToGameLoginListener---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().setBackToGameLoginListener(new BackToGameLoginRelay(this, callback));
    }

    @Override
    public void gameInit(SdkResultCallBack callBack) {
        SdkHandler.sendLog("-------------------->game init.");
        SdkHandler.sendLog("" + AppUtil.getSqid(context) + ", wxid: " + AppUtil.getWxid(context));
        String sqid = AppUtil.getSqid(context);
        String wxid = AppUtil.getWxid(context);
        // Each login API is initialised only when its stored id is non-empty, so a channel can
        // enable just one of them.
        if (!TextUtils.isEmpty(sqid)) {
            QQLoginApi.getInstance().initQQ(context, sqid);
        }
        if (!TextUtils.isEmpty(wxid)) {
            WXLoginApi.getInstance().initWeChat(context, wxid);
        }
        // The appId and appKey come from the GameConfig given to the constructor.
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().gameInit(context, gameConfig.getAppId(), gameConfig.getAppKey(), new GameInitResultCallBack(this, callBack));
    }

    @Override
    public void handleIntent(Intent intent) {
        // Only logs; the intent is not passed on to any API.
        SdkHandler.sendLog("-------onNewIntent---------");
    }

    @Override
    public void onPause() {
        SdkHandler.sendLog("-------onPause---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onPause();
    }

    @Override
    public void onResume() {
        SdkHandler.sendLog("-------onResume---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onResume();
    }

    @Override
    public void onStart() {
        SdkHandler.sendLog("-------onStart---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onStart();

    }

    @Override
    public void onStop() {
        SdkHandler.sendLog("-------onStop---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        SdkHandler.sendLog("-------onRestart---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        SdkHandler.sendLog("-------onDestroy---------");
        com.zenvodor.sdk.library.app.SdkHandler.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkHandler.sendLog("-------onActivityResult---------");
        // Activity results go only to QQLoginApi; the lower SdkHandler does not receive them here.
        QQLoginApi.getInstance().SYonActivityResult(requestCode, resultCode, data);
    }

}
