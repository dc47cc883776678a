package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.msdk.BaseBelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base class of a channel plug-in that the 37 host creates and calls. Creating it runs the channel's
 * init; login and pay are the host's entries; the rest are overridden by the channel.
 */
public abstract class Platform {

	/** True while a login or pay request to the 37 platform is under way. */
	public static boolean upingData25g = false;

	protected Context context;
	protected InitBean init;
	protected SQResultListener initListener;
	/** Pay discount from the last order reply. */
	String pzk;

	public Platform(Context context, InitBean init, SQResultListener initListener) {
		this.context = context;
		this.init = init;
		this.initListener = initListener;
		initPlatform();
	}

	protected abstract void initPlatform();

	protected abstract void loginPlatform(SQResultListener loginListener);

	protected abstract void payPlatform(Context context, String doid, String dpt, String dcn, String dsid, String dsname,
			String dext, String drid, String drname, int drlevel, float dmoney, int dradio, String moid, String data,
			SQResultListener payListener);

	public static void sendLogPlatform(String msg) {
		BaseBelvaZoCore.sendLog(msg);
	}

	public void login(SQResultListener loginListener) {
		loginPlatform(loginListener);
	}

	/**
	 * Sends the order to the 37 platform; its reply decides between the channel's payment and the
	 * platform's own (PayResponseCallback).
	 */
	public void pay(Context context, String doid, String dpt, String dcn, String dsid, String dsname, String dext,
			String drid, String drname, int drlevel, float dmoney, int dradio, SQResultListener payListener) {
		upingData25g = true;
		HashMap<String, String> order = new HashMap<>();
		order.put("doid", doid);
		order.put("dpt", dpt);
		order.put("dcn", dcn);
		order.put("dsid", dsid);
		order.put("dsname", dsname);
		order.put("dext", dext);
		order.put("drid", drid);
		order.put("drname", drname);
		order.put("drlevel", drlevel + "");
		order.put("dmoney", dmoney + "");
		order.put("dradio", dradio + "");
		new MRequestManager(context).payRequest(mapToJson(order), new PayResponseCallback(this, context, doid, dpt, dcn,
				dsid, dsname, dext, drid, drname, drlevel, dmoney, dradio, payListener));
	}

	/**
	 * The 37 platform's own payment. Its billing is not part of this project, so nothing is paid.
	 */
	public static void paySQ(Context context, String pay_zk, String doid, String dpt, String dcn, String dsid,
			String dsname, String dext, String drid, String drname, int drlevel, float dmoney, int dradio, String moid,
			String data, SQResultListener payListener) {
		sendLogPlatform("37 pay is not available, order " + moid + " unpaid");
		payListener.onFailture(203, "未支付");
	}

	public String mapToJson(HashMap<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * Reads the 37 token check's reply: state 1 gives the listener the user id and token, any other
	 * state the reply's msg.
	 */
	public void loginSuccessCallBack(String content, SQResultListener loginListener) {
		try {
			JSONObject ret = new JSONObject(content);
			if (ret.getInt("state") == 1) {
				JSONObject data = ret.getJSONObject("data");
				Bundle bundle = new Bundle();
				bundle.putString("userid", data.getString("puid"));
				bundle.putString("token", data.getString("token"));
				loginListener.onSuccess(bundle);
			} else {
				loginListener.onFailture(203, ret.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			loginListener.onFailture(203, "登陆失败，请重试");
		}
	}

	public void setBackToGameLoginListener(SQResultListener backListener) {
	}

	public void setSwitchAccountListener(SQResultListener switchListener) {
	}

	public void changeAccount(Context context, SQResultListener changeAccountListener) {
	}

	public void logout(Context context, SQResultListener logoutListener) {
	}

	public void showExitDailog(Context context, SQResultListener logoutListener) {
	}

	public void submitRoleInfo(HashMap<String, String> roleInfoMap) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
