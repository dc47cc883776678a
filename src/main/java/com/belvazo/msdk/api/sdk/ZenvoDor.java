/*
 * Adapts the SdkHandler singleton to the Platform contract by turning SDK callbacks into
 * SQResultListener calls; every failure reaches the game with code 203, whatever code the SDK
 * gave. Initialisation passes the appid and appkey from the InitBean to the SDK and registers two
 * SDK callbacks that forward into listeners the game stores later through the setters. A login or
 * account change first gets a userid and token from the SDK, then has them verified by loginTo37
 * before the game is told of success. Payments, role reports, exit and Activity lifecycle events
 * go straight to the SDK.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.msdk.BaseBelvaZoCore;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

public class ZenvoDor extends Platform{

	private String zenvodorAppid;
	private String zenvodorAppkey;
	/**
	 * Set only by setBackToGameLoginListener; the SDK callback registered in initPlatform uses it
	 * without a null check, so the setter must run before the SDK fires that callback.
	 */
	private SQResultListener backLoginListener;
	/**
	 * Same rule as backLoginListener, for the floating-window account switch callback, and it is
	 * filled by setSwitchAccountListener.
	 */
	private SQResultListener switchAccountListener;

	public ZenvoDor(Context context, InitBean initBean, SQResultListener initListener) {
		super(context, initBean, initListener);
	}

	@Override
	protected void initPlatform() {
		zenvodorAppid = init.getAppid();
		zenvodorAppkey = init.getAppkey();
		BaseBelvaZoCore.sendLog("zenvodorAppid=" + zenvodorAppid);
		// the app key is a secret, so only its presence is logged
		BaseBelvaZoCore.sendLog("zenvodorAppkey=" + (zenvodorAppkey != null ? "***" : null));
		// On success the game's initListener receives an empty Bundle; on failure the SDK code is
		// replaced by 203 and only the message is kept, prefixed with "msg:".
		SdkHandler.getInstance().gameInit(context, zenvodorAppid, zenvodorAppkey, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle data) {
				BaseBelvaZoCore.sendLog("初始化成功");
				if (initListener != null) {
					initListener.onSuccess(new Bundle());
				} else {
					BaseBelvaZoCore.sendLog("SQ initListener is NULL!");
				}
			}

			@Override
			public void onFailture(int code, String msg) {
				if (initListener != null) {
					initListener.onFailture(203, "msg:" + msg);
				} else {
					BaseBelvaZoCore.sendLog("SQ initListener is NULL!");
				}
			}
		});
		// 游戏设置返回游戏登陆界面
		SdkHandler.getInstance().setBackToGameLoginListener(new SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle data) {
				backLoginListener.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
				backLoginListener.onFailture(203, "回到游戏界面失败");
			}
		});

		//设置悬浮窗切换账号监听
		SdkHandler.getInstance().setSwitchAccountListener(new SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle data) {
				BaseBelvaZoCore.sendLog("悬浮窗切换着账号成功");
				switchAccountListener.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
				BaseBelvaZoCore.sendLog("悬浮窗切换着账号失败");
				switchAccountListener.onFailture(203, errorMsg);
			}
		});
	}

	@Override
	protected void loginPlatform(final SQResultListener loginListerner) {
		BaseBelvaZoCore.sendLog("开始登录...");
		// activity context
		SdkHandler.getInstance().gameLogin(context,new SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle data) {
				BaseBelvaZoCore.sendLog("登录成功");
				// app userid
				BaseBelvaZoCore.sendLog("userid =" + data.getString("userid"));
				// app user token, only its presence is logged
				BaseBelvaZoCore.sendLog("token =" + (data.getString("token") != null ? "***" : null));
				String userid = data.getString("userid");
				String token = data.getString("token");

				// The shared static flag stays true only from SDK login success until loginTo37
				// ends on success, error or exception; any SDK login failure clears it.
				Platform.upingData25g = true;
				//登录到37
				loginTo37(userid, token, loginListerner);
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
				Platform.upingData25g = false;
				// This only logs; the game still gets the generic 203 "登录失败" rather than the SDK
				// code.
				sendFailtureMsg(errorCode, errorMsg);
				loginListerner.onFailture(203, "登录失败");
			}
		});
	}

	/**
	 * Turns SDK codes 201 to 205 into log lines; any other code produces no log at all.
	 */
	private void sendFailtureMsg(int errorCode, String errorMsg) {
		if (errorCode == 201) {
			// 无当前用户
			BaseBelvaZoCore.sendLog("无当前用户");
		} else if (errorCode == 202) {
			// 超时登录/登出
			BaseBelvaZoCore.sendLog("超时登录/登出");
		} else if (errorCode == 203) {
			// 网络异常
			BaseBelvaZoCore.sendLog("网络异常");
		} else if (errorCode == 204) {
			// appid 或 appkey 异常
			BaseBelvaZoCore.sendLog("appid 或 appkey 异常");
		} else if (errorCode == 205) {
			// 取消登录
			BaseBelvaZoCore.sendLog("取消登录");
		}
	}

	private void loginTo37(String puid, String ptoken, final SQResultListener pluginLoginlistener){
		try {
			// The JSON body carries the platform user id and a fixed version "1.0.0"; the token
			// travels as a separate argument to verifyTokenRequst.
			HashMap<String, String> datamap = new HashMap<>();
			datamap.put("puid", puid);
			datamap.put("pversion", "1.0.0");

			String pdata = mapToJson(datamap);
			BaseBelvaZoCore.sendLog("开始登录到37...");
			MRequestManager requestManager = new MRequestManager(context);
			requestManager.verifyTokenRequst(pdata, ptoken, new MRequestCallBack() {

				@Override
				public void onRequestSuccess(String content) {
					Platform.upingData25g = false;
					// Parsing the server reply and giving the final notice to pluginLoginlistener
					// are left to the inherited loginSuccessCallBack.
					loginSuccessCallBack(content, pluginLoginlistener);
				}

				@Override
				public void onRequestError(String errorMsg) {
					Platform.upingData25g = false;
					pluginLoginlistener.onFailture(203, errorMsg);
				}
			}, true);
		} catch (Exception e) {
			// Anything thrown while building or sending the request, such as by mapToJson, is
			// reported as a 203 failure, so the listener still hears back.
			e.printStackTrace();
			Platform.upingData25g = false;
			pluginLoginlistener.onFailture(203, "登陆失败，请重试");
		}
	}

	@Override
	public void setBackToGameLoginListener(final SQResultListener backListener) {
		super.setBackToGameLoginListener(backListener);
		this.backLoginListener = backListener;
	}

	@Override
	public void setSwitchAccountListener(SQResultListener switchListener) {
		super.setSwitchAccountListener(switchListener);
		this.switchAccountListener = switchListener;
	}

	@Override
	public void changeAccount(final Context context, final SQResultListener changeAccountListener) {
		super.changeAccount(context, changeAccountListener);
		BelvaZoCore.sendLog("调用切换账号");
		// A successful switch goes through the same token check as a normal login, with the result
		// reported to changeAccountListener instead.
		SdkHandler.getInstance().changeAcount(context,new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle data) {
				BaseBelvaZoCore.sendLog("主动切换账号成功：userid=" + data.getString("userid") + ",token=" + (data.getString("token") != null ? "***" : null));
				loginTo37(data.getString("userid"), data.getString("token"), changeAccountListener);
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
				BaseBelvaZoCore.sendLog("主动切换账号失败:");
				sendFailtureMsg(errorCode, errorMsg);
				changeAccountListener.onFailture(203, "主动切换账号失败:" + errorMsg);
			}
		});
		// The flag is cleared as soon as changeAcount returns, whatever the result; this path
		// never sets it to true.
		Platform.upingData25g = false;
	}

	@Override
	protected void payPlatform(Context context, String doid, String dpt, String dcn, String dsid, String dsname,
			String dext, String drid, String drname, int drlevel, float dmoney, int dradio, String moid, String data,
			final SQResultListener payListener) {
		// The float amount goes through its decimal string so the double keeps the digits shown:
		// 0.1f becomes "0.1" and then 0.1, where plain widening would give 0.10000000149011612. Of
		// the order fields, only dcn, moid, dsid and dsname reach the SDK.
		SdkHandler.getInstance().gamePay(context, dcn, Double.parseDouble(Float.toString(dmoney)), moid, dsid, dsname,new SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle data) {
				// Success here means the SDK started the payment; the log text says the outcome is
				// settled on the server.
				BaseBelvaZoCore.sendLog("成功发起充值请求(充值结果以服务端为准)");
				payListener.onSuccess(new Bundle());
			}
			
			@Override
			public void onFailture(int errorCode, String errorMsg) {
				BaseBelvaZoCore.sendLog("支付失败:code=" + errorCode +",msg=" + errorMsg);
				payListener.onFailture(203, "支付失败:" + errorMsg);
			}
		});
	}

	@Override
	public void logout(final Context context, final SQResultListener logoutListener) {
		super.logout(context, logoutListener);
		// On confirmation the listener is told first, then the Activity is finished and the
		// process ends with System.exit(0), so nothing after this callback runs. The context must
		// be an Activity, or the cast throws ClassCastException.
		SdkHandler.getInstance().showExitDialog(context,new SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle data) {
				logoutListener.onSuccess(new Bundle());
				BaseBelvaZoCore.sendLog("退出游戏成功");
				((Activity) context).finish();
				System.exit(0);
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
				BaseBelvaZoCore.sendLog("退出失败:");
				sendFailtureMsg(errorCode, errorMsg);
				logoutListener.onFailture(203, "退出失败");
			}
		});
	}

	@Override
	public void showExitDailog(Context context, SQResultListener logoutListener) {
		super.showExitDailog(context, logoutListener);
		// The exit dialog and logout share one path, so showing the dialog can end the process.
		logout(context, logoutListener);
	}

	@Override
	public void submitRoleInfo(HashMap<String, String> roleInfoMap) {
		super.submitRoleInfo(roleInfoMap);
		// roleLevel and roleCTime must be decimal integer strings. Long.parseLong throws
		// NumberFormatException when either key is missing or not numeric; for example, "12"
		// becomes 12L but "12.5" fails.
		String roleId = roleInfoMap.get("roleId");
		String roleName = roleInfoMap.get("roleName");
		String roleLevel = roleInfoMap.get("roleLevel");
		String serverId = roleInfoMap.get("serverId");
		String serverName = roleInfoMap.get("serverName");
		String roleCtiem = roleInfoMap.get("roleCTime");
		SdkHandler.getInstance().submitRoleInfo(roleId, roleName, Long.parseLong(roleLevel), Long.parseLong(roleCtiem), serverId, serverName);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle hook runs the base class handling first and then forwards the same event
		// to the SDK singleton.
		SdkHandler.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		SdkHandler.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		SdkHandler.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		SdkHandler.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		SdkHandler.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SdkHandler.getInstance().onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkHandler.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkHandler.getInstance().onActivityResult(requestCode, resultCode, data);
	}

}
