// Stand-in for Tencent YSDK's logger com.tencent.ysdk.libware.file.c (no registry serves YSDK), with the
// members YSDKWXEntryActivity calls: c = info line, a = error line, a(tag, Bundle) / a(Intent) = the extras.
package com.tencent.ysdk.libware.file;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class c
{
  public static void c(String tag, String msg)
  {
    Log.i(tag, String.valueOf(msg));
  }

  public static void a(String tag, String msg)
  {
    Log.e(tag, String.valueOf(msg));
  }

  public static void a(String tag, Bundle bundle)
  {
    for (String key : bundle.keySet())
    {
      Log.i(tag, key + " = " + bundle.get(key));
    }
  }

  public static void a(Intent intent)
  {
    Log.i("YSDK", String.valueOf(intent));
    if (intent.getExtras() != null)
    {
      a("YSDK", intent.getExtras());
    }
  }
}
