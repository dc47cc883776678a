/*
 * Handles the server's reply to a payment-order request. It parses the JSON, caches the order id,
 * auth details, pay way, discount and pay settings, then chooses a route from a code that may come
 * from the decrypted "sdata" block. The request goes to platform payment, to the Platform.paySQ
 * flow, or back to the listener as a failure. Platform.upingData25g is cleared on the
 * success-with-state-1, state-0, exception and request-error paths.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;

import com.belvazo.msdk.BaseBelvaZoCore;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SdkUrls;
import com.belvazo.msdk.utils.DecryptUtil;
import com.belvazo.msdk.utils.PayInfoUtil;
import com.sy37sdk.utils.PersonalUtil;
import com.sy37sdk.utils.Util;

import org.json.JSONObject;

/**
 * Payment flow callback.
 */
class PayResponseCallback implements MRequestCallBack {

	/**
	 * Order and role details captured from the original pay call, handed unchanged to whichever
	 * payment route is chosen.
	 */
	final Context context;
	final String moidKey;
	final String dpt;
	final String dcn;
	final String dext;
	final String drid;
	final String drname;
	final int drlevel;
	final float dmoney;
	final int dradio;
	final String dsid;
	final String dsname;
	final SQResultListener resultListener;

	PayResponseCallback(Platform platform, Context context, String moidKey, String dpt, String dcn, String dsid, String dsname,
			String dext, String drid, String drname, int drlevel, float dmoney, int dradio,
			SQResultListener resultListener) {
		this.platform = platform;
		this.context = context;
		this.moidKey = moidKey;
		this.dpt = dpt;
		this.dcn = dcn;
		this.dsid = dsid;
		this.dsname = dsname;
		this.dext = dext;
		this.drid = drid;
		this.drname = drname;
		this.drlevel = drlevel;
		this.dmoney = dmoney;
		this.dradio = dradio;
		this.resultListener = resultListener;
	}

	/**
	 * Supplies payPlatform and holds the discount string pzk across calls.
	 */
	final Platform platform;

	/**
	 * A "state" of 1 proceeds and 0 reports the server's "msg". Any other value ends here with no
	 * listener callback and no flag reset.
	 */
	@Override
	public void onRequestSuccess(String msg) {
		try {
			JSONObject ret = new JSONObject(msg);
			int state = ret.getInt("state");

			if (state == 1) {
				String strData = ret.getString("data");
				JSONObject data = new JSONObject(strData);

				String moid = data.getString("moid"); // Order ID
				// Stored under the caller's moidKey so later steps can read the current order id.
				MultiSDKUtils.setString(context, moidKey, moid); // Cache

				// Store personal payment auth info
				if(data.has("auth")) {
					String auth = data.getString("auth");
					JSONObject jauth = new JSONObject(auth);
					String code = jauth.getString("code");
					String url = jauth.getString("url");
					PersonalUtil.setPersonalPayCode(context,code);
					PersonalUtil.setPersonalPayurl(context,url);
				} else {
					// Values are blanked when "auth" is absent, so auth from an earlier order is
					// not reused.
					PersonalUtil.setPersonalPayCode(context,"");
					PersonalUtil.setPersonalPayurl(context,"");
				}

				// Starts at 0, meaning platform payment, unless the decrypted "sdata" supplies
				// another code.
				int code = 0;
				String newPayUrl = SdkUrls.DEFAULT_PAY_URL;
				// Read server-provided payment way
				if(!data.isNull("pway") ) {
	        		  String paySwitch = data.getString("pway");//支付方式开关
	          	      BelvaZoCore.sendLog("\u8fd9\u91cc\u662f\u652f\u4ed8\u63a5\u53e3pway:"+paySwitch);
					Util.setPayWay(context,paySwitch);
	          	  }
				if (data.has("sdata")) {

					String payCodeDesKey = data.getString("sdata");// Encrypted payment config
					String deCodePayServer = DecryptUtil.decrypt(
							context, payCodeDesKey);//  Decrypt payCodeDesKey


					BaseBelvaZoCore.sendLog("\u89e3\u5bc6\u5185\u5bb9=" + deCodePayServer);

					// Decrypted text must be JSON. For example {"code":2,"pay":"..."} gives code 2
					// and a new pay URL; {} keeps code 0 and DEFAULT_PAY_URL.
					JSONObject derJo = new JSONObject(deCodePayServer);
					if (!derJo.isNull("code")) {
						code = derJo.getInt("code");
					}

					MultiSDKUtils.setCodeOfPay(context, code + "");
					if(!derJo.isNull("pay")) {// Pay URL; the default is kept when absent
						newPayUrl = derJo.getString("pay");
					}
					MultiSDKUtils.setNewPayUrl(context, newPayUrl);

				}else{
					// Without "sdata" only the code is saved; the stored pay URL is left
					// untouched.
					MultiSDKUtils.setCodeOfPay(context, "0");// Flag: platform payment
				}
	          	  // Payment discount
	          	  if(!data.isNull("pzk") ) {
					  platform.pzk=data.getString("pzk");
	          		  BelvaZoCore.sendLog("\u8fd9\u91cc\u662f\u652f\u4ed8\u6298\u6263zk:"+platform.pzk);
	          	  }
		          // Set on every state-1 reply, so a reply without "pzk" keeps the platform's
		          // previous discount.
		          PayInfoUtil.pay_zk=platform.pzk;

				// -1: payment not open  0: platform payment  other: 37 payment
				if (code != -1) {
					if( !data.isNull("pon") ) {
		          if(data.getInt("pon") ==1){
					// Marks this order id as true in storage when "pon" equals 1.
					MultiSDKUtils.setBoolean(context,moid,true);
		          }
					}
					if(!data.isNull("psapi") ) {// string   Order query address
	        		  String payQueryUrl=data.getString("psapi");
	          	      MultiSDKUtils.setPayQueryUrl(context,payQueryUrl);
	          	  }

					if (code == 0) {
						Platform.upingData25g = false;
						Platform.sendLogPlatform("come to platform pay");
						// PlatformPayListener wraps this callback rather than the raw result
						// listener.
						platform.payPlatform(context, moidKey, dpt, dcn,dsid, dsname,
								dext, drid, drname, drlevel, dmoney, dradio,
								moid, strData,new PlatformPayListener(this));
					} else {
						Platform.upingData25g = false;
						Platform.sendLogPlatform("come to 37pay");
						Platform.sendLogPlatform("[_BelvaZo] code:"+code+" ,newPayUrl:"+newPayUrl);
						// This route receives the caller's listener directly, together with the
						// discount just cached.
						Platform.paySQ(context,PayInfoUtil.pay_zk, moidKey, dpt, dcn,
								dsid, dsname, dext, drid, drname, drlevel, dmoney,
								dradio, moid, strData, resultListener);
					}

				} else {//  -1  Payment not open
					Platform.upingData25g = false;
					String codeInfo = "\u672a\u5f00\u542f\u652f\u4ed8\u529f\u80fd!";
					Platform.sendLogPlatform(codeInfo);
					// 203 distinguishes payment being switched off from the -1 used for other
					// failures.
					resultListener.onFailture(203, codeInfo);
					MultiSDKUtils.showTips(context, codeInfo);
				}
			} else if (state == 0) {
						String errortitle = "\u652f\u4ed8\u8bf7\u6c42\u5931\u8d25";
						Platform.upingData25g = false;
						Platform.sendLogPlatform(errortitle);
						resultListener.onFailture(-1, ret.getString("msg"));

						MultiSDKUtils.showTips(context, ret.getString("msg"));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Platform.upingData25g = false;
			String codeInfo = "\u652f\u4ed8\u53d1\u751f\u5f02\u5e38\uff1a" + e.getMessage();
			Platform.sendLogPlatform(codeInfo);
			resultListener.onFailture(-1, "\u652f\u4ed8\u5f02\u5e38");
		}
	}

	@Override
	public void onRequestError(String msg) {
		Platform.upingData25g = false;
    	Platform.sendLogPlatform(msg);
    	resultListener.onFailture(-1, msg);
    }

}
