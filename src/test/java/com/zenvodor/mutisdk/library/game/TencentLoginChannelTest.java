/*
 * Runs the Tencent login channel: the backend's settings make init create TencentLoginSdk, and
 * then LoginManage's QQ/WeChat choice dialog leads to a server login. QQ and WeChat are played by
 * hand, through onActivityResult with request code 11101 and through WXLoginApi.onResp. Result
 * codes are checked for a cancel (2), an unreadable answer (206) and a closed choice (205). A
 * WeChat login is saved, so a later login returns the same userid without showing the choice.
 */
package com.zenvodor.mutisdk.library.game;

import static com.zenvodor.mutisdk.library.game.ChannelTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvodor.mutisdk.library.api.sdk.TencentLoginSdk;
import com.zenvodor.mutisdk.library.api.sdk.WXLoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Tencent login channel (server stype > 0): LoginManage's QQ/WeChat choice, then /api/tencentLogin. */
@RunWith(RobolectricTestRunner.class)
public class TencentLoginChannelTest {

  private static Result startTencent() throws Exception {
    startGame(0, 0);
    // Changes the settings the fresh backend reports before init reads them; that is what makes
    // init choose TencentLoginSdk.
    server.setSettings(1, 1, 0);
    return init();
  }

  @Test
  public void initCallsBackOnceTheChannelExists() throws Exception {
    Result result = startTencent();
    assertTrue(SdkHandler.getInstance().sdkapi instanceof TencentLoginSdk);
    // The init callback can come after sdkapi is set, so the test waits for it as well.
    waitUntil(() -> result.calls > 0);
    assertEquals(1, result.calls);
  }

  @Test
  public void qqLoginFromTheChoiceLogsInAtTheServer() throws Exception {
    startTencent();
    Result cancelled = new Result();
    SdkHandler.getInstance().gameLogin(game, cancelled);
    click("login_by_qq_btn");
    // plays the QQ app's part: its answer comes back through the game's onActivityResult
    SdkHandler.getInstance().onActivityResult(11101, Activity.RESULT_CANCELED, null);
    waitUntil(() -> cancelled.calls > 0);
    assertEquals(Integer.valueOf(2), cancelled.code);
    Result unreadable = new Result();
    SdkHandler.getInstance().gameLogin(game, unreadable);
    click("login_by_qq_btn");
    // ret 0 without openid and access_token cannot be used, so the answer is failure 206.
    SdkHandler.getInstance().onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
    waitUntil(() -> unreadable.calls > 0);
    assertEquals(Integer.valueOf(206), unreadable.code);
    Result login = new Result();
    SdkHandler.getInstance().gameLogin(game, login);
    click("login_by_qq_btn");
    Intent data = new Intent().putExtra("response", "{\"ret\":0,\"openid\":\"qq-open-id\",\"access_token\":\"qq-token\"}");
    // A complete QQ answer is sent to the backend, which returns a userid.
    SdkHandler.getInstance().onActivityResult(11101, Activity.RESULT_OK, data);
    waitUntil(() -> login.calls > 0);
    assertNull(login.code);
    assertNotNull(login.data.getString("userid"));
  }

  @Test
  public void weChatLoginIsSavedAndReused() throws Exception {
    startTencent();
    Result login = new Result();
    SdkHandler.getInstance().gameLogin(game, login);
    click("login_by_wx_btn");
    // plays WeChat's part: the auth response
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = 0;
    resp.code = "wx-code";
    // Called directly with errCode 0 and a code, just as the entry activity would pass on WeChat's
    // answer.
    WXLoginApi.getInstance().onResp(resp);
    waitUntil(() -> login.calls > 0);
    assertNull(login.code);
    Result again = new Result();
    // No button is clicked this time: the saved WeChat login is reused, so the userid matches and
    // the choice dialog is not showing.
    SdkHandler.getInstance().gameLogin(game, again);
    waitUntil(() -> again.calls > 0);
    assertNull(again.code);
    assertEquals(login.data.getString("userid"), again.data.getString("userid"));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void changeAccountOpensTheChoiceAndClosingItCancels() throws Exception {
    startTencent();
    Result change = new Result();
    SdkHandler.getInstance().changeAcount(game, change);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    cancelDialog();
    // Closing the choice without picking a platform answers failure 205.
    assertEquals(Integer.valueOf(205), change.code);
  }

  @Test
  public void exitDialogIsTheHandSdks() throws Exception {
    startTencent();
    Result exit = new Result();
    SdkHandler.getInstance().showExitDialog(game, exit);
    click("id_layout_gameexit_true");
    assertEquals(1, exit.calls);
    assertNull(exit.code);
  }
}
