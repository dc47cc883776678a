// Stand-in for Tencent YSDK's string helper com.tencent.ysdk.libware.util.d (no registry serves YSDK), with
// the member YSDKWXEntryActivity calls: a(String) = is the string empty.
package com.tencent.ysdk.libware.util;

public class d
{
  public static boolean a(String s)
  {
    return s == null || s.length() == 0;
  }
}
