// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.modelmsg.WXImageObject (no registry serves the
// legacy SDK): the WeChat OpenSDK's image object.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject extends com.tencent.mm.opensdk.modelmsg.WXImageObject
{
  public WXImageObject(Bitmap bitmap)
  {
    super(bitmap);
  }
}
