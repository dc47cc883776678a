// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth (no registry serves the legacy
// SDK): the auth answer, copied from the WeChat OpenSDK's SendAuth.Resp.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth
{
  public static class Resp extends BaseResp
  {
    public String code;
    public String country;
    public String lang;

    public Resp(com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp)
    {
      super(resp);
      code = resp.code;
      country = resp.country;
      lang = resp.lang;
    }
  }
}
