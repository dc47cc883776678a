// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.ShowMessageFromWX (no registry serves the
// legacy SDK): WeChat's show-message request, copied from the WeChat OpenSDK's ShowMessageFromWX.Req.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX
{
  public static class Req extends BaseReq
  {
    public WXMediaMessage message;
    public String country;
    public String lang;

    public Req(com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req req)
    {
      super(req);
      message = new WXMediaMessage(req.message);
      country = req.country;
      lang = req.lang;
    }
  }
}
