/*
 * Demo screen that drives the SDK facade: onCreate initialises SdkHandler with the app's id and
 * key, and the public methods taking a View start login, exit, payment or the login-choice screen.
 * Every SDK call gets a callback that shows its result, or a fixed message, in a toast. Init is
 * started in onCreate; the calls made by the other methods are not ordered after its result.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvodor.sdk.library.app.SdkHandler;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.ToastUtil;

/**
 * HomeActivity 类
 * <p>
 * SDK 功能演示页面
 */
public class HomeActivity extends Activity {
	private static final String TAG = "HomeActivity";

	/**
	 * Same call as login(): gameLogin with mode 0, toasting the failure message or the result
	 * Bundle.
	 */
	public void autoLogin(View view) {
		SdkHandler.getInstance().gameLogin(this, 0, new SdkResultCallBack() {
			@Override
			public void onFailture(int stateCode, String message) {
				ToastUtil.show(HomeActivity.this, message);
			}

			@Override
			public void onSuccess(Bundle bundle) {
				ToastUtil.show(HomeActivity.this, bundle.toString());
			}
		});
	}

	public void gameExit(View view) {
		SdkHandler.getInstance().showExitDialog(this, new SdkResultCallBack() {
			@Override
			public void onFailture(int stateCode, String message) {
				// Failure here means the exit dialog was declined, hence the "continue game"
				// toast.
				ToastUtil.show(HomeActivity.this, "继续游戏");
			}

			@Override
			public void onSuccess(Bundle bundle) {
				ToastUtil.show(HomeActivity.this, "成功退出");
			}
		});
	}

	public void gameInit(View view) {
	}

	public void login(View view) {
		SdkHandler.getInstance().gameLogin(this, 0, new SdkResultCallBack() {
			@Override
			public void onFailture(int stateCode, String message) {
				ToastUtil.show(HomeActivity.this, message);

			}

			@Override
			public void onSuccess(Bundle bundle) {
				ToastUtil.show(HomeActivity.this, bundle.toString());
			}
		});
	}

	public void loginSelect(View view) {
		Intent intent = new Intent(HomeActivity.this, LoginSelectActivity.class);
		// The result callback is handed over through a static setter, not the Intent, and is set
		// before the activity is started.
		LoginSelectActivity.setSdkResultCallBack(new SdkResultCallBack() {
			@Override
			public void onFailture(int stateCode, String message) {
				ToastUtil.show(HomeActivity.this, message);
			}

			@Override
			public void onSuccess(Bundle bundle) {
				ToastUtil.show(HomeActivity.this, bundle.toString());
			}
		});
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getIdByName("hand_activity_home", "layout",
				getPackageName(), this));
		// The app id and key are read from the app through AppUtil and passed with the init
		// request.
		SdkHandler.getInstance().gameInit(this, AppUtil.getAppid(this),
				AppUtil.getAppkey(this), new SdkResultCallBack() {

					@Override
					public void onFailture(int stateCode, String message) {
						ToastUtil.show(HomeActivity.this, "初始化失败");
					}

					@Override
					public void onSuccess(Bundle bundle) {
						ToastUtil.show(HomeActivity.this, "初始化成功");
					}
				});
	}

	public void pay(View view) {
		// Fixed test order: amount 0.01, server id "sid", placeholder names and count 1.
		SdkHandler.getInstance().gamePay(this, "goodName", 0.01, "test", "sid",
				"sname", 1, new SdkResultCallBack() {
					@Override
					public void onFailture(int stateCode, String message) {

						ToastUtil.show(HomeActivity.this, stateCode + " "
								+ message);
					}

					@Override
					public void onSuccess(Bundle bundle) {
						// Success means only that the payment request was sent; the toast states
						// that the server decides the outcome.
						ToastUtil.show(HomeActivity.this, "成功发起充值请求(充值结果以服务端为准)");
					}
				});
	}
}
