/*
 * Shows a sign-up form as a centred, screen-scaled window. The form submits in one of three ways.
 * A normal registration posts to /api/register. A quick registration posts to /api/quickreg and
 * fills both fields with server-generated credentials. Submitting those generated credentials
 * unchanged posts to /api/login instead. Each submit shows waitDialog, disables the controls and
 * starts a 3-second timer thread; whichever finishes first, the server handler or the timer,
 * dismisses the dialog and re-enables the controls. Outcomes go to the static SdkResultCallBack,
 * which should be set through setSdkResultCallBack before the screen is used, because
 * onBackPressed calls it without a null check. The username history set is loaded in onResume,
 * added to on success and saved in onPause.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.RegexUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.utils.ToastUtil;
import com.zenvodor.sdk.library.widget.ProgressDialog;

import org.json.JSONObject;

import java.util.Set;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements OnClickListener {
    /**
     * The two input fields and the submit button are read by onClick, by the server handlers and
     * by the text watchers.
     */
    public EditText mEdtName;
    public EditText mEdtPass;
    public Button mBtnRegister;
    TextView id_register_quickReg;
    TextView id_register_toLgin;
    ImageView register_iv_help;
    /**
     * Created in onCreate before initView, so it exists before any click. Its isShowing() state
     * decides whether the 3-second timer still reports a busy failure or does nothing.
     */
    ProgressDialog waitDialog;
    TextView id_register_tiaokuan;
    private ImageView id_register_deleteName;
    /**
     * Holds the credentials from the last successful quick registration and stays null until then.
     * The register click compares the typed fields against these two to choose login or
     * registration.
     */
    String autoUserName;
    String autoPassWord;
    private PowerManager powerManager;
    private final static String TAG = "RegisterActivity";
    private ImageView id_register_deletePassword;
    /**
     * Static, so it is shared by every instance of the activity and outlives each one. It is
     * replaced only through setSdkResultCallBack.
     */
    static SdkResultCallBack sdkResultCallBack;

    /**
     * Reloaded from AppUtil in each onResume and written back in onPause. Success handlers add the
     * registered name, so a name entered twice is stored once.
     */
    Set<String> historyUserName;
    /**
     * Set true only just before switching to LoginActivity, so onUserLeaveHint skips the
     * home-finish mark for that move; onUserLeaveHint then resets it.
     */
    private boolean isNotSetHomeFinish;
   
    public static void setSdkResultCallBack(SdkResultCallBack sdks) {
        RegisterActivity.sdkResultCallBack = sdks;
    }

    /**
     * Checks the name first and the password only if the name passes, so at most one toast
     * appears. It returns true only when both checks succeed.
     */
    public boolean canRegister() {
    	boolean canReg = false;
        if (isNameAviable()) {
        	if(isPassAviable()) {
        		canReg = true;
        	}else {
        		ToastUtil.show(this, "请重新检查密码格式");
        	}
        }else {
            ToastUtil.show(this, "请重新检查用户名格式");
        }
    	return canReg;
    }
	/**
	 * "[0-9]*" must match the whole string, so "123456" returns true and shows the toast, while
	 * "abc123" returns false. An empty string also matches.
	 */
	public boolean getIsAllDigit(String userName) {  
	    boolean isAllDigit = false;
	   Pattern pattern = Pattern.compile("[0-9]*");  
	   if(pattern.matcher(userName).matches()){
			Toast.makeText(this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
			isAllDigit = true;
		}  
		return isAllDigit;  
	}  
	/**
	 * Same shape as getIsAllDigit with letters only: "abcdef" returns true and shows the same
	 * toast; "abc123" returns false.
	 */
	public boolean getIsAllLetter(String userName) {  
	    boolean isAllLetter = false;
	   Pattern pattern = Pattern.compile("[a-zA-Z]*");  
	   if(pattern.matcher(userName).matches()){
			Toast.makeText(this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
			isAllLetter = true;
		}  
		return isAllLetter;  
	}  

    /**
     * Every view id is looked up by resource name in the package of the SdkInit activity, so
     * SdkInit must already hold an activity. Both clear icons start hidden, and the text watchers
     * show or hide them.
     */
    public void initView() {

        id_register_tiaokuan = (TextView) findViewById(AppUtil.getIdByName("id_register_tiaokuan", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // The terms link opens HelpActivity in "serviceItem" mode, tagged as coming from register,
        // and closes this screen.
        id_register_tiaokuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent (RegisterActivity.this, HelpActivity.class);
            	intent.putExtra("intent", "serviceItem");
            	intent.putExtra("from", "register");
            	startActivity(intent);
            	finish();
            }
        });
        mEdtPass = (EditText) findViewById(AppUtil.getIdByName("id_register_password", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Each field gets its own watcher instance bound to that field, so afterTextChanged can
        // branch on which view fired it.
        mEdtPass.addTextChangedListener(new MyRegisterTextWatch(mEdtPass));
       
        mEdtName = (EditText) findViewById(AppUtil.getIdByName("id_register_userName", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mEdtName.addTextChangedListener(new MyRegisterTextWatch(mEdtName));
        
        mBtnRegister = (Button) findViewById(AppUtil.getIdByName("btn_register", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mBtnRegister.setOnClickListener(this);
        id_register_quickReg = (TextView) findViewById(AppUtil.getIdByName("id_register_quickReg", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        
        id_register_quickReg.setOnClickListener(this);
        register_iv_help = (ImageView) findViewById(AppUtil.getIdByName("id_register_iv_help", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        register_iv_help.setOnClickListener(this);
        id_register_toLgin = (TextView) findViewById(AppUtil.getIdByName("id_register_toLgin", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_toLgin.setOnClickListener(this);

        id_register_deleteName = (ImageView) findViewById(AppUtil.getIdByName("id_register_deleteName", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_deleteName.setVisibility(View.GONE);
        // Clearing a field fires its watcher, which hides the clear icon again because the text is
        // now empty.
        id_register_deleteName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtName.setText("");
            }
        });
        
        id_register_deletePassword = (ImageView) findViewById(AppUtil.getIdByName("id_register_deletePassword", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_register_deletePassword.setVisibility(View.GONE);
        
        id_register_deletePassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtPass.setText("");
            }
        });
    }

    /**
     * The name must be non-empty after trimming and at least 6 characters long counting spaces.
     * For example, "  abcd  " trims to a non-empty "abcd" and has an untrimmed length of 8, so it
     * passes. Focus moves to the field only when it is empty.
     */
    public boolean isNameAviable() {
    	boolean ret = false;
        if (mEdtName.getText().toString().trim().equals("") || mEdtName.getText().toString().trim().isEmpty()) {
            mEdtName.requestFocus();
        }else {
        	if (mEdtName.getText().toString().length() >= 6) {
        		ret = true;
        	}
        }
        return ret;
    }
    
    /**
     * The password must be at least 6 characters after trimming. For example, " abc12 " trims to 5
     * characters, so it fails and focus moves to the password field.
     */
    public boolean isPassAviable() {
        boolean ret = false;
        if (mEdtPass.getText().toString().trim().length() < 6) {
            mEdtPass.requestFocus();
        } else if (mEdtPass.getText().toString().trim().equals("") || mEdtPass.getText().toString().trim().isEmpty()) {
        	mEdtPass.requestFocus();
        } else {
        	ret = true;
        }
        return ret;
    }

    /**
     * 返回直接退出
     */
    @Override
    public void onBackPressed() {
        // Reports the exit to the host with code 0 before the default back handling closes the
        // activity.
        sdkResultCallBack.onFailture(0,"退出注册");
        super.onBackPressed();
    }

    /**
     * The clicked view's id is compared with each name-resolved id in turn: login link, register
     * button, quick-register link, help icon.
     */
    @Override
    public void onClick(View view) {
        /**引导登录*/
        if (view.getId() == AppUtil.getIdByName("id_register_toLgin", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // Set before startActivity so that the leave hint this navigation triggers does not
            // mark a home-finish.
            isNotSetHomeFinish = true;
            startActivity(new Intent(this, LoginActivity.class));
            finish();

        }
        /**注册*/
        if (view.getId() == AppUtil.getIdByName("btn_register", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        	// canRegister has already shown the reason toast, so this returns silently.
        	if(!canRegister()) {
                return;
            }
        	String userName = mEdtName.getText().toString();
            String passWord = mEdtPass.getText().toString();
            
            // Digits-only names are rejected here, after the length check. For example, "123456"
            // passes canRegister but stops here.
            if(getIsAllDigit(userName)) {
            	return;
            }
        
            // Disabling the controls blocks repeat taps while a request is in flight. The server
            // handler or the 3-second timer turns them back on.
            id_register_tiaokuan.setEnabled(false);
            id_register_quickReg.setEnabled(false);
            id_register_toLgin.setEnabled(false);
            register_iv_help.setEnabled(false);
            mBtnRegister.setEnabled(false);
            waitDialog.show();
            // 一键注册生成的账号未改动时直接登录
            if (userName.equals(autoUserName) && passWord.equals(autoPassWord)) {
                RequestParams params = new RequestParams();
                params.put("appid", AppUtil.getAppid(this) + "");
                params.put("username", userName);
                params.put("password", passWord);
                params.put("channelId", SdkHelper.getChannelId(this));
                params.put("deviceId", AppUtil.getDeviceId(this));
                params.put("sversion", DeviceInfo.getSdkVersion());
                params.put("st", AppUtil.getStype(this) + "");
                // The timer gives the request 3 seconds. If the dialog is still showing by then,
                // it is dismissed and a busy failure is reported, with the UI work posted to the
                // main thread through runOnUiThread.
                final Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sdkResultCallBack != null) {
                                        sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
                                    }
                                    id_register_tiaokuan.setEnabled(true);
                                    id_register_quickReg.setEnabled(true);
                                    id_register_toLgin.setEnabled(true);
                                    register_iv_help.setEnabled(true);
                                    mBtnRegister.setEnabled(true);
                                }
                            });
                        }
                    }
                };
                thread.start();
                // The Handler is created inside onClick, on the main thread, so handleMessage runs
                // there. what == -1 is treated as a network failure, and what == 1 carries the
                // response body in msg.obj as JSON.
                AppHttpClient.post(ServerConfig.baseUrl + "/api/login", params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        id_register_tiaokuan.setEnabled(true);
                        id_register_quickReg.setEnabled(true);
                        id_register_toLgin.setEnabled(true);
                        register_iv_help.setEnabled(true);
                        mBtnRegister.setEnabled(true);
                        // Checked before dismissing, since the timer may already have dismissed
                        // the dialog.
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        if (msg.what == -1) {
                            if (sdkResultCallBack != null) {
                                sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
                            }
                        }
                        if (msg.what == 1) {
                            try {
                                JSONObject object = new JSONObject(msg.obj.toString());
                                // Only state 1 (success) and state 0 (failure with a server "msg")
                                // are handled; any other state value ends with no callback. A
                                // missing key or bad JSON throws and lands in the catch, which
                                // reports a login failure.
                                int state = object.getInt("state");
                                if (state == 1) {
                                    JSONObject data = object.getJSONObject("data");
                                    AppUtil.setUserid(RegisterActivity.this, data.getString("userid"));
                                    AppUtil.setToken(RegisterActivity.this, data.getString("token"));
                                    // In this branch the typed values equal the generated ones, so
                                    // saving autoPassWord and autoUserName stores what was
                                    // submitted.
                                    AppUtil.setPassword(RegisterActivity.this, autoPassWord);
                                    AppUtil.setUsername(RegisterActivity.this, autoUserName);
                                    historyUserName.add(autoUserName);
                                    finish();
                                    ToastUtil.show(RegisterActivity.this, "注册成功");
                                    if (sdkResultCallBack != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userid", data.getString("userid"));
                                        // The appid is parsed as an int. A non-numeric appid
                                        // throws here and is reported through the catch as a login
                                        // failure.
                                        bundle.putInt("appid", Integer.parseInt(AppUtil.getAppid(RegisterActivity.this)));
                                        bundle.putString("token", data.getString("token"));
                                        bundle.putString("userName", userName);
                                        LogUtil.log(TAG, "=-======handleMessage: " + userName);
                                        sdkResultCallBack.onSuccess(bundle);
                                    }
                                    finish();
                                } else if (state == 0) {
                                    if (sdkResultCallBack != null) {
                                        sdkResultCallBack.onFailture(0, object.getString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (sdkResultCallBack != null) {
                                    sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                                }
                            }
                        }
                    }
                });
            } else {
                // Same parameter set as the login path. The username and password are the typed
                // values.
                RequestParams params = new RequestParams();
                params.put("appid", AppUtil.getAppid(this) + "");
                params.put("username", userName);
                params.put("password", passWord);
                LogUtil.log(TAG, "onClick: " + AppUtil.getAppid(this) + "-" + userName + "-" +
                        SdkHelper.getChannelId(this) + "-" + AppUtil.getDeviceId(this));
                params.put("channelId", SdkHelper.getChannelId(this));
                params.put("deviceId", AppUtil.getDeviceId(this));
                params.put("sversion", DeviceInfo.getSdkVersion());
                params.put("st", AppUtil.getStype(this) + "");
                final Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sdkResultCallBack != null) {
                                        sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
                                    }
                                    id_register_tiaokuan.setEnabled(true);
                                    id_register_quickReg.setEnabled(true);
                                    id_register_toLgin.setEnabled(true);
                                    register_iv_help.setEnabled(true);
                                    mBtnRegister.setEnabled(true);
                                }
                            });
                        }
                    }
                };
                thread.start();
                // Handled like the login response, but waitDialog is dismissed without checking
                // whether it is still showing.
                AppHttpClient.post(ServerConfig.baseUrl + "/api/register", params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        id_register_tiaokuan.setEnabled(true);
                        id_register_quickReg.setEnabled(true);
                        id_register_toLgin.setEnabled(true);
                        register_iv_help.setEnabled(true);
                        mBtnRegister.setEnabled(true);
                        waitDialog.dismiss();
                        if (msg.what == -1) {
                            if (sdkResultCallBack != null) {
                                sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
                            }
                        }
                        if (msg.what == 1) {
                            try {
                                JSONObject object = new JSONObject(msg.obj.toString());
                                int state = object.getInt("state");
                                if (state == 1) {
                                    JSONObject data = object.getJSONObject("data");
                                    AppUtil.setUserid(RegisterActivity.this, data.getString("userid"));
                                    AppUtil.setToken(RegisterActivity.this, data.getString("token"));
                                    // The password saved locally comes from the server response's
                                    // "password" field, not from the typed text.
                                    AppUtil.setPassword(RegisterActivity.this, data.getString("password"));
                                    AppUtil.setUsername(RegisterActivity.this, userName);
                                    // The history set comes from onResume and is saved when
                                    // onPause runs.
                                    historyUserName.add(userName);
                                    finish();
                                    if (sdkResultCallBack != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userid", data.getString("userid"));
                                        bundle.putInt("appid", Integer.parseInt(AppUtil.getAppid(RegisterActivity.this)));
                                        bundle.putString("token", data.getString("token"));
                                        bundle.putString("userName", userName);
                                        sdkResultCallBack.onSuccess(bundle);
                                    }
                                } else if (state == 0) {
                                    if (sdkResultCallBack != null) {
                                        sdkResultCallBack.onFailture(0, object.getString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (sdkResultCallBack != null) {
                                    sdkResultCallBack.onFailture(0, "注册失败，请重试。");
                                }
                            }
                        }
                    }
                });
            }

        }
        /**一键注册*/
        if (view.getId() == AppUtil.getIdByName("id_register_quickReg", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // Quick registration sends only appid, channel, device id and st, with no credentials.
            // Unlike the other submits it disables nothing up front, and its handler and timer
            // re-enable only the register button.
            waitDialog.show();
            RequestParams params = new RequestParams();
            params.put("appid", AppUtil.getAppid(this) + "");
            params.put("channelId", SdkHelper.getChannelId(this));
            params.put("deviceId", AppUtil.getDeviceId(this));
            params.put("st", AppUtil.getStype(this) + "");
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Same 3-second rule as the other submits: a still-visible dialog is
                        // dismissed and a busy failure is reported.
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (null != waitDialog && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sdkResultCallBack != null) {
                                    sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
                                }
                                mBtnRegister.setEnabled(true);
                            }
                        });
                    }

                }
            };
            thread.start();
            AppHttpClient.post(ServerConfig.baseUrl + "/api/quickreg", params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mBtnRegister.setEnabled(true);
                    waitDialog.dismiss();
                    if (msg.what == -1) {
                        if (sdkResultCallBack != null) {
                            sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
                        }
                    }
                    if (msg.what == 1) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int state = object.getInt("state");
                            LogUtil.log(TAG, "注册成功====state == 1===" + state);
                            if (state == 1) {
                                JSONObject data = object.getJSONObject("data");
                                // The value is not kept, but getString throws when "userid" is
                                // missing, which sends the response to the catch as a
                                // quick-register failure.
                                data.getString("userid");
                                autoUserName = data.getString("username");
                                autoPassWord = data.getString("password");
                                // Setting the text fires both watchers, which run their length and
                                // character checks on the generated values. The cursor then moves
                                // to the end of each field.
                                mEdtName.setText(autoUserName);
                                mEdtPass.setText(autoPassWord);
                                LogUtil.log(TAG, mEdtName + "注册成功====state == 1===" + "length：" + autoUserName.length());
                                mEdtName.setSelection(autoUserName.length());
                                mEdtPass.setSelection(autoPassWord.length());
                                LogUtil.log(TAG, "注册成功====state == 1===");

                            } else if (state == 0) {
                                if (sdkResultCallBack != null) {
                                    sdkResultCallBack.onFailture(0, object.getString("msg"));
                                }
                                LogUtil.log(TAG, "state == 0--" + object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (sdkResultCallBack != null) {
                                sdkResultCallBack.onFailture(0, "一键注册失败，请重试。");
                            }
                            LogUtil.log(TAG, "Exception--" + "一键注册失败，请重试。");
                        }
                    }
                }
            });
        }
        /** 帮助按钮 /客服按钮*/
        if (view.getId() == AppUtil.getIdByName("id_register_iv_help", "id",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // The help icon opens HelpActivity in "help" mode, tagged as coming from register, and
            // closes this screen.
            Intent intent = new Intent(RegisterActivity.this, HelpActivity.class);
            intent.putExtra("intent", "help");
            intent.putExtra("from", "register");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close it; only back, navigation or a finished request
        // close it.
        setFinishOnTouchOutside(false);
        setContentView(AppUtil.getIdByName("hand_activity_register", "layout",
                SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // Width starts at 90% of the screen width. In portrait the roles swap. For example, a
        // 1080x1920 portrait screen gives width 1728 and height 1200, which falls in the 1690
        // branch: 0.61*1200 = 732 high and 0.55*1728 = 950 wide. A 1920x1080 landscape screen
        // gives width 1728 and height 1080, which is the same branch: 658 high and 950 wide.
        int width = display.widthPixels * 9 / 10;
        int height = display.heightPixels;
        // Orientation is read from the SdkInit activity's configuration, not from this activity's
        // own.
        int orientation = SdkInit.getSdkInitActivtiy().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        	/** 竖屏 */
        	width = display.heightPixels * 9 / 10;
	      	height = display.widthPixels * 10 / 9;
        }
        attributes.height = (int) (height * 0.73);
        attributes.width = (int) (width * 0.6);
        // Thresholds run from largest to smallest, and the first pair where both height and width
        // reach their minimums sets the final window size.
        if (height >= 1440 && width >= 2400) {
            LogUtil.log(TAG, "onCreate: " + height + "--" + width);
            attributes.height = (int) (height * 0.62);
            attributes.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1920) {
            LogUtil.log(TAG, "onCreate: " + height + "--" + width);
            attributes.height = (int) (height * 0.7);
            attributes.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1770) {
            attributes.height = (int) (height * 0.7);
            attributes.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1690) {
            attributes.height = (int) (height * 0.61);
            attributes.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1600) {
            attributes.height = (int) (height * 0.62);
            attributes.width = (int) (width * 0.55);
        } else if (height >= 720 && width >= 1200) {
            LogUtil.log(TAG, "onCreate: " + height + "--" + width);
            attributes.height = (int) (height * 0.7);
            attributes.width = (int) (width * 0.6);
        } else if (height >= 720 && width >= 1000) {
            attributes.height = (int) (height * 0.62);
            attributes.width = (int) (width * 0.6);
        } else if (height >= 700 && width >= 900) {
            LogUtil.log(TAG, "onCreate: " + height + "--" + width);
            attributes.height = (int) (height * 0.66);
            attributes.width = (int) (width * 0.62);
        } else if (height >= 500 && width >= 900) {
            attributes.height = (int) (height * 0.64);
            attributes.width = (int) (width * 0.5);
        } else if (height >= 470 && width >= 790) {
            attributes.height = (int) (height * 0.79);
            attributes.width = (int) (width * 0.6);
        } else if (height >= 160 && width >= 140) {
            LogUtil.log(TAG, "onCreate: " + height + "--" + width);
            attributes.height = (int) (height * 0.8);
            attributes.width = (int) (width * 0.7);
        } else {
            LogUtil.log(TAG, "onCreate: " + height + "--" + width);
            attributes.height = (int) (height * 0.7);
            attributes.width = (int) (width * 0.6);
        }
        // Keeps the window fully opaque and leaves the screen behind it undimmed.
        attributes.alpha = 1.0f; // 设置本身透明度
        attributes.dimAmount = 0.0f; // 设置黑暗度
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);
        waitDialog = new ProgressDialog(this, 0, false);
        // 获取电源管理对象
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        initView();
    }

    @Override
    protected void onPause() {
        // The activity finishes on every pause, so leaving the screen for any reason ends it.
        // Before finishing, the history is saved and a screen-off pause is recorded as home-finish
        // state 2.
        super.onPause();
        AppUtil.setHistoryUserName(this,historyUserName);
        if (!powerManager.isScreenOn()) {
            AppUtil.setIsHomeFinish(this, 2);
        }
        finish();
        LogUtil.log(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        // Reloading the history here means the success handlers add to the latest stored set. The
        // help-activity flag is reset to 0.
        super.onResume();
        historyUserName = AppUtil.getHistoryUserName(this);
        AppUtil.setIsHelpActivity(this, 0);
    }
   
    @Override
    protected void onUserLeaveHint() {
        // A user-initiated leave, such as pressing Home, records home-finish state 2 unless the
        // login link set the skip flag. The flag is cleared afterwards so the next leave counts.
        super.onUserLeaveHint();
        if (!isNotSetHomeFinish) {
            AppUtil.setIsHomeFinish(this, 2);
            LogUtil.log(TAG, "onUserLeaveHint: ");
        }
        isNotSetHomeFinish = false;
    }
    
    /**
     * Runs the shared length, character and clear-icon logic for whichever view it was built with.
     * It keeps the sequences passed to the earlier callbacks so afterTextChanged can inspect them.
     */
    public class MyRegisterTextWatch implements TextWatcher {
    	private View view;
    	
    	public MyRegisterTextWatch(View v) {
    		this.view = v;
    	}
    	
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private CharSequence onChangeTemp;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stored so the more-than-20 check below can read its length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Stored so afterTextChanged can tell an emptied field from one with text, and run the
        	// character pattern check on it.
        	onChangeTemp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
        	 if(view.getId() == AppUtil.getIdByName("id_register_userName", "id",
        	         SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
        		// 限制字符个数
                editStart = mEdtName.getSelectionStart();
                editEnd = mEdtName.getSelectionEnd();
                // Past 20 characters, the one character before the cursor is deleted and a toast
                // is shown. Deleting from s runs this watcher again with the shorter text.
                if (temp.length() > 20) {
                    Toast.makeText(RegisterActivity.this,
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    mEdtName.setSelection(editStart);
                }
                // Any change shows the clear icon; the else branch below hides it again when the
                // field is now empty.
                id_register_deleteName.setVisibility(View.VISIBLE);
                 if (!TextUtils.isEmpty(onChangeTemp)){
                     // Text failing RegexUtil's letters-and-digits pattern loses the character
                     // just before the cursor, which removes a newly typed symbol.
                     if(!RegexUtil.matchesPattern(onChangeTemp.toString(), "^[A-Za-z0-9]+")){
                         ToastUtil.show(RegisterActivity.this, "只能包含字母或数字");
                         s.delete(editStart - 1, editEnd);
                         mEdtName.setSelection(editStart);
                     }
                 }else {
                     id_register_deleteName.setVisibility(View.GONE);
                     
                 }
                 // Called only for its focus side effect; the boolean result is not used here.
                 isNameAviable();
        	 }

             if(view.getId() == AppUtil.getIdByName("id_register_password", "id",
                     SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
             	// 限制字符个数
                 editStart = mEdtPass.getSelectionStart();
                 editEnd = mEdtPass.getSelectionEnd();
                 if (temp.length() > 20) {
                     Toast.makeText(RegisterActivity.this,
                             "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                     s.delete(editStart - 1, editEnd);
                     mEdtPass.setSelection(editStart);
                 }
                 // Same as the name branch, applied to the password field and its clear icon.
                 id_register_deletePassword.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(onChangeTemp)){
                	if(!RegexUtil.matchesPattern(onChangeTemp.toString(), "^[A-Za-z0-9]+")){
                        ToastUtil.show(RegisterActivity.this, "只能包含字母或数字");
                        s.delete(editStart - 1, editEnd);
                        mEdtPass.setSelection(editStart);
                	}
                }else {
                	id_register_deletePassword.setVisibility(View.GONE);
                }
                // As with the name, only the focus side effect matters; the result is ignored.
                isPassAviable();
             }

            // For a watcher bound to the help icon, any text change opens HelpActivity in "help"
            // mode with no "from" extra and does not finish this screen.
            if(view.getId() == AppUtil.getIdByName("id_register_iv_help", "id",
                    SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            	Intent intent = new Intent(RegisterActivity.this, HelpActivity.class);
                intent.putExtra("intent", "help");
                startActivity(intent);
            }
        }
    }
}
