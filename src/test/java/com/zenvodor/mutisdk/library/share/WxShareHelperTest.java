/*
 * Drives WxShareHelper's share menu, opened by YSDKWXEntryActivity from share extras. Clicking a
 * target finishes the activity and sends a SendMessageToWX request to WeChat's package; shareTo
 * reads that request back from the started Intent. The webpage share (type 0) goes to the chat
 * scene with a thumbnail taken from the app icon. The image share (type 1, a file URI) goes to the
 * timeline. A response delivered through YSDKWXEntryActivityTest.fromWeChat shows a toast and
 * finishes the activity. A touch outside the menu closes it without starting anything.
 */
package com.zenvodor.mutisdk.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// Native graphics: the legacy bitmaps' PNG is uncompressed, too big for WeChat's 64 KB thumbnail.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WxShareHelperTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The popup is static in WxShareHelper, so after setup the controller delivers window focus and
   * the test checks that popup.
   */
  private ActivityController<YSDKWXEntryActivity> openMenu(int shareType, String shareUrl) {
    Intent intent = new Intent(app, YSDKWXEntryActivity.class);
    intent.putExtra("shareUrl", shareUrl);
    intent.putExtra("shareType", shareType);
    intent.putExtra("shareTitle", "title");
    intent.putExtra("shareDescription", "description");
    ActivityController<YSDKWXEntryActivity> controller =
        Robolectric.buildActivity(YSDKWXEntryActivity.class, intent).setup().windowFocusChanged(true);
    assertTrue(WxShareHelper.sharePopup.isShowing());
    return controller;
  }

  /** Clicks a menu target and returns the request the api sent to WeChat. */
  private SendMessageToWX.Req shareTo(ActivityController<YSDKWXEntryActivity> controller, String target)
      throws Exception {
    View menu = WxShareHelper.sharePopup.getContentView();
    menu.findViewById(app.getResources().getIdentifier(target, "id", app.getPackageName())).performClick();
    // Clicking a target finishes the entry activity at once, before the request is sent.
    assertTrue(controller.get().isFinishing());
    Intent toWeChat = null;
    // The request may be sent from background work, so the loop sleeps and drains the main looper,
    // up to 100 rounds of 20 ms, about two seconds, until WeChat's activity has been started.
    for (int i = 0; i < 100 && toWeChat == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      toWeChat = shadowOf(app).getNextStartedActivity();
    }
    assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
    // The extras hold the serialized request, so a new Req built from them gives back the scene
    // and message sent.
    return new SendMessageToWX.Req(toWeChat.getExtras());
  }

  @Test
  public void eachTargetSendsItsRequestAndWeChatsAnswerIsShown() throws Exception {
    // Gives the app a 48×48 icon; the webpage share's thumbData, which is checked to be non-empty
    // below, is expected to come from it.
    shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
        new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    SendMessageToWX.Req page = shareTo(openMenu(0, "https://127.0.0.1/page"), "id_sdk_share_WX");
    assertEquals(SendMessageToWX.Req.WXSceneSession, page.scene);
    assertEquals("https://127.0.0.1/page", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
    assertEquals("title", page.message.title);
    assertTrue(page.message.thumbData.length > 0);

    File png = File.createTempFile("share", ".png");
    FileOutputStream out = new FileOutputStream(png);
    // A real 40×40 PNG on disk, shared by its file URI, so the image share has a file to load.
    Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    SendMessageToWX.Req image = shareTo(openMenu(1, png.toURI().toString()), "id_sdk_share_pengyouquan");
    assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
    assertTrue(image.message.mediaObject instanceof WXImageObject);

    // A default Resp has errCode 0, which the entry activity shows as the success toast before
    // finishing.
    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
    YSDKWXEntryActivity answered = Robolectric.buildActivity(YSDKWXEntryActivity.class,
        YSDKWXEntryActivityTest.fromWeChat(app, resp)).create().get();
    assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    assertTrue(answered.isFinishing());
  }

  @Test
  public void touchAboveTheMenuClosesItWithoutSharing() {
    ActivityController<YSDKWXEntryActivity> controller = openMenu(0, "https://127.0.0.1/page");
    // Lets the menu finish showing before the touch is sent.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    long now = SystemClock.uptimeMillis();
    WxShareHelper.sharePopup.getContentView()
        .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    assertFalse(WxShareHelper.sharePopup.isShowing());
    assertTrue(controller.get().isFinishing());
    // Nothing was started, so no request went to WeChat.
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
