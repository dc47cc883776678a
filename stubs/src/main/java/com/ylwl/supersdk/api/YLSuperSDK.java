// Stand-in for YLSuperSDK (com.ylwl.supersdk, no registry serves it): the three Application hooks
// BaseApplication forwards; nothing else of it is used.
package com.ylwl.supersdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class YLSuperSDK
{
  private static final String TAG = "YLSuperSDK";

  public static void appAttachBaseContext(Application application, Context base)
  {
    Log.d(TAG, "appAttachBaseContext");
  }

  public static void onConfigurationChanged(Application application, Configuration newConfig)
  {
    Log.d(TAG, "onConfigurationChanged");
  }

  public static void appOnCreate(Application application)
  {
    Log.d(TAG, "appOnCreate");
  }
}
