// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (no registry serves the legacy
// SDK): the fields the project reads, copied from the WeChat OpenSDK's request.
package com.tencent.mm.sdk.modelbase;

public class BaseReq
{
  public String transaction;
  public String openId;

  public BaseReq()
  {
  }

  public BaseReq(com.tencent.mm.opensdk.modelbase.BaseReq req)
  {
    transaction = req.transaction;
    openId = req.openId;
  }
}
