/*
 * Shows a centered, fixed-size login window for the SDK and reports every outcome through a static
 * SdkResultCallBack. A password login checks both fields, then posts them to the server's
 * /api/login endpoint while a wait dialog is shown. A 3-second watchdog thread and the HTTP
 * Handler both test whether that dialog is still showing, and only the one that finds it showing
 * reports the result. Past user names are kept in a HashSet that is loaded and saved through
 * AppUtil and copied into a list, which feeds a dropdown popup with a delete button on each row.
 * Other buttons start WeChat authorization or open the register or help screens and close this
 * one, while the lifecycle callbacks write home/finish flags into AppUtil.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.RegexUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.utils.ToastUtil;
import com.zenvodor.sdk.library.widget.ProgressDialog;
import com.zenvodor.sdk.wxapi.WXEntryActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	public EditText mEdtName;
	public EditText mEdtPass;
	public Button mBtnLogin;
    ImageView id_login_iv_help;
	public Button mBtnRegister;
	public Button id_login_register_go;
	PopupWindow popupWindow;
	/**
	 * Names shown in the history popup, in the order the adapter displays them. It is kept in step
	 * with userNameSet, which is the copy saved in onDestroy.
	 */
	List<String> userNameList = new ArrayList<String>();
	/**
	 * Saved history set. onCreate replaces it with the stored set; it gains each name that
	 * attempts a login and loses each name deleted from the popup.
	 */
	private HashSet<String> userNameSet = new HashSet<String>();
	private LinearLayout id_login_ll_nametext;
	private View lineView;
	ImageView id_login_iv_indicator;
	ImageView id_login_iv_indicator_up;
	private View popView;
	/**
	 * 历史账号ListView
	 */
	private ListView id_login_lv_historyinfo;
	private MyListAdapter myListAdapter;
	private TextView id_login_forgetPassword;
	private ImageView id_login_iv_psw_close;
	private ImageView id_login_iv_psw_open;
	/**
	 * Created in onCreate. Whether it is showing also marks a login request as still pending, for
	 * both the watchdog thread and the login Handler.
	 */
	ProgressDialog waitDialog;
	private ImageView id_login_iv_wx;
    private ImageView id_login_iv_qq;
	private InputMethodManager inputMethodManager;
	/**
	 * Static, so it is shared by every LoginActivity and outlives each instance. It is set through
	 * setSdkResultCallBack and handed on to the WeChat and register screens.
	 */
	static SdkResultCallBack sdkResultCallBack;
	/**
	 * Set when WeChat login starts, so onPause and onUserLeaveHint store 0 rather than 1 as the
	 * home-finish flag.
	 */
	private boolean isWeixinFinish;
	/**
	 * Set just before the register screen opens, so the next onUserLeaveHint skips writing flag 1.
	 * That method clears it again after one call.
	 */
	private  boolean isNotSetHomeFinish;

	public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
		LoginActivity.sdkResultCallBack = sdkResultCallBack;
	}

    /**
     * The name is checked first and checking stops at the first failure. Only one toast appears,
     * and a bad name leaves the password unchecked.
     */
    public boolean canLogin() {
        boolean canLogin = true;
        if (!isNameAviable()) {
            canLogin = false;
            ToastUtil.show(this,"请重新检查用户名格式");
        } else if (!isPassAviable()) {
            canLogin = false;
            ToastUtil.show(this,"请重新检查密码格式");
        }

        return canLogin;
    }

	/**
	 * Every view is resolved at run time by resource name through AppUtil.getIdByName, in the
	 * SdkInit activity's package. onClick matches clicks against the same name lookups, so a
	 * renamed layout id must be changed in both places.
	 */
	public void initView() {
		mEdtName = (EditText) findViewById(AppUtil.getIdByName("id_login_etName", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 用户名
		mEdtName.addTextChangedListener(new MyLoginTextWatch(mEdtName));
		mEdtPass = (EditText) findViewById(AppUtil.getIdByName("id_login_etPassword", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 密码框
		mEdtPass.addTextChangedListener(new MyLoginTextWatch(mEdtPass));
		mBtnLogin = (Button) findViewById(AppUtil.getIdByName("btn_login", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 登录按钮
		mBtnLogin.setOnClickListener(this);
        id_login_iv_help = (ImageView) findViewById(AppUtil.getIdByName("id_login_iv_help", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 帮助
        id_login_iv_help.setOnClickListener(this);
		id_login_register_go = (Button) findViewById(AppUtil.getIdByName("id_login_register_go", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 跳转到注册
		id_login_register_go.setOnClickListener(this);
		id_login_iv_indicator = (ImageView) findViewById(AppUtil.getIdByName("id_login_iv_indicator_down", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 下箭头
		id_login_iv_indicator.setOnClickListener(this);
		id_login_iv_indicator_up = (ImageView) findViewById(AppUtil.getIdByName("id_login_iv_indicator_up", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 上箭头
		id_login_iv_indicator_up.setOnClickListener(this);
		mEdtName.setOnClickListener(this);
        id_login_iv_psw_close = (ImageView) findViewById(AppUtil.getIdByName("id_login_iv_psw_close", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));
        id_login_iv_psw_close.setOnClickListener(this);
        id_login_iv_psw_open = (ImageView) findViewById(AppUtil.getIdByName("id_login_iv_psw_open", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));
        id_login_iv_psw_open.setOnClickListener(this);

        // The popup content is inflated once here, and every PopupWindow that showPop builds
        // reuses it.
        popView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
                AppUtil.getIdByName("hand_layout_listview_pop", "layout", SdkInit
                        .getSdkInitActivtiy().getPackageName(), SdkInit
                        .getSdkInitActivtiy()), null);//历史用户view
        lineView = findViewById(AppUtil.getIdByName("id_login_line", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));// 分割线
        id_login_lv_historyinfo = (ListView) popView.findViewById(AppUtil.getIdByName("id_layoutlistviewpop_lv", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy()));//历史用户Listview
        id_login_lv_historyinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking the name whose credentials AppUtil last saved fills in the saved
                // password. Any other name clears the field, because AppUtil holds a password only
                // for that one saved user.
                String spNamesItem = userNameList.get(position);
				String username = AppUtil.getUsername(LoginActivity.this);
				if (username.equals(spNamesItem)) {
					mEdtPass.setText(AppUtil.getPassword(LoginActivity.this));
				}else {
					mEdtPass.setText("");
				}
                mEdtName.setText(spNamesItem);
                // Puts the cursor after the chosen name so typing continues at the end.
                mEdtName.setSelection(spNamesItem.length());
                id_login_iv_indicator_up.setVisibility(View.GONE);
                id_login_iv_indicator.setVisibility(View.VISIBLE);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
		// Created here, but only attached to the ListView when the down arrow opens the popup.
		myListAdapter = new MyListAdapter();
		id_login_forgetPassword = (TextView) findViewById(AppUtil.getIdByName("id_login_forgetPassword", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit
				.getSdkInitActivtiy()));//忘记密码
		id_login_forgetPassword.setOnClickListener(this);
		id_login_iv_wx =  (ImageView) findViewById(AppUtil.getIdByName("id_login_iv_wx", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit
				.getSdkInitActivtiy()));//登录微信
		id_login_iv_wx.setOnClickListener(this);
		// The WeChat icon appears only when both the WeChat app id and the key that AppUtil
		// returns are non-empty.
		if(TextUtils.isEmpty(AppUtil.getWxid(this)) || TextUtils.isEmpty(AppUtil.getWxKey(this))){
			id_login_iv_wx.setVisibility(View.GONE);
		}else{
			id_login_iv_wx.setVisibility(View.VISIBLE);
		}
		id_login_iv_qq=(ImageView) findViewById(AppUtil.getIdByName("id_login_iv_qq", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit
				.getSdkInitActivtiy()));// QQ登录
		id_login_iv_qq.setOnClickListener(this);
		// The QQ icon is always hidden, whatever the layout sets.
		id_login_iv_qq.setVisibility(View.GONE);
	}

	/**
	 * A blank or all-whitespace name fails and takes focus. Otherwise the untrimmed length must be
	 * at least 6: for example "abc12" (5) fails and "abc123" passes, and this path does not take
	 * focus.
	 */
	public boolean isNameAviable() {
		if (mEdtName.getText().toString().trim().equals("")
				|| mEdtName.getText().toString().trim().isEmpty()) {
			mEdtName.requestFocus();
			return false;
		}
		return mEdtName.getText().toString().length() < 6 ?false:true;
	}

	/**
	 * A trimmed length under 6 fails and focuses the password field. For example "12345 " trims to
	 * 5 characters and fails.
	 */
	public boolean isPassAviable() {
		if (mEdtPass.getText().toString().trim().length() < 6) {
			mEdtPass.requestFocus();
			return false;
		}
		if (mEdtPass.getText().toString().trim().equals("")
				|| mEdtPass.getText().toString().trim().isEmpty()) {
			mEdtPass.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Back reports failure code 0 with the leave-page message to the callback, then lets the
	 * activity close.
	 */
	@Override
	public void onBackPressed() {
		sdkResultCallBack.onFailture(0,"退出登录页");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppUtil.getIdByName("id_login_iv_wx", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			if(sdkResultCallBack!=null){
				WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
			}
			// Stores WeChat-pause flag 1, creates the API with the stored app id, and sends an
			// auth request for the userinfo scope. The result goes to WXEntryActivity, which was
			// given the callback above. This page then finishes at once.
			AppUtil.setIsWeixinPauseShowView(SdkInit.getSdkInitActivtiy(), 1);
			IWXAPI iwxapi = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy(), AppUtil.getWxid(SdkInit.getSdkInitActivtiy()),false);
			SendAuth.Req req = new SendAuth.Req();
			//授权读取用户信息
			req.scope = "snsapi_userinfo";
			//自定义信息
			req.state = "wechat_sdk_demo_test";
			//向微信发送请求
			iwxapi.sendReq(req);
			//关闭当前登录页面
			isWeixinFinish = true;
			finish();
			Toast.makeText(this,"微信正在登录中...",Toast.LENGTH_LONG).show();
		}
		if (v.getId() == AppUtil.getIdByName("id_login_iv_qq", "id", SdkInit.getSdkInitActivtiy()
                .getPackageName(), SdkInit.getSdkInitActivtiy())) {
		}
		if (v.getId() == AppUtil.getIdByName("id_layoutnamelist_delete", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit
                .getSdkInitActivtiy())) {
		}
		if (v.getId() == AppUtil.getIdByName("btn_login", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			if (!canLogin()) {// 如果用户名和密码不可用,则返回
				return;
			}
			// 记录用户名到历史用户中
            boolean isFirstUser = true;
            final String name = mEdtName.getText().toString();
            if (userNameList != null && userNameList.size() >= 0) {
            	for(int i = 0;i<userNameList.size();i++){
					if(name.equals(userNameList.get(i))){
						isFirstUser = false;
					}
				}
            }
            userNameSet.add(name);
            if (isFirstUser) {
				LogUtil.log(TAG, "onClick: "+isFirstUser+"===="+name);
                userNameList.add(name);
            }
			final String pass= mEdtPass.getText().toString();
            // Help, login and register stay disabled until the response arrives or the watchdog
            // fires, which re-enables them.
            id_login_iv_help.setEnabled(false);
            mBtnLogin.setEnabled(false);
            id_login_register_go.setEnabled(false);
			waitDialog.show();
			RequestParams params = new RequestParams();
			// The request sends the app id, the credentials, the channel, the device id, the SDK
			// version and the stype value, all as strings.
			params.put("appid", AppUtil.getAppid(LoginActivity.this) + "");
			params.put("username", name);
			params.put("password", pass);
			params.put("channelId", SdkHelper.getChannelId(this));
			params.put("deviceId", AppUtil.getDeviceId(this));
			params.put("sversion", DeviceInfo.getSdkVersion()+"");
			params.put("st", AppUtil.getStype(LoginActivity.this)+"");
			LogUtil.log(TAG, "onClick: "+SdkHelper.getChannelId(this));
			// Watchdog: after 3000 ms, if the wait dialog is still showing, the attempt counts as
			// timed out. It dismisses the dialog, re-enables the buttons on the UI thread and
			// reports a busy failure. Because the dialog is then gone, a response that arrives
			// later is ignored by the Handler.
			new Thread() {

				@Override
				public void run() {
					super.run();
					try {
						sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (waitDialog != null && waitDialog.isShowing()) {
						//超时异常
						waitDialog.dismiss();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								id_login_iv_help.setEnabled(true);
								mBtnLogin.setEnabled(true);
								id_login_register_go.setEnabled(true);
								if (sdkResultCallBack != null) {
									sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
								}

							}
						});
					}
				}

			}.start();
			// The Handler is built while onClick runs on the UI thread, so handleMessage runs
			// there too. what -1 is treated as a network error; what 1 carries the response body
			// in msg.obj.
			AppHttpClient.post(ServerConfig.baseUrl + "/api/login", params,
					new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// If the dialog is no longer showing, the watchdog or onPause has already
					// ended this attempt, so the response is dropped.
					if (waitDialog != null && waitDialog.isShowing()) {
						waitDialog.dismiss();
					} else {
						return;// 已超时，结果已回调
					}
					id_login_iv_help.setEnabled(true);
					mBtnLogin.setEnabled(true);
					id_login_register_go.setEnabled(true);
					if (msg.what == -1) {
						if (sdkResultCallBack != null) {
							sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
						}
					}
					if (msg.what == 1) {
						try {
							JSONObject root = new JSONObject(msg.obj.toString());
							LogUtil.log("request", "login response received");
							// State 1 means success and state 0 means failure with the server's
							// msg text. Any other state only re-enables the buttons.
							int state = root.getInt("state");
							if (state == 1) {
								JSONObject jsonObject = root.getJSONObject("data");
								// Userid, token, name and password are saved first, so onResume
								// and the history item click can refill them later. Then the
								// screen finishes, the callback gets a bundle with userid, appid,
								// token and userName, and auto-login is turned on.
								AppUtil.setUserid(LoginActivity.this, jsonObject.getString("userid"));
								AppUtil.setToken(LoginActivity.this, jsonObject.getString("token"));
								AppUtil.setUsername(LoginActivity.this, name);
								AppUtil.setPassword(LoginActivity.this, pass);
								LoginActivity.this.finish();
								if (sdkResultCallBack != null) {
									Bundle bundle = new Bundle();
									bundle.putString("userid", jsonObject.getString("userid"));
									bundle.putString("appid", AppUtil.getAppid(LoginActivity.this));
									bundle.putString("token", jsonObject.getString("token"));
									LogUtil.log(TAG, "handleMessage:bundle");
									bundle.putString("userName", name);
									sdkResultCallBack.onSuccess(bundle);
								}
								AppUtil.setIsAutoLogin(LoginActivity.this, true);
							} else if (state == 0) {
								if (sdkResultCallBack != null) {
									sdkResultCallBack.onFailture(0, root.getString("msg"));
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							if (sdkResultCallBack != null) {
								sdkResultCallBack.onFailture(0, "登录失败，请重试。");
							}
						}
					}
				}
			});
		}
		if (v.getId() == AppUtil.getIdByName("id_login_iv_indicator_down", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			// The popup opens only when at least one history name exists. The adapter is attached
			// each time so it reads the current list.
			if (userNameList.size() >= 1) {
				//上箭头加载
				id_login_iv_indicator_up.setVisibility(View.VISIBLE);
				id_login_iv_indicator.setVisibility(View.GONE);
				id_login_lv_historyinfo.setAdapter(myListAdapter);
				showPop();
			}
		}
		if (v.getId() == AppUtil.getIdByName("id_login_iv_indicator_up", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			// Closes the popup and swaps the arrows back to the closed state.
			popupWindow.dismiss();
			id_login_iv_indicator.setVisibility(View.VISIBLE);
			id_login_iv_indicator_up.setVisibility(View.GONE);
		}

		if (v.getId() == AppUtil.getIdByName("id_login_iv_psw_close", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			// Masks the password and shows the other toggle icon. After the input type changes,
			// the cursor is put back at the end of the text.
			id_login_iv_psw_open.setVisibility(View.VISIBLE);
			id_login_iv_psw_close.setVisibility(View.GONE);
            mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable editable = mEdtPass.getText();
            Selection.setSelection(editable, editable.length());
		}
		if (v.getId() == AppUtil.getIdByName("id_login_iv_psw_open", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			// Shows the password as plain text and shows the other toggle icon. The cursor goes
			// back to the end of the text.
			id_login_iv_psw_close.setVisibility(View.VISIBLE);
			id_login_iv_psw_open.setVisibility(View.GONE);
            mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable editable = mEdtPass.getText();
            Selection.setSelection(editable, editable.length());
		}
		if (v.getId() == AppUtil.getIdByName("id_login_register_go", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			// The register screen gets the same callback. isNotSetHomeFinish is set before the
			// screen starts, so onUserLeaveHint skips the flag once.
			RegisterActivity.setSdkResultCallBack(sdkResultCallBack);
			isNotSetHomeFinish = true;
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			finish();
		}
        if (v.getId() == AppUtil.getIdByName("id_login_iv_help", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        	// Help and forgot-password both open HelpActivity and differ only in the "intent"
        	// extra. "from" marks login as the caller.
        	Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
        	intent.putExtra("intent","help");
        	intent.putExtra("from","login");
            startActivity(intent);
            finish();
        }
		if (v.getId() == AppUtil.getIdByName("id_login_forgetPassword", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
			intent.putExtra("intent","forgetpassword");
			intent.putExtra("from","login");
			startActivity(intent);
			finish();
		}
		// Tapping the name field while the popup is open closes the popup and restores the down
		// arrow.
		if (v.getId() == AppUtil.getIdByName("id_login_etName", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				id_login_iv_indicator.setVisibility(View.VISIBLE);
				id_login_iv_indicator_up.setVisibility(View.GONE);
			}
		}
	}

	private PowerManager powerManager;

	private static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击窗口外部不关闭
		this.setFinishOnTouchOutside(false);
		setContentView(AppUtil.getIdByName("hand_activity_login", "layout", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 获取当前窗体属性
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// 下面几行用来根据设备自适应设置窗体大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Orientation is read from the SdkInit activity. In portrait the axes swap so sizing works
		// in landscape terms: a 1080x2340 portrait screen gives localWidth 2340*9/10 = 2106 and
		// localHeight 1080*10/9 = 1200.
		int localWidth = dm.widthPixels * 9 / 10;
		int localHeight = dm.heightPixels;
        int ort = SdkInit.getSdkInitActivtiy().getResources().getConfiguration().orientation;
		if (ort == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (ort == Configuration.ORIENTATION_PORTRAIT) {
			localWidth = dm.heightPixels * 9 / 10;
			localHeight = dm.widthPixels * 10 / 9;
		}
		LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
		// The first matching tier wins, so the tiers run from largest to smallest. The 2106x1200
		// example fails the first tier and matches the second, giving height 1200*0.6 = 720 and
		// width 2106*0.55 = 1158.
		if (localHeight >= 1440 && localWidth >= 2400) {
			LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
			params.height = (int) (localHeight * 0.55);
			params.width = (int) (localWidth * 0.55);
		} else if (localHeight >= 1080 && localWidth >= 1920) {
			LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
			params.height = (int) (localHeight * 0.6);
			params.width = (int) (localWidth * 0.55);
		} else if (localHeight >= 1080 && localWidth >= 1770) {
			params.height = (int) (localHeight * 0.62);
			params.width = (int) (localWidth * 0.55);

		} else if (localHeight >= 1080 && localWidth >= 1690) {
			LogUtil.log(TAG, "onCreate: " + "================");
			params.height = (int) (localHeight * 0.54);
			params.width = (int) (localWidth * 0.55);

		} else if (localHeight >= 1080 && localWidth >= 1600) {
			params.height = (int) (localHeight * 0.54);
			params.width = (int) (localWidth * 0.55);
		}else if (localHeight >= 720 && localWidth >= 1200) {
			LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
			params.height = (int) (localHeight * 0.62);
			params.width = (int) (localWidth * 0.6);
		}else if (localHeight >= 720 && localWidth >= 1000) {
			params.height = (int) (localHeight *0.54);
			params.width = (int) (localWidth * 0.6);
		} else if (localHeight >= 700 && localWidth >= 900) {
			LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
			params.height = (int) (localHeight * 0.58);
			params.width = (int) (localWidth * 0.6);
		} else if (localHeight >= 500 && localWidth >= 900) {
			params.height = (int) (localHeight * 0.55);
			params.width = (int) (localWidth * 0.5);
		} else if(localHeight >= 470 && localWidth >= 790) {
			params.height = (int) (localHeight * 0.7);
			params.width = (int) (localWidth * 0.6);
		} else if (localHeight >= 160 && localWidth >= 140) {
			LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
			params.height = (int) (localHeight * 0.7);
			params.width = (int) (localWidth * 0.7);
		} else {
			LogUtil.log(TAG, "onCreate: " + localHeight + "--" + localWidth);
			params.height = (int) (localHeight * 0.62);
			params.width = (int) (localWidth * 0.6);
		}

		// The window is fully opaque and the content behind it is not dimmed.
		params.alpha = 1f; // 设置本身透明度
		params.dimAmount = 0f; // 设置黑暗度
		this.getWindow().setAttributes(params);
		// 设置显示位置
		this.getWindow().setGravity(Gravity.CENTER);
        waitDialog = new ProgressDialog(LoginActivity.this, 0, false);
		// Loads the saved history. The list is then filled from the set, so the popup shows names
		// in HashSet iteration order, not login order.
		userNameSet = (HashSet<String>) AppUtil.getHistoryUserName(this);
		for (int i = 0 ; i<userNameList.size(); i++) {
			userNameList.remove(i);
		}
		if (userNameSet != null) {
			for (String userName : userNameSet) {
				userNameList.add(userName);
			}
		}

		// Used by onPause to tell whether the screen is off.
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		instance = this;
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the set, including names added by login attempts and names deleted from the popup.
		AppUtil.setHistoryUserName(this, userNameSet);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		instance = null;
	}

	@Override
	protected void onPause() {
		// Dismissing the wait dialog here makes the Handler ignore any later login response.
		super.onPause();
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (!mBtnLogin.isEnabled()) {
			mBtnLogin.setEnabled(true);
		}
		// Writes home-finish flag 1 when the pause came from the screen turning off. The WeChat
		// check runs after it, so its 0 wins.
		if (!powerManager.isScreenOn()) {
			AppUtil.setIsHomeFinish(this, 1);
		}
		if (isWeixinFinish) {
			AppUtil.setIsHomeFinish(this, 0);
		}
		// The screen finishes on every pause, so it never comes back from the background.
		finish();
		LogUtil.log(TAG, "onPause: ");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refills the last saved credentials with the password masked. The icon toggles are set to
		// match the masked state.
		if (!TextUtils.isEmpty(AppUtil.getUsername(this))) {
			mEdtName.setText(AppUtil.getUsername(this));
			mEdtName.setSelection(AppUtil.getUsername(this).length());
			mEdtPass.setText(AppUtil.getPassword(this));
            mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable editable = mEdtPass.getText();
            Selection.setSelection(editable, editable.length());
            id_login_iv_psw_open.setVisibility(View.VISIBLE);
            id_login_iv_psw_close.setVisibility(View.GONE);
		}

		// Resets the help-activity flag in AppUtil to 0 each time this screen resumes.
		AppUtil.setIsHelpActivity(this, 0);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Stores flag 1 unless the register screen was just opened, and stores 0 when WeChat login
		// started. The register marker is cleared for the next call.
		if (! isNotSetHomeFinish) {
			AppUtil.setIsHomeFinish(this, 1);
			LogUtil.log(TAG, "onUserLeaveHint: ");
		}
		if (isWeixinFinish) {
			AppUtil.setIsHomeFinish(this, 0);
		}
		isNotSetHomeFinish = false;
	}

	public void showPop() {

		// The popup is as wide as the separator line and as tall as two name fields plus 30 px; a
		// 120 px field gives 270 px. It drops down under the line and the keyboard is hidden.
		popupWindow = new PopupWindow(popView, lineView.getWidth(), 2
				* mEdtName.getHeight() + 30);
		popupWindow.update();
		popupWindow.showAsDropDown(lineView);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtName.getWindowToken(), 0);
	}
	/**
	 * 删除用户信息的适配器
	 *
	 */
	class MyListAdapter extends BaseAdapter {

		/**
		 * One row per history name.
		 */
		@Override
		public int getCount() {
			// 历史用户个数
			return userNameList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the name; callers read userNameList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup root) {
			// Rows are reused through a ViewHolder stored in the view's tag, so views are looked
			// up only when a row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SdkInit.getSdkInitActivtiy(),
                        AppUtil.getIdByName(
                                "hand_layout_name_list", "layout", SdkInit
                                        .getSdkInitActivtiy().getPackageName(), SdkInit
                                        .getSdkInitActivtiy()), null);
				holder.nameText = (TextView) convertView
                        .findViewById(AppUtil.getIdByName(
                                "id_layoutnamelist_text", "id", SdkInit
                                        .getSdkInitActivtiy().getPackageName(), SdkInit
                                        .getSdkInitActivtiy()));
				holder.deleteButton = (ImageView) convertView
                        .findViewById(AppUtil.getIdByName(
                                "id_layoutnamelist_delete", "id", SdkInit
                                        .getSdkInitActivtiy().getPackageName(), SdkInit
                                        .getSdkInitActivtiy()));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A new listener with the current position is bound on each getView call. After
			// notifyDataSetChanged, rows are bound again with their new positions.
			holder.deleteButton.setOnClickListener(new DeleteItemListener(
					position));
			holder.nameText.setText(userNameList.get(position));
			return convertView;

		}

		class ViewHolder {
			TextView nameText;
			ImageView deleteButton;
		}

		/**
		 * 删除用户信息的点击事件
		 *
		 */
		class DeleteItemListener implements View.OnClickListener {
			private int position;

			public DeleteItemListener(int position) {
				super();
				this.position = position;
			}

			@Override
			public void onClick(View view) {
				if (view.getId() == AppUtil.getIdByName(
                        "id_layoutnamelist_delete", "id", SdkInit
                                .getSdkInitActivtiy().getPackageName(), SdkInit
                                .getSdkInitActivtiy())) {
					// Removes the name from both the set and the list, then refreshes the rows.
					// When the last name goes, the popup closes and the down arrow returns.
					if (userNameSet != null) {
						userNameSet.remove(userNameList.get(position));
					}
					userNameList.remove(position);
					myListAdapter.notifyDataSetChanged();
					if (userNameList.size() == 0) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							id_login_iv_indicator.setVisibility(View.VISIBLE);
							id_login_iv_indicator_up.setVisibility(View.GONE);
						}
					}

				}
			}
		}
	}
    /**
     * One watcher class serves both fields. The view passed in decides which field's rules run in
     * afterTextChanged.
     */
    public class MyLoginTextWatch implements TextWatcher {
        private View view;

        public MyLoginTextWatch(View view) {
            this.view = view;
        }

        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Text before the edit; the length limit is checked against this, not against the new
            // text.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whole text right after the edit, used for the letters-and-digits check.
            onChangeTemp = s;
        }

        private CharSequence temp;//监听前的文本
        private CharSequence onChangeTemp;//监听时的文本

        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == AppUtil.getIdByName("id_login_etName", "id", SdkInit
                    .getSdkInitActivtiy().getPackageName(), SdkInit
                    .getSdkInitActivtiy())) {
                editStart = mEdtName.getSelectionStart();
                editEnd = mEdtName.getSelectionEnd();
                // The limit uses the length before the edit, so the field can reach 21 characters
                // and the next keystroke is removed. The deletion covers the character before the
                // cursor through the selection end, and it calls this watcher again with the
                // shorter text.
                if (temp.length() > 20) {
                    Toast.makeText(LoginActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    mEdtName.setSelection(editStart);
                }
				LogUtil.log(TAG, "afterTextChanged: "+onChangeTemp);
                // If the current text doesn't pass RegexUtil's letters-and-digits pattern, the
                // character just before the cursor is removed.
                if (!TextUtils.isEmpty(onChangeTemp) && !RegexUtil.matchesPattern(onChangeTemp.toString(),"^[A-Za-z0-9]+")) {
                    ToastUtil.show(LoginActivity.this,"只能包含字母或数字");
                    s.delete(editStart - 1, editEnd);
                    mEdtName.setSelection(editStart);
                }
                // The result is discarded. The call only moves focus back to the name field when
                // the name is blank.
                isNameAviable();
            }
            if (view.getId() == AppUtil.getIdByName("id_login_etPassword", "id", SdkInit
                    .getSdkInitActivtiy().getPackageName(), SdkInit
                    .getSdkInitActivtiy())) {
                editStart = mEdtPass.getSelectionStart();
                editEnd = mEdtPass.getSelectionEnd();
                if (temp.length() > 20) {
                    Toast.makeText(LoginActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    mEdtPass.setSelection(editStart);
                }
                // The password field gets the same letters-and-digits check. The character just
                // before the cursor is removed when the text fails it.
                if (!TextUtils.isEmpty(onChangeTemp) && !RegexUtil.matchesPattern(onChangeTemp.toString(),"^[A-Za-z0-9]+")) {
                    ToastUtil.show(LoginActivity.this,"只能包含字母或数字");
                    s.delete(editStart - 1, editEnd);
                    mEdtPass.setSelection(editStart);
                }
                // The result is discarded. The call only focuses the password field when its
                // trimmed length is under 6.
                isPassAviable();
            }
        }
    }

}
