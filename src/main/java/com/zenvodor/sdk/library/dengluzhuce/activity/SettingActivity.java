/*
 * Shows a side panel, anchored to the left of the screen, whose tabs each put one WebView into a
 * shared FrameLayout; the tabs are user center, gift, forum, real-name, help and recommend.
 * onCreate sizes the window, then initData, then initView, which wires the listeners and loads the
 * user-center page. onClick swaps the visible WebView and decides, through paired per-tab flags,
 * whether to reuse it or rebuild it. Pages call back through the UserCenterJs bridge, which posts
 * codes to titleHandler so the title bar changes on the main thread. Lifecycle methods update
 * shared AppUtil markers (setting-on-top, recharge) instead of finishing.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import java.util.Set;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvodor.sdk.library.app.SdkHandler;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.NetworkUtil;
import com.zenvodor.sdk.library.utils.SDKLogUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.utils.ToastUtil;
import com.zenvodor.sdk.library.widget.ProgressDialog;

public class SettingActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	private static final String TAG =SettingActivity.class.getSimpleName();
	/**
	 * Icons of the tab bar; resetTabs greys them all and onClick highlights the one chosen.
	 */
	private ImageView id_setting_iv_help/*bangzhu*/, id_setting_iv_shimingzhi/*shiming*/, id_setting_iv_gongjv/*luntan*/, id_setting_iv_libao/*libao*/, id_setting_iv_tuijian;
	private TextView id_setting_tv_tuijian;
	private TextView id_setting_tv_help/*tv_bangzhu*/, id_setting_tv_shimingzhi/*tv_shiming*/, id_setting_tv_gongjv/*tv_luntan*/, id_setting_tv_libao/*tv_libao*/, id_setting_tv_usercenter;
	private ImageView id_setting_iv_usercenter;
	private LinearLayout id_setting_ll_help, id_setting_ll_shimingzhi, id_setting_ll_gongjv, id_setting_ll_libao, id_setting_ll_mime, id_setting_ll_tuijian;
	FrameLayout id_setting_fl;
	/**
	 * Each tab's "OneClick" flag is set to true when another tab is picked and cleared when its
	 * own tab is picked. Together with the matching "WebFirst2Click" counter, it decides whether a
	 * tab reuses its existing WebView.
	 */
	private boolean isHelpOneClick;//帮助是否已经点过1次
	private boolean isShimingzhiOneClick;//实名制
	private boolean isLibaoOneClick;//礼包
	private boolean isUsercenterOneClick;//用户中心
	/**
	 * These counters are 1 once a tab's page has been loaded, and 0 after a load error or an
	 * account change. The reuse test in onClick needs both this counter to be nonzero and the
	 * OneClick flag to be true.
	 */
	private int isHelpWebFirst2Click;//帮助是否已经点过1次
	private int isShimingzhiWebFirst2Click;//实名制
	private int isLibaoWebFirst2Click;//礼包
	private int isUsercenterWebFirst2Click;
	private boolean isTuijianOneClick;
	/**
	 * Remembers the user-center title while another tab is shown, so returning to that tab
	 * restores a sub-page title and its back button.
	 */
	String usercenterTitle = "用户中心";
	private String helpTitle = "帮助";
	WebView usercenterWeb;
	/**
	 * Number of the selected tab: 1 user center, 2 gift, 3 real-name, 4 help, 5 recommend.
	 * onResume and titleHandler read it to decide which WebView to reload. The forum tab never
	 * changes it.
	 */
	int currentWeb = 1;

	View layout_setting_title_webview;  //次级布局

	TextView id_setting_title;
	ImageView id_setting_iv_back;
	LinearLayout id_setting_ll_back;
	WebView errorWebView;

	/**
	 * Obtained in onCreate; onPause queries it, so onPause depends on onCreate having run.
	 */
	private PowerManager powerManager;
	/**
	 * Runs on every return to the activity. It marks the panel as top, honours a pending reload
	 * request from the pay page, and reloads the current tab's page when the stored account has
	 * changed since the last check.
	 */
	protected void onResume() {
		super.onResume();
		AppUtil.setSettingIsTop(this, true);
		SDKLogUtil.log(TAG, "onResume: ");
		
		// The reload request only counts while the user-center tab is selected. The flag is
		// cleared afterwards, so each request reloads once.
		if(currentWeb == 1 && AppUtil.getReloadPayFromPayWeb(SettingActivity.this)==1){
			usercenterWeb.reload();
			AppUtil.setReloadPayFromPayWeb(SettingActivity.this,0);
		}
		
		//判断当前用户名或token有没有变化
		String nowUsername = AppUtil.getUsername(SettingActivity.this);
		String nowToken = AppUtil.getToken(SettingActivity.this);
		
		// Both trackers start with placeholder text that a real account would not match, so the
		// first onResume after creation reloads the selected tab's page.
		if (!lastUserName.equals(nowUsername)||!lastUserToken.equals(nowToken)) {//当前用户名发生了变化
			lastUserName = nowUsername;
			lastUserToken = nowToken;
			
			// Only the selected tab is reloaded with the new token. The counters of the other tabs
			// are zeroed, so switching to any of them rebuilds its page through onClick instead of
			// showing the previous account's content.
			if (currentWeb == 1) {//刷新用户中心
				usercenterWeb.loadUrl(ServerConfig.baseUrl+"/user/userCenter.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this)+"&otherLogin="+(AppUtil.getOtherLogin(SettingActivity.this).equals("Y")?"Y":"F"));
				isShimingzhiWebFirst2Click = 0;
				isHelpWebFirst2Click = 0;
				isLibaoWebFirst2Click = 0;
				
				isTuijianWebFirst2Click = 0;
			}else if (currentWeb == 2) {//刷新礼包
				// Reloads the gift WebView that onClick created earlier.
				libaoWeb.loadUrl(ServerConfig.baseUrl+"/gift/gift.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
				isShimingzhiWebFirst2Click = 0;
				isHelpWebFirst2Click = 0;
				isUsercenterWebFirst2Click = 0;
				isTuijianWebFirst2Click = 0;
			}else if (currentWeb == 3) {//刷新实名制
				shimingzhiWeb.loadUrl(ServerConfig.baseUrl+"/user/safeCenter_realname.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
				isLibaoWebFirst2Click = 0;
				isHelpWebFirst2Click = 0;
				isUsercenterWebFirst2Click = 0;
				isTuijianWebFirst2Click = 0;
			}else if (currentWeb == 4) {//刷新帮助
				helpWebView.loadUrl(ServerConfig.baseUrl+"/help/help.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
				isShimingzhiWebFirst2Click = 0;
				isLibaoWebFirst2Click = 0;
				isUsercenterWebFirst2Click = 0;
				isTuijianWebFirst2Click = 0;
			}else if(currentWeb == 5){//刷新推荐
				tuijianWeb.loadUrl(ServerConfig.baseUrl+"/recommend/recommend.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
				isShimingzhiWebFirst2Click = 0;
				isLibaoWebFirst2Click = 0;
				isUsercenterWebFirst2Click = 0;
				isHelpWebFirst2Click = 0;
			}
		}
	}

	/**
	 * Account last seen by onResume. It is compared with the stored username and token on each
	 * resume.
	 */
	private String lastUserName = "lastUserName";
	private String lastUserToken = "lastUserToken";

	/**
	 * Created while the activity is being constructed on the main thread, so it runs on the main
	 * looper. The UserCenterJs methods are called off the main thread and go through this handler
	 * to update views. Codes 0 to 9 set the title and back button; 6 and 11 also reload help.
	 */
	Handler titleHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every sub-page code also saves the title in usercenterTitle, so switching back to
			// the user-center tab shows the same title and back button.
			if (msg.what == 0) {//设置昵称 重置用户中心标题栏-返回按钮状态
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
				id_setting_title.setText("设置昵称");
				usercenterTitle = "设置昵称";
			}
			if (msg.what == 1) {//修改密码
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
				id_setting_title.setText("修改密码");
				usercenterTitle = "修改密码";
			}
			if (msg.what == 2) {//账户安全
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
				id_setting_title.setText("账户安全");
				usercenterTitle = "账户安全";
			}
			if (msg.what == 4) {//绑定手机
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
				id_setting_title.setText("绑定手机");
				usercenterTitle = "绑定手机";
			}
			if (msg.what == 5) {//绑定邮箱
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
				id_setting_title.setText("绑定邮箱");
				usercenterTitle = "绑定邮箱";
			}
			
			// Only acts while help is the selected tab. It first reloads help's start page, then
			// opens HelpActivity with extras that name the forget-password flow and where it came
			// from.
			if (msg.what == 6) {//找回密码
				//只在帮助页面时处理
				if (currentWeb == 4) {
					id_setting_iv_back.setVisibility(View.INVISIBLE);
					id_setting_ll_back.setVisibility(View.INVISIBLE);
					
					helpWebView.loadUrl(ServerConfig.baseUrl+"/help/help.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
					
					Intent intent = new Intent(SettingActivity.this, HelpActivity.class);
					intent.putExtra("intent", "forgetpassword");
					intent.putExtra("from", "setting");
					startActivity(intent);
					// The slide animations replace the default transition for HelpActivity.
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}

			if (msg.what == 8) {//实名制
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
				id_setting_title.setText("验证身份");
				usercenterTitle = "验证身份";
			}
			// Sent by the page's home() call. It restores the top-level user-center title and
			// hides back, since there is no sub-page to return to.
			if (msg.what == 9) {//返回主页，隐藏返回按钮
				id_setting_title.setText("用户中心");
				id_setting_iv_back.setVisibility(View.INVISIBLE);
				id_setting_ll_back.setVisibility(View.INVISIBLE);
				usercenterTitle = "用户中心";
			}

			//重新加载帮助页面（帮助页面已打开时）
			if (msg.what == 11 && helpWebView != null) {
				helpWebView.loadUrl(ServerConfig.baseUrl+"/help/help.action"+"?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token="+AppUtil.getToken(SettingActivity.this)+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
				id_setting_title.setText("帮助");
				id_setting_iv_back.setVisibility(View.INVISIBLE);
				id_setting_ll_back.setVisibility(View.INVISIBLE);
			}
		}

	};
	
	/**
	 * Derives the other-login flag from the stored history of usernames. Entries have the form
	 * "type#...". Only type "0" entries count: "0#abc&2" gives "Y", while "0#abc" gives "F". Each
	 * matching entry overwrites the flag, so the last one visited in the set's order decides. An
	 * empty set leaves the flag unchanged.
	 */
	public void initData() {
		Set<String> hisUsernames = AppUtil.getHisUsernameSet(this);
		for (String hisUsername : hisUsernames) {
			if (hisUsername.split("#")[0].equals("0")) {//如果是能用其他账号登录的登录方式
				if (hisUsername.endsWith("&2")) {
					AppUtil.setOtherLogin(this, "Y");
					continue;
				}
				AppUtil.setOtherLogin(this, "F");
			}
		}
	}

	/**
	 * Each view id is resolved by name against the package of the activity kept by SdkInit, rather
	 * than through a generated R class. A name missing from that package gives an id that
	 * findViewById cannot find.
	 */
	public void initView() {
		id_setting_fl = (FrameLayout) findViewById(AppUtil.getIdByName("id_setting_fl", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_setting_ll_tuijian = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_tuijian = (TextView) findViewById(AppUtil.getIdByName("id_setting_tv_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_tuijian = (ImageView) findViewById(AppUtil.getIdByName("id_setting_iv_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		
		// The recommend tab is shown only when the stored flag is exactly 1. Any other value hides
		// it and takes it out of the layout.
		if (AppUtil.getIsSetRecommendVisibleOnSettingPage(SettingActivity.this) == 1) {
			id_setting_ll_tuijian.setVisibility(View.VISIBLE);
		}else {
			id_setting_ll_tuijian.setVisibility(View.GONE);
		}

		id_setting_ll_libao = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_libao = (TextView) findViewById(AppUtil.getIdByName("id_setting_tv_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_libao = (ImageView) findViewById(AppUtil.getIdByName("id_setting_iv_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_setting_ll_gongjv = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_gongjv = (ImageView) findViewById(AppUtil.getIdByName("id_setting_iv_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_gongjv = (TextView) findViewById(AppUtil.getIdByName("id_setting_tv_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_setting_ll_help = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_help = (TextView) findViewById(AppUtil.getIdByName("id_setting_tv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_help = (ImageView) findViewById(AppUtil.getIdByName("id_setting_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_setting_ll_shimingzhi = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_shimingzhi = (TextView) findViewById(AppUtil.getIdByName("id_setting_tv_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_shimingzhi = (ImageView) findViewById(AppUtil.getIdByName("id_setting_iv_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		//标题
		id_setting_title = (TextView) findViewById(AppUtil.getIdByName("id_setting_tv_title", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_setting_ll_mime = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_mime", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_usercenter = (TextView)findViewById(AppUtil.getIdByName("id_setting_tv_usercenter", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_usercenter = (ImageView)findViewById(AppUtil.getIdByName("id_setting_iv_usercenter", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_setting_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_setting_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_back.setOnClickListener(this);
		id_setting_ll_back = (LinearLayout) findViewById(AppUtil.getIdByName("id_setting_ll_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_ll_back.setOnClickListener(this);
		
		// This WebView is created here but is never added to the layout in this class.
		errorWebView = new WebView(this);

		initEvent();
	}

	/**
	 * Registers click listeners and then loads the user-center page. It must run after initView
	 * has found the views, because initUsercenterWebView sets the title and fills id_setting_fl.
	 */
	public void initEvent() {
		id_setting_ll_tuijian.setOnClickListener(this);
		
		id_setting_ll_libao.setOnClickListener(this);
		id_setting_ll_gongjv.setOnClickListener(this);
		id_setting_ll_help.setOnClickListener(this);
		id_setting_ll_shimingzhi.setOnClickListener(this);
		// The user-center tab listens on its icon, while the other tabs listen on their whole row.
		id_setting_iv_usercenter.setOnClickListener(this);
		
		initUsercenterWebView();
	}
	
	/**
	 * 初始化次级界面（二级界面）
	 */
	public void initLayoutView(){
		layout_setting_title_webview = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(AppUtil.getIdByName("hand_layout_setting_title_webview", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
		layoutBack = (ImageView) layout_setting_title_webview.findViewById(AppUtil.getIdByName("id_layoutsetting_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		layoutBack.setOnClickListener(this);
		layoutTitle = (TextView) layout_setting_title_webview.findViewById(AppUtil.getIdByName("id_layoutsetting_tv_title", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		contentWebview = (WebView) layout_setting_title_webview.findViewById(AppUtil.getIdByName("id_layoutsetting_wv_content", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		contentWebview.setWebViewClient(new WebViewClient());
		contentWebview.getSettings().setJavaScriptEnabled(true);
	}

	private ImageView layoutBack;
	TextView layoutTitle;
	WebView contentWebview;

	/**
	 * Overrides finish without calling super. The activity is not destroyed; its task moves to the
	 * back, so the WebViews and their state survive until the panel is shown again.
	 */
	public void finish() {
		SDKLogUtil.log(TAG,"finish: "+AppUtil.getSettingIsTop(this));
		// A recharge jump sets this flag to 1 so that closing the panel for payment keeps the
		// on-top marker. The flag is then cleared, so only one close is spared.
		if (AppUtil.getPayFromrRecharge(this) == 0) {//不是从充值跳回来的
			AppUtil.setSettingIsTop(this, false);
		}
		AppUtil.setPayFromRecharge(this, 0);//清零
		moveTaskToBack(true);
	}

	/**
	 * Builds the user-center WebView once and puts it in the frame as the default tab. Its bridge
	 * is registered under the name "usercenter", so page scripts call the UserCenterJs methods.
	 * The URL carries appid, device id, token, SDK version, channel id and the other-login flag,
	 * reduced to "Y" or "F".
	 */
	public void initUsercenterWebView(){
		usercenterWeb = new WebView(this);
		usercenterWeb.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        usercenterWeb.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        
        WebSettings webSettings = usercenterWeb.getSettings();
        // When there is no network, the cache mode lets the WebView show a cached copy instead of
        // failing at once. Every tab applies the same rule.
        if (NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
        webSettings.setJavaScriptEnabled(true);
        usercenterWeb.addJavascriptInterface(new UserCenterJs(), "usercenter");

		SDKLogUtil.log("用户中心", "appid="+AppUtil.getAppid(SettingActivity.this));
		// The logged query masks the token with asterisks, while the URL actually loaded carries
		// the real token.
		SDKLogUtil.log("用户中心", "?appid="+AppUtil.getAppid(SettingActivity.this)+"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+"&token=***"+"&sversion="+DeviceInfo.getSdkVersion()+"&channelId="+SdkHelper.getChannelId(SettingActivity.this));

		usercenterWeb.loadUrl(ServerConfig.baseUrl+"/user/userCenter.action"+
                "?appid="+AppUtil.getAppid(SettingActivity.this)+
                "&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+
                "&token="+AppUtil.getToken(SettingActivity.this)+
                "&sversion="+DeviceInfo.getSdkVersion()+
                "&channelId="+SdkHelper.getChannelId(SettingActivity.this)+
                "&otherLogin="+(AppUtil.getOtherLogin(SettingActivity.this).equals("Y")?"Y":"F"));
        
        usercenterWeb.setWebChromeClient(new WebChromeClient() {

			ProgressDialog progressDialog;

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				SDKLogUtil.log("用户中心", "onProgressChanged: "+newProgress);
				if(progressDialog== null)
				{
					progressDialog= new ProgressDialog(SettingActivity.this,newProgress,true);
					Window window= progressDialog.getWindow();
					WindowManager.LayoutParams wl= new WindowManager.LayoutParams();
					int screenWidth= DeviceInfo.getScreenWidth(SettingActivity.this);
					wl.x= -screenWidth/6; //将x坐标设置为-1/6倍屏幕宽度
					window.setAttributes(wl);
				}

				progressDialog.show();
				progressDialog.setMessage(newProgress+"");

				if(newProgress== 100)
				{
					progressDialog.dismiss();
				}

				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});

        usercenterWeb.setWebViewClient(new WebViewClient() {
        	boolean pageLoading;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	return openOutsideServer(url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            	SDKLogUtil.log("用户中心", "onPageFinished: ");
            	super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	SDKLogUtil.log("用户中心", "onPageStarted: ");
            	pageLoading = false;
            	super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	view.loadUrl("file:///android_asset/html/nerworkError.html");
            	isUsercenterWebFirst2Click = 0;
            }
        });

        id_setting_title.setText("用户中心");
        usercenterTitle = "用户中心";
		id_setting_iv_back.setVisibility(View.INVISIBLE);
		id_setting_ll_back.setVisibility(View.INVISIBLE);
		
        // Clears the frame first so that only one tab's WebView is attached at a time; every tab
        // switch does the same.
        id_setting_fl.removeAllViews();
        id_setting_fl.addView(usercenterWeb);
	}
	
	/**
	 * Treats a URL as internal when it is a bundled asset file, or when its scheme and host match
	 * ServerConfig.baseUrl (ignoring case) and the ports are equal. A port that is not given
	 * parses as -1, so the same host with an explicit port, when the base has none, counts as
	 * outside.
	 */
	private boolean isServerUrl(String url) {
		if (url == null) {
			return false;
		}
		if (url.startsWith("file:///android_asset/")) {
			return true;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(ServerConfig.baseUrl);
		return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
				&& base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort();
	}

	/**
	 * Returns the value expected by shouldOverrideUrlLoading: false lets the WebView load an
	 * internal URL itself. For any other URL it returns true, even when no app can open it; in
	 * that case the URL is only logged.
	 */
	private boolean openOutsideServer(String url) {
		if (isServerUrl(url)) {
			return false;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			SDKLogUtil.log(TAG, "no activity for: " + url);
		}
		return true;
	}
	
	/**
	 * Puts every tab's default icon and grey text back and hides the back button. Each tab click
	 * calls this before highlighting its own tab.
	 */
	private void resetTabs(){
		id_setting_iv_tuijian.setImageResource(AppUtil.getIdByName("hand_setting_tuijian_default", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_tuijian.setTextColor(Color.parseColor("#a9a8a7"));
		
		id_setting_iv_usercenter.setImageResource(AppUtil.getIdByName("hand_home_icon", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_usercenter.setTextColor(Color.parseColor("#a9a8a7"));
		
		id_setting_iv_libao.setImageResource(AppUtil.getIdByName("hand_libao1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_libao.setTextColor(Color.parseColor("#a9a8a7"));
		
		id_setting_iv_gongjv.setImageResource(AppUtil.getIdByName("hand_luntan1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_gongjv.setTextColor(Color.parseColor("#a9a8a7"));
		
		id_setting_iv_shimingzhi.setImageResource(AppUtil.getIdByName("hand_shiming1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_shimingzhi.setTextColor(Color.parseColor("#a9a8a7"));
		
		id_setting_iv_help.setImageResource(AppUtil.getIdByName("hand_bangzhu1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_help.setTextColor(Color.parseColor("#a9a8a7"));

		id_setting_iv_back.setVisibility(View.INVISIBLE);
		id_setting_ll_back.setVisibility(View.INVISIBLE);
		
	}

	private int isShimingzhiWebFirst;
	private int isHelpWebFirst;
	private int isUsercenterWebFirst;
	private int isLibaoWebFirst;
    WebView libaoWeb, tuijianWeb;
    WebView shimingzhiWeb;
	/**
	 * Static, so it is shared across instances and must be set through the setter before the page
	 * can call backToGamaLogin.
	 */
	private static SdkResultCallBack backToGameLoginCallBack;
	
	public static void setBackToGameLoginCallBack(
			SdkResultCallBack backToGameLoginCallBack) {
		SettingActivity.backToGameLoginCallBack = backToGameLoginCallBack;
	}
	
	private int isTuijianWebFirst2Click;
	@Override
	public void onClick(final View v) {
		
		if (v.getId() == AppUtil.getIdByName("id_setting_iv_usercenter", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			resetTabs();
			id_setting_iv_usercenter.setImageResource(AppUtil.getIdByName("hand_home_icon_click", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_usercenter.setTextColor(Color.parseColor("#FA8A0C"));
			
			this.isTuijianOneClick = true;
			this.isLibaoOneClick = true;
			this.isShimingzhiOneClick = true;
			this.isHelpOneClick = true;
			currentWeb = 1;
			id_setting_title.setText(usercenterTitle);
			if (usercenterTitle.equals("用户中心")) {
				id_setting_iv_back.setVisibility(View.INVISIBLE);
				id_setting_ll_back.setVisibility(View.INVISIBLE);
			}else {
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
			}
			// The existing page is kept only when the user comes from another tab and a page has
			// loaded. Tapping the tab while it is already selected finds the flag false and
			// reloads the start URL, which also resets the title.
			if (this.isUsercenterOneClick && this.isUsercenterWebFirst2Click != 0) {
				this.isUsercenterOneClick = false;
			}else {
				usercenterWeb.loadUrl(ServerConfig.baseUrl+"/user/userCenter.action"+
						"?appid="+AppUtil.getAppid(SettingActivity.this)+
						"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+
						"&token="+AppUtil.getToken(SettingActivity.this)+
						"&sversion="+DeviceInfo.getSdkVersion()+
						"&channelId="+SdkHelper.getChannelId(SettingActivity.this)+
						"&otherLogin="+(AppUtil.getOtherLogin(SettingActivity.this).equals("Y")?"Y":"F"));
				this.isUsercenterOneClick = false;
				id_setting_title.setText("用户中心");
				id_setting_iv_back.setVisibility(View.INVISIBLE);
				id_setting_ll_back.setVisibility(View.INVISIBLE);
				usercenterTitle = "用户中心";
				isUsercenterWebFirst2Click = 1;
			}
			
			id_setting_fl.removeAllViews();
	        id_setting_fl.addView(usercenterWeb);
		}
		
		if (v.getId() == AppUtil.getIdByName("id_setting_ll_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			resetTabs();
			isTuijianOneClick = true;
			isUsercenterOneClick = true;
			isShimingzhiOneClick = true;
			isHelpOneClick = true;
			currentWeb = 2;

			id_setting_iv_libao.setImageResource(AppUtil.getIdByName("hand_libao_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_libao.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("礼包");
			
			// Example: gift is tapped (new WebView, flag false, counter 1), then help is tapped
			// (gift flag true), then gift is tapped again, and the old WebView is reused. A
			// further gift tap finds the flag false and builds a new one.
			if (isLibaoOneClick && isLibaoWebFirst2Click != 0) {
				isLibaoOneClick = false;
			}else {
				libaoWeb = new WebView(this);
				libaoWeb.setWebChromeClient(new WebChromeClient() {

					ProgressDialog progressDialog;

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if(progressDialog== null)
						{
							progressDialog= new ProgressDialog(SettingActivity.this,newProgress,true);
							Window window= progressDialog.getWindow();
							WindowManager.LayoutParams wl= new WindowManager.LayoutParams();
							int screenWidth= DeviceInfo.getScreenWidth(SettingActivity.this);
							wl.x= -screenWidth/6; //将x坐标设置为-1/6倍屏幕宽度
							window.setAttributes(wl);
						}

						progressDialog.show();
						progressDialog.setMessage(newProgress+"");

						if(newProgress== 100)
						{
							progressDialog.dismiss();
						}

						super.onProgressChanged(view, newProgress);
					}

					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
					}
				});
				
				// Only downloads ending in ".apk" are passed on; see WebviewDownLoadListenerImpl.
				libaoWeb.setDownloadListener(new WebviewDownLoadListenerImpl());
				libaoWeb.setWebViewClient(new WebViewClient() {
		            @Override
		            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		            	view.loadUrl("file:///android_asset/html/nerworkError.html");
		            	isLibaoWebFirst2Click = 0;
		            }
				});
				
				WebSettings webSettings = libaoWeb.getSettings();
		        if (NetworkUtil.isNetworkAvailable(this)) {
		        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				}else {
					webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
		        webSettings.setJavaScriptEnabled(true);
		        
		        libaoWeb.loadUrl(ServerConfig.baseUrl+"/gift/gift.action"+
						"?appid="+AppUtil.getAppid(SettingActivity.this)+
						"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+
						"&token="+AppUtil.getToken(SettingActivity.this)+
						"&sversion="+DeviceInfo.getSdkVersion()+
						"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
		        
				isLibaoOneClick = false;
				isLibaoWebFirst2Click = 1;
			}
			
			id_setting_fl.removeAllViews();
	        id_setting_fl.addView(libaoWeb);
		}
		
		if (v.getId() == AppUtil.getIdByName("id_setting_ll_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			resetTabs();
			
			id_setting_iv_gongjv.setImageResource(AppUtil.getIdByName("hand_luntan_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_gongjv.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("论坛");

			// The forum tab builds a new WebView on every click and keeps no reference to it. It
			// also does not change currentWeb or any flags, so onResume keeps targeting the tab
			// selected before it.
			WebView webView = new WebView(this) ;
			webView.setWebChromeClient(new WebChromeClient() {

				ProgressDialog progressDialog;

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if(progressDialog== null)
					{
						progressDialog= new ProgressDialog(SettingActivity.this,newProgress,true);
						Window window= progressDialog.getWindow();
						WindowManager.LayoutParams wl= new WindowManager.LayoutParams();
						int screenWidth= DeviceInfo.getScreenWidth(SettingActivity.this);
						wl.x= -screenWidth/6; //将x坐标设置为-1/6倍屏幕宽度
						window.setAttributes(wl);
					}

					progressDialog.show();
					progressDialog.setMessage(newProgress+"");

					if(newProgress== 100)
					{
						progressDialog.dismiss();
					}

					super.onProgressChanged(view, newProgress);
				}

				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			});

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					view.loadUrl("file:///android_asset/html/nerworkError.html");
				}
			});

			webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
			webView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
			webView.setVerticalScrollBarEnabled(false);
			WebSettings webSettings = webView.getSettings();
	        if (NetworkUtil.isNetworkAvailable(this)) {
	        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			}else {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
	        webSettings.setJavaScriptEnabled(true);
			// A fixed external address that is not built from ServerConfig, so no appid or token
			// is sent with it.
			webView.loadUrl("http://tieba.baidu.com/f?kw=%E6%9B%BC%E8%81%94&fr=index&red_tag=w2534877532&qq-pf-to=pcqq.c2c");//百度贴吧的地址
			
			id_setting_fl.removeAllViews();
	        id_setting_fl.addView(webView);
		}
		
		if (v.getId() == AppUtil.getIdByName("id_setting_ll_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			resetTabs();
			isTuijianOneClick = true;
			isUsercenterOneClick = true;
			isLibaoOneClick = true;
			isShimingzhiOneClick = true;
			currentWeb = 4;
			id_setting_title.setText("帮助");
			id_setting_iv_back.setVisibility(View.INVISIBLE);
			id_setting_ll_back.setVisibility(View.INVISIBLE);
			
			id_setting_iv_help.setImageResource(AppUtil.getIdByName("hand_bangzhu_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_help.setTextColor(Color.parseColor("#FA8A0C"));
			// The counter is set to 0 just before the reuse test, so the test always fails. Every
			// help click builds a new WebView and reloads the help page.
			isHelpWebFirst2Click = 0;
			if (isHelpOneClick && isHelpWebFirst2Click != 0) {
				isHelpOneClick = false; 
			}else {
				helpTitle = "帮助";
				helpWebView = new WebView(this);
				helpWebView.setWebChromeClient(new WebChromeClient() {

					ProgressDialog progressDialog;

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if(progressDialog== null )
						{
							progressDialog= new ProgressDialog(SettingActivity.this,newProgress,true);
							Window window= progressDialog.getWindow();
							WindowManager.LayoutParams wl= new WindowManager.LayoutParams();
							int screenWidth= DeviceInfo.getScreenWidth(SettingActivity.this);
							wl.x= -screenWidth/6; //将x坐标设置为-1/6倍屏幕宽度
							window.setAttributes(wl);
						}

						progressDialog.show();
						progressDialog.setMessage(newProgress+"");

						if(newProgress== 100)
						{
							progressDialog.dismiss();
						}

						super.onProgressChanged(view, newProgress);
					}

					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
					}
				});
				
				helpWebView.setWebViewClient(new WebViewClient() {
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            	// Help uses the same link rule as the user center. It also gets its own
		            	// UserCenterJs bridge, so help pages can post titleHandler codes such as 6
		            	// and 11.
		            	return openOutsideServer(url);
		            }
		            @Override
		            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		            	view.loadUrl("file:///android_asset/html/nerworkError.html");
		            	isHelpWebFirst2Click = 0;
		            }
				});
				
				//设置JS接口
				helpWebView.addJavascriptInterface(new UserCenterJs(), "usercenter");
				
				helpWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
				helpWebView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
				WebSettings webSettings = helpWebView.getSettings();
		        if (NetworkUtil.isNetworkAvailable(this)) {
		        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				}else {
					webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
		        webSettings.setJavaScriptEnabled(true);
		        helpWebView.loadUrl(ServerConfig.baseUrl+"/help/help.action"+
						"?appid="+AppUtil.getAppid(SettingActivity.this)+
						"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+
						"&token="+AppUtil.getToken(SettingActivity.this)+
						"&sversion="+DeviceInfo.getSdkVersion()+
						"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
		        
				helpWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条覆盖在内容之上
				isHelpOneClick = false;
				isHelpWebFirst2Click = 1;
			}
			
			id_setting_fl.removeAllViews();
	        id_setting_fl.addView(helpWebView);
		}
		
		if (v.getId() == AppUtil.getIdByName("id_setting_ll_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			resetTabs();
			isTuijianOneClick = true;
			isUsercenterOneClick = true;
			isLibaoOneClick = true;
			isHelpOneClick = true;
			currentWeb = 3;
			id_setting_iv_shimingzhi.setImageResource(AppUtil.getIdByName("hand_shiming_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_shimingzhi.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("实名制");

			if (isShimingzhiOneClick && isShimingzhiWebFirst2Click != 0) {
				isShimingzhiOneClick = false;
			}else {
				shimingzhiWeb = new WebView(this);
				shimingzhiWeb.setWebChromeClient(new WebChromeClient() {

					ProgressDialog progressDialog;

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if(progressDialog== null)
						{
							progressDialog= new ProgressDialog(SettingActivity.this,newProgress,true);
							Window window= progressDialog.getWindow();
							WindowManager.LayoutParams wl= new WindowManager.LayoutParams();
							int screenWidth= DeviceInfo.getScreenWidth(SettingActivity.this);
							wl.x= -screenWidth/6; //将x坐标设置为-1/6倍屏幕宽度
							window.setAttributes(wl);
						}

						progressDialog.show();
						progressDialog.setMessage(newProgress+"");

						if(newProgress== 100)
						{
							progressDialog.dismiss();
						}

						super.onProgressChanged(view, newProgress);
					}

					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
					}
				});
				
				shimingzhiWeb.setWebViewClient(new WebViewClient() {
		            @Override
		            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		            	view.loadUrl("file:///android_asset/html/nerworkError.html");
		            	isShimingzhiWebFirst2Click = 0;
		            }
				});
				
				shimingzhiWeb.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
				shimingzhiWeb.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

				WebSettings webSettings = shimingzhiWeb.getSettings();
		        if (NetworkUtil.isNetworkAvailable(this)) {
		        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				}else {
					webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
		        webSettings.setJavaScriptEnabled(true);//支持js
		        // The real-name page differs from the other tabs in enabling multiple windows and
		        // the wide viewport with narrow-column layout.
		        webSettings.setSupportMultipleWindows(true);
		        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		        webSettings.setUseWideViewPort(true);
		        shimingzhiWeb.loadUrl(ServerConfig.baseUrl+"/user/safeCenter_realname.action"+
						"?appid="+AppUtil.getAppid(SettingActivity.this)+
						"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+
						"&token="+AppUtil.getToken(SettingActivity.this)+
						"&sversion="+DeviceInfo.getSdkVersion()+
						"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
		        
				shimingzhiWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条覆盖在内容之上
		        
				isShimingzhiOneClick = false;
				isShimingzhiWebFirst2Click = 1;
			}
			
			id_setting_fl.removeAllViews();
	        id_setting_fl.addView(shimingzhiWeb);
		}
		
		//返回按钮
		if (v.getId() == AppUtil.getIdByName("id_setting_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())
				|| v.getId() == AppUtil.getIdByName("id_setting_ll_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			//用户中心
			if (usercenterWeb != null) {
				// The back control steps back in the user-center WebView and the help WebView
				// whenever each can go back, whichever tab is selected. A visible title of account
				// security or identity check then returns the bar to the top-level user-center
				// state.
				if (usercenterWeb.canGoBack()) {
					usercenterWeb.goBack();
					//处理修改昵称，返回的问题
					if (id_setting_title.getText().equals("账户安全")||id_setting_title.getText().equals("验证身份")) {
						//返回用户中心
						id_setting_title.setText("用户中心");
						usercenterTitle = "用户中心";
						id_setting_iv_back.setVisibility(View.INVISIBLE);
						id_setting_ll_back.setVisibility(View.INVISIBLE);
					}
				}
			}
			//帮助
			if (helpWebView != null) {
				if (helpWebView.canGoBack()) {
					helpWebView.goBack();
					
					// Compares the visible title, so this reset only happens when the title bar
					// shows that exact text.
					if (id_setting_title.getText().equals("找回密码")) {
						//返回帮助
						id_setting_title.setText("帮助");
						id_setting_iv_back.setVisibility(View.INVISIBLE);
						id_setting_ll_back.setVisibility(View.INVISIBLE);
						helpTitle = "帮助";
					}
				}
			}
			
		}
		if (v.getId() == AppUtil.getIdByName("id_setting_ll_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			resetTabs();
			isLibaoOneClick = true;
			isUsercenterOneClick = true;
			isShimingzhiOneClick = true;
			isHelpOneClick = true;
			currentWeb = 5;

			id_setting_iv_tuijian.setImageResource(AppUtil.getIdByName("hand_setting_tuijian_click", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_tuijian.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("推荐");
			
			// The recommend tab uses the same reuse rule as gift. Its zeroed counter, after an
			// error or an account change, forces a rebuild.
			if (isTuijianOneClick && isTuijianWebFirst2Click != 0) {
				isTuijianOneClick = false;
			}else {
				tuijianWeb = new WebView(this);
				tuijianWeb.setWebChromeClient(new WebChromeClient() {

					ProgressDialog progressDialog;

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if(progressDialog== null)
						{
							progressDialog= new ProgressDialog(SettingActivity.this,newProgress,true);
							Window window= progressDialog.getWindow();
							WindowManager.LayoutParams wl= new WindowManager.LayoutParams();
							int screenWidth= DeviceInfo.getScreenWidth(SettingActivity.this);
							wl.x= -screenWidth/6; //将x坐标设置为-1/6倍屏幕宽度
							window.setAttributes(wl);
						}

						progressDialog.show();
						progressDialog.setMessage(newProgress+"");

						if(newProgress== 100)
						{
							progressDialog.dismiss();
						}

						super.onProgressChanged(view, newProgress);
					}

					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
					}
				});
				
				tuijianWeb.setDownloadListener(new WebviewDownLoadListenerImpl());//获取地址，进行下载
				tuijianWeb.setWebViewClient(new WebViewClient() {
		            @Override
		            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		            	view.loadUrl("file:///android_asset/html/nerworkError.html");
		            	isTuijianWebFirst2Click = 0;
		            }
				});
				
				WebSettings webSettings = tuijianWeb.getSettings();
		        if (NetworkUtil.isNetworkAvailable(this)) {
		        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				}else {
					webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
		        webSettings.setJavaScriptEnabled(true);
		        
		        tuijianWeb.loadUrl(ServerConfig.baseUrl+"/recommend/recommend.action"+
						"?appid="+AppUtil.getAppid(SettingActivity.this)+
						"&deviceId="+AppUtil.getDeviceId(SettingActivity.this)+
						"&token="+AppUtil.getToken(SettingActivity.this)+
						"&sversion="+DeviceInfo.getSdkVersion()+
						"&channelId="+SdkHelper.getChannelId(SettingActivity.this));
		        
				isTuijianOneClick = false;
				isTuijianWebFirst2Click = 1;
			}
			
			id_setting_fl.removeAllViews();
	        id_setting_fl.addView(tuijianWeb);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the on-top marker without checking the recharge flag, unlike finish and
		// onDestroy.
		AppUtil.setSettingIsTop(this, false);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		SDKLogUtil.log(TAG, "======onFocusChange=========");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// If the screen has turned off, the panel is sent to the back through the overridden
		// finish.
		if (!powerManager.isScreenOn()) {
			finish();
		}
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		//按下home键、backkey消失
		SDKLogUtil.log(TAG, "onUserLeaveHint: ");
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();

		SDKLogUtil.log(TAG, "onStop: ");
	}
	
	@Override
	protected void onDestroy() {
		// Uses the same flag rule as finish: the on-top marker survives only a close caused by
		// recharge, and the recharge flag is always cleared.
		super.onDestroy();
		SDKLogUtil.log("SettingActivity", "onDestroy: "+AppUtil.getSettingIsTop(this));
		if (AppUtil.getPayFromrRecharge(this) == 0) {//不是从充值跳回来的
			AppUtil.setSettingIsTop(this, false);
		}
		AppUtil.setPayFromRecharge(this, 0);//清零
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		SDKLogUtil.log(TAG, "onNewIntent: ");
	}

	private boolean isHasJumpToBlankActivity;
	@Override
	protected void onStart() {
		// Unless the flag says the panel was opened from the move view, each start also launches
		// BlankActivity. The flag is then cleared, so the next start launches it again unless the
		// flag is set once more.
		super.onStart();
		if (!AppUtil.getIsSettingActivityFromMoveView(this)) {
			Intent intent = new Intent(this, BlankActivity.class);
			startActivity(intent);
		}
		AppUtil.setIsSettingActivityFromMoveView(SettingActivity.this, false);
	}

	WebView helpWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, so this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//设置全屏模式
		getWindow().setAttributes(params);
		// A touch outside the window finishes the activity, which here means moving the task to
		// the back.
		setFinishOnTouchOutside(true);
		setContentView(AppUtil.getIdByName("hand_activity_setting", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		//根据横竖屏设置宽高
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			p.height = (int) (d.getHeight() * 1 ); // 高度设置为屏幕高度
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			p.height = (int) (d.getHeight() * 1 ); // 高度设置为屏幕高度
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		}
		
		p.alpha = 1.0f; // 设置透明度,为0.0f时给人的感觉是全透明，也即是对话框之外的其它地方透明。 
		// A dim amount of 0 leaves the game visible and not darkened beside the panel.
		p.dimAmount = 0.0f; // 设置黑暗度, 为1f时是全黑暗；为0f时是全透明。
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.LEFT);

		AppUtil.setSettingIsTop(this, true);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		
		// initData must run before initView, because initView loads the user-center URL and that
		// URL reads the other-login flag which initData writes.
		initData();
		initView();
	}

	/**
	 * Hands a download to the system viewer only when its URL ends in ".apk"; other downloads are
	 * ignored. It is shared by the gift and recommend tabs.
	 */
	class WebviewDownLoadListenerImpl implements DownloadListener{
		public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,
				long contentLength) {
			if (url.endsWith(".apk")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		}
	}

	/**
	 * Methods that page scripts call through the "usercenter" bridge. Most of them only post a
	 * code to titleHandler, because they run off the main thread and cannot touch views directly.
	 * Code 7 has no branch in titleHandler, so commitUsername has no effect on the title bar.
	 */
	class UserCenterJs{
		//修改密码
		@JavascriptInterface
		public void changePassword(){
			titleHandler.sendEmptyMessage(1);
		}
		//账户安全
		@JavascriptInterface
		public void accountSecurity(){
			titleHandler.sendEmptyMessage(2);
		}
		//设置自动登录
		@JavascriptInterface
		public void setIsAutoLogin(boolean isAutoLogin){
			
		}
		//绑定手机
		@JavascriptInterface
		public void bindMobile(){
			titleHandler.sendEmptyMessage(4);
		}
		//绑定邮箱
		@JavascriptInterface
		public void bindEmail(){
			titleHandler.sendEmptyMessage(5);
		}
		//返回主页  --返回隐藏按钮
		@JavascriptInterface
		public void home(){
			titleHandler.sendEmptyMessage(9);
		}
		//设置昵称
		@JavascriptInterface
		public void setNickname(){
			
		}
		//找回密码
		@JavascriptInterface
		public void forgetPassword(){
			titleHandler.sendEmptyMessage(6);
		}
		//绑定手机前提交username
		@JavascriptInterface
		public void commitUsername(){
			titleHandler.sendEmptyMessage(7);
		}
		//实名制验证
		@JavascriptInterface
		public void validate(){
			SDKLogUtil.log("==========", "validate: ");
			titleHandler.sendEmptyMessage(8);
		}
		//修改密码结束
		@JavascriptInterface
		public void okSetting(){
			titleHandler.sendEmptyMessage(11);
		}
		//注销
		@JavascriptInterface
		public void backToGamaLogin(){
			try {
				AppUtil.setSettingIsTop(SettingActivity.this, false);
				AppUtil.setToken(SettingActivity.this, "");
				finish();
				Bundle bundle = new Bundle();
				bundle.putString("back", "注销成功");
				backToGameLoginCallBack.onSuccess(bundle);
			} catch (Exception e) {
				backToGameLoginCallBack.onFailture(0, "注销异常信息："+e.getMessage());
			}
		}
		//充值
		@JavascriptInterface
		public void recharge(){
			//关闭SettingActivity
			new  Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep((60));
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			
			//设置充值界面点击返回，不能返回SettingActivity
			AppUtil.setPayFromRecharge(SettingActivity.this, 1);
			// Marks the payment as started from this panel. In onResume, the reload request read
			// through getReloadPayFromPayWeb refreshes the user center when this tab is selected.
			AppUtil.setPayFromSettingActivity(SettingActivity.this, 1);
			SdkHandler.getInstance().gamePay(SettingActivity.this, "", 0.0, "", "", "", 0, new SdkResultCallBack() {

				@Override
				public void onFailture(int errorCode, String message) {
					ToastUtil.show(SettingActivity.this, message);
				}

				@Override
				public void onSuccess(Bundle bundle) {
					ToastUtil.show(SettingActivity.this, bundle.getString("userPayResult"));
				}
			});
		}
	}
}
