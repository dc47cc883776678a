// Stand-in for Tencent YSDK's WakeupRet (no registry serves YSDK): a wakeup from QQ/WeChat.
package com.tencent.ysdk.module.user;

public class WakeupRet
{
  public int flag;
  public String msg;
  public int platform;
  public String open_id;
}
