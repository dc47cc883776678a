// Stand-in for the legacy WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (no registry serves the
// legacy SDK). The api it makes hands every call on to the WeChat OpenSDK (com.tencent.mm.opensdk), which
// reads WeChat's Intent and sends the request; the OpenSDK's requests and answers are copied into the
// legacy types for the legacy handler, and the legacy share request is copied into the OpenSDK's.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.LaunchFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public class WXAPIFactory
{
  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
  {
    return new OpenSdkApi(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature));
  }

  private static class OpenSdkApi implements IWXAPI
  {
    private final com.tencent.mm.opensdk.openapi.IWXAPI api;

    OpenSdkApi(com.tencent.mm.opensdk.openapi.IWXAPI openSdkApi)
    {
      api = openSdkApi;
    }

    public boolean registerApp(String appId)
    {
      return api.registerApp(appId);
    }

    public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler)
    {
      return api.handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler()
      {
        public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req)
        {
          if (req instanceof com.tencent.mm.opensdk.modelmsg.LaunchFromWX.Req)
          {
            handler.onReq(new LaunchFromWX.Req((com.tencent.mm.opensdk.modelmsg.LaunchFromWX.Req) req));
          }
          else if (req instanceof com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req)
          {
            handler.onReq(new ShowMessageFromWX.Req((com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req) req));
          }
          else
          {
            handler.onReq(new BaseReq(req));
          }
        }

        public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp)
        {
          if (resp instanceof com.tencent.mm.opensdk.modelmsg.SendAuth.Resp)
          {
            handler.onResp(new SendAuth.Resp((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp));
          }
          else
          {
            handler.onResp(new BaseResp(resp));
          }
        }
      });
    }

    // SendMessageToWX.Req is the one request the project sends through this api.
    public boolean sendReq(BaseReq req)
    {
      return api.sendReq(((SendMessageToWX.Req) req).toOpenSdk());
    }
  }
}
