/*
 * Drives the share menu that SdkInit.gameShare opens and reads the request the WeChat OpenSDK
 * sends. A fake WeChat package is installed with the signature the OpenSDK checks, so its requests
 * leave as Intents started from the home activity; the share helper reaches SdkInit and its
 * SharePop through private fields, clicks a target and rebuilds the request from that Intent.
 * WeChat's reply is delivered through WXEntryActivityTest.deliver.
 */
package com.zenvodor.sdk.library.view;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zenvodor.sdk.library.app.SdkHandler;
import com.zenvodor.sdk.library.app.SdkInit;
import com.zenvodor.sdk.library.dengluzhuce.activity.HomeActivity;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.wxapi.WXEntryActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SdkInit.gameShare's menu: each WeChat target, the reply through WXEntryActivity, and no WeChat installed. */
@RunWith(RobolectricTestRunner.class)
public class SharePopTest
{
  @After
  public void tearDown()
  {
    stop();
  }

  /**
   * Reads a private field by reflection; passing null as the object reads a static field.
   */
  private static Object field(Class<?> type, Object of, String name) throws Exception
  {
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(of);
  }

  /** Opens the menu by gameShare, clicks target; returns the request the OpenSDK sent to WeChat, or null. */
  private SendMessageToWX.Req share(HomeActivity home, int mode, String title, String res, String path, String target,
      Rec rec) throws Exception
  {
    // SdkHandler's singleton holds the SdkInit that gameShare runs on.
    SdkInit sdkInit = (SdkInit) field(SdkHandler.class, SdkHandler.getInstance(), "sdkInit");
    // mode picks the message kind checked by the tests: 0 text, 1 image from the resource name
    // res, 2 webpage with the picture at path as thumbnail.
    sdkInit.gameShare(1, 0, mode, home, title, "description", "http://127.0.0.1/page", res, path, rec);
    SharePop pop = (SharePop) field(SdkInit.class, sdkInit, "sharePop");
    assertTrue(pop.isShowing());
    pop.getContentView().findViewById(home.getResources().getIdentifier(target, "id", home.getPackageName())).performClick();
    // Clicking a target closes the menu before anything is sent.
    assertFalse(pop.isShowing());
    Intent toWeChat = null;
    // The request may leave after a short delay, so this waits up to 25 × 20 ms = 500 ms and
    // returns null if no Intent was started.
    for (int i = 0; i < 25 && toWeChat == null; i++)
    {
      Thread.sleep(20);
      idle();
      toWeChat = shadowOf(home).getNextStartedActivity();
    }
    return toWeChat == null ? null : new SendMessageToWX.Req(toWeChat.getExtras());
  }

  @Test
  public void eachTargetSendsItsRequestAndTheReplyReachesTheCallback() throws Exception
  {
    HomeActivity home = startSdk();
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    // The OpenSDK accepts an installed WeChat only with this signature, taken from its own field
    // so the fake package passes.
    wechat.signatures = new Signature[] {new Signature((String) field(
        Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), null, "WX_APP_SIGNATURE"))};
    shadowOf(home.getPackageManager()).installPackage(wechat);
    Rec rec = new Rec();

    // The demo's debug show, with its package installed, leaves the menu on the game's own context.
    AppUtil.setIsTestdemoDebug(home, true);
    PackageInfo show = new PackageInfo();
    show.packageName = "com.shouxin.dwc";
    shadowOf(home.getPackageManager()).installPackage(show);
    SendMessageToWX.Req text = share(home, 0, "title", "", "", "id_sdk_share_WX", rec);
    Object sdkInit = field(SdkHandler.class, SdkHandler.getInstance(), "sdkInit");
    assertSame(home, field(SharePop.class, field(SdkInit.class, sdkInit, "sharePop"), "context"));
    // The WX target sends to a chat, and in text mode the title becomes the text.
    assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
    assertEquals("title", ((WXTextObject) text.message.mediaObject).text);

    // Image mode loads the picture named by the resource name; the moments target sends to the
    // timeline.
    SendMessageToWX.Req image = share(home, 1, "title", "hand_paywait_1", "", "id_sdk_share_pengyouquan", rec);
    assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
    assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);

    // A 40 × 40 PNG written to a temp file becomes the webpage thumbnail.
    File png = File.createTempFile("share", ".png");
    Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
    SendMessageToWX.Req page = share(home, 2, "title", "", png.getPath(), "id_sdk_share_collection", rec);
    assertEquals(SendMessageToWX.Req.WXSceneFavorite, page.scene);
    assertEquals("http://127.0.0.1/page", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
    assertTrue(page.message.thumbData.length > 0);

    // Three shares were sent but only this one reply is delivered, so exactly one success is
    // expected.
    WXEntryActivityTest.deliver(new SendMessageToWX.Resp());
    assertEquals("[ok:Bundle[{share=分享成功}]]", rec.events.toString());
  }

  /** Without WeChat the OpenSDK declines and nothing more happens; bad input is reported to the game. */
  @Test
  public void noWeChatAndBadInput() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    // Without WeChat installed, no Intent leaves and the callback gets nothing.
    assertNull(share(home, 0, "title", "", "", "id_sdk_share_WX", rec));
    assertEquals("[]", rec.events.toString());
    // An empty title in text mode, image mode without an image and a missing picture file each
    // reach the callback as a failure with code 0.
    share(home, 0, "", "", "", "id_sdk_share_WX", rec);
    share(home, 1, "title", "", "", "id_sdk_share_WX", rec);
    share(home, 2, "title", "", "/no/such.png", "id_sdk_share_WX", rec);
    assertEquals("[fail:0:分享文本的标题或者描述为空, fail:0:分享的图片不能为空, fail:0:获取不到分享指定路径下的图片]",
        rec.events.toString());
  }
}
