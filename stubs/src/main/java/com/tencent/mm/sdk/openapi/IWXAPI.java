// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (no registry serves the legacy
// SDK), with the members the project calls; WXAPIFactory hands them on to the WeChat OpenSDK.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI
{
  boolean registerApp(String appId);

  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

  boolean sendReq(BaseReq req);
}
