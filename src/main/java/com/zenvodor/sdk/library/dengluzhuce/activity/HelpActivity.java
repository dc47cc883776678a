/*
 * Shows one of three server web pages inside a WebView, chosen by the "intent" extra, with a
 * progress dialog tracking page loads and a bundled error page on load failure. Page scripts can
 * close the screen through the "usercenter" JavaScript object. onResume sets an SDK flag to 1 and
 * onDestroy sets it back to 0, so the flag stays 1 from the first resume until the screen is
 * destroyed. A Handler can open the register or login screen after a short delay.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.widget.ProgressDialog;

/**
 * HelpActivity 类 <p>
 */
public class HelpActivity extends Activity {
	private static final String TAG = "HelpActivity====";
	private WebView id_help_wv;
	private String intentFrom;
	private String wvIntent;
	/**
	 * what 0 opens RegisterActivity and what 1 opens LoginActivity, each after a 200 ms sleep on a
	 * new thread; other values do nothing.
	 */
	Handler helpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.currentThread().sleep(200);
							Intent intent = new Intent(HelpActivity.this,
									RegisterActivity.class);
							startActivity(intent);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			if (msg.what == 1) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.currentThread().sleep(200);
							Intent intent = new Intent(HelpActivity.this,
									LoginActivity.class);
							startActivity(intent);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getIdByName("hand_activity_help", "layout",
				SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_help_wv = (WebView) findViewById(AppUtil.getIdByName("id_help_wv",
				"id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
						.getSdkInitActivtiy()));
		id_help_wv.setWebViewClient(new WebViewClient());// 使网页在webview中打开
		// The dialog is created on the first progress callback and then reused, shown again on
		// each callback with the percentage as its text, and dismissed only at 100; for example,
		// updates of 30, 80 and 100 show "30", then "80", then close.
		id_help_wv.setWebChromeClient(new WebChromeClient() {
			private ProgressDialog progressDialog;

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(HelpActivity.this,
							newProgress, true);
				}
				progressDialog.show();
				progressDialog.setMessage(new StringBuilder(String
						.valueOf(newProgress)).toString());
				if (newProgress == 100) {
					progressDialog.dismiss();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
		// 设置WebView属性, 能够执行Javascript脚本
		id_help_wv.getSettings().setUseWideViewPort(true);
		id_help_wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		id_help_wv.getSettings().setJavaScriptEnabled(true);
		Intent intent = getIntent();
		wvIntent = intent.getStringExtra("intent");
		intentFrom = intent.getStringExtra("from");

		// This client replaces the one set above; any WebViewClient keeps links inside the
		// WebView, and this one also swaps a failed load for a bundled error page.
		id_help_wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.loadUrl("file:///android_asset/html/nerworkError.html");
			}
		});
		// Page scripts call usercenter.okSetting() to close this screen.
		id_help_wv.addJavascriptInterface(new LoginJs(), "usercenter");// 创建Js接口对象
		// With a null extra, or a value other than the three below, nothing is loaded and the
		// WebView stays blank.
		if (wvIntent != null) {
			if (wvIntent.equals("help")) {
				// The help URL carries appid, deviceId, token, SDK version and channel; the
				// forgot-password URL below sends the same fields except token, and the terms page
				// sends none.
				id_help_wv.loadUrl(new StringBuilder(
						String.valueOf(ServerConfig.baseUrl))
						.append("/help/help.action")
						.append("?appid=")
						.append(AppUtil.getAppid(this))
						.append("&deviceId=")
						.append(AppUtil.getDeviceId(this))
						.append("&token=").append(AppUtil.getToken(this))
						.append("&sversion=").append(DeviceInfo.getSdkVersion())
						.append("&channelId=")
						.append(SdkHelper.getChannelId(this)).toString());// 加载帮助页面
			}
			if (wvIntent.equals("serviceItem")) {
				id_help_wv.loadUrl(new StringBuilder(
						String.valueOf(ServerConfig.baseUrl))
						.append("/help/agreement.action").toString());// 加载服务条款
			}
			if (wvIntent.equals("forgetpassword")) {
				id_help_wv.loadUrl(new StringBuilder(
						String.valueOf(ServerConfig.baseUrl))
						.append("/account/forgetPassword.action")
						.append("?appid=").append(AppUtil.getAppid(this))
						.append("&deviceId=")
						.append(AppUtil.getDeviceId(this)).append("&sversion=")
						.append(DeviceInfo.getSdkVersion())
						.append("&channelId=")
						.append(SdkHelper.getChannelId(this)).toString());// 加载忘记密码
			}
		}
	}

	class LoginJs {
		@JavascriptInterface
		public void okSetting() {
			finish();
			if ("register".equals(intentFrom)) {
			}
			if ("login".equals(intentFrom)) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag set in onResume.
		AppUtil.setIsHelpActivity(this, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first; with no history left it closes the
		// screen but returns false, so the key is reported as not handled, as are all non-back
		// keys.
		if (id_help_wv != null && id_help_wv.canGoBack()
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			id_help_wv.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (id_help_wv != null && !id_help_wv.canGoBack()
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume and not cleared in onPause.
		AppUtil.setIsHelpActivity(this, 1);
	}
}
