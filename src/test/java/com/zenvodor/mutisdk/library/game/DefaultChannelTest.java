/*
 * Drives the default channel through SdkHandler against a fresh local backend from
 * ChannelTestSupport: init, splash, login, account change, pay, exit dialog, and a listener
 * registered early. Each test first calls startGame, which resets SdkHandler's statics and writes
 * the channel number and splash flag into the game's config. Most tests then call init, which
 * waits for sdkapi to be set. The Ingame test builds the handler directly and needs no game.
 */
package com.zenvodor.mutisdk.library.game;

import static com.zenvodor.mutisdk.library.game.ChannelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.zenvodor.mutisdk.library.api.sdk.YljhSdk;
import com.zenvodor.mutisdk.library.api.sdk.ZenvodorSdk;
import com.zenvodor.mutisdk.library.splash.SplashDialog;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.dengluzhuce.activity.LoginActivity;
import com.zenvodor.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.zenvodor.sdk.library.dengluzhuce.activity.SettingActivity;
import com.zenvodor.sdk.library.utils.AppUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The default channel (usesdk 0) drives the hand SDK; YLJH (6) is the same channel by name. */
@RunWith(RobolectricTestRunner.class)
public class DefaultChannelTest {

  @Test
  public void initShowsTheSplashAndCallsBackOnceTheChannelExists() throws Exception {
    startGame(0, 1);
    Result result = init();
    assertTrue(SdkHandler.getInstance().sdkapi instanceof ZenvodorSdk);
    assertEquals(1, result.calls);
    assertNull(result.code);
    Dialog splash = SdkHandler.getInstance().initLoading;
    assertTrue(splash instanceof SplashDialog && splash.isShowing());
    // The splash closes on its own once the main looper has run through three seconds of virtual
    // time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertFalse(splash.isShowing());
  }

  @Test
  public void yljhIsTheDefaultChannelUnderItsName() throws Exception {
    startGame(6, 0);
    assertEquals(1, init().calls);
    assertTrue(SdkHandler.getInstance().sdkapi instanceof YljhSdk);
  }

  @Test
  public void ingameReplyWithAnotherStateFails() {
    Result result = new Result();
    // A message with what 1 whose JSON state is 2 is answered as failure 203.
    new IngameHandler(null, result).handleMessage(Message.obtain(null, 1, "{\"state\":2}"));
    assertEquals(Integer.valueOf(203), result.code);
  }

  @Test
  public void backToLoginListenerRegisteredBeforeTheChannelReachesTheHandSdk() throws Exception {
    startGame(0, 0);
    Result back = new Result();
    // The listener is set after gameInit but before sdkapi exists. SdkHandler must therefore keep
    // it and hand it on when it creates the channel, which is read back below from
    // SettingActivity's static field.
    SdkHandler.getInstance().gameInit(game, "1001", "key", new Result());
    SdkHandler.getInstance().setBackToGameLoginListener(back);
    waitUntil(() -> SdkHandler.getInstance().sdkapi != null);
    Field field = SettingActivity.class.getDeclaredField("backToGameLoginCallBack");
    field.setAccessible(true);
    ((SdkResultCallBack) field.get(null)).onSuccess(new Bundle());
    assertEquals(1, back.calls);
  }

  @Test
  public void loginAndChangeAccountOpenTheHandLoginScreen() throws Exception {
    startGame(0, 0);
    init();
    SdkHandler.getInstance().gameLogin(game, new Result());
    assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    SdkHandler.getInstance().changeAcount(game, new Result());
    assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void payOpensThePayPageOnceLoggedIn() throws Exception {
    startGame(0, 0);
    init();
    Result unlogged = new Result();
    SdkHandler.getInstance().gamePay(game, "gem", 6.0, "moid", "s1", "server 1", unlogged);
    // Without a stored token, gamePay answers failure 0 right away and opens nothing.
    assertEquals(Integer.valueOf(0), unlogged.code);
    AppUtil.setToken(game, "t");
    SdkHandler.getInstance().gamePay(game, "gem", 6.0, "moid", "s1", "server 1", new Result());
    // Once a token exists, the pay page is opened after background work, so the test polls until
    // an activity has been started.
    waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
    assertEquals(PayWebActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void exitDialogContinuesOrExitsAndClosesOnPause() throws Exception {
    startGame(0, 0);
    init();
    continueThenExit();
    // lifecycle: the hand SDK closes its exit dialog when the game pauses
    SdkHandler.getInstance().showExitDialog(game, new Result());
    Dialog dialog = ShadowDialog.getLatestDialog();
    // onPause on the handler must reach the hand SDK, which dismisses the dialog it just showed.
    SdkHandler.getInstance().onPause();
    assertFalse(dialog.isShowing());
  }
}
