// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (no registry serves the
// legacy SDK): the share request, handed on as the WeChat OpenSDK's SendMessageToWX.Req.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX
{
  public static class Req extends BaseReq
  {
    public static final int WXSceneSession = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
    public static final int WXSceneTimeline = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

    public WXMediaMessage message;
    public int scene;

    public com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req toOpenSdk()
    {
      com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
      req.transaction = transaction;
      req.openId = openId;
      req.message = message.toOpenSdk();
      req.scene = scene;
      return req;
    }
  }
}
