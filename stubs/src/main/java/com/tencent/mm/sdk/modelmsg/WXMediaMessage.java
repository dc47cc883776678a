// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (no registry serves the
// legacy SDK; the WeChat OpenSDK's WXMediaMessage is final): the message fields, copied to and from the
// OpenSDK's message. The media objects are the OpenSDK's (the legacy ones below extend them).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject;

public class WXMediaMessage
{
  public IMediaObject mediaObject;
  public String messageExt;
  public String title;
  public String description;
  public byte[] thumbData;

  public WXMediaMessage()
  {
  }

  public WXMediaMessage(IMediaObject object)
  {
    mediaObject = object;
  }

  WXMediaMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage message)
  {
    mediaObject = message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
        ? new WXAppExtendObject((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) message.mediaObject)
        : message.mediaObject;
    messageExt = message.messageExt;
    title = message.title;
    description = message.description;
    thumbData = message.thumbData;
  }

  com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk()
  {
    com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(mediaObject);
    message.messageExt = messageExt;
    message.title = title;
    message.description = description;
    message.thumbData = thumbData;
    return message;
  }
}
