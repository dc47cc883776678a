/*
 * Drives an SDK login window with seven pages that share one window and are switched only by
 * toggling their visibility: a method picker, more options, account and password, phone entry,
 * phone registration, phone code or password login, and switch account. onClick maps each tapped
 * view to an action by comparing its id with ids looked up by name. The do* methods post forms to
 * ServerConfig.baseUrl endpoints through AppHttpClient. On code 200 they store tokens, move the
 * account to the front of hisUsernameLists and report through the static sdkResultCallBack.
 * initData rebuilds that list in onStart, and onStop writes it back as indexed strings.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.zenvodor.sdk.library.app.SdkConstant;
import com.zenvodor.sdk.library.app.SdkHandler;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.http.ResponseCallback;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.RegexUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.utils.ToastUtil;
import com.zenvodor.sdk.library.widget.ProgressDialog;
import com.zenvodor.sdk.wxapi.WXEntryActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 文件说明：登录方式选择页面
 */
public class LoginSelectActivity extends Activity implements View.OnClickListener {
    /**
     * Tag passed to most LogUtil.log calls in this class, including those made from the background
     * timer thread in showChangeAccountPopWhenManualLogin.
     */
    String TAG = "LoginSelectActivity";
    /**
     * Read in onStop. When true, onStop stores 1 through AppUtil.setIsHomeFinish and clears the
     * from-SdkInit flag. onBackPressed sets it false, so that one stop stores 0 instead; onStop
     * then sets it back to true for the next stop.
     */
    boolean isHomeFinish = true;
    boolean isShowTouristAlert = true;
    // 登录类型
    int LOGINTYPE_INPUTACCOUNT = 1;// 手动输入
    /**
     * These login type numbers are the values grouped by the switch in
     * showChangeAccountPopWhenManualLogin: 2, 3 and 6 report a tourist result, 4, 5 and 7 a phone
     * result, 1 and 8 an account result, and 9 and 10 a WeChat result.
     */
    int LOGINTYPE_TOURIST_SHOWALTER = 2;// 游客-弹出提示框
    int LOGINTYPE_TOURIST_NOTSHOWALTER = 3;// 游客-不弹提示框
    /**
     * The 0 and 1 here match the loginType string passed to doPhoneLoginByPsw. "0" sends a
     * verification code and "1" sends a password, both in the same "code" form field.
     */
    int LOGINTYPE_PHONELOGINBYPSWORCODE = 4;//手机号登录 ：0是验证码登录，1是密码登录
    int LOGINTYPE_REGISTERANDLOGIN = 5;//注册并登录
    /**
     * Page containers. initView shows only page 1, and each navigation branch hides one page and
     * shows another. Code that jumps between pages must therefore hide every page that might still
     * be visible, as the failure branches and onResume do.
     */
    private LinearLayout id_loginselect_login_page_1, id_loginselect_login_page_2,
            id_loginselect_login_page_3, id_loginselect_login_page_7;
    LinearLayout id_loginselect_login_page_4,id_loginselect_login_page_5,id_loginselect_login_page_6;
    private ImageView id_loginselect_page1_iv_back;// 返回切换账号页
    private LinearLayout id_loginSelect_page1_quick;// 快速登录
    private LinearLayout id_loginSelect_page1_phone;// 手机登录
    private LinearLayout id_loginSelect_page1_wx;// 微信登录
    private LinearLayout id_loginSelect_page1_more;// 更多
    private ImageView id_loginselect_page2_iv_back;// 返回第一个pg
    private LinearLayout id_loginselect_page2_ll_loginbyaccount;// 账户登录
    private ImageView id_loginselect_page3_iv_back;//返回第二个pg
    private EditText id_loginselect_page3_et_username, id_loginselect_page3_et_psw;//账户，密码
    private TextView id_loginselect_page3_tv_findpsw;//找回密码
    private Button id_loginselect_page3_btn_login;//登录
    private ImageView id_loginselect_page3_iv_eye_close,id_loginselect_page3_iv_eye_open;//闭眼 睁眼
    private ImageView id_loginselect_page4_iv_back;//返回第一个pg
    private EditText id_loginselect_page4_et_phonenum;//输入手机号
    private ImageView id_loginselect_page4_iv_reset;// 重置手机号
    private Button id_loginselect_page4_btn_login;//登录
    private LinearLayout id_loginselect_page4_ll_toselectlogin;// 其他登录方式（切换登录方式)
    private ImageView id_loginselect_page5_iv_back;//返回手机登录page
    /**
     * Filled with the submitted number in doPhoneIsExists when the server answers 200, before page
     * 5 is shown.
     */
    TextView id_loginselect_page5_tv_phonenum;//显示手机号
    private EditText id_loginselect_page5_et_phonemsg;//输入验证码
    private TextView id_loginselect_page5_tv_reacquire;//重新获取验证码
    private EditText id_loginselect_page5_et_setpsw;//设置密码
    private Button id_loginselect_page5_btn_registerandlogin;//注册并登录
    private TextView id_loginselect_page5_tv_agree;//注册并同意服务条款，点击跳转到服务条款页面
    private ImageView id_loginselect_page5_iv_reset;//重置注册密码
    private ImageView id_loginselect_page6_iv_back;//返回手机登录page
    LinearLayout id_loginselect_page6_ll_phonecodelogin_part;//使用验证码登录的整体
    private LinearLayout id_loginselect_page6_ll_phonecodelogin_part_change;//切换登录方式（切换到密码登录）
    TextView id_loginselect_page6_ll_phonecodelogin_part_phonenumshow;//展示手机号
    private EditText id_loginselect_page6_ll_phonecodelogin_part_input;//输入验证码
    private TextView id_loginselect_page6_ll_phonecodelogin_part_reacquire;//重新获取验证码
    LinearLayout id_loginselect_page6_ll_pswlogin_part;//使用密码登录的整体
    private LinearLayout id_loginselect_page6_ll_pswlogin_part_change;//切换登录方式（切换到验证码登录）
    TextView id_loginselect_page6_ll_pswlogin_part_phonenumshow;//展示手机号
    private EditText id_loginselect_page6_ll_pswlogin_part_input;//输入展示手机号的密码
    private TextView id_loginselect_page6_ll_pswlogin_part_findpsw;//找回密码
    private Button id_loginselect_page6_ll_pswlogin_part_login;//使用密码登录页面的登录
    ImageView id_loginselect_page7_iv_changeaccount_icon;//登录图标
    TextView id_loginselect_page7_tv_changeaccount_text;//登录展示用户名
    private LinearLayout id_loginselect_page7_ll_changeaccount;// 切换账号
    private ImageView id_loginselect_page7_iv_changeaccount_indicator;//切换账号箭头
    private Button id_loginselect_page7_btn_login;//切换账号登录
    private LinearLayout id_loginselect_page7_ll_toselectlogin;// 切换账号->(切换登录方式)
    private ListView id_loginselect_page7_lv_changeaccount_hisusernameshow;//点击切换账号展示历史用户名
    /**
     * Static so it can be set through setSdkResultCallBack before the activity starts. The click
     * and response handlers call it directly, so it must be set before any login button is used.
     * Only the WeChat branch checks it for null before passing it on.
     */
    static SdkResultCallBack sdkResultCallBack;
    /**
     * Cast to Activity in showChangeAccountPopWhenManualLogin, so setCurrentLoginContext must be
     * given an Activity whose window is showing. It does not have to be this activity.
     */
    private static Context currentLoginContext;
    /**
     * Recreated by initPopupWindow on each switch-account tap. The success handlers dismiss it if
     * it is still showing, so it does not outlive the login.
     */
    PopupWindow hisUsernamePop;// 展示历史用户弹框
    private boolean isFistJump;
    /**
     * Set from page 4 when its login button is tapped. The register button, both reacquire buttons
     * and page 6 reuse it, so those pages send whichever number was last submitted on page 4.
     */
    String phoneNum;
    /**
     * Created once in onCreate and shared by every request. Each do* method shows it only if it is
     * hidden, and each response handler dismisses it only if it is showing, so overlapping
     * requests share one dialog.
     */
    ProgressDialog waitDialog;
    public static boolean isDoNotShowChangeAccountPopWhenManualLogin = false;
    private View historicalUsernameView;// 展示历史用户名的view
    private ListView historicalUsernames;// 历史用户名列表
    /**
     * Index 0 is the most recent login. The type is the text after the last ampersand, so
     * "alice&3" is an account entry named "alice". The success handlers keep the list at ten
     * entries, and onStop trims anything beyond ten.
     */
    List<String> hisUsernameLists;// 用户名集合,每项为 用户名&类型(0:手机,1:游客,2:微信,3:账号)
    /**
     * Loaded in initData and rewritten in onStop. The numeric prefix lets initData restore the
     * list order, because a set does not keep one of its own. Example: "0#alice&3".
     */
    private Set<String> hisUsernames;// 本地保存的历史登录名,每项为 序号#用户名&类型
    int currentLoginType;
    /**
     * Created afresh on each switch-account tap. DeleteItemListener calls notifyDataSetChanged on
     * whichever instance is current.
     */
    private HistoricalUsernameListAdapter historicalUsernameListAdapter;// 历史用户名适配器
    /**
     * Null whenever no countdown is running. onFinish resets it to null, and the start sites
     * create a timer only while it is null, so repeated taps do not start parallel timers.
     */
    PhoneRegisterTimeCount phoneRegisterTimeCount;//手机注册验证码倒计时
    private LoginSelectActivity.PhoneLoginTimeCount phoneLoginTimeCount;//手机登录验证码倒计时
    /**
     * Created on each switch-account tap. DeleteItemListener dismisses it when the last history
     * entry is removed.
     */
    Dialog hisUsernameDialog;
    /**
     * Has the same value, 10, as LOGINTYPE_WX, so both fall into the WeChat case of the result
     * switch.
     */
    public int LOGINTYPE_OTHERLOGINSDK_WX = 10;//微信登录SDK
    private int LOGINTYPE_CHANGEACCOUNTLOGIN_TOURIST = 6;//点击切换账号游客登录
    private int LOGINTYPE_CHANGEACCOUNTLOGIN_PHONE = 7;//点击切换账号手机登录
    int LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT = 8;// 点击切换账号账号登录
    int LOGINTYPE_CHANGEACCOUNTLOGIN_WX = 9;// 点击切换账号微信登录
    private int LOGINTYPE_WX = 10;

    /**
     * Stores the context that showChangeAccountPopWhenManualLogin inflates into and shows over.
     * The field is static, so it stays set across instances of this activity.
     */
    public static void setCurrentLoginContext(Context context) {
        currentLoginContext = context;
    }

    /**
     * Must be called before the activity is used. The same callback is also handed to
     * WXEntryActivity when the WeChat option is tapped.
     */
    public static void setSdkResultCallBack(SdkResultCallBack callBack) {
        sdkResultCallBack = callBack;
    }

    /**
     * 在当前登录的Activity中显示切换账号提示框
     */
    public void showChangeAccountPopWhenManualLogin(final int type, final String username, final String psw, final String wx, final Bundle data, final SdkResultCallBack sdkResultCallBack) {
        // Inflation, sizing and the UI posts below all depend on this cast, so a context that is
        // not an Activity fails here with a ClassCastException.
        final Activity activity = (Activity) currentLoginContext;
        View convertView = activity.getLayoutInflater().inflate(AppUtil.getIdByName("hand_layout_changeaccount_pop", "layout", activity.getPackageName(), activity), null);
        // The width is two thirds of the screen, using integer division: a 1080-pixel screen gives
        // 1080 - 360 = 720. The last argument makes the popup focusable.
        final PopupWindow window = new PopupWindow(convertView, DeviceInfo.getScreenWidth(activity) -
                DeviceInfo.getScreenWidth(activity) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // Setting a background drawable, even one wrapping a null bitmap, is what lets PopupWindow
        // close on outside touches on older platform releases.
        window.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        window.setAnimationStyle(AppUtil.getIdByName("hand_changeaccount_pop_anim", "style", activity.getPackageName(), activity));
        TextView user_name = (TextView) convertView.findViewById(AppUtil.getIdByName("id_layout_changeaccount_pop_tv_username", "id", activity.getPackageName(), activity));
        user_name.setText(username);
        TextView id_layout_changeaccount_pop_tv = (TextView) convertView.findViewById(AppUtil.getIdByName("id_layout_changeaccount_pop_tv", "id", activity.getPackageName(), activity));
        id_layout_changeaccount_pop_tv.setFocusable(true);
        id_layout_changeaccount_pop_tv.setClickable(true);
        // Tapping the text only reports LOGIN_AFFIRM_CLICK and shows a toast. It does not dismiss
        // the popup, so the timer thread below still decides whether a success result is sent.
        id_layout_changeaccount_pop_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdkResultCallBack.onSuccess(SdkConstant.LOGIN_AFFIRM_CLICK, "点击了切换账号", null);
                Toast.makeText(activity, "点击了切换账号", Toast.LENGTH_SHORT).show();
            }
        });
        // Showing is posted to the UI thread so this method can be called from any thread. The
        // decor view is the anchor, and Gravity.TOP with zero offsets pins the popup to the top
        // edge.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            }
        });
        // After half of SdkConstant.oneMinutes milliseconds, if the popup is still showing, it is
        // dismissed on the UI thread and a success result matching type is reported. If the user
        // has already dismissed it, for example by an outside touch, no result is sent.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The sleep runs on this background thread, so the callback in the switch
                    // below also runs here, off the UI thread. The callback implementation must
                    // post any view work to the UI thread itself.
                    Thread.sleep(SdkConstant.oneMinutes / 2);
                    if (window != null && window.isShowing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                window.dismiss();
                            }
                        });
                        // The type groups follow the LOGINTYPE_* numbers. Any value outside 1 to
                        // 10 matches default and reports nothing, even though the popup has
                        // already been dismissed.
                        switch (type) {
                            case 2:
                            case 3:
                            case 6:
                                LogUtil.log(TAG, "切换账号" + username);
                                sdkResultCallBack.onSuccess(SdkConstant.LOGIN_TOURIST_SUCCESS, "游客登录、注册成功", data);
                                break;
                            case 4:
                            case 5:
                            case 7:
                                sdkResultCallBack.onSuccess(SdkConstant.LOGIN_PHONE_PASSWORD, "手机登录或者注册成功", data);
                                break;
                            case 1:
                            case 8:
                                sdkResultCallBack.onSuccess(SdkConstant.LOGIN_USERNAME_PASSWORD, "手动输入登录成功", data);
                                break;
                            case 9:
                            case 10:
                                sdkResultCallBack.onSuccess(SdkConstant.WXLOGIN_SUCCESS, "微信登录成功", data);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    public void showPop(final View view, View contentView, int width, int height) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("生命周期", "onCreate");
        // Must run before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);//点击窗口外侧不关闭
        // Resource ids are looked up by name against the package of the activity returned by
        // SdkInit.getSdkInitActivtiy. That activity must be set before this screen opens, and its
        // package must contain these layouts and ids.
        setContentView(AppUtil.getIdByName("hand_activity_login_select", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        WindowManager.LayoutParams attributes = getWindow().getAttributes();// 获取当前窗口
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Sizes are raw pixels in the current orientation. The chain is tested top down and the
        // first match wins. Example: a height of 1080 and width of 2400 fail the first test
        // (height below 1440) and match the second, giving 648 by 1320. A portrait screen 2400
        // high and 1080 wide first matches the width-1000 test, giving 1296 by 648.
        int width_small_resolve = metric.widthPixels;
        int height_small_resolve = metric.heightPixels;
        LogUtil.log("屏幕尺寸", "onCreate: " + height_small_resolve + "--" + width_small_resolve);
        //根据分辨率调整窗口大小
        if (height_small_resolve >= 1440 && width_small_resolve >= 2400) {
            LogUtil.log(TAG, "onCreate: " + height_small_resolve + "--" + width_small_resolve);
            attributes.height = (int) (height_small_resolve * 0.55);
            attributes.width = (int) (width_small_resolve * 0.55);
        } else if (height_small_resolve >= 1080 && width_small_resolve >= 1920) {
            LogUtil.log(TAG, "onCreate: " + height_small_resolve + "--" + width_small_resolve);
            attributes.height = (int) (height_small_resolve * 0.6);
            attributes.width = (int) (width_small_resolve * 0.55);
        } else if (height_small_resolve >= 1080 && width_small_resolve >= 1770) {
            attributes.height = (int) (height_small_resolve * 0.62);
            attributes.width = (int) (width_small_resolve * 0.55);
        } else if (height_small_resolve >= 1080 && width_small_resolve >= 1670) {
            LogUtil.log(TAG, "onCreate: ================");
            attributes.height = (int) (height_small_resolve * 0.6);
            attributes.width = (int) (width_small_resolve * 0.55);
        } else if (height_small_resolve >= 1080 && width_small_resolve >= 1600) {
            attributes.height = (int) (height_small_resolve * 0.6);
            attributes.width = (int) (width_small_resolve * 0.55);
        } else if (height_small_resolve >= 720 && width_small_resolve >= 1200) {
            LogUtil.log(TAG, "onCreate: " + height_small_resolve + "--" + width_small_resolve);
            attributes.height = (int) (height_small_resolve * 0.62);
            attributes.width = (int) (width_small_resolve * 0.6);
        } else if (height_small_resolve >= 720 && width_small_resolve >= 1100) {
            attributes.height = (int) (height_small_resolve * 0.5);
            attributes.width = (int) (width_small_resolve * 0.6);
        } else if (height_small_resolve >= 720 && width_small_resolve >= 1000) {
            attributes.height = (int) (height_small_resolve * 0.54);
            attributes.width = (int) (width_small_resolve * 0.6);
        } else if (height_small_resolve >= 700 && width_small_resolve >= 900) {
            LogUtil.log(TAG, "onCreate: " + height_small_resolve + "--" + width_small_resolve);
            attributes.height = (int) (height_small_resolve * 0.58);
            attributes.width = (int) (width_small_resolve * 0.6);
        } else if (height_small_resolve >= 500 && width_small_resolve >= 900) {
            attributes.height = (int) (height_small_resolve * 0.55);
            attributes.width = (int) (width_small_resolve * 0.5);
        } else if (height_small_resolve >= 470 && width_small_resolve >= 790) {
            attributes.height = (int) (height_small_resolve * 0.7);
            attributes.width = (int) (width_small_resolve * 0.6);
        } else if (height_small_resolve >= 160 && width_small_resolve >= 140) {
            LogUtil.log(TAG, "onCreate: " + height_small_resolve + "--" + width_small_resolve);
            attributes.height = (int) (height_small_resolve * 0.7);
            attributes.width = (int) (width_small_resolve * 0.7);
        } else {
            // Reached only when the height is below 160 or the width is below 140.
            LogUtil.log(TAG, "onCreate: " + height_small_resolve + "--" + width_small_resolve);
            attributes.height = (int) (height_small_resolve * 0.62);
            attributes.width = (int) (width_small_resolve * 0.6);
        }
        // Full opacity and zero dim leave the host app behind the smaller window visible without
        // darkening it.
        attributes.alpha = 1.0f;
        attributes.dimAmount = 0.0f;
        getWindow().setAttributes(attributes);
        // Centres the window once its size has been set above.
        getWindow().setGravity(Gravity.CENTER);
        waitDialog = new ProgressDialog(this, 0, false, 0);
        // 是否点击切换账号按钮，为true的时候，onResume()中显示切换账号页
        AppUtil.setIsDoChangeAccount(SdkInit.getSdkInitActivtiy(), true);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();// 控件
    }

    public void initView() {
        // 登录选择页面
        id_loginselect_login_page_1 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_1", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        //更多登录方式
        id_loginselect_login_page_2 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_2", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        //账号密码登录
        id_loginselect_login_page_3 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_3", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        //手机登录
        id_loginselect_login_page_4 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_4", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        //注册并登录
        id_loginselect_login_page_5 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_5", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        //手机登录验证码，手机登录密码
        id_loginselect_login_page_6 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_6", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        //切换账号登录
        id_loginselect_login_page_7 = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_login_page_7", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Page 1 starts as the only visible page. onResume may switch to page 7 afterwards when
        // the change-account conditions hold.
        id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
        id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
        id_loginselect_page1_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page1_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Hidden until page 1 is reached from page 7, so the back arrow appears only when there is
        // a switch-account page to return to.
        id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
        id_loginSelect_page1_quick = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginSelect_page1_quick", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_phone = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginSelect_page1_phone", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_wx = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginSelect_page1_wx", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginSelect_page1_more = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginSelect_page1_more", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page2_ll_loginbyaccount = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page2_ll_loginbyaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page2_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page2_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page3_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_et_username = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page3_et_username", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_et_psw = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page3_et_psw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_tv_findpsw = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page3_tv_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_tv_findpsw.setPaintFlags(id_loginselect_page3_tv_findpsw.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //设置下划线
        id_loginselect_page3_btn_login = (Button) findViewById(AppUtil.getIdByName("id_loginselect_page3_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_iv_eye_close = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page3_iv_eye_close", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page3_iv_eye_open = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page3_iv_eye_open", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page4_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_et_phonenum = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_iv_reset = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page4_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Shown by PhoneNumLoginTextWatch once the number field has text.
        id_loginselect_page4_iv_reset.setVisibility(View.INVISIBLE);
        id_loginselect_page4_btn_login = (Button) findViewById(AppUtil.getIdByName("id_loginselect_page4_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page4_ll_toselectlogin = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page4_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page5_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_tv_phonenum = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page5_tv_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_et_phonemsg = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page5_et_phonemsg", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_tv_reacquire = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page5_tv_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_et_setpsw = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_btn_registerandlogin = (Button) findViewById(AppUtil.getIdByName("id_loginselect_page5_btn_registerandlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_tv_agree = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page5_tv_agree", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page5_iv_reset = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page5_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Shown by InputRegisterPswTextWatch once the password field has text.
        id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
        id_loginselect_page6_iv_back = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page6_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_change = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_phonenumshow = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_phonenumshow", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_input = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_phonecodelogin_part_reacquire = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_change = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_phonenumshow = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_phonenumshow", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_input = (EditText) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_findpsw = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page6_ll_pswlogin_part_findpsw.setPaintFlags(id_loginselect_page6_ll_pswlogin_part_findpsw.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //设置下划线
        id_loginselect_page6_ll_pswlogin_part_login = (Button) findViewById(AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_iv_changeaccount_icon = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page7_iv_changeaccount_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_tv_changeaccount_text = (TextView) findViewById(AppUtil.getIdByName("id_loginselect_page7_tv_changeaccount_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_ll_changeaccount = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page7_ll_changeaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_iv_changeaccount_indicator = (ImageView) findViewById(AppUtil.getIdByName("id_loginselect_page7_iv_changeaccount_indicator", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_btn_login = (Button) findViewById(AppUtil.getIdByName("id_loginselect_page7_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_ll_toselectlogin = (LinearLayout) findViewById(AppUtil.getIdByName("id_loginselect_page7_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_loginselect_page7_lv_changeaccount_hisusernameshow = (ListView) findViewById(AppUtil.getIdByName("id_loginselect_page7_lv_changeaccount_hisusernameshow", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // 根据配置决定第一页显示哪些登录方式：1 快速登录，2 手机登录，3 微信登录（逗号隔开）
        String userSelectFirstKind = AppUtil.getSelectLoginTypeNum_firstkind(this); // 用户选择的需要展示的登录类型
        String priorityFullScreenSecondKind = AppUtil.getSelectLoginTypeNum_secondkind(this); // 配置后显示"更多"
        // There are four cases, depending on which value is empty. Both empty shows every option.
        // Only the first set shows the listed options without More. Both set shows the listed
        // options plus More. When only the second is set, no branch runs and the options keep
        // their layout visibility.
        if (TextUtils.isEmpty(userSelectFirstKind) && TextUtils.isEmpty(priorityFullScreenSecondKind)) {// 全不配置.会展示全部的登录选项
            id_loginSelect_page1_more.setVisibility(View.VISIBLE);
            id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
            id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
            id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(priorityFullScreenSecondKind) && !TextUtils.isEmpty(userSelectFirstKind)) {// 只配置了第一类
            id_loginSelect_page1_more.setVisibility(View.GONE);
            // Tokens are matched exactly, so "1,3" shows quick and WeChat login, while " 3" with a
            // leading space and unknown numbers are ignored. All three options are hidden first,
            // so only the listed ones reappear.
            String[] userSelectFirstKinds = userSelectFirstKind.split(",");// 切割
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.GONE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
            // split drops trailing empty strings, so a value such as "," yields an empty array and
            // every option stays hidden.
            if (userSelectFirstKinds.length > 0) {
                for (int i = 0; i < userSelectFirstKinds.length; i++) {
                    if (userSelectFirstKinds[i].equals("1")) {// 切割后的登录配置
                        id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
                    } else if (userSelectFirstKinds[i].equals("2")) {
                        id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
                    } else if (userSelectFirstKinds[i].equals("3")) {
                        id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if ((!TextUtils.isEmpty(priorityFullScreenSecondKind)) && (!TextUtils.isEmpty(userSelectFirstKind))) {// 两个都配置了
            id_loginSelect_page1_more.setVisibility(View.VISIBLE);
            // Parsed the same way as the branch above; the only difference is that More stays
            // visible.
            String[] userSelectFirstKinds = userSelectFirstKind.split(",");// 切割
            id_loginSelect_page1_quick.setVisibility(View.GONE);
            id_loginSelect_page1_phone.setVisibility(View.GONE);
            id_loginSelect_page1_wx.setVisibility(View.GONE);
            if (userSelectFirstKinds.length > 0) {
                for (int i = 0; i < userSelectFirstKinds.length; i++) {
                    if (userSelectFirstKinds[i].equals("1")) {// 切割后的登录配置
                        id_loginSelect_page1_quick.setVisibility(View.VISIBLE);
                    } else if (userSelectFirstKinds[i].equals("2")) {
                        id_loginSelect_page1_phone.setVisibility(View.VISIBLE);
                    } else if (userSelectFirstKinds[i].equals("3")) {
                        id_loginSelect_page1_wx.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        LogUtil.log("test2", userSelectFirstKind + "=========" + priorityFullScreenSecondKind);
        // Inflated once per initView and reused by every popup that initPopupWindow creates. The
        // list view inside it receives a new adapter on each switch-account tap.
        historicalUsernameView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
                AppUtil.getIdByName("hand_layout_listview_pop", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
        historicalUsernames = (ListView) historicalUsernameView.findViewById(AppUtil.getIdByName("id_layoutlistviewpop_lv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 历史用户名
        // Listeners are attached only after every view above has been found.
        initEvent();
    }

    /**
     * Routes clicks from every page to onClick, except the phone and register-password fields,
     * which get text watchers. It also sets page 6 to its code-login half.
     */
    public void initEvent() {
        id_loginselect_page1_iv_back.setOnClickListener(this);//第一个页面的返回
        id_loginSelect_page1_quick.setOnClickListener(this);//快速登录
        id_loginSelect_page1_phone.setOnClickListener(this);//手机登录
        id_loginSelect_page1_wx.setOnClickListener(this);//微信登录
        id_loginSelect_page1_more.setOnClickListener(this);//更多登录方式
        id_loginselect_page2_iv_back.setOnClickListener(this);//更多登录方式_返回
        id_loginselect_page2_ll_loginbyaccount.setOnClickListener(this);//更多登录方式_账号登录
        id_loginselect_page3_iv_back.setOnClickListener(this);//更多登录方式_账号登录_返回
        id_loginselect_page3_et_username.setOnClickListener(this);//更多登录方式_账号登录_账号
        id_loginselect_page3_et_psw.setOnClickListener(this);//更多登录方式_账号登录_密码
        id_loginselect_page3_tv_findpsw.setOnClickListener(this);//更多登录方式_账号登录_找回密码
        id_loginselect_page3_btn_login.setOnClickListener(this);//更多登录方式_账号登录_登录
        id_loginselect_page3_iv_eye_close.setOnClickListener(this);//更多登录方式_账号登录_闭眼图标
        id_loginselect_page3_iv_eye_open.setOnClickListener(this);//更多登录方式_账号登录_睁眼图标
        id_loginselect_page4_iv_back.setOnClickListener(this);//手机登录_返回
        // The watcher keeps the field reference and checks its id again in afterTextChanged.
        id_loginselect_page4_et_phonenum.addTextChangedListener(new PhoneNumLoginTextWatch(id_loginselect_page4_et_phonenum));//手机登录_输入
        id_loginselect_page4_iv_reset.setOnClickListener(this);//手机登录_重置
        id_loginselect_page4_btn_login.setOnClickListener(this);//手机登录_登录
        id_loginselect_page4_ll_toselectlogin.setOnClickListener(this);//手机登录_切换登录类型
        id_loginselect_page5_iv_back.setOnClickListener(this);//注册并登录_返回手机登录界面
        id_loginselect_page5_et_phonemsg.setOnClickListener(this);//注册并登录_输入验证码
        id_loginselect_page5_tv_reacquire.setOnClickListener(this);//注册并登录_重新获取
        id_loginselect_page5_et_setpsw.addTextChangedListener(new InputRegisterPswTextWatch(id_loginselect_page5_et_setpsw));//注册并登录_设置密码
        id_loginselect_page5_btn_registerandlogin.setOnClickListener(this);//注册并登录_注册并登录
        id_loginselect_page5_tv_agree.setOnClickListener(this);//注册并登录_服务条款
        id_loginselect_page5_iv_reset.setOnClickListener(this);//注册并登录_密码重置
        id_loginselect_page6_iv_back.setOnClickListener(this);//手机登录    返回手机登录界面
        id_loginselect_page6_ll_phonecodelogin_part_change.setOnClickListener(this);//手机登录    切换登录类型
        id_loginselect_page6_ll_phonecodelogin_part_input.setOnClickListener(this);//手机登录    输入验证码
        id_loginselect_page6_ll_phonecodelogin_part_reacquire.setOnClickListener(this);//手机登录    重新获取
        id_loginselect_page6_ll_pswlogin_part_change.setOnClickListener(this);//手机登录    切换登录类型
        id_loginselect_page6_ll_pswlogin_part_input.setOnClickListener(this);//手机登录    输入密码
        id_loginselect_page6_ll_pswlogin_part_findpsw.setOnClickListener(this);//手机登录    找回密码
        id_loginselect_page6_ll_pswlogin_part_login.setOnClickListener(this);//手机登录    登录
        // Page 6 opens in code mode. Its login button checks which half is shown to choose the
        // login type.
        id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);//手机验证码登录方式显示
        id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);//手机密码登录方式隐藏
        id_loginselect_page7_ll_changeaccount.setOnClickListener(this);//切换账号
        id_loginselect_page7_btn_login.setOnClickListener(this);//切换账号登录
        id_loginselect_page7_ll_toselectlogin.setOnClickListener(this);//切换登录方式

    }

    /**
     * Looks for the host process by its package name and returns true only if that process is at
     * foreground importance. It returns false when the system gives no process list or when no
     * entry matches.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) SdkInit.getSdkInitActivtiy().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = SdkInit.getSdkInitActivtiy().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // onClick is a chain of independent if blocks. Each looks up one id by name and compares
        // it with the tapped view, and a return inside a block stops the remaining checks.
        if (v.getId() == AppUtil.getIdByName("id_loginSelect_page1_quick", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 快速登录（游客登录），需要时先弹出提示框
            if (!AppUtil.getIsDoShowAlert(LoginSelectActivity.this)) {
                // Without the alert flag, the tourist request starts at once.
                doTouristLogin();
            } else {
                // Otherwise a dialog that cannot be cancelled by an outside touch offers two
                // buttons. The "false" button runs doTouristLoginIsShowAlert and closes the
                // dialog. The "true" button opens HelpActivity with "forgetguest" and closes the
                // dialog without logging in.
                Dialog dialog = new Dialog(LoginSelectActivity.this, AppUtil.getIdByName("hand_WaitProgressDialog", "style", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                View loadingView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
                        AppUtil.getIdByName("hand_layout_touristalert", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
                Button id_layout_touristalert_quick_false = (Button) loadingView.findViewById(AppUtil.getIdByName("id_layout_touristalert_quick_false", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                id_layout_touristalert_quick_false.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doTouristLoginIsShowAlert();
                        // Closes only the alert. The request started above shows waitDialog on its
                        // own.
                        dialog.dismiss();
                    }
                });
                Button id_layout_touristalert_quick_true = (Button) loadingView.findViewById(AppUtil.getIdByName("id_layout_touristalert_quick_true", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                id_layout_touristalert_quick_true.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
                        intent.putExtra("intent", "forgetguest");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(loadingView);
                dialog.show();
            }
        }
        if (v.getId() == AppUtil.getIdByName("id_loginSelect_page1_phone", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        // Hands the callback and the history list reference to WXEntryActivity statics before
        // sending the auth request, because WXEntryActivity receives the response. Any entries it
        // adds therefore land in this activity's list.
        if (v.getId() == AppUtil.getIdByName("id_loginSelect_page1_wx", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            /*通过微信登录*/
            if (sdkResultCallBack != null)
                WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
            WXEntryActivity.setHisUsernameLists(hisUsernameLists);
            WXEntryActivity.setLoginSelectActivity(LoginSelectActivity.this);
            // Sets the value 1 on the SdkInit activity; that value is read outside this class.
            AppUtil.setIsWeixinPauseShowView(SdkInit.getSdkInitActivtiy(), 1);
            // The API object is created with the configured WeChat app id. The request asks for
            // the user-info scope, and state is a fixed string returned with the response.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy(), AppUtil.getWxid(SdkInit.getSdkInitActivtiy()), false);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            iwxapi.sendReq(req);
            Toast.makeText(LoginSelectActivity.this,"微信正在登录中...",Toast.LENGTH_LONG).show();
            // isHomeFinish being true makes the next onStop store 1 and clear the from-SdkInit
            // flag. finish here moves the task back rather than destroying this activity.
            isHomeFinish = true;
            finish();
        }
        if (v.getId() == AppUtil.getIdByName("id_loginSelect_page1_more", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 更多登录方式
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.VISIBLE);
        }
        // The page-1 back arrow returns to page 7. It is visible only after the user leaves page 7
        // through its switch-method link.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page1_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 返回
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_7.setVisibility(View.VISIBLE);

        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page2_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 返回
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
        }
        // Prefills the account page. When the saved username or password is missing and history
        // exists, the newest entry decides: an account entry "bob&3" fills "bob" and the password
        // stored for that entry, while any other type falls back to the saved username and
        // password, which may be empty. When both saved values are present, they are used
        // directly.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page2_ll_loginbyaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 账户登录
            id_loginselect_login_page_3.setVisibility(View.VISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            String username = AppUtil.getUsername(this);
            String password = AppUtil.getPassword(this);
            String hisUsername;
            if ((TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) && hisUsernameLists != null
                    && !hisUsernameLists.isEmpty()) {
                String lastEntry = hisUsernameLists.get(0);
                // lastIndexOf keeps ampersands inside the name, so "a&b&3" gives "a&b". Every
                // entry needs at least one ampersand, or substring throws.
                hisUsername = lastEntry.substring(0, lastEntry.lastIndexOf("&"));// 获取上一次登录的用户名
                if (lastEntry.endsWith("&3")) {// 是账号登录,显示保存的密码
                    password = AppUtil.getHisUsernamePsw(this, lastEntry);
                } else {
                    hisUsername = username;
                }
            } else {
                hisUsername = username;
            }
            id_loginselect_page3_et_username.setText(hisUsername);
            id_loginselect_page3_et_psw.setText(password);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 返回
            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.VISIBLE);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_et_username", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 账号
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_et_psw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //密码
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_tv_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 找回密码
            Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
            intent.putExtra("intent", "forgetpassword");
            startActivity(intent);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 账号密码登录
            doLoginByInputAccount();
        }
        // The closed-eye tap switches the field to hidden password input and swaps in the open-eye
        // icon. The open-eye tap below does the reverse and makes the password visible.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_iv_eye_close", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 点击闭眼图标：显示睁眼图标，密码隐藏
            id_loginselect_page3_iv_eye_open.setVisibility(View.VISIBLE);
            id_loginselect_page3_iv_eye_close.setVisibility(View.GONE);
            id_loginselect_page3_et_psw.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = id_loginselect_page3_et_psw.getText();
            // Changing the input type resets the cursor, so it is moved back to the end of the
            // text.
            Selection.setSelection(etable, etable.length());
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page3_iv_eye_open", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 点击睁眼图标：显示闭眼图标，密码可见
            id_loginselect_page3_iv_eye_close.setVisibility(View.VISIBLE);
            id_loginselect_page3_iv_eye_open.setVisibility(View.GONE);
            id_loginselect_page3_et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = id_loginselect_page3_et_psw.getText();
            Selection.setSelection(etable, etable.length());
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page4_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 手机登录->返回
            id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 手机登录->输入手机号
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page4_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 手机登录->重置输入的手机号
            id_loginselect_page4_et_phonenum.setText("");
        }
        // Only emptiness is checked. The number is kept in phoneNum for the later pages, and
        // doPhoneIsExists chooses registration (code 200) or login (code 300).
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page4_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            // 手机登录->登录
            phoneNum = id_loginselect_page4_et_phonenum.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(this, "手机号码不能为空哦", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断手机号是注册还是登录
            doPhoneIsExists(phoneNum);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page4_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //切换登录方式
            id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //返回
            id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_et_phonemsg", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //输入验证码
        }
        // onTick makes this view non-clickable while the countdown runs, so taps reach here only
        // after onFinish or before any timer exists. A new timer starts only when none is running.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_tv_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //重新获取注册验证码
            LogUtil.log(TAG, "重新请求注册验证码");
            if (phoneRegisterTimeCount == null) {
                phoneRegisterTimeCount = new LoginSelectActivity.PhoneRegisterTimeCount(SdkConstant.oneMinutes, 1000);
                phoneRegisterTimeCount.start();
            }
            // Type "0" asks for a registration code for the number submitted on page 4.
            doAcquirePhoneCode(phoneNum, "0");
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //设置密码
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_iv_reset", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //重置注册密码
            id_loginselect_page5_et_setpsw.setText("");
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_btn_registerandlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //注册并登录
            doPhoneRegisterAndLogin();
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page5_tv_agree", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //服务条款
            doAgreeServiceItem();
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //返回手机登录界面
            id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.VISIBLE);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //切换到密码登录
            id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
            id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);

        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //输入验证码
        }
        // Type "1" asks for a login code. Here the request is sent before the timer starts, the
        // reverse of the register branch, but the end state is the same.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_phonecodelogin_part_reacquire", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //重新获取验证码
            doAcquirePhoneCode(phoneNum, "1");
            if (phoneLoginTimeCount == null) {
                phoneLoginTimeCount = new LoginSelectActivity.PhoneLoginTimeCount(SdkConstant.oneMinutes, 1000);
                phoneLoginTimeCount.start();
            }
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_change", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //切换到验证码登录
            id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
            id_loginselect_page6_ll_pswlogin_part.setVisibility(View.INVISIBLE);
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_input", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //输入密码
        }
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_findpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //找回密码
            Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
            intent.putExtra("intent", "forgetpassword");
            startActivity(intent);
        }
        // The visible half of page 6 decides the request: password mode sends loginType "1" and
        // code mode sends "0". An empty field is reported through sdkResultCallBack with code 0,
        // and the method returns.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page6_ll_pswlogin_part_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //登录
            if (id_loginselect_page6_ll_pswlogin_part.isShown()) {
                //密码登陆
                String pswloginNum = id_loginselect_page6_ll_pswlogin_part_input.getText().toString();
                if (TextUtils.isEmpty(pswloginNum)) {
                    sdkResultCallBack.onFailture(0, "密码不能为空");
                    LogUtil.log(TAG, "密码为空");
                    return;
                }
                doPhoneLoginByPsw(phoneNum, pswloginNum, "1");
            } else if (id_loginselect_page6_ll_phonecodelogin_part.isShown()) {
                //验证码登陆
                String phonecodeloginNum = id_loginselect_page6_ll_phonecodelogin_part_input.getText().toString();
                if (TextUtils.isEmpty(phonecodeloginNum)) {
                    sdkResultCallBack.onFailture(0, "验证码不能为空");
                    LogUtil.log(TAG, "验证码为空");
                    return;
                }
                doPhoneLoginByPsw(phoneNum, phonecodeloginNum, "0");
                // The code field is cleared right after sending, so a failed code login needs the
                // code typed again.
                id_loginselect_page6_ll_phonecodelogin_part_input.setText("");

            }
        }
        // A non-null empty history stops here with a toast. Otherwise a new adapter over the
        // shared list is bound, a row tap sets page 7's name and icon, and the popup opens under
        // the account row.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page7_ll_changeaccount", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //切换账号
            if (hisUsernameLists != null && hisUsernameLists.isEmpty()) {
                Toast.makeText(LoginSelectActivity.this, "没有更多登录过的账号哦", Toast.LENGTH_SHORT).show();
                return;
            }
            hisUsernameDialog = new Dialog(LoginSelectActivity.this,
                    AppUtil.getIdByName("hand_WaitProgressDialog", "style", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
            historicalUsernameListAdapter = new HistoricalUsernameListAdapter();
            historicalUsernames.setAdapter(historicalUsernameListAdapter);
            historicalUsernames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    /*点击切换*/
                    id_loginselect_page7_tv_changeaccount_text.setText(hisUsernameLists.get(position).substring(0, hisUsernameLists.get(position).lastIndexOf("&")));
                    // The last character is the type digit: "alice&3" yields "3", which picks the
                    // account icon. The name before the last ampersand goes into the text above.
                    String currentClickType = hisUsernameLists.get(position).substring(hisUsernameLists.get(position).length() - 1, hisUsernameLists.get(position).length());
                    if (currentClickType.equals("0")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    } else if (currentClickType.equals("1")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    } else if (currentClickType.equals("2")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    } else if (currentClickType.equals("3")) {
                        id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    }
                    if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                        hisUsernamePop.dismiss();
                    }
                }
            });
            initPopupWindow();
        }
        // Logs in as the shown name by testing each type suffix in turn: &1, &0, &2, then &3. Each
        // matching entry needs a non-empty stored password or marker; otherwise a toast asks for a
        // fresh login and the method returns. The tests are separate ifs, so a name stored under
        // two types starts both requests.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page7_btn_login", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //切换账号登录
            String hisUsername = null;
            if (id_loginselect_page7_tv_changeaccount_text == null) {
                return;
            }
            hisUsername = id_loginselect_page7_tv_changeaccount_text.getText().toString();
            if (!TextUtils.isEmpty(hisUsername)) {
                if (hisUsernameLists.contains(hisUsername + "&1")) {
                    // 验证密码是否有效,游客登录
                    String psw = AppUtil.getHisUsernamePsw(this, hisUsername + "&1");
                    if (TextUtils.isEmpty(psw)) {
                        Toast.makeText(LoginSelectActivity.this, hisUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The tourist request sends only app and device data. The stored marker just
                    // gates whether it is sent.
                    doTouristLogin();
                }
                if (hisUsernameLists.contains(hisUsername + "&0")) {
                    // 验证密码是否有效,手机登录
                    String psw = AppUtil.getHisUsernamePsw(this, hisUsername + "&0");
                    if (TextUtils.isEmpty(psw)) {
                        Toast.makeText(LoginSelectActivity.this, hisUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Phone entries hold the login password, or after a code login the password
                    // stored earlier, and replay it as loginType "1".
                    doPhoneLoginByPsw(hisUsername, psw, "1");
                }
                if (hisUsernameLists.contains(hisUsername + "&2")) {
                    // 微信登录
                    // 验证密码是否有效
                    String psw = AppUtil.getHisUsernamePsw(LoginSelectActivity.this, hisUsername + "&2");
                    if (TextUtils.isEmpty(psw)) {
                        Toast.makeText(LoginSelectActivity.this, hisUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The WeChat request is built from the saved refresh token. The name only
                    // selects this branch.
                    doWxLogin(hisUsername);
                }
                if (hisUsernameLists.contains(hisUsername + "&3")) {
                    // 验证密码是否有效,账号登录
                    String psw = AppUtil.getHisUsernamePsw(LoginSelectActivity.this, hisUsername + "&3");
                    if (TextUtils.isEmpty(psw)) {
                        Toast.makeText(LoginSelectActivity.this, hisUsername + ":登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Account entries replay the password saved with the entry.
                    doAccountLogin(hisUsername, psw);
                }
            } else {
                // An empty displayed name, for example after the last history entry has been
                // deleted, reports failure code 0.
                sdkResultCallBack.onFailture(0, "登录账号不能为空");
            }
        }
        // Leaving page 7 shows the page-1 back arrow so the user can return to it.
        if (v.getId() == AppUtil.getIdByName("id_loginselect_page7_ll_toselectlogin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            //切换登录方式
            id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_1.setVisibility(View.VISIBLE);
            id_loginselect_page1_iv_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 微信登录（使用保存的刷新token）
     */
    private void doWxLogin(final String hisUsername) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // The form carries the app's WeChat id and key plus the saved refresh token. code is empty
        // because no fresh auth code is involved.
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil.getAppid(this) + "");
        params.put("wxAppId", AppUtil.getWxid(this));
        params.put("wxAppSecret", AppUtil.getWxKey(this));
        params.put("channelId",SdkHelper.getChannelId(this));
        params.put("deviceId", AppUtil.getDeviceId(this));
        params.put("sversion", DeviceInfo.getSdkVersion() + "");
        params.put("code", "");
        params.put("refToken", AppUtil.getWXRefreshToken(this));
        // Blocks on the SdkHandler singleton's monitor until notifyAllThread is called, then calls
        // finish. Only the success branch below notifies, so after a failure this thread keeps
        // waiting for a later notify from any request.
        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // This callback is built with the main looper; the other requests in this class use the
        // no-argument constructor.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/wxlogin", params, new ResponseCallback(getMainLooper()) {
            public void oData(int status, String json) {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    // optInt defaults to 0, so a response with no code counts as a failure.
                    JSONObject root = new JSONObject(json);

                    // 登录成功
                    if (root.optInt("code", 0) == 200) {
                        String token = root.optString("token");
                        String sdktoken = root.optString("sdkToken");
                        String wechatnick = root.optString("wechatnick");
                        long uid = root.optLong("uid");
                        AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                        AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);

                        AppUtil.setUid(LoginSelectActivity.this, uid + "");

                        LogUtil.log(TAG, "hisUsernameLists" + hisUsernameLists);
                        // Moves the WeChat nickname to the front. Example: a full list of ten that
                        // lacks it drops its last entry and inserts the nickname at 0, staying at
                        // ten; if it is already present, it is removed and reinserted at 0.
                        if (!hisUsernameLists.contains(wechatnick + "&2")) {
                            if (hisUsernameLists.size() == 10) {
                                hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                hisUsernameLists.add(0, wechatnick + "&2");
                            } else {
                                hisUsernameLists.add(0, wechatnick + "&2");
                            }
                        } else {
                            hisUsernameLists.remove(wechatnick + "&2");
                            hisUsernameLists.add(0, wechatnick + "&2");
                        }
                        // The stored value is a fixed marker string. Page 7 only checks that it is
                        // non-empty before calling doWxLogin.
                        AppUtil.setHisUsernamePsw(LoginSelectActivity.this, wechatnick + "&2", "hisWXtourist");
                        Bundle bundle = new Bundle();
                        // The callback receives islogin "false" and logintype "3" for this path.
                        bundle.putString("islogin", "false");
                        bundle.putString("logintype", "3");
                        sdkResultCallBack.onSuccess(SdkConstant.WXLOGIN_SUCCESS, "微信登录成功", bundle);
                        if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                            hisUsernamePop.dismiss();
                        }
                        if (id_loginselect_page7_iv_changeaccount_icon != null) {
                            id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                        }
                        // finish moves the task back. notifyAllThread then wakes every thread
                        // waiting from this and earlier requests, and each of them calls finish
                        // again.
                        finish();
                        SdkHandler.getInstance().notifyAllThread();
                    } else {
                        LogUtil.log(TAG, "总账号不存在，请到官网注册");
                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));
                        // Failure returns to page 1 but leaves pages 4 to 6 as they were. This
                        // path starts from page 7, which is hidden here.
                        id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 失败,停留在当前
                        id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(LoginSelectActivity.this,"登录失败，请重试");
                    id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 失败,停留在当前
                    id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                    id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                    id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                    // A parse or view failure reports -9999 with the exception text.
                    sdkResultCallBack.onFailture(-9999, "loginError:wx" + e.toString());
                }
            }
        });
    }

    /**
     * The popup matches the account row's width and is twice its height minus 40 pixels; for
     * example, a 300 by 60 row gives 300 by 80. The -13 offset pulls it up to overlap the row. The
     * row must already be laid out, or both sizes are 0.
     */
    private void initPopupWindow() {
        hisUsernamePop = new PopupWindow(historicalUsernameView, id_loginselect_page7_ll_changeaccount.getWidth(),
                id_loginselect_page7_ll_changeaccount.getHeight() * 2 - 40);
        // Being focusable, together with the background set below, lets outside touches and back
        // close the popup.
        hisUsernamePop.setFocusable(true);
        hisUsernamePop.setOutsideTouchable(true);
        hisUsernamePop.setBackgroundDrawable(new BitmapDrawable());
        hisUsernamePop.showAsDropDown(id_loginselect_page7_ll_changeaccount, 0, -13);
    }

    /**
     * 使用保存的账号密码登录（切换账号）
     */
    private void doAccountLogin(final String username, final String psw) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }

        // Sends the same /api/login form as doLoginByInputAccount, but the username and password
        // come from the history entry instead of page 3.
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil.getAppid(this) + "");
        params.put("username", username);
        params.put("password", psw);
        params.put("channelId", SdkHelper.getChannelId(this));
        params.put("deviceId", AppUtil.getDeviceId(this));
        params.put("sversion", DeviceInfo.getSdkVersion() + "");

        // The st value comes from AppUtil.getStype.
        params.put("st", AppUtil.getStype(this) + "");

        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // This callback uses the no-argument ResponseCallback constructor; its views are touched
        // inside oData.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/login", params, new ResponseCallback() {

            public void oData(int status, String json) {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    JSONObject root = new JSONObject(json);

                    // 检测帐号状态码
                    if (root.optInt("code", 0) == 200) {
                        String token = root.optString("token");
                        String sdktoken = root.optString("sdkToken");
                        String username = root.optString("username");
                        long uid = root.optLong("uid");

                        // Besides the tokens, the username and password are saved as the last
                        // login, which the account-page prefill reads.
                        AppUtil.setRefreshToken(LoginSelectActivity.this, root.optString("refreshToken"));
                        AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                        AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);
                        AppUtil.setUsername(LoginSelectActivity.this, username);
                        // 记住登录的密码
                        AppUtil.setPassword(LoginSelectActivity.this, psw);
                        AppUtil.setUid(LoginSelectActivity.this, uid + "");
                        AppUtil.setUsername(LoginSelectActivity.this, username);

                        LogUtil.log(TAG, "hisUsernameLists-----" + hisUsernameLists.toString());
                        // The history entry keeps the password so page 7 can replay it. It follows
                        // the same move-to-front rule as the other handlers.
                        if (!hisUsernameLists.contains(username + "&3")) {
                            if (hisUsernameLists.size() == 10) {
                                hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", psw);
                                hisUsernameLists.add(0, username + "&3");
                            } else {
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", psw);
                                hisUsernameLists.add(0, username + "&3");
                            }
                        } else {
                            hisUsernameLists.remove(username + "&3");
                            AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", psw);
                            hisUsernameLists.add(0, username + "&3");
                        }

                        // Updates page 7 to show the account just used.
                        if (id_loginselect_page7_tv_changeaccount_text != null) {
                            id_loginselect_page7_tv_changeaccount_text.setText(username);
                        }
                        if (id_loginselect_page7_iv_changeaccount_icon != null) {
                            id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                        }
                        if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                            hisUsernamePop.dismiss();
                        }
                        // The bundle is empty: this path sends no islogin or logintype keys.
                        Bundle bundle = new Bundle();
                        sdkResultCallBack.onSuccess(SdkConstant.LOGIN_ACCOUNT_SUCCESS, "登录成功", bundle);// 得到data
                        finish();
                        SdkHandler.getInstance().notifyAllThread();
                    } else {
                        LogUtil.log(TAG, "总账号不存在，请到官网注册");
                        // The failure message gets a "fail:" prefix here, whereas
                        // doLoginByInputAccount passes msg without a prefix.
                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));
                        id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 失败,停留在当前
                        id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginSelectActivity.this, "登录失败，请重试", Toast.LENGTH_LONG).show();
                    // -8888 marks an exception here, unlike the -9999 used by the other handlers.
                    sdkResultCallBack.onFailture(-8888, "loginerror:" + e.toString());
                    id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 失败,停留在当前
                    id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                    id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                    id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    /**
     * 游客登录
     */
    private void doTouristLogin() {

        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams params = new RequestParams();
        // This endpoint's form uses the key "appId", while /api/login and /api/wxlogin use
        // "appid". The key spelling belongs to each request.
        params.put("appId", AppUtil.getAppid(this) + "");
        params.put("channelId", SdkHelper.getChannelId(this));
        params.put("deviceId", AppUtil.getDeviceId(this));
        params.put("sversion", DeviceInfo.getSdkVersion() + "");
        // The integrateWx value comes from AppUtil.getIsUseWxSdk.
        params.put("integrateWx", AppUtil.getIsUseWxSdk(LoginSelectActivity.this));

        // Uses the same waiting-thread pattern as the other requests; only the 200 branch below
        // notifies.
        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // Sent to the tourist endpoint. The server response decides the uid, which is not known
        // beforehand.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/touristLogin", params, new ResponseCallback() {

            public void oData(int status, String json) {

                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    JSONObject root = new JSONObject(json);

                    // 检测帐号状态码
                    if (root.optInt("code", 0) == 200) {
                        // 登陆成功
                        AppUtil.setDoTouristLogin(LoginSelectActivity.this);
                        // 记住上一次登录的状态
                        AppUtil.setLastLoginType(LoginSelectActivity.this, "syk");
                        // The tourist id is uid, and it becomes the history name; for example, uid
                        // 12345 gives "12345&1".
                        String token = root.optString("token");
                        String sdktoken = root.optString("sdkToken");
                        long uid = root.optLong("uid");

                        AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                        AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);
                        AppUtil.setUid(LoginSelectActivity.this, uid + "");

                        LogUtil.log(TAG, "hisUsernameLists :" + hisUsernameLists.toString() + "uid" + uid);
                        // Stored with the fixed marker "hisVisitor", which only needs to be
                        // non-empty for page 7.
                        if (!hisUsernameLists.contains(uid + "&1")) {
                            // 超过10条自动删除
                            if (hisUsernameLists.size() == 10) {
                                hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                // Removing the last entry before inserting keeps a full list at
                                // ten.
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, uid + "&1", "hisVisitor");
                                hisUsernameLists.add(0, uid + "&1");
                            } else {
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, uid + "&1", "hisVisitor");
                                hisUsernameLists.add(0, uid + "&1");
                            }
                        } else {
                            hisUsernameLists.remove(uid + "&1");
                            AppUtil.setHisUsernamePsw(LoginSelectActivity.this, uid + "&1", "hisVisitor");
                            hisUsernameLists.add(0, uid + "&1");
                        }

                        if (id_loginselect_page7_tv_changeaccount_text != null) {
                            // Page 7 shows the uid, so a later switch-account login finds "uid&1"
                            // in the list.
                            id_loginselect_page7_tv_changeaccount_text.setText(uid + "");
                        }
                        if (id_loginselect_page7_iv_changeaccount_icon != null) {
                            id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                        }
                        if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                            hisUsernamePop.dismiss();
                        }

                        // islogin "false" is sent on every tourist success in this method.
                        Bundle data = new Bundle();
                        data.putString("islogin", "false");
                        sdkResultCallBack.onSuccess(SdkConstant.LOGIN_TOURIST_SUCCESS, "游客登录、注册成功", data);// 得到data

                        finish();

                        SdkHandler.getInstance().notifyAllThread();
                    } else if (root.optInt("code", 0) == 5001) {

                        // Codes 5001, 300 and any other code all report the same kind of failure,
                        // and none of them changes the page.
                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));

                    } else if (root.optInt("code", 0) == 300) {

                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));
                    } else {

                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginSelectActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    // getMessage may be null, which produces the text "null" after the prefix.
                    sdkResultCallBack.onFailture(-9999, "loginFailure:visitor" + e.getMessage());
                }
            }
        });
    }

    /**
     * 游客登录（在提示框中确认后）
     */
    final void doTouristLoginIsShowAlert() {

        // Builds the same tourist request and handles the result the same way as doTouristLogin.
        // This method is reached from the alert dialog's "false" button.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("appId", AppUtil.getAppid(this) + "");
        params.put("channelId", SdkHelper.getChannelId(this));
        params.put("deviceId", AppUtil.getDeviceId(this));
        params.put("sversion", DeviceInfo.getSdkVersion() + "");
        params.put("integrateWx", AppUtil.getIsUseWxSdk(LoginSelectActivity.this));

        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // Posts to the same tourist endpoint with the same form fields as doTouristLogin.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/touristLogin", params, new ResponseCallback() {

            public void oData(int status, String json) {

                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    JSONObject root = new JSONObject(json);

                    // 检测帐号状态码
                    if (root.optInt("code", 0) == 200) {
                        // 登陆成功
                        AppUtil.setDoTouristLogin(LoginSelectActivity.this);
                        // 记住上一次登录的状态
                        AppUtil.setLastLoginType(LoginSelectActivity.this, "syk");
                        String token = root.optString("token");
                        String sdktoken = root.optString("sdkToken");
                        long uid = root.optLong("uid");

                        AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                        AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);
                        AppUtil.setUid(LoginSelectActivity.this, uid + "");

                        LogUtil.log(TAG, "hisUsernameLists :" + hisUsernameLists.toString() + "uid" + uid);
                        // Uses the same move-to-front rule and "hisVisitor" marker as the direct
                        // tourist path.
                        if (!hisUsernameLists.contains(uid + "&1")) {
                            // 超过10条自动删除
                            if (hisUsernameLists.size() == 10) {
                                hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, uid + "&1", "hisVisitor");
                                hisUsernameLists.add(0, uid + "&1");
                            } else {
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, uid + "&1", "hisVisitor");
                                hisUsernameLists.add(0, uid + "&1");
                            }
                        } else {
                            hisUsernameLists.remove(uid + "&1");
                            AppUtil.setHisUsernamePsw(LoginSelectActivity.this, uid + "&1", "hisVisitor");
                            hisUsernameLists.add(0, uid + "&1");
                        }
                        if (id_loginselect_page7_tv_changeaccount_text != null) {
                            id_loginselect_page7_tv_changeaccount_text.setText(uid + "");
                        }
                        if (id_loginselect_page7_iv_changeaccount_icon != null) {
                            id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                        }
                        if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                            hisUsernamePop.dismiss();
                        }

                        Bundle data = new Bundle();
                        data.putString("islogin", "false");
                        // Sends the same result code and bundle as the direct tourist path, so the
                        // callback cannot tell which button was used.
                        sdkResultCallBack.onSuccess(SdkConstant.LOGIN_TOURIST_SUCCESS, "游客登录、注册成功", data);// 得到data

                        finish();
                        SdkHandler.getInstance().notifyAllThread();
                    } else if (root.optInt("code", 0) == 5001) {

                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));

                    } else if (root.optInt("code", 0) == 300) {

                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));
                    } else {

                        sdkResultCallBack.onFailture(root.optInt("code", 0), "fail:" + root.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginSelectActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    sdkResultCallBack.onFailture(-9999, "loginFailure:visitor" + e.getMessage());
                }
            }
        });
    }

    /**
     * 手机登录 /api/v1/mobileLogin/isExists
     */
    public void doPhoneIsExists(final String mobile) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // The check sends only the app, channel and device values plus the number. The code in the
        // response picks the next page.
        RequestParams params = new RequestParams();
        params.put("appId", AppUtil.getAppid(this) + "");
        params.put("channelId", SdkHelper.getChannelId(this));
        params.put("deviceId", AppUtil.getDeviceId(this));
        params.put("mobile", mobile);
        // No branch of this method calls notifyAllThread, so the thread started here is released
        // only by a later request's success.
        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // Posts the number to the existence-check endpoint.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/mobileLogin/isExists", params, new ResponseCallback() {

            public void oData(int status, String json) {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    // Code 200 means the number is new: a registration code is requested and page
                    // 5 is shown with its countdown. Code 300 means it exists: page 6 opens in
                    // code mode. Any other code only closes the wait dialog and leaves page 4
                    // showing.
                    JSONObject root = new JSONObject(json);
                    // 检测帐号状态码
                    if (root.optInt("code", 0) == 200) {
                        //手机未注册，获取注册验证码
                        doAcquirePhoneCode(mobile, "0");
                        // 切换到注册手机验证码界面
                        id_loginselect_login_page_5.setVisibility(View.VISIBLE);
                        id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                        // Starting the timer only while it is null keeps one countdown across
                        // repeated submits.
                        if (phoneRegisterTimeCount == null) {
                            phoneRegisterTimeCount = new PhoneRegisterTimeCount(SdkConstant.oneMinutes, 1000);// 构造CountDownTimer对象
                            phoneRegisterTimeCount.start();
                        }
                        id_loginselect_page5_tv_phonenum.setText(mobile);
                        LogUtil.log(TAG, "手机未注册");
                    } else if (root.optInt("code", 0) == 300) {
                        /*切换到手机登录验证码界面*/
                        id_loginselect_login_page_6.setVisibility(View.VISIBLE);
                        id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
                        id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.VISIBLE);
                        id_loginselect_page6_ll_phonecodelogin_part_phonenumshow.setText(mobile);
                        // Both halves of page 6 show the number, so switching mode needs no
                        // update.
                        id_loginselect_page6_ll_pswlogin_part_phonenumshow.setText(mobile);
                        // The login countdown starts, but this branch does not request a login
                        // code.
                        if (phoneLoginTimeCount == null) {
                            phoneLoginTimeCount = new LoginSelectActivity.PhoneLoginTimeCount(SdkConstant.oneMinutes, 1000);
                            phoneLoginTimeCount.start();
                        }
                        LogUtil.log(TAG, "手机已注册----点击了手机登录");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(LoginSelectActivity.this, "登录失败，请重试");
                    sdkResultCallBack.onFailture(-9999, "loginFailure:visitor" + e.getMessage());
                }

            }
        });

    }

    /**
     * 手机登录 /api/v1/mobileLogin/login
     * loginType:0是验证码登录 1 是密码登录
     */
    public void doPhoneLoginByPsw(final String mobile, final String code, final String loginType) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("appId", AppUtil.getAppid(this) + "");
        params.put("channelId", SdkHelper.getChannelId(this));
        params.put("deviceId", AppUtil.getDeviceId(this));
        params.put("sversion", DeviceInfo.getSdkVersion() + "");
        params.put("integrateWx", AppUtil.getIsUseWxSdk(LoginSelectActivity.this));
        params.put("mobile", mobile);
        // Both branches send code and loginType the same way. A loginType other than "0" or "1"
        // sends neither field.
        if (loginType.equals("0")) {
            params.put("code", code);
            params.put("loginType", loginType);
        } else if (loginType.equals("1")) {
            params.put("code", code);
            params.put("loginType", loginType);
        }
        // Released by notifyAllThread in the success branch below or in a later request.
        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // Sends the login form to the mobile login endpoint.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/mobileLogin/login", params, new ResponseCallback() {
            public void oData(int status, String json) {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                        LogUtil.log(TAG, "dissmiss");
                    }
                    JSONObject root = new JSONObject(json);
                    // 检测帐号状态码
                    if (root.optInt("code", 0) == 200) {
                        String token = root.optString("token");
                        String sdktoken = root.optString("sdkToken");
                        long uid = root.optLong("uid");
                        AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                        AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);
                        AppUtil.setUid(LoginSelectActivity.this, uid + "");//账号绑定的id

                        LogUtil.log(TAG, "hisUsernameLists :" + hisUsernameLists.toString() + "uid" + uid);
                        // 验证码登录保留该号码已存的密码
                        String psw = loginType.equals("1") ? code : AppUtil.getHisUsernamePsw(LoginSelectActivity.this, mobile + "&0");
                        // psw holds the typed password when loginType is "1". For "0" it keeps
                        // whatever is already stored for this number, which is empty if nothing
                        // was stored, and page 7 then refuses to replay it.
                        if (!hisUsernameLists.contains(mobile + "&0")) {
                            // 超过10条自动删除
                            if (hisUsernameLists.size() == 10) {
                                hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, mobile + "&0", psw);
                                hisUsernameLists.add(0, mobile + "&0");
                            } else {
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, mobile + "&0", psw);
                                hisUsernameLists.add(0, mobile + "&0");
                            }
                        } else {
                            hisUsernameLists.remove(mobile + "&0");
                            AppUtil.setHisUsernamePsw(LoginSelectActivity.this, mobile + "&0", psw);
                            hisUsernameLists.add(0, mobile + "&0");
                        }
                        if (id_loginselect_page7_tv_changeaccount_text != null) {
                            id_loginselect_page7_tv_changeaccount_text.setText(mobile);
                        }
                        if (id_loginselect_page7_iv_changeaccount_icon != null) {
                            id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                        }
                        if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                            hisUsernamePop.dismiss();
                        }

                        Bundle data = new Bundle();
                        // optBoolean defaults to false, so a response without "first" gives
                        // islogin "true".
                        if (root.optBoolean("first")) {
                            data.putString("islogin", "false");
                        } else {
                            data.putString("islogin", "true");
                        }
                        data.putString("logintype","1");
                        sdkResultCallBack.onSuccess(SdkConstant.LOGIN_PHONE_PASSWORD, "手机登录或者注册成功", data);
                        finish();
                        SdkHandler.getInstance().notifyAllThread();
                    } else {
                        // Codes other than 200 only show the server message; there is no failure
                        // callback and no page change.
                        ToastUtil.show(LoginSelectActivity.this, root.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkResultCallBack.onFailture(-9999, "loginError:phone" + e.getMessage());
                }
            }
        });
    }


    /**
     * 注册并登录按钮（设置密码）
     */
    public void doPhoneRegisterAndLogin() {
        // Checks run in order: empty code, empty password, then a password shorter than six
        // characters. Each is reported through the callback without a toast. The upper limit of 16
        // is enforced while typing by InputRegisterPswTextWatch.
        String codeMsg = id_loginselect_page5_et_phonemsg.getText().toString();
        String pswMsg = id_loginselect_page5_et_setpsw.getText().toString();
        if (TextUtils.isEmpty(codeMsg)) {
            sdkResultCallBack.onFailture(0, "验证码不能为空");
        } else if (TextUtils.isEmpty(pswMsg)) {
            sdkResultCallBack.onFailture(0, "密码不能为空");
        } else if (pswMsg.length() < 6) {
            sdkResultCallBack.onFailture(0, "密码不能少于6位");
        } else {
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
            }
            RequestParams params = new RequestParams();
            params.put("appId", AppUtil.getAppid(this) + "");
            params.put("channelId", SdkHelper.getChannelId(this));
            params.put("deviceId", AppUtil.getDeviceId(this));
            params.put("sversion", DeviceInfo.getSdkVersion() + "");
            // mobile is phoneNum from page 4, the same value that doPhoneIsExists put on page 5.
            params.put("mobile", phoneNum);
            params.put("code", codeMsg);
            params.put("passWord", pswMsg);
            params.put("integrateWx", AppUtil.getIsUseWxSdk(LoginSelectActivity.this));
            // Released by this request's success notify or by a later one.
            new Thread() {
                @Override
                public void run() {
                    // 等待登录结果通知后关闭页面
                    synchronized (SdkHandler.getInstance()) {
                        try {
                            SdkHandler.getInstance().wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            }.start();
            // Sends registration and login together in one request to the mobile registration
            // endpoint.
            AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/mobileLogin/mobileReg", params, new ResponseCallback() {
                public void oData(int status, String json) {
                    try {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                            LogUtil.log(TAG, "dissmiss");
                        }
                        JSONObject root = new JSONObject(json);
                        // 检测帐号状态码
                        if (root.optInt("code", 0) == 200) {
                            String token = root.optString("token");
                            String sdktoken = root.optString("sdkToken");
                            long uid = root.optLong("uid");
                            String loginFlag = root.optString("loginFlag");
                            AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                            AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);
                            AppUtil.setUid(LoginSelectActivity.this, uid + "");
                            LogUtil.log(TAG, "hisUsernameLists :" + hisUsernameLists.toString() + "uid" + uid);
                            if (!hisUsernameLists.contains(phoneNum + "&0")) {
                                // 超过10条自动删除
                                if (hisUsernameLists.size() == 10) {
                                    hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                    // The password typed at registration is stored so page 7 can
                                    // later log this phone in by password.
                                    AppUtil.setHisUsernamePsw(LoginSelectActivity.this, phoneNum + "&0", pswMsg);
                                    hisUsernameLists.add(0, phoneNum + "&0");
                                } else {
                                    AppUtil.setHisUsernamePsw(LoginSelectActivity.this, phoneNum + "&0", pswMsg);
                                    hisUsernameLists.add(0, phoneNum + "&0");
                                }
                            } else {
                                hisUsernameLists.remove(phoneNum + "&0");
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, phoneNum + "&0", pswMsg);
                                hisUsernameLists.add(0, phoneNum + "&0");
                            }
                            if (id_loginselect_page7_tv_changeaccount_text != null) {
                                id_loginselect_page7_tv_changeaccount_text.setText(phoneNum);
                            }
                            if (id_loginselect_page7_iv_changeaccount_icon != null) {
                                id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                            }
                            if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                                hisUsernamePop.dismiss();
                            }
                            Bundle data = new Bundle();
                            // "true" and "false" produce the same callback. Any other loginFlag,
                            // including a missing one (optString gives ""), sends nothing and
                            // leaves the window open.
                            if (loginFlag.equals("true")) {
                                data.putString("islogin", "false");
                                sdkResultCallBack.onSuccess(SdkConstant.REGISTERANDLOGIN, "注册并登录", data);
                                finish();
                                SdkHandler.getInstance().notifyAllThread();
                            } else if (loginFlag.equals("false")) {
                                data.putString("islogin", "false");
                                sdkResultCallBack.onSuccess(SdkConstant.REGISTERANDLOGIN, "注册并登录", data);
                                finish();
                                SdkHandler.getInstance().notifyAllThread();
                            }
                        } else {
                            ToastUtil.show(LoginSelectActivity.this, root.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        sdkResultCallBack.onFailture(-9999, "loginError:phone" + e.getMessage());

                    }
                }
            });

        }
    }

    /**
     * 获取手机号注册验证码或登录验证码
     */
    public void doAcquirePhoneCode(final String mobile, final String type) {

        //type=0是注册流程，type=1是登录流程

        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // type is sent in the "code" field: "0" for registration, "1" for login.
        RequestParams params = new RequestParams();
        params.put("appId", AppUtil.getAppid(this) + "");
        params.put("channelId", SdkHelper.getChannelId(this));
        params.put("mobile", mobile);
        params.put("code", type);
        // The getCode response handler does not call notifyAllThread, so this thread waits for a
        // later successful login.
        new Thread() {
            @Override
            public void run() {
                // 等待登录结果通知后关闭页面
                synchronized (SdkHandler.getInstance()) {
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        }.start();
        // The response handler only reports errors; a 200 code just logs the message.
        AppHttpClient.request(ServerConfig.baseUrl + "/api/v1/mobileLogin/getCode", params, new ResponseCallback() {
            public void oData(int status, String json) {
                try {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                        LogUtil.log(TAG, "dissmiss");
                    }
                    JSONObject root = new JSONObject(json);
                    // 检测帐号状态码
                    if (root.optInt("code", 0) == 200) {
                        LogUtil.log(TAG, root.optString("msg"));
                    } else {
                        // A refusal only shows the server message. Any countdown already started
                        // keeps running.
                        ToastUtil.show(LoginSelectActivity.this, root.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(LoginSelectActivity.this, "验证码获取失败");
                }

            }
        });

    }

    /**
     * 跳转到服务条款
     */
    public void doAgreeServiceItem() {
        // HelpActivity picks what to show from the "intent" extra; here the value is
        // "serviceItem".
        Intent intent = new Intent(LoginSelectActivity.this, HelpActivity.class);
        intent.putExtra("intent", "serviceItem");
        startActivity(intent);
    }

    /**
     * 账号密码登录
     */
    public void doLoginByInputAccount() {
        // An empty username or password is reported through the callback. Otherwise the typed
        // values go to /api/login.
        String account = id_loginselect_page3_et_username.getText().toString();
        String pasw = id_loginselect_page3_et_psw.getText().toString();
        if (TextUtils.isEmpty(account)) {
            sdkResultCallBack.onFailture(0, "用户名不能为空");
        } else if (TextUtils.isEmpty(pasw)) {
            sdkResultCallBack.onFailture(0, "密码不能为空");
        } else {
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.show();
            }
            RequestParams params = new RequestParams();
            params.put("appid", AppUtil.getAppid(this) + "");
            params.put("channelId", SdkHelper.getChannelId(this));
            params.put("deviceId", AppUtil.getDeviceId(this));
            params.put("sversion", DeviceInfo.getSdkVersion() + "");

            params.put("username", account);
            params.put("password", pasw);

            params.put("st", AppUtil.getStype(this) + "");
            LogUtil.log(TAG, "onClick: " + SdkHelper.getChannelId(this));

            // Released by notifyAllThread in this request's success branch or in a later one.
            new Thread() {
                @Override
                public void run() {
                    // 等待登录结果通知后关闭页面
                    synchronized (SdkHandler.getInstance()) {
                        try {
                            SdkHandler.getInstance().wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            }.start();
            // Posts to the same endpoint that doAccountLogin uses.
            AppHttpClient.request(ServerConfig.baseUrl + "/api/login", params, new ResponseCallback() {
                public void oData(int status, String json) {
                    try {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        JSONObject root = new JSONObject(json);
                        // 检测帐号状态码
                        if (root.optInt("code", 0) == 200) {
                            String token = root.optString("token");
                            String sdktoken = root.optString("sdkToken");
                            String username = root.optString("username");
                            long uid = root.optLong("uid");

                            AppUtil.setRefreshToken(LoginSelectActivity.this, root.optString("refreshToken"));
                            AppUtil.setToken(LoginSelectActivity.this, token);// 存储通行证
                            AppUtil.setSdkToken(LoginSelectActivity.this, sdktoken);
                            AppUtil.setUsername(LoginSelectActivity.this, username);
                            // 记住登录的密码
                            AppUtil.setPassword(LoginSelectActivity.this, pasw);
                            AppUtil.setUid(LoginSelectActivity.this, uid + "");
                            AppUtil.setUsername(LoginSelectActivity.this, username);

                            LogUtil.log(TAG, "hisUsernameLists-----" + hisUsernameLists.toString());
                            // Moves "username&3" to the front, dropping the last entry when ten
                            // are already stored.
                            if (!hisUsernameLists.contains(username + "&3")) {
                                if (hisUsernameLists.size() == 10) {
                                    hisUsernameLists.remove(hisUsernameLists.size() - 1);
                                    AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", pasw);
                                    hisUsernameLists.add(0, username + "&3");
                                } else {
                                    AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", pasw);
                                    hisUsernameLists.add(0, username + "&3");
                                }
                            } else {
                                hisUsernameLists.remove(username + "&3");
                                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", pasw);
                                hisUsernameLists.add(0, username + "&3");
                            }
                            if (id_loginselect_page7_tv_changeaccount_text != null) {
                                id_loginselect_page7_tv_changeaccount_text.setText(username);
                            }
                            if (id_loginselect_page7_iv_changeaccount_icon != null) {
                                id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));// 头像
                            }
                            if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                                hisUsernamePop.dismiss();
                            }
                            Bundle bundle = new Bundle();
                            sdkResultCallBack.onSuccess(SdkConstant.LOGIN_ACCOUNT_SUCCESS, "登录成功", bundle);// 得到data
                            finish();
                            SdkHandler.getInstance().notifyAllThread();
                        } else {
                            LogUtil.log(TAG, "总账号不存在，请到官网注册");
                            // Passes the server message without a prefix and returns the window to
                            // page 1.
                            sdkResultCallBack.onFailture(root.optInt("code", 0), root.optString("msg"));
                            id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 失败,停留在当前
                            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                            id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LoginSelectActivity.this, "登录失败，请重试", Toast.LENGTH_LONG).show();
                        sdkResultCallBack.onFailture(-9999, "loginFail:" + e.getMessage());
                        id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 失败,停留在当前
                        id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
                        id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * 历史用户名的适配器
     */
    class HistoricalUsernameListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the list view shows no rows before initData
            // has run.
            return hisUsernameLists != null && !hisUsernameLists.isEmpty() ? hisUsernameLists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry; the click handler reads
            // hisUsernameLists directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and reused through the ViewHolder stored in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SdkInit.getSdkInitActivtiy(),
                        AppUtil.getIdByName("hand_layout_changeaccount_name_list", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
                holder.icon = (ImageView) convertView
                        .findViewById(AppUtil.getIdByName("id_layoutnamelist_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                holder.text = (TextView) convertView
                        .findViewById(AppUtil.getIdByName("id_layoutnamelist_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                holder.deleteIcon = (ImageView) convertView
                        .findViewById(AppUtil.getIdByName("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // 每次绑定当前位置，避免复用的条目删除错误的记录
            holder.deleteIcon.setOnClickListener(new DeleteItemListener(position));
            // The name is everything before the last ampersand, and the suffix picks the icon. An
            // entry with an empty name keeps the recycled row's text and icon.
            String nickname = hisUsernameLists.get(position).substring(0, hisUsernameLists.get(position).lastIndexOf("&"));
            LogUtil.log(TAG, position + "--" + nickname);
            if (!TextUtils.isEmpty(nickname)) {
                holder.text.setText(nickname);
                if (hisUsernameLists.get(position).endsWith("&0")) {
                    holder.icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (hisUsernameLists.get(position).endsWith("&1")) {
                    holder.icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (hisUsernameLists.get(position).endsWith("&2")) {
                    holder.icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                } else if (hisUsernameLists.get(position).endsWith("&3")) {
                    holder.icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                }
            }
            return convertView;
        }

        /**
         * Captures the row position at bind time. getView sets a fresh instance each time, so a
         * recycled row deletes the entry it currently shows.
         */
        class DeleteItemListener implements View.OnClickListener {

            private int position;

            public DeleteItemListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == AppUtil.getIdByName("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
                    // With more than one entry, the entry is removed from storage and from the
                    // list. If page 7 shows the deleted name, the new first entry is shown
                    // instead. Example: with [a&3, b&0], deleting a while "a" is shown switches
                    // page 7 to "b" with the phone icon. Names are compared without the type
                    // suffix.
                    if (hisUsernameLists.size() > 1) {
                        // 删除对应序号的记录
                        AppUtil.removeHisUsername(LoginSelectActivity.this, hisUsernameLists.get(position));
                        String deletenickname = hisUsernameLists.get(position).substring(0, hisUsernameLists.get(position).lastIndexOf("&"));
                        hisUsernameLists.remove(position);
                        historicalUsernameListAdapter.notifyDataSetChanged();
                        // 当前展示的用户名正好是删除的用户名时，改为展示第一个
                        String choosedhisCcountName = id_loginselect_page7_tv_changeaccount_text.getText().toString();
                        if (!TextUtils.isEmpty(choosedhisCcountName) && choosedhisCcountName.equals(deletenickname)) {
                            String nowPositiaonnickname = hisUsernameLists.get(0).substring(0, hisUsernameLists.get(0).lastIndexOf("&"));

                            id_loginselect_page7_tv_changeaccount_text.setText(nowPositiaonnickname);
                            if (hisUsernameLists.get(0).endsWith("&0")) {
                                id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_phone",
                                        "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                            } else if (hisUsernameLists.get(0).endsWith("&1")) {
                                id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_tourist",
                                        "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                            } else if (hisUsernameLists.get(0).endsWith("&2")) {
                                id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_wx",
                                        "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                            } else if (hisUsernameLists.get(0).endsWith("&3")) {
                                id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName("hand_login_account_icon_account",
                                        "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                            }
                        }
                    } else if (hisUsernameLists.size() == 1) {
                        // 恢复初始状态
                        AppUtil.removeHisUsername(LoginSelectActivity.this, hisUsernameLists.get(position));
                        // Deleting the last entry clears page 7 and returns to page 1 with the
                        // back arrow hidden, because there is no account left to switch back to.
                        hisUsernameLists.remove(position);
                        historicalUsernameListAdapter.notifyDataSetChanged();
                        if (hisUsernameDialog != null && hisUsernameDialog.isShowing()) {
                            hisUsernameDialog.dismiss();
                        }
                        id_loginselect_page7_tv_changeaccount_text.setText("");
                        if (hisUsernamePop != null && hisUsernamePop.isShowing()) {
                            hisUsernamePop.dismiss();
                        }
                        id_loginselect_login_page_1.setVisibility(View.VISIBLE);// 恢复初始状态
                        id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                        id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Caches the row's icon, name text and delete icon so getView does not search the row
         * again.
         */
        class ViewHolder {
            ImageView icon;
            TextView text;
            ImageView deleteIcon;
        }
    }

    /**
     * 手机号输入框监听：有内容时显示重置图标
     */
    class PhoneNumLoginTextWatch implements TextWatcher {
        private CharSequence txt; // 变化之前的文本
        private int mStart;//开始
        private int mEnd;//结束
        private CharSequence temp; // 当前文本
        private View view; // 监听的控件

        public PhoneNumLoginTextWatch(View v) {
            this.view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            txt = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // temp keeps the CharSequence from the latest onTextChanged, which afterTextChanged
            // reads.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the reset icon whenever there is text and hides it with GONE when the field is
            // empty.
            if (view.getId() == AppUtil.getIdByName("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {// 手机号
                mStart = id_loginselect_page4_et_phonenum.getSelectionStart();
                mEnd = id_loginselect_page4_et_phonenum.getSelectionEnd();
                // 显示重置图标
                id_loginselect_page4_iv_reset.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(temp)) {
                    // 隐藏重置图标
                    id_loginselect_page4_iv_reset.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 注册密码输入框监听：限制长度和字符
     */
    class InputRegisterPswTextWatch implements TextWatcher {
        private CharSequence txt; // 变化之前的文本
        private View view;//控件
        private int mStart;//开始
        private int mEnd;//结束
        private CharSequence temp; // 当前文本

        public InputRegisterPswTextWatch(View v) {
            this.view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            txt = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 校验密码长度以及正则表达式
            if (view.getId() == AppUtil.getIdByName("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {// 注册密码
                mStart = id_loginselect_page5_et_setpsw.getSelectionStart();
                mEnd = id_loginselect_page5_et_setpsw.getSelectionEnd();
                // txt holds the field's live text object, so its length here is the length after
                // the edit. Typing a 17th character at the end puts the cursor at 17, and
                // delete(16, 17) removes that character, leaving 16.
                if (txt.length() > 16) {
                    Toast.makeText(LoginSelectActivity.this, "你输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    s.delete(mStart - 1, mEnd);
                    id_loginselect_page5_et_setpsw.setSelection(mStart);
                }
                // 显示重置图标
                id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
                // Empty text skips the pattern check and hides the reset icon with INVISIBLE.
                if (!TextUtils.isEmpty(temp)) {// 密码正则表达式
                    // Text that fails the pattern loses the character just before the cursor,
                    // normally the one just typed. The pattern literal is passed unchanged to
                    // RegexUtil.matchesPattern.
                    if (!RegexUtil.matchesPattern(temp.toString(), "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+")) {
                        ToastUtil.show(LoginSelectActivity.this, "不能包含非法字符");
                        s.delete(mStart - 1, mEnd);
                        id_loginselect_page5_et_setpsw.setSelection(mStart);
                    }
                } else {
                    // 隐藏重置图标
                    id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    //倒计时手机注册验证码
    class PhoneRegisterTimeCount extends CountDownTimer {
        /**
         * CountDownTimer calls onTick every countDownInterval, here 1000 ms, until millisInFuture
         * has passed, and then calls onFinish.
         */
        public PhoneRegisterTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            id_loginselect_page5_tv_reacquire.setText("重新获取");
            id_loginselect_page5_tv_reacquire.setClickable(true);
            // Reset to null so the next reacquire tap creates and starts a fresh timer.
            phoneRegisterTimeCount = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            id_loginselect_page5_tv_reacquire.setClickable(false);
            // Shows whole seconds using integer division: 45,300 ms left shows "45s".
            id_loginselect_page5_tv_reacquire.setText(millisUntilFinished / 1000 + "s");
        }
    }

    //倒计时手机登录验证码
    class PhoneLoginTimeCount extends CountDownTimer {
        public PhoneLoginTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText("重新验证");
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(true);
            // Reset to null so the next reacquire tap on page 6 creates and starts a fresh timer.
            phoneLoginTimeCount = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(false);
            id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText(millisUntilFinished / 1000 + "s");
        }
    }

    // 等待SdkHandler通知后关闭页面
    private class WaitThread extends Thread {
        LoginSelectActivity activity;

        @Override
        public void run() {
            // The loop body runs once: i starts at 1, the body runs, then the update sets i to 0
            // and the test fails.
            for (int i = 1; i != 0; i = 0) {
                synchronized (SdkHandler.getInstance()) {
                    LogUtil.log("waitnotify", "wait!!");
                    try {
                        SdkHandler.getInstance().wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // activity must be assigned before the thread starts, because it is used once the
                // wait ends.
                activity.finish();
                LogUtil.log("waitnotify", "wait---notify!!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back stores 0 at once and clears isHomeFinish, so onStop also stores 0 for this stop.
        AppUtil.setIsHomeFinish(this, 0);
        isHomeFinish = false;
        finish();
    }

    @Override
    public void finish() {
        // finish is replaced by moving the whole task back, so every finish call in this class,
        // including those after a login, keeps the activity alive. onDestroy runs only when the
        // system destroys the activity.
        moveTaskToBack(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("生命周期", "onDestroy");
        // Timers are cancelled only here, so after a login they keep ticking against the hidden
        // views.
        if (phoneRegisterTimeCount != null) {
            phoneRegisterTimeCount.cancel();
        }
        if (phoneLoginTimeCount != null) {
            phoneLoginTimeCount.cancel();
        }
        // Stores 0 on destruction, replacing whatever onStop last saved.
        AppUtil.setIsHomeFinish(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("生命周期", "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.log("生命周期", "onStart");
        // initData rebuilds the history from storage on every start, so changes made in memory
        // survive only if onStop saved them first.
        initData();
        // When getIsFromSdkInit is false, BlankActivity is started on top of this screen.
        if (!AppUtil.getIsFromSdkInit(LoginSelectActivity.this)) {
            Intent intent = new Intent(LoginSelectActivity.this, BlankActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("生命周期", "onStop");
        // When true, the from-SdkInit flag is cleared, so the next start opens BlankActivity
        // unless something sets the flag again.
        if (isHomeFinish == true) {
            // Runs before the history is saved, so that flag is written even if the save below
            // throws.
            AppUtil.setIsFromSdkInit(LoginSelectActivity.this, false);
        }
        //存储用户名数据
        hisUsernames.clear();
        //最多保留10个历史用户名，多余的从末尾删除
        if (hisUsernameLists.size() > 10) {
            // Trims from the end until ten entries remain, also removing each dropped entry's
            // stored data; twelve entries lose the last two.
            while (1 <= hisUsernameLists.size() - 10) {
                AppUtil.removeHisUsername(LoginSelectActivity.this, hisUsernameLists.get(hisUsernameLists.size() - 1));
                hisUsernameLists.remove(hisUsernameLists.size() - 1);
            }
        }
        for (int i = 0; i < hisUsernameLists.size(); i++) {
            // The prefix is the list index, 0 to 9 after trimming, and initData reads it back.
            // Example: "0#alice&3".
            hisUsernames.add(i + "#" + hisUsernameLists.get(i));
            LogUtil.log(TAG, i + "#" + hisUsernameLists.get(i));
        }
        // Writes the rebuilt set, which now holds exactly the trimmed list in indexed form.
        AppUtil.setHisUsernameSet(LoginSelectActivity.this, hisUsernames);
        // Stores 1 for a normal stop and 0 after back; isHomeFinish then returns to true for the
        // next stop.
        if (isHomeFinish == true) {
            AppUtil.setIsHomeFinish(this, 1);
        } else {
            AppUtil.setIsHomeFinish(this, 0);
            isHomeFinish = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("生命周期", "onResume");
        // 点击了切换账号、未登录且有历史账号时，显示切换账号页
        if (AppUtil.getIsDoChangeAccount(LoginSelectActivity.this) && TextUtils
                .isEmpty(AppUtil.getToken(LoginSelectActivity.this)) && !hisUsernameLists.isEmpty()) {
            // Page 7 is shown only when change-account is flagged, no token is stored and history
            // exists; every other page is hidden.
            id_loginselect_login_page_7.setVisibility(View.VISIBLE);
            id_loginselect_login_page_1.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_2.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_3.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_5.setVisibility(View.INVISIBLE);
            id_loginselect_login_page_6.setVisibility(View.INVISIBLE);
            String hisUsername;
            // The newest entry fills page 7's name and its type icon.
            if (hisUsernameLists != null && hisUsernameLists.size() > 0) {
                String nickNameAndType = hisUsernameLists.get(0);
                LogUtil.log(TAG, nickNameAndType);
                hisUsername = nickNameAndType.substring(0, nickNameAndType.lastIndexOf("&"));
                id_loginselect_page7_tv_changeaccount_text.setText(hisUsername);
                if (nickNameAndType.endsWith("&0")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName(
                            "hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),
                            SdkInit.getSdkInitActivtiy()));// 头像
                } else if (nickNameAndType.endsWith("&1")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName(
                            "hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),
                            SdkInit.getSdkInitActivtiy()));// 头像
                } else if (nickNameAndType.endsWith("&2")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName(
                            "hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),
                            SdkInit.getSdkInitActivtiy()));// 头像
                } else if (nickNameAndType.endsWith("&3")) {
                    id_loginselect_page7_iv_changeaccount_icon.setImageResource(AppUtil.getIdByName(
                            "hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(),
                            SdkInit.getSdkInitActivtiy()));// 头像
                }
            }
            // Clearing the flag makes later resumes keep whatever page is showing.
            AppUtil.setIsDoChangeAccount(LoginSelectActivity.this, false);
        }
    }

    public void initData() {
        // A new list on every call, so entries from a previous start are replaced, not duplicated.
        hisUsernameLists = new ArrayList<>();

        // A set of "index#entry" strings saved by onStop.
        hisUsernames = AppUtil.getHisUsernameSet(LoginSelectActivity.this);// 本地保存的历史用户名
        // 首次启动新版时，迁移旧版保存的用户名和密码
        if (AppUtil.getIsFirstLaunchNewVer(LoginSelectActivity.this)) {
            // While getIsFirstLaunchNewVer is true, names from getHistoryUserName become account
            // entries in set iteration order. A stored username with a password is moved to the
            // front, and its password is saved under its entry key. The flag is then cleared and
            // the single stored username and password are emptied.
            Set<String> hisNickNames = AppUtil.getHistoryUserName(LoginSelectActivity.this);// 旧版保存的用户名
            if (hisNickNames != null && !hisNickNames.isEmpty()) {
                Iterator<String> itera = hisNickNames.iterator();
                while (itera.hasNext()) {
                    String string = itera.next();
                    hisUsernameLists.add(string + "&3");
                }
            }
            String username = AppUtil.getUsername(LoginSelectActivity.this);// 最后一次登录的账号
            String password = AppUtil.getPassword(LoginSelectActivity.this);// 最后一次登录的密码
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // 密码存储规则
                AppUtil.setHisUsernamePsw(LoginSelectActivity.this, username + "&3", password);
                if (hisUsernameLists.isEmpty()) {
                    hisUsernameLists.add(username + "&3");
                } else {
                    if (hisUsernameLists.contains(username + "&3")) {
                        hisUsernameLists.remove(username + "&3");
                    }
                    hisUsernameLists.add(0, username + "&3");
                }
            }
            AppUtil.setIsFirstLaunchNewVer(LoginSelectActivity.this, false);
            // 清空旧的用户名和密码存储
            AppUtil.setUsername(LoginSelectActivity.this, "");
            // After this, the page-3 prefill no longer finds the single stored values and falls
            // back to the newest history entry.
            AppUtil.setPassword(LoginSelectActivity.this, "");
        }

        // 按 序号#用户名&类型 的序号还原历史用户名列表，最多10个
        if (hisUsernames != null && !hisUsernames.isEmpty()) {
            // Slots follow the stored index. Restored entries are appended after any entries added
            // above.
            String names[] = new String[10];// 最大存储10个
            for (String name : hisUsernames) {

                String num[] = name.split("#");
                // Drops the one-digit index and the '#' written by onStop: "3#alice&3" becomes
                // "alice&3" in slot 3.
                name = name.substring(2, name.length());
                names[Integer.parseInt(num[0])] = name;
            }
            // Stops at the first empty slot, so with slots 0, 1 and 3 filled, only slots 0 and 1
            // are restored.
            for (int i = 0; i < names.length && !TextUtils.isEmpty(names[i]); i++) {
                hisUsernameLists.add(names[i]);
            }
        }
    }
}
