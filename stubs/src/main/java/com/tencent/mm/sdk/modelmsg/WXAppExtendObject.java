// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.WXAppExtendObject (no registry serves the
// legacy SDK): the WeChat OpenSDK's object, with extInfo copied from the one WeChat sent.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject extends com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
{
  WXAppExtendObject(com.tencent.mm.opensdk.modelmsg.WXAppExtendObject object)
  {
    extInfo = object.extInfo;
  }
}
