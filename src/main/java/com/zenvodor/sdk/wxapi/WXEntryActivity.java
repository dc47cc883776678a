/*
 * Receives WeChat callbacks through IWXAPI.handleIntent, for the first intent and for later ones
 * alike. A successful auth response triggers a login request with the returned code. The reply
 * saves the session, updates the shared history list, tells the static callback and closes the
 * page. Share results, cancels, denials and other errors go straight to the callback and close the
 * page. The callback and the history list are static and each may be null, in which case that step
 * is skipped.
 */
package com.zenvodor.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 微信回调页面：微信授权登录(SendAuth)和分享(SendMessageToWX)的结果都回到这里<br/>
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private static final String TAG = "WXEntryActivity";
	/**
	 * Static, so it outlives any single instance of this page; it must be set through
	 * setSdkResultCallBack before WeChat calls back.
	 */
	static SdkResultCallBack sdkResultCallBack;
	/**
	 * LoginSelectActivity的历史用户名列表，每项为 用户名&类型
	 */
	static List<String> hisUsernameLists;
	private IWXAPI api;

	public static void setSdkResultCallBack(SdkResultCallBack callBack)
	{
		sdkResultCallBack = callBack;
	}

	public static void setHisUsernameLists(List<String> lists)
	{
		hisUsernameLists = lists;
	}

	/**
	 * The login page finishes itself once it has sent the request, so it is not kept here.
	 */
	public static void setLoginSelectActivity(LoginSelectActivity activity)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		api = WXAPIFactory.createWXAPI(this, AppUtil.getWxid(this), false);
		// An intent that WeChat cannot handle closes the page at once.
		if (!api.handleIntent(getIntent(), this))
		{
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for the new callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
		// Requests coming from WeChat are not handled; the page just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp)
	{
		LogUtil.log(TAG, "onResp: type=" + resp.getType() + " errCode=" + resp.errCode);
		// A failed auth falls through to the error branches below. Only a successful auth skips
		// finish here and waits for the login reply.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK)
		{
			// 用授权code登录，结果返回后关闭页面
			doWxLogin(((SendAuth.Resp) resp).code);
			return;
		}
		if (sdkResultCallBack != null)
		{
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK)
			{
				Bundle bundle = new Bundle();
				bundle.putString("share", "分享成功");
				sdkResultCallBack.onSuccess(bundle);
			}
			else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
			{
				sdkResultCallBack.onFailture(resp.errCode, "用户取消");
			}
			else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED)
			{
				sdkResultCallBack.onFailture(resp.errCode, "用户拒绝授权");
			}
			else
			{
				// Any other result, including a failed share, is passed on with WeChat's own
				// errStr.
				sdkResultCallBack.onFailture(resp.errCode, resp.errStr);
			}
		}
		finish();
	}

	/**
	 * 微信登录（使用授权code）
	 */
	private void doWxLogin(String code)
	{
		// refToken is always sent empty on this path, because the auth code is sent instead.
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil.getAppid(this) + "");
		params.put("wxAppId", AppUtil.getWxid(this));
		params.put("wxAppSecret", AppUtil.getWxKey(this));
		params.put("channelId", SdkHelper.getChannelId(this));
		params.put("deviceId", AppUtil.getDeviceId(this));
		params.put("sversion", DeviceInfo.getSdkVersion() + "");
		params.put("code", code);
		params.put("refToken", "");
		// The Handler runs on the main Looper, so the reply handling and finish happen on the UI
		// thread.
		AppHttpClient.request(ServerConfig.baseUrl + "/api/wxlogin", params, new Handler(getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// -1 means the request failed, and the page still closes at the end.
				if (msg.what == -1 && sdkResultCallBack != null)
				{
					sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
				}
				if (msg.what == 1)
				{
					try
					{
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						int state = jsonObject.getInt("state");
						if (state == 1)
						{
							JSONObject data = jsonObject.getJSONObject("data");
							AppUtil.setUserid(WXEntryActivity.this, data.getString("userid"));
							AppUtil.setToken(WXEntryActivity.this, data.getString("token"));
							AppUtil.setWXRefreshToken(WXEntryActivity.this, data.getString("refToken"));
							AppUtil.setOtherLogin(WXEntryActivity.this, "Y");
							String nick = data.getString("username");
							// Without a history list, the session is still saved and the callback
							// is still told.
							if (hisUsernameLists != null)
							{
								// 最新的放在最前面，最多10个
								if (!hisUsernameLists.remove(nick + "&2") && hisUsernameLists.size() == 10)
								{
									// A new name on a full list drops the last entry: with 10
									// entries and a new name, index 9 goes and the list stays at
									// 10. A name already present is only moved to the front.
									hisUsernameLists.remove(hisUsernameLists.size() - 1);
								}
								hisUsernameLists.add(0, nick + "&2");
								AppUtil.setHisUsernamePsw(WXEntryActivity.this, nick + "&2", "hisWXtourist");
								Set<String> hisUsernames = new HashSet<String>();
								for (int i = 0; i < hisUsernameLists.size(); i++)
								{
									// The index prefix keeps the order recoverable from the
									// unordered Set, as in "0#abc&2".
									hisUsernames.add(i + "#" + hisUsernameLists.get(i));
								}
								AppUtil.setHisUsernameSet(WXEntryActivity.this, hisUsernames);
							}
							if (sdkResultCallBack != null)
							{
								Bundle bundle = new Bundle();
								bundle.putString("userid", data.getString("userid"));
								bundle.putString("token", data.getString("token"));
								bundle.putString("appid", AppUtil.getAppid(WXEntryActivity.this));
								bundle.putString("username", nick);
								sdkResultCallBack.onSuccess(bundle);
							}
						}
						else if (sdkResultCallBack != null)
						{
							// Any state other than 1 passes the server's msg on as the failure
							// text.
							sdkResultCallBack.onFailture(0, jsonObject.getString("msg"));
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (sdkResultCallBack != null)
						{
							sdkResultCallBack.onFailture(0, "登录失败，请重试。");
						}
					}
				}
				// Runs for every reply, whatever its what value, so the page closes once the
				// request has answered.
				finish();
			}
		});
	}
}
