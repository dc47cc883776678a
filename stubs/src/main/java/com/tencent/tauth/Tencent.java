// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served by any registry):
// only the members this project calls. QQ sign-in is not rebuilt: login() opens nothing, and
// onActivityResultData() hands the listener what the result Intent carries, so whoever plays
// the QQ app's part supplies the answer:
//   extra "response"   (String, JSON)          -> onComplete(JSONObject)
//   extra "error_code" (int) + "error_message", "error_detail" -> onError(UiError)
//   anything else (e.g. RESULT_CANCELED, no data) -> onCancel()
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private String openId;
	private String accessToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** A session is valid once an open id and an access token have been set. */
	public boolean isSessionValid() {
		return openId != null && accessToken != null;
	}

	/** Opens nothing; the answer arrives through onActivityResultData. */
	public int login(Activity activity, String scope, IUiListener listener) {
		return 0;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode,
			Intent data, IUiListener listener) {
		if (listener == null) {
			return false;
		}
		if (data != null && data.hasExtra("response")) {
			try {
				listener.onComplete(new JSONObject(data.getStringExtra("response")));
			} catch (JSONException e) {
				listener.onError(new UiError(-4, "json error", e.getMessage()));
			}
		} else if (data != null && data.hasExtra("error_code")) {
			listener.onError(new UiError(data.getIntExtra("error_code", -1),
					data.getStringExtra("error_message"),
					data.getStringExtra("error_detail")));
		} else {
			listener.onCancel();
		}
		return true;
	}
}
