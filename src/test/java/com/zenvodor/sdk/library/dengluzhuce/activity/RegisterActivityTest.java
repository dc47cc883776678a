/*
 * Drives the registration screen in Robolectric against the local backend that startSdk creates
 * for each test, reaching it the way a player does: gameLogin opens LoginActivity, whose register
 * link opens RegisterActivity. Results reach the game through a Rec callback and are read once
 * waitFor has seen them.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvodor.sdk.library.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest
{
  /**
   * Each startSdk starts a new BackendServer, so stopping it after every test keeps no server
   * running into the next one.
   */
  @After
  public void tearDown()
  {
    stop();
  }

  /** gameLogin opens LoginActivity, whose register button opens RegisterActivity. */
  private RegisterActivity open(Rec rec) throws Exception
  {
    HomeActivity home = startSdk();
    sdk().gameLogin(home, 0, rec);
    // next reads the Intent the SDK started from home, so gameLogin with mode 0 must have opened
    // LoginActivity before this line.
    LoginActivity login = next(home, LoginActivity.class);
    click(login, "id_login_register_go");
    return next(login, RegisterActivity.class);
  }

  @Test
  public void registerNewName() throws Exception
  {
    Rec rec = new Rec();
    RegisterActivity reg = open(rec);
    reg.mEdtName.setText("bob123");
    reg.mEdtPass.setText("secret1");
    click(reg, "btn_register");
    // waitFor gives the reply up to 250 × 20 ms = 5 s; if nothing arrives, get(0) fails and the
    // message shows the empty event list.
    waitFor(rec, 1);
    assertTrue(rec.events.toString(), rec.events.get(0).startsWith("ok:"));
    assertEquals("bob123", rec.data.getString("userName"));
    // A successful registration also stores the password locally, so it can be read back from the
    // activity's context.
    assertEquals("secret1", AppUtil.getPassword(reg));
  }

  @Test
  public void quickRegisterLogsIn() throws Exception
  {
    Rec rec = new Rec();
    RegisterActivity reg = open(rec);
    click(reg, "id_register_quickReg");
    // The quick-register name is filled in asynchronously, so the field is polled for up to 100 ×
    // 20 ms = 2 s.
    for (int i = 0; i < 100 && reg.mEdtName.getText().length() == 0; i++)
    {
      Thread.sleep(20);
      idle();
    }
    String name = reg.mEdtName.getText().toString();
    assertTrue(name, name.startsWith("qk"));
    click(reg, "btn_register");
    waitFor(rec, 1);
    assertTrue(rec.events.toString(), rec.events.get(0).startsWith("ok:"));
    assertEquals(name, rec.data.getString("userName"));
  }

  /** An all-digit name is refused before any request; a name already taken is refused by the server. */
  @Test
  public void digitAndTakenNamesRefused() throws Exception
  {
    Rec rec = new Rec();
    RegisterActivity reg = open(rec);
    reg.mEdtName.setText("123456");
    reg.mEdtPass.setText("secret1");
    click(reg, "btn_register");
    // No waitFor here: the all-digit check runs on click before any request, and the register
    // button stays enabled for another try.
    assertEquals("用户名要包含字母和数字", ShadowToast.getTextOfLatestToast());
    assertTrue(reg.mBtnRegister.isEnabled());
    // Registers carol1 straight at the backend, so the following attempt from the screen collides
    // with an existing account.
    post("/api/register", "username=carol1&password=secret1");
    reg.mEdtName.setText("carol1");
    reg.mEdtPass.setText("other12");
    click(reg, "btn_register");
    waitFor(rec, 1);
    assertEquals("[fail:0:用户名已存在]", rec.events.toString());
  }
}
