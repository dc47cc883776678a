// Stand-in for the 37 host framework's request manager (com.belvazo.msdk.api). The 37 platform's server
// (sign-in and billing) is not rebuilt: both requests answer at once from their input, in the reply
// shape the plug-in reads ({state, msg, data}).
package com.belvazo.msdk.api;

import android.content.Context;

import org.json.JSONObject;

public class MRequestManager {

	public MRequestManager(Context context) {
	}

	/**
	 * The token check: a non-empty token passes for the puid in pdata.
	 */
	public void verifyTokenRequst(String pdata, String token, MRequestCallBack callBack, boolean showLoading) {
		try {
			JSONObject ret = new JSONObject();
			if (token == null || token.length() == 0) {
				ret.put("state", 0);
				ret.put("msg", "token error");
			} else {
				JSONObject data = new JSONObject();
				data.put("puid", new JSONObject(pdata).getString("puid"));
				data.put("token", token);
				ret.put("state", 1);
				ret.put("data", data);
			}
			callBack.onRequestSuccess(ret.toString());
		} catch (Exception e) {
			callBack.onRequestError(e.getMessage());
		}
	}

	/**
	 * The order: it gets an id made from the developer's order id, and no sdata, so payment goes to
	 * the channel.
	 */
	public void payRequest(String pdata, MRequestCallBack callBack) {
		try {
			JSONObject data = new JSONObject();
			data.put("moid", "37" + new JSONObject(pdata).getString("doid"));
			JSONObject ret = new JSONObject();
			ret.put("state", 1);
			ret.put("data", data.toString());
			callBack.onRequestSuccess(ret.toString());
		} catch (Exception e) {
			callBack.onRequestError(e.getMessage());
		}
	}
}
