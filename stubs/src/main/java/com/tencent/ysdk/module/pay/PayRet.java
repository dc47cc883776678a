// Stand-in for Tencent YSDK's PayRet (no registry serves YSDK): ret 0 = paid.
package com.tencent.ysdk.module.pay;

public class PayRet
{
  public int ret;
  public int payState;
  public int flag;

  @Override
  public String toString()
  {
    return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + "}";
  }
}
