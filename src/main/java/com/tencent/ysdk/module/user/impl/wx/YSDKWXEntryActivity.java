/*
 * Android activity that WeChat opens to return requests and responses, which it hands back to the
 * host app or to helper classes. onCreate chooses between two paths: if the launching extras
 * contain "shareUrl" it shows a share view and enters share mode. Otherwise it logs the extras,
 * copies the platform fields from them, and creates and registers a WeChat API whose app id is
 * read from the asset ysdkconf.ini before letting it dispatch the intent. Both paths also pass the
 * intent to WXLoginApi. Callbacks from the older WeChat SDK interface are repackaged into an
 * intent for the app's own launcher activity, and callbacks from the open SDK interface go to
 * WXLoginApi. The flags isSQWXShare and isCreate decide which of these paths runs in onNewIntent,
 * onReq, onResp and the window-focus handler.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.modelmsg.LaunchFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.ysdk.libware.file.c;
import com.tencent.ysdk.libware.util.d;
import com.zenvodor.mutisdk.library.api.sdk.WXLoginApi;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.share.WxShareHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YSDKWXEntryActivity extends Activity implements IWXAPIEventHandler, com.tencent.mm.sdk.openapi.IWXAPIEventHandler{
	/**
	 * Together with the next two fields, filled from intent extras by setPlatformInfo and later
	 * copied into the intent sent to the launcher; each stays null until an intent with extras
	 * arrives.
	 */
	private String platformId;
    private String wxMessageExt;
    private String addCardToWxCardList;
    private Bundle shareBundle;
    /**
     * Set only on the share path of onCreate and cleared on the first window focus after it, so
     * onShareWindowFocused runs once per creation.
     */
    private boolean isCreate = false;   //分享标记
    /**
     * True from share-mode onCreate until onResp receives a non-auth response; while true,
     * onNewIntent skips re-initialising and the older onReq does nothing.
     */
    private boolean isSQWXShare = false;    //分享标记

    /**
     * Read a value from a properties file in the assets, trimmed; empty if the key is missing.
     */
    public static String readAssetProperty(Context context, String ysdkConf, String key, String defaultValue) {
        // defaultValue is returned only when context is null; a missing file, a missing key or a
        // read error all yield "".
        String value = defaultValue;
        if (context == null) {
            c.a("YSDK_USER_WX", "readConfigFromFile context is null");
            return value;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(ysdkConf);

            Properties properties = new Properties();
            properties.load(inputStream);
            // With "" as the default, value is never null here; a value made only of spaces is
            // non-empty, so it passes the check and is trimmed to "".
            value = properties.getProperty(key, "");
            if (value != null && value.length() != 0) {
                value = value.trim();
            } else {
                c.c("YSDK_USER_WX", "no key: " + key);
                value = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            value = "";
        } finally {
            // Closing happens whether loading succeeded or not; a failure to close is printed and
            // ignored so the value already read is still returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Init app entry.
     */
    private void initEntry() {
        c.c("YSDK_USER_WX", "initEntry");

        // A missing WX_APP_ID gives "", and that empty id is still passed to createWXAPI and
        // registerApp.
        String appId = readAssetProperty(this,"ysdkconf.ini","WX_APP_ID","");

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);

        try {
            // handleIntent dispatches to this activity's older-interface onReq or onResp; any
            // exception is logged by its class name and swallowed.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            c.a("YSDK_USER_WX", e.getClass().getName());
            e.printStackTrace();
        }
    }


    /**
     * Logs only: returns early without the end marker when the intent has no extras.
     */
    private void printIntentExtras(Intent intent) {
    	c.c("YSDK_USER_WX", "TestPlatform");
        if (intent == null) {
        	c.c("YSDK_USER_WX", "wx intent is NULL");
        } else {
            Bundle bundle = null;
            try {
                bundle = intent.getExtras();
                if(bundle == null){
                	c.c("YSDK_USER_WX", "wx getExtras is NULL");
                	return;
                }
                c.a("YSDK_USER_WX", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.c("YSDK_USER_WX", "intent content end");
        }
    }

    private void setPlatformInfo(Intent intent) {
    	c.c("YSDK_USER_WX", "setPlatformInfo");
        try {
            if (intent == null || intent.getExtras() == null) {
            	c.c("YSDK_USER_WX", "setPlatformInfo intent or intent.getExtras is null");
                return;
            }

            // Reads getIntent() rather than the parameter; both callers make these the same
            // intent, onNewIntent by calling setIntent first.
            Bundle bundle = getIntent().getExtras();
            platformId = bundle.getString("platformId");
            wxMessageExt = bundle.getString("_wxobject_message_ext");
            addCardToWxCardList = bundle.getString("_wxapi_add_card_to_wx_card_list");
        } catch (Exception e) {
            c.a("YSDK_USER_WX", e.getClass().getName());
            e.printStackTrace();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		c.c("YSDK_USER_WX","YSDKWXEntryActivity onCreate");
		super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before any setContentView, which is why it comes ahead
        // of the share-view branch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SdkHandler.sendLog("acme微信 onCreate ================");

		try {
            shareBundle = getIntent().getExtras();
            // The "shareUrl" extra is the only thing that selects share mode; any other intent
            // takes the login/entry path.
            if (shareBundle != null && shareBundle.containsKey("shareUrl")) {
                SdkHandler.sendLog("ysdk-comeTo-sqshare");
                isSQWXShare = true;
                View v = WxShareHelper.createShareView(this,shareBundle);
                setContentView(v);
                isCreate = true;
            } else {
                printIntentExtras(getIntent());
                setPlatformInfo(getIntent());
                initEntry();
            }

			// Runs on both paths, so WXLoginApi also sees share-mode intents.
			WXLoginApi.getInstance().weChatHandleIntent(getIntent(), this);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		c.c("YSDK_USER_WX","YSDKWXEntryActivity onNewIntent");
		super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this new intent; without it the extras
        // would be logged, and the WeChat API would handle, the original launching intent instead.
        setIntent(intent);

        // In share mode the platform fields and WeChat API from onCreate are not rebuilt.
        if (!isSQWXShare) {
            printIntentExtras(getIntent());
            setPlatformInfo(intent);
            initEntry();
        }
			
		WXLoginApi.getInstance().weChatHandleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
        SdkHandler.sendLog("acmesdk微信 onReq ================");
	}

	@Override
	public void onResp(BaseResp resp) {
        SdkHandler.sendLog("acmesdk微信 onResp ================");

		// Open-SDK responses are not repackaged here; WXLoginApi handles them entirely.
		WXLoginApi.getInstance().onResp(resp);
	}

	@Override
    public void onReq(com.tencent.mm.sdk.modelbase.BaseReq baseReq) {
        // Share mode ignores incoming requests completely, so nothing is forwarded to the
        // launcher.
        if (!isSQWXShare) {
            c.c("YSDK_USER_WX", "onReq");

            if (null == baseReq.openId) {
                c.c("YSDK_USER_WX", "OpenID Null");
            } else if ("".equals(baseReq.openId)) {
                c.c("YSDK_USER_WX", "OpenID is empty");
            } else {
                c.c("YSDK_USER_WX", "OpenID : " + baseReq.openId);
            }

            if (null == baseReq.openId) {
                // A null openId is replaced with "" so the wx_openId extra is always a string.
                baseReq.openId = "";
            }
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            // NEW_TASK plus SINGLE_TOP lets an existing top instance of the launcher receive the
            // intent through onNewIntent instead of being stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("wx_callback", "onReq");
            c.c("YSDK_USER_WX", "onReq" + wxMessageExt);
            if (baseReq instanceof LaunchFromWX.Req) {
                c.c("YSDK_USER_WX", "LaunchFromWX.Req");
                // Launches from WeChat get the fixed tag "wgWXGameRecommend"; shown messages get
                // their tag from the attached object below.
                intent.putExtra("wx_mediaTagName", "wgWXGameRecommend");
                intent.putExtra("messageExt", ((LaunchFromWX.Req) baseReq).messageExt);
                intent.putExtra("country", ((LaunchFromWX.Req) baseReq).country);
                intent.putExtra("lang", ((LaunchFromWX.Req) baseReq).lang);
            } else if (baseReq instanceof ShowMessageFromWX.Req) {
                c.c("YSDK_USER_WX", "ShowMessageFromWX.Req");
                WXMediaMessage mediaMsg = ((ShowMessageFromWX.Req) baseReq).message;
                // Assumes the message's mediaObject is a WXAppExtendObject; its extInfo becomes
                // the tag.
                intent.putExtra("wx_mediaTagName",
                        ((WXAppExtendObject) mediaMsg.mediaObject).extInfo);
                intent.putExtra("country", ((ShowMessageFromWX.Req) baseReq).country);
                intent.putExtra("lang", ((ShowMessageFromWX.Req) baseReq).lang);
                c.c("YSDK_USER_WX", "mediaMsg.messageExt" + mediaMsg.messageExt);
                // d.a picks the source: either the wxMessageExt copied from the launching extras
                // or the message's own messageExt.
                if (d.a(mediaMsg.messageExt)) {
                    intent.putExtra("messageExt", wxMessageExt);
                } else {
                    intent.putExtra("messageExt", mediaMsg.messageExt);
                }
            }

            // Every request type gets these extras; types other than the two above carry only
            // these and wx_callback.
            intent.putExtra("wx_transaction", baseReq.transaction);
            intent.putExtra("wx_openId", baseReq.openId);
            intent.putExtra("platformId", platformId);
            c.c("YSDK_USER_WX", "打印最终给ysdk 的intent ---- s\n");
            c.a(intent);
            c.c("YSDK_USER_WX", "打印最终给ysdk 的intent ---- e\n");
            startActivity(intent);
        }
    }

    @Override
    public void onResp(com.tencent.mm.sdk.modelbase.BaseResp baseResp) {
        // Only auth responses go to the launcher; every other type is treated as a share result
        // and ends share mode.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            c.c("YSDK_USER_WX", "onResp");
            Intent intent = null;
            String launcherClassName = "";

            PackageManager pm = getPackageManager();
            intent = pm.getLaunchIntentForPackage(getPackageName());
            // The launch intent is used only to find the launcher's class name; a new explicit
            // intent to that class is built from it below.
            launcherClassName = intent.getComponent().getClassName();
            Class<?> launcherClass;
            try {
                launcherClass = Class.forName(launcherClassName);
                intent = new Intent(this, launcherClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                c.c("YSDK_USER_WX", "getComponent" + intent.getComponent().flattenToString());
                c.c("YSDK_USER_WX", "getComponent" + intent.getComponent().getClassName());
                intent.putExtra("wx_callback", "onResp");
                intent.putExtra("wx_errCode", baseResp.errCode);
                intent.putExtra("wx_errStr", baseResp.errStr);

                intent.putExtra("wx_transaction", baseResp.transaction);
                intent.putExtra("wx_openId", baseResp.openId);
                intent.putExtra("platformId", platformId);

                c.c("YSDK_USER_WX", "transaction: " + baseResp.transaction);

                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp response = ((SendAuth.Resp) baseResp);
                    // The auth code itself is masked in the log; only whether it is null shows.
                    c.c("YSDK_USER_WX", "code: " + (response.code == null ? "null" : "***"));
                    intent.putExtra("wx_code", response.code);
                    intent.putExtra("country", response.country);
                    intent.putExtra("lang", response.lang);
                }

                // The card-list extra saved from the launching intent is forwarded only for this
                // transaction name.
                if ("wechatAddCardToWXCardPackage".equals(baseResp.transaction)) {
                    intent.putExtra("_wxapi_add_card_to_wx_card_list", addCardToWxCardList);
                }

                startActivity(intent);
                // Finishing happens only after a successful forward; if the launcher class cannot
                // be loaded the exception is printed and this activity stays open.
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            isSQWXShare = false;
            WxShareHelper.onShareResult(baseResp.errCode,this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // After a share-mode onCreate both flags are true, so the first focus gain calls
            // onShareWindowFocused and clears isCreate; later focus gains, such as returning from
            // WeChat, do not repeat it.
            if (isCreate && isSQWXShare) {
                SdkHandler.sendLog("ysdk-come-windowfocus");
                isCreate = false;
                WxShareHelper.onShareWindowFocused(this);
            }
        }
    }
}
