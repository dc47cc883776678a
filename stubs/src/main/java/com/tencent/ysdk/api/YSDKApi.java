// Stand-in for Tencent YSDK's YSDKApi (no registry serves YSDK). Sign-in is not rebuilt: whoever plays
// YSDK's part puts the next answer in nextLogin / nextWakeup; login(...) answers through the registered
// UserListener with it and keeps it as the login record, handleIntent(...) delivers nextWakeup once.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKApi
{
  private static final String TAG = "YSDKApi";

  /** What the next login answers (set by whoever plays YSDK's part); null: no answer. */
  public static UserLoginRet nextLogin;

  /** What the next handleIntent delivers to OnWakeupNotify; null: no wakeup. */
  public static WakeupRet nextWakeup;

  private static UserLoginRet record = new UserLoginRet();
  private static UserListener userListener;

  public static String getVersion()
  {
    return "stand-in";
  }

  public static boolean isPlatformInstalled(ePlatform platform)
  {
    return true;
  }

  public static void setUserListener(UserListener listener)
  {
    userListener = listener;
  }

  public static void setBuglyListener(BuglyListener listener)
  {
    Log.d(TAG, "setBuglyListener");
  }

  public static void login(ePlatform platform)
  {
    Log.d(TAG, "login " + platform);
    UserLoginRet ret = nextLogin;
    if (ret == null || userListener == null)
    {
      return;
    }
    if (ret.flag == 0)
    {
      record = ret;
    }
    userListener.OnLoginNotify(ret);
  }

  public static void logout()
  {
    Log.d(TAG, "logout");
    record = new UserLoginRet();
  }

  /** Fills ret from the login record; answers its platform (1 QQ, 2 WeChat, 0 none). */
  public static int getLoginRecord(UserLoginRet ret)
  {
    ret.flag = record.flag;
    ret.msg = record.msg;
    ret.platform = record.platform;
    ret.open_id = record.open_id;
    ret.pf = record.pf;
    ret.pf_key = record.pf_key;
    ret.pay_token = record.pay_token;
    ret.access_token = record.access_token;
    ret.refresh_token = record.refresh_token;
    return record.platform;
  }

  public static String getPf()
  {
    return record.pf;
  }

  public static String getPfKey()
  {
    return record.pf_key;
  }

  public static void handleIntent(Intent intent)
  {
    Log.d(TAG, "handleIntent");
    WakeupRet ret = nextWakeup;
    nextWakeup = null;
    if (ret != null && userListener != null)
    {
      userListener.OnWakeupNotify(ret);
    }
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log.d(TAG, "onActivityResult");
  }

  public static void onCreate(Activity activity)
  {
    Log.d(TAG, "onCreate");
  }

  public static void onRestart(Activity activity)
  {
    Log.d(TAG, "onRestart");
  }

  public static void onResume(Activity activity)
  {
    Log.d(TAG, "onResume");
  }

  public static void onPause(Activity activity)
  {
    Log.d(TAG, "onPause");
  }

  public static void onStop(Activity activity)
  {
    Log.d(TAG, "onStop");
  }

  public static void onDestroy(Activity activity)
  {
    Log.d(TAG, "onDestroy");
  }
}
