package com.zenvodor.sdk.library.dengluzhuce.activity;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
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
    assertEquals(AppUtil.getToken(home), rec.data.getString("token"));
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
    assertEquals("[fail:0:用户名或密码错误]", rec.events.toString());
  }

  /** The field rules stop a short name before any request; a server that does not answer in 3 s gives "系统繁忙". */
  @Test
  public void fieldRulesAndBusyTimeout() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    LoginActivity login = open(home, rec, "abc12", "secret1");
    click(login, "btn_login");
    assertEquals("请重新检查用户名格式", ShadowToast.getTextOfLatestToast());
    assertTrue(login.mBtnLogin.isEnabled());
    login.mEdtName.setText("abc123");
    login.mEdtPass.setText("12345");
    click(login, "btn_login");
    assertEquals("请重新检查密码格式", ShadowToast.getTextOfLatestToast());
    assertTrue(login.mBtnLogin.isEnabled());

    try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      ServerConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort();
      login.mEdtPass.setText("secret1");
      click(login, "btn_login");
      Thread.sleep(3300);
      waitFor(rec, 1);
    }
    assertEquals("[fail:0:系统繁忙，请稍后再试]", rec.events.toString());
  }
}
