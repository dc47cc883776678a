/*
 * Covers LoginActivity's name-and-password login through the LoginTestSupport helpers. open calls
 * gameLogin on the started SDK with a Rec recorder, takes the LoginActivity it starts and fills
 * the two fields. Outcomes are read from rec.events (for example "ok:..." or "fail:code:message")
 * and rec.data, from toasts, and from the history stored in AppUtil. The last test points baseUrl
 * at a socket that never answers, to check the busy timeout and that a late reply adds nothing.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.BaseAdapter;

import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
  @After
  public void tearDown()
  {
    stop();
  }

  /** No usable saved login: gameLogin opens LoginActivity, which logs in by name and password. */
  private LoginActivity open(HomeActivity home, Rec rec, String name, String psw)
  {
    // The Rec passed here is where the login outcome is recorded.
    sdk().gameLogin(home, 0, rec);
    LoginActivity login = next(home, LoginActivity.class);
    login.mEdtName.setText(name);
    login.mEdtPass.setText(psw);
    return login;
  }

  @Test
  public void accountLogin() throws Exception
  {
    HomeActivity home = startSdk();
    post("/api/register", "username=alice01&password=secret1");
    // a token and a history without a last ("0#") entry
    AppUtil.setToken(home, "old");
    AppUtil.setHisUsernameSet(home, new HashSet<String>(Arrays.asList("1#someone&3")));
    Rec rec = new Rec();
    LoginActivity login = open(home, rec, "alice01", "secret1");
    click(login, "btn_login");
    waitFor(rec, 1);
    assertTrue(rec.events.toString(), rec.events.get(0).startsWith("ok:"));
    assertEquals("alice01", rec.data.getString("userName"));
    // The token reported to the game must equal the one AppUtil now stores.
    assertEquals(AppUtil.getToken(home), rec.data.getString("token"));
    // onDestroy is called directly, and only after it does the history of names contain the new
    // login.
    login.onDestroy();
    assertTrue(AppUtil.getHistoryUserName(home).contains("alice01"));
  }

  @Test
  public void wrongPasswordShowsRefusal() throws Exception
  {
    HomeActivity home = startSdk();
    post("/api/register", "username=alice02&password=secret1");
    Rec rec = new Rec();
    click(open(home, rec, "alice02", "wrong11"), "btn_login");
    waitFor(rec, 1);
    // A refused login reports a single fail event carrying code 0 and the server's message.
    assertEquals("[fail:0:用户名或密码错误]", rec.events.toString());
  }

  /** A history row reused for another name deletes the name it shows. */
  @Test
  public void reusedHistoryRowDeletesItsOwnName() throws Exception
  {
    HomeActivity home = startSdk();
    // The two names come from a HashSet, so their list order is not fixed, and the test reads
    // which name is shown instead of assuming it.
    AppUtil.setHistoryUserName(home, new HashSet<String>(Arrays.asList("alice01", "bob0001")));
    LoginActivity login = open(home, new Rec(), "", "");
    Field field = LoginActivity.class.getDeclaredField("myListAdapter");
    field.setAccessible(true);
    BaseAdapter adapter = (BaseAdapter) field.get(login);
    // Building row 0 and then reusing it for position 1 copies list recycling. Its delete button
    // must then remove the name at position 1, not the one the row was first built for.
    View row = adapter.getView(0, null, null);
    adapter.getView(1, row, null);
    String shown = login.userNameList.get(1);
    row.findViewById(AppUtil.getIdByName("id_layoutnamelist_delete", "id", login.getPackageName(), login)).performClick();
    // For example, if position 1 shows "alice01", only "bob0001" is left.
    assertEquals(Arrays.asList(shown.equals("alice01") ? "bob0001" : "alice01"), login.userNameList);
  }

  /**
   * The field rules stop a short name before any request; a server that does not answer in 3 s gives "系统繁忙",
   * and its late answer reports nothing more.
   */
  @Test
  public void fieldRulesAndBusyTimeout() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    // "abc12" has five characters and fails the name rule. "abc123" passes it while "12345" fails
    // the password rule. After each refusal the button stays enabled.
    LoginActivity login = open(home, rec, "abc12", "secret1");
    click(login, "btn_login");
    assertEquals("请重新检查用户名格式", ShadowToast.getTextOfLatestToast());
    assertTrue(login.mBtnLogin.isEnabled());
    login.mEdtName.setText("abc123");
    login.mEdtPass.setText("12345");
    click(login, "btn_login");
    assertEquals("请重新检查密码格式", ShadowToast.getTextOfLatestToast());
    assertTrue(login.mBtnLogin.isEnabled());

    // The socket is never accepted until later, so the connection waits in the backlog and the
    // client gets no answer.
    try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      ServerConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort();
      login.mEdtPass.setText("secret1");
      click(login, "btn_login");
      // The sleep runs past the 3 s limit before waiting for the single fail event.
      Thread.sleep(3300);
      waitFor(rec, 1);
      // The delayed accept then sends a valid success body, yet after idling the events must still
      // hold only the busy failure.
      try (Socket late = silent.accept())
      {
        String ok = "{\"state\":1,\"data\":{\"userid\":\"7\",\"token\":\"t7\"}}";
        late.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + ok.length() + "\r\n\r\n" + ok).getBytes("UTF-8"));
        Thread.sleep(500);
        idle();
      }
    }
    assertEquals("[fail:0:系统繁忙，请稍后再试]", rec.events.toString());
  }
}
