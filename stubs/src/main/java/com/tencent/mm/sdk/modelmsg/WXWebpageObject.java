// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (no registry serves the
// legacy SDK): the WeChat OpenSDK's web page object.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject
{
}
