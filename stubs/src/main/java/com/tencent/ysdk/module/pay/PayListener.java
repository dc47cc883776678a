// Stand-in for Tencent YSDK's PayListener (no registry serves YSDK).
package com.tencent.ysdk.module.pay;

public interface PayListener
{
  void OnPayNotify(PayRet ret);
}
