// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (no registry serves the legacy
// SDK): the fields the project reads, copied from the WeChat OpenSDK's answer (type 1 auth, 2 share).
package com.tencent.mm.sdk.modelbase;

public class BaseResp
{
  public int errCode;
  public String errStr;
  public String transaction;
  public String openId;
  private final int type;

  public BaseResp(com.tencent.mm.opensdk.modelbase.BaseResp resp)
  {
    type = resp.getType();
    errCode = resp.errCode;
    errStr = resp.errStr;
    transaction = resp.transaction;
    openId = resp.openId;
  }

  public int getType()
  {
    return type;
  }
}
