// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.LaunchFromWX (no registry serves the
// legacy SDK): WeChat's launch request, copied from the WeChat OpenSDK's LaunchFromWX.Req.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class LaunchFromWX
{
  public static class Req extends BaseReq
  {
    public String messageExt;
    public String country;
    public String lang;

    public Req(com.tencent.mm.opensdk.modelmsg.LaunchFromWX.Req req)
    {
      super(req);
      messageExt = req.messageExt;
      country = req.country;
      lang = req.lang;
    }
  }
}
