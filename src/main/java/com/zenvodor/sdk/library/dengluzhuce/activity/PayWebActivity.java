/*
 * Shows the server's payment page in a WebView. onCreate closes the pre-payment wait dialog,
 * builds a query from app, device and CPPayData order fields plus the token, and loads the pay
 * action URL. The page reports back by calling payResult on the JavaScript object registered as
 * payweb. That path sets the reload-pay flag to 1, passes the result string to the static game
 * callback and closes the screen. Leaving by back press reports a cancellation instead, so
 * setGamePayInfoCallBack must be called before this activity starts.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.bean.CPPayData;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;

/**
 * 支付页面：在WebView中打开服务器的支付页，支付页通过 js 接口 payweb 回报结果
 */
public class PayWebActivity extends Activity {
	private static final String TAG = "PayWebActivity";

	/**
	 * This is static so a caller can hand it over before the activity exists; onCreate clears it
	 * after dismissing, whether or not it was showing.
	 */
	private static Dialog payBeforeWaitDialog;
	private static SdkResultCallBack gamePayInfoCallBack;

	WebView payWebView;

	public static void setPayBeforeWaitDialog(Dialog dialog) {
		payBeforeWaitDialog = dialog;
	}

	public static void setGamePayInfoCallBack(SdkResultCallBack callBack) {
		gamePayInfoCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppUtil.getIdByName("hand_activity_pay_web", "layout",
				getPackageName(), this));
		// 关闭支付前的等待动画
		if (payBeforeWaitDialog != null && payBeforeWaitDialog.isShowing()) {
			payBeforeWaitDialog.dismiss();
		}
		payBeforeWaitDialog = null;

		findViewById(AppUtil.getIdByName("id_payweb_back", "id", getPackageName(), this))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onBackPressed();
					}
				});

		payWebView = (WebView) findViewById(AppUtil.getIdByName("id_payweb_wv_pay",
				"id", getPackageName(), this));
		payWebView.getSettings().setJavaScriptEnabled(true);
		payWebView.addJavascriptInterface(new PayJs(), "payweb");
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		payWebView.setWebViewClient(new WebViewClient());

		CPPayData cpPayData = CPPayData.getInstance();
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil.getAppid(this));
		params.put("deviceId", AppUtil.getDeviceId(this));
		params.put("sversion", DeviceInfo.getSdkVersion());
		params.put("channelId", SdkHelper.getChannelId(this));
		params.put("goodName", cpPayData.getGoodName());
		params.put("money", cpPayData.getMoney() + "");
		params.put("userPayInfo", cpPayData.getUserPayInfo());
		params.put("sid", cpPayData.getSid());
		params.put("sname", cpPayData.getSname());
		params.put("noLogin", cpPayData.getNoLogin() + "");
		// The log line is written before the token is added, so the real token never reaches the
		// log; the trailing text only marks where it goes.
		LogUtil.log(TAG, "pay: " + params.toString() + "&token=***");
		params.put("token", AppUtil.getToken(this));
		payWebView.loadUrl(ServerConfig.baseUrl + "/pay/pay.action?" + params.toString());
	}

	/**
	 * 关闭支付页（返回键或左上角返回），回报取消支付
	 */
	@Override
	public void onBackPressed() {
		gamePayInfoCallBack.onFailture(0, "取消支付");
		finish();
	}

	class PayJs {
		/**
		 * 支付页回报结果，回调游戏后关闭支付页；用户中心回到前台时刷新
		 */
		@JavascriptInterface
		public void payResult(final String userPayResult) {
			// JavaScript interface calls arrive on a WebView background thread, so the callback
			// and finish are posted to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					AppUtil.setReloadPayFromPayWeb(PayWebActivity.this, 1);
					Bundle bundle = new Bundle();
					bundle.putString("userPayResult", userPayResult);
					gamePayInfoCallBack.onSuccess(bundle);
					finish();
				}
			});
		}
	}
}
