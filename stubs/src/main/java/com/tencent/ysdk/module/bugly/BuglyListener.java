// Stand-in for Tencent YSDK's BuglyListener (no registry serves YSDK).
package com.tencent.ysdk.module.bugly;

public interface BuglyListener
{
  String OnCrashExtMessageNotify();

  byte[] OnCrashExtDataNotify();
}
