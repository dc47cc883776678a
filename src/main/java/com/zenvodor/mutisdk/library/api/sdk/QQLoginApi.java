/*
 * Singleton around the Tencent QQ login. initQQ creates mTencent and the QQLoginListener that
 * receives results, so it must run before qqlogin. qqlogin stores the game's callback in the
 * package-private loginCallback. SYonActivityResult hands the returned activity data to Tencent
 * with that same listener.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

public class QQLoginApi {
    private static QQLoginApi instance;
    private static byte[] lock = new byte[0];
    private Tencent mTencent;
    private IUiListener iListener;
    SdkResultCallBack loginCallback;

    static final int ON_CANCEL = 2;
    static final int ON_COMPLETE = 0;
    static final int ON_ERROR = 1;
    Handler mHandler = new QQLoginHandler(this);

    private QQLoginApi() {
    }

    public static QQLoginApi getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new QQLoginApi();
            }
        }

        return instance;
    }

    public void SYonActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting Activity must forward its results here, or the Tencent SDK can't deliver the
        // login outcome to iListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, this.iListener);
        SdkHandler.sendLog("------------------------>QQ SYonActivityResult");
    }

    public void initQQ(Context context, String appid) {
        SdkHandler.sendLog("------------------------>QQ初始化: " + appid);
        this.mTencent = Tencent.createInstance(appid, context.getApplicationContext());
        this.iListener = new QQLoginListener(this);

    }

    /**
     * context must be an Activity, because Tencent.login takes one; any other Context makes the
     * cast throw ClassCastException.
     */
    public void qqlogin(Context context, SdkResultCallBack callback) {
        SdkHandler.sendLog("------------------------>QQ登录");
        this.loginCallback = callback;
        // A session that is still valid logs in again too, so each call answers loginCallback.
        this.mTencent.login((Activity) context, "all", this.iListener);
    }
}
