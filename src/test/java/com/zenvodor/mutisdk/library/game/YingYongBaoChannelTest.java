/*
 * Runs the YingYongBao channel (usesdk 3) against the YSDKApi test double. The double logs each
 * call under the "YSDKApi" tag and returns YSDKApi.nextLogin or nextWakeup as its next answer.
 * Each test first sets that answer with ysdkAnswers, then clicks a platform in the choice dialog
 * and waits for the server check to answer the Result. The tests cover the forwarding of lifecycle
 * calls, failed and successful logins, account change, a wakeup login sent to the switch-account
 * listener, and pay order creation. The backend and SdkHandler state come fresh from startGame in
 * each test.
 */
package com.zenvodor.mutisdk.library.game;

import static com.zenvodor.mutisdk.library.game.ChannelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.zenvodor.mutisdk.library.api.sdk.YingYongBaoSdk;
import com.zenvodor.sdk.library.utils.AppUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** YingYongBao (usesdk 3): QQ/WeChat choice dialog, YSDK login, then the server's check. */
@RunWith(RobolectricTestRunner.class)
public class YingYongBaoChannelTest {

  /** Plays YSDK's part: what its next login answers. */
  private static void ysdkAnswers(int flag, int platform, String openId) {
    // flag, platform and open_id vary by test; the other fields are fixed, non-empty values so the
    // server check and the order parameters have something to carry.
    UserLoginRet ret = new UserLoginRet();
    ret.flag = flag;
    ret.platform = platform;
    ret.open_id = openId;
    ret.pf = "pf";
    ret.pf_key = "pfkey";
    ret.access_token = "at";
    ret.pay_token = "pt";
    YSDKApi.nextLogin = ret;
  }

  /**
   * Messages logged under the "YSDKApi" tag, in call order, which the tests read as the sequence
   * of YSDK calls.
   */
  private static List<String> ysdkCalls() {
    List<String> calls = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKApi")) {
      calls.add(item.msg);
    }
    return calls;
  }

  @Test
  public void initCallsBackOnceAndLifecycleReachesTheSameYsdkSlots() throws Exception {
    startGame(3, 0);
    Result result = init();
    assertTrue(SdkHandler.getInstance().sdkapi instanceof YingYongBaoSdk);
    assertEquals(1, result.calls);
    // Init alone forwards onCreate and onResume to YSDK.
    assertTrue(ysdkCalls().containsAll(List.of("onCreate", "onResume")));
    // Marks where the calls made by the handler's own lifecycle methods begin.
    int before = ysdkCalls().size();
    SdkHandler handler = SdkHandler.getInstance();
    handler.onStart();
    handler.onRestart();
    handler.onResume();
    handler.onPause();
    handler.onStop();
    handler.onDestroy();
    List<String> calls = ysdkCalls();
    // onStart is not in the expected list, so of the six lifecycle calls, five reach YSDK, in the
    // order made.
    assertEquals(List.of("onRestart", "onResume", "onPause", "onStop", "onDestroy"), calls.subList(before, calls.size()));
  }

  @Test
  public void qqLoginIsCheckedByTheServer() throws Exception {
    startGame(3, 0);
    init();
    ysdkAnswers(0, 1, "qq-open-id");
    Result login = new Result();
    SdkHandler.getInstance().gameLogin(game, login);
    click("login_by_qq_btn");
    waitUntil(() -> login.calls > 0);
    assertNull(login.code);
    // The token in the login result is the one the SDK stored through AppUtil.
    assertEquals(AppUtil.getToken(game), login.data.getString("token"));
    assertNotNull(login.data.getString("userid"));
  }

  @Test
  public void failedYsdkLoginReopensTheChoiceAndClosingItCancels() throws Exception {
    startGame(3, 0);
    init();
    ysdkAnswers(1002, 2, null);
    Result login = new Result();
    SdkHandler.getInstance().gameLogin(game, login);
    click("login_by_wx_btn");
    // A failed login (flag 1002) reopens the choice after the looper runs, and the game hears
    // nothing yet.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(0, login.calls);
    cancelDialog();
    // Only closing the reopened choice answers, with failure 205.
    assertEquals(Integer.valueOf(205), login.code);
  }

  @Test
  public void changeAccountLogsInAgainThroughTheChoice() throws Exception {
    startGame(3, 0);
    init();
    ysdkAnswers(0, 2, "wx-open-id");
    Result change = new Result();
    SdkHandler.getInstance().changeAcount(game, change);
    // changeAcount shows the choice after a delay, so one virtual second passes before the click.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    click("login_by_wx_btn");
    waitUntil(() -> change.calls > 0);
    assertNotNull(change.data.getString("token"));
  }

  @Test
  public void switchAccountListenerRegisteredBeforeTheChannelGetsAWakeupsLogin() throws Exception {
    startGame(3, 0);
    Result switched = new Result();
    SdkHandler.getInstance().gameInit(game, "1001", "key", new Result());
    SdkHandler.getInstance().setSwitchAccountListener(switched);
    waitUntil(() -> SdkHandler.getInstance().sdkapi != null);
    WakeupRet wakeup = new WakeupRet();
    // YSDKApi returns this wakeup for the next onNewIntent, and the channel answers it by logging
    // in again through the choice.
    wakeup.flag = 3303;
    YSDKApi.nextWakeup = wakeup;
    ysdkAnswers(0, 1, "other-open-id");
    SdkHandler.getInstance().onNewIntent(new Intent());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    click("login_by_qq_btn");
    // The new login reaches the listener set before the channel existed, not a gameLogin callback.
    waitUntil(() -> switched.calls > 0);
    assertNotNull(switched.data.getString("token"));
  }

  @Test
  public void payOrdersThenAsksThePayResultUnpaidFails() throws Exception {
    startGame(3, 0);
    init();
    Result unlogged = new Result();
    SdkHandler.getInstance().gamePay(game, "gem", 6.0, "moid", "s1", "server 1", unlogged);
    // Before any login, gamePay answers failure 201.
    assertEquals(Integer.valueOf(201), unlogged.code);
    ysdkAnswers(0, 1, "qq-open-id");
    Result login = new Result();
    SdkHandler.getInstance().gameLogin(game, login);
    click("login_by_qq_btn");
    waitUntil(() -> login.calls > 0);
    // Debug mode 1 makes gamePay log its order parameters under "xinyousdk", which the assertion
    // below searches.
    SdkHandler.initBean.setDebugMode(1);
    Result pay = new Result();
    SdkHandler.getInstance().gamePay(game, "gem", 6.0, "moid", "s1", "server 1", pay);
    waitUntil(() -> pay.calls > 0);
    // the order is built from the login record
    assertTrue(ShadowLog.getLogsForTag("xinyousdk").stream().anyMatch(l -> l.msg.startsWith("gamePay====") && l.msg.contains("open_id=qq-open-id")));
    assertNotNull(server.lastOrderId());
    // The server recorded an order, but the pay result check finds it unpaid, so the answer is
    // failure 206.
    assertEquals(Integer.valueOf(206), pay.code);
  }

  @Test
  public void exitDialogContinuesOrExits() throws Exception {
    startGame(3, 0);
    init();
    continueThenExit();
    // Choosing exit ends with YSDK's onDestroy as its last call.
    assertEquals("onDestroy", ysdkCalls().get(ysdkCalls().size() - 1));
  }
}
