package com.zenvodor.mutisdk.library.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;
import com.zenvodor.sdk.library.view.SharePop;

import java.io.InputStream;
import java.net.URL;

/**
 * The WeChat share of YSDKWXEntryActivity started with a "shareUrl" extra: a menu popup with the
 * chat (share 0) and timeline (share 1) targets. Any dismissal of the menu ends the activity; a
 * chosen target then loads the bitmap off the main thread and WxMessageHandler sends the request.
 * WeChat's answer comes to a new YSDKWXEntryActivity, which hands it to onShareResult.
 * Extras: shareUrl (the page, or the image's address when shareType is not 0), shareType,
 * shareTitle, shareDescription.
 */
public class WxShareHelper
{
  private static final String TAG = "WxShareHelper";

  static Bundle shareData;
  static int popLayoutId;
  static PopupWindow sharePopup;
  static int shareType;
  static String webpageUrl;
  static String shareTitle;
  static String shareDescription;
  static WXMediaMessage mediaMessage;
  static SendMessageToWX.Req shareRequest;
  static Bitmap shareBitmap;
  static int showSource;
  static Dialog progressDialog;
  static int shareScene;
  static IWXAPI wxApi;

  /**
   * Builds the menu popup for the share extras; the returned view is the activity's empty
   * content, over which onShareWindowFocused shows the popup.
   */
  public static View createShareView(Activity activity, Bundle bundle)
  {
    shareData = bundle;
    String pkg = activity.getPackageName();
    View menuView = LayoutInflater.from(activity).inflate(
        ResourceToast.getResourceId("hand_share_select", "layout", pkg, activity), null);
    popLayoutId = ResourceToast.getResourceId("id_sdk_pop_layout", "id", pkg, activity);
    menuView.setOnTouchListener(new PopupTouchListener(menuView));
    menuView.findViewById(ResourceToast.getResourceId("id_sdk_share_WX", "id", pkg, activity))
        .setOnClickListener(new ChatShareClickListener(activity));
    menuView.findViewById(ResourceToast.getResourceId("id_sdk_share_pengyouquan", "id", pkg, activity))
        .setOnClickListener(new TimelineShareClickListener(activity));
    // Only chat and timeline are share targets here.
    menuView.findViewById(ResourceToast.getResourceId("id_sdk_share_collection", "id", pkg, activity))
        .setVisibility(View.GONE);

    sharePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, true);
    sharePopup.setAnimationStyle(ResourceToast.getResourceId("hand_share_pop_anim", "style", pkg, activity));
    sharePopup.setOnDismissListener(new PopupDismissListener(activity));
    return new FrameLayout(activity);
  }

  /**
   * A popup needs the activity's window token, so it is shown only once the window has focus.
   */
  public static void onShareWindowFocused(Activity activity)
  {
    AppLog.log(TAG, "show share menu");
    sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  static void hideShareMenu()
  {
    if (sharePopup != null && sharePopup.isShowing())
    {
      sharePopup.dismiss();
    }
  }

  static void onMenuDismissed(Context context)
  {
    ((Activity) context).finish();
  }

  /**
   * scene 1 shares to the timeline, 0 to a chat.
   */
  static void share(Bundle data, int scene, Context context)
  {
    final Context appContext = context.getApplicationContext();
    shareScene = scene;
    shareType = data.getInt("shareType");
    webpageUrl = data.getString("shareUrl");
    shareTitle = data.getString("shareTitle");
    shareDescription = data.getString("shareDescription");
    shareRequest = new SendMessageToWX.Req();
    String appId = YSDKWXEntryActivity.readAssetProperty(appContext, "ysdkconf.ini", "WX_APP_ID", "");
    wxApi = WXAPIFactory.createWXAPI(appContext, appId, false);
    wxApi.registerApp(appId);

    final WxMessageHandler handler = new WxMessageHandler(Looper.getMainLooper());
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        shareBitmap = loadShareBitmap(appContext);
        Message msg = handler.obtainMessage();
        // arg1 0 builds and sends the request; without a bitmap nothing is sent.
        msg.arg1 = shareBitmap == null ? 1 : 0;
        handler.sendMessage(msg);
      }
    }).start();
  }

  /**
   * The image at shareUrl for an image share; the app's icon as a web page's thumbnail.
   */
  private static Bitmap loadShareBitmap(Context context)
  {
    try
    {
      if (shareType == 0)
      {
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
      }
      InputStream in = new URL(webpageUrl).openStream();
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      in.close();
      return bitmap;
    }
    catch (Exception e)
    {
      AppLog.log(TAG, "share bitmap: " + e);
      return null;
    }
  }

  static String buildTransaction(String type)
  {
    return type + System.currentTimeMillis();
  }

  static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle)
  {
    return SharePop.bmpToByteArray(bitmap, needRecycle);
  }

  static boolean isShowByClick(int source)
  {
    return source == 1;
  }

  /**
   * WeChat's answer (legacy BaseResp.errCode: 0 shared, -2 cancelled), shown as a toast; the
   * activity that received it closes.
   */
  public static void onShareResult(int errCode, Activity activity)
  {
    AppLog.log(TAG, "onShareResult: " + errCode);
    if (errCode == 0)
    {
      ResourceToast.showToast(activity, "分享成功");
    }
    else if (errCode == -2)
    {
      ResourceToast.showToast(activity, "分享取消");
    }
    else
    {
      ResourceToast.showToast(activity, "分享失败");
    }
    activity.finish();
  }
}
