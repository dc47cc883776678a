/*
 * Goes through LoginSelectActivity's pages: quick tourist, phone register, phone code and
 * password, account on page 3, and saved accounts on page 7. loginSelect from LoginTestSupport
 * opens the page with a Rec callback. type and click fill and press views by id name. waitFor and
 * waitShown run the main looper while replies arrive from background threads. server.codeOf reads
 * back the code the backend issued for a number. Tests check the recorded events and
 * hisUsernameLists, whose entries end in "&type": 0 phone, 1 tourist, 2 WeChat, 3 account.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvodor.sdk.library.utils.AppUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginSelectActivityTest
{
  @After
  public void tearDown()
  {
    stop();
  }

  private static void type(LoginSelectActivity a, String idName, String text)
  {
    ((EditText) view(a, idName)).setText(text);
  }

  /** Runs the main looper until the view is shown (the reply comes from a background thread). */
  private static void waitShown(LoginSelectActivity a, String idName) throws InterruptedException
  {
    // Up to 250 rounds of 20 ms, about 5 s; the assert that follows reports a timeout.
    for (int i = 0; i < 250 && view(a, idName).getVisibility() != View.VISIBLE; i++)
    {
      Thread.sleep(20);
      idle();
    }
    assertEquals(View.VISIBLE, view(a, idName).getVisibility());
  }

  /** Quick login: the tourist alert's "continue" button logs in as a guest. */
  @Test
  public void touristLogin() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    LoginSelectActivity a = loginSelect(home, rec);
    click(a, "id_loginSelect_page1_quick");
    Dialog alert = ShadowDialog.getLatestDialog();
    // The quick button opens a dialog, and this button in it carries on with the guest login.
    alert.findViewById(AppUtil.getIdByName("id_layout_touristalert_quick_false", "id", a.getPackageName(), a)).performClick();
    waitFor(rec, 1);
    // A tourist login reports islogin=false. Its history entry ends in &1, and its stored password
    // is the "hisVisitor" marker.
    assertEquals("[ok:Bundle[{islogin=false}]]", rec.events.toString());
    assertTrue(a.hisUsernameLists.get(0).endsWith("&1"));
    assertEquals("hisVisitor", AppUtil.getHisUsernamePsw(a, a.hisUsernameLists.get(0)));
  }

  /** A new number: the server sends a register code (page 5), register-and-login with it. */
  @Test
  public void phoneRegisterAndLogin() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    LoginSelectActivity a = loginSelect(home, rec);
    click(a, "id_loginSelect_page1_phone");
    type(a, "id_loginselect_page4_et_phonenum", "13800000001");
    click(a, "id_loginselect_page4_btn_login");
    waitShown(a, "id_loginselect_login_page_5");
    // Code type "0" is the register code the backend issued for this number when page 4 checked
    // it.
    type(a, "id_loginselect_page5_et_phonemsg", server.codeOf("13800000001", "0"));
    type(a, "id_loginselect_page5_et_setpsw", "secret1");
    click(a, "id_loginselect_page5_btn_registerandlogin");
    waitFor(rec, 1);
    assertEquals("[ok:Bundle[{islogin=false}]]", rec.events.toString());
    assertTrue(a.hisUsernameLists.get(0).endsWith("&0"));
  }

  /** A known number: page 6 logs in at once with the login code sent on the number check, then with the password, then by code and again from page 7. */
  @Test
  public void phoneCodeAndPasswordLogin() throws Exception
  {
    HomeActivity home = startSdk();
    // The number is registered beforehand through the backend's own routes, so the page-4 check
    // finds it and shows page 6 instead of page 5.
    post("/api/v1/mobileLogin/getCode", "mobile=13800000002&code=0");
    post("/api/v1/mobileLogin/mobileReg", "mobile=13800000002&passWord=secret1&code=" + server.codeOf("13800000002", "0"));
    Rec rec = new Rec();
    LoginSelectActivity a = loginSelect(home, rec);
    click(a, "id_loginSelect_page1_phone");
    type(a, "id_loginselect_page4_et_phonenum", "13800000002");
    click(a, "id_loginselect_page4_btn_login");
    waitShown(a, "id_loginselect_login_page_6");
    // Code type "1" is the login code issued during the number check.
    type(a, "id_loginselect_page6_ll_phonecodelogin_part_input", server.codeOf("13800000002", "1"));
    // The pswlogin_part_login button also submits the code entered in the code part.
    click(a, "id_loginselect_page6_ll_pswlogin_part_login");
    waitFor(rec, 1);
    assertEquals(1, rec.events.size());
    assertEquals("true", rec.data.getString("islogin"));

    // "change" on the code part switches to the password part; the one on the password part
    // switches back.
    click(a, "id_loginselect_page6_ll_phonecodelogin_part_change");
    type(a, "id_loginselect_page6_ll_pswlogin_part_input", "secret1");
    click(a, "id_loginselect_page6_ll_pswlogin_part_login");
    waitFor(rec, 2);
    assertTrue(rec.events.get(1).startsWith("ok:"));
    // A password login reports logintype "1".
    assertEquals("1", rec.data.getString("logintype"));
    // saved under the number with its password, as page 7 and the auto login send them again
    assertEquals("13800000002&0", a.hisUsernameLists.get(0));
    assertEquals("secret1", AppUtil.getHisUsernamePsw(a, "13800000002&0"));

    // a code login keeps that password, so page 7 logs the number in again
    post("/api/v1/mobileLogin/getCode", "mobile=13800000002&code=1");
    click(a, "id_loginselect_page6_ll_pswlogin_part_change");
    type(a, "id_loginselect_page6_ll_phonecodelogin_part_input", server.codeOf("13800000002", "1"));
    click(a, "id_loginselect_page6_ll_pswlogin_part_login");
    waitFor(rec, 3);
    assertEquals("secret1", AppUtil.getHisUsernamePsw(a, "13800000002&0"));
    click(a, "id_loginselect_page7_btn_login");
    waitFor(rec, 4);
    assertTrue(rec.events.toString(), rec.events.get(3).startsWith("ok:"));
  }

  /** Page 2 "account" opens page 3, which logs in by name and password. */
  @Test
  public void accountLoginOnPage3() throws Exception
  {
    HomeActivity home = startSdk();
    post("/api/register", "username=dave01&password=secret1");
    Rec rec = new Rec();
    LoginSelectActivity a = loginSelect(home, rec);
    click(a, "id_loginSelect_page1_more");
    click(a, "id_loginselect_page2_ll_loginbyaccount");
    type(a, "id_loginselect_page3_et_username", "dave01");
    type(a, "id_loginselect_page3_et_psw", "secret1");
    click(a, "id_loginselect_page3_btn_login");
    waitFor(rec, 1);
    // An account login reports an empty bundle and is saved with type 3.
    assertEquals("[ok:Bundle[{}]]", rec.events.toString());
    assertEquals("dave01", AppUtil.getUsername(a));
    assertEquals("dave01&3", a.hisUsernameLists.get(0));
  }

  /** Saved account, tourist, WeChat and phone entries: page 7 shows the newest, the list switches, each logs in again. */
  @Test
  public void switchSavedAccountsOnPage7() throws Exception
  {
    HomeActivity home = startSdk();
    // Every backend call carries the deviceId that AppUtil reports for this app.
    String dev = "&deviceId=" + AppUtil.getDeviceId(home);
    post("/api/register", "username=erin01&password=secret1" + dev);
    long guest = new JSONObject(post("/api/v1/touristLogin", "appId=" + AppUtil.getAppid(home) + dev)).getLong("uid");
    JSONObject wx = new JSONObject(post("/api/wxlogin", "code=c1" + dev));
    // The WeChat entry's later re-login relies on this refresh token being stored in AppUtil.
    AppUtil.setWXRefreshToken(home, wx.getJSONObject("data").getString("refToken"));
    post("/api/v1/mobileLogin/getCode", "mobile=13800000003&code=0");
    post("/api/v1/mobileLogin/mobileReg", "mobile=13800000003&passWord=secret1&code=" + server.codeOf("13800000003", "0") + dev);
    // entries and marks line up by index: each entry's stored password is either its secret or a
    // marker, "hisVisitor" for the tourist and "hisWXtourist" for WeChat.
    String[] entries = {"erin01&3", guest + "&1", wx.getString("wechatnick") + "&2", "13800000003&0"};
    String[] marks = {"secret1", "hisVisitor", "hisWXtourist", "secret1"};
    Set<String> his = new HashSet<String>();
    for (int i = 0; i < entries.length; i++)
    {
      // The index becomes the prefix, so "0#erin01&3" is the newest entry and is shown first on
      // page 7.
      his.add(i + "#" + entries[i]);
      AppUtil.setHisUsernamePsw(home, entries[i], marks[i]);
    }
    AppUtil.setHisUsernameSet(home, his);
    // The token is empty, yet page 7 still opens from the history alone.
    AppUtil.setToken(home, "");

    Rec rec = new Rec();
    LoginSelectActivity a = loginSelect(home, rec);
    assertEquals(View.VISIBLE, view(a, "id_loginselect_login_page_7").getVisibility());
    TextView shown = (TextView) view(a, "id_loginselect_page7_tv_changeaccount_text");
    assertEquals("erin01", shown.getText().toString());
    for (int i = 0; i < entries.length; i++)
    {
      click(a, "id_loginselect_page7_ll_changeaccount");
      android.widget.ListView list = (android.widget.ListView) a.hisUsernamePop.getContentView()
          .findViewById(AppUtil.getIdByName("id_layoutlistviewpop_lv", "id", a.getPackageName(), a));
      // The row position is taken from the page's own list order, not from i.
      int pos = a.hisUsernameLists.indexOf(entries[i]);
      list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
      // The label shows the entry without its last "&type"; for example, "erin01&3" shows
      // "erin01".
      assertEquals(entries[i].substring(0, entries[i].lastIndexOf('&')), shown.getText().toString());
      click(a, "id_loginselect_page7_btn_login");
      // Each round adds exactly one event, so the total to wait for is i + 1.
      waitFor(rec, i + 1);
      assertTrue(rec.events.toString(), rec.events.get(i).startsWith("ok:"));
    }
  }

  /** History: the newest login first, at most 10 entries, stored as index#name&type when the page stops. */
  @Test
  public void historyOrderAndCap() throws Exception
  {
    HomeActivity home = startSdk();
    Set<String> his = new HashSet<String>();
    // Ten entries, with indexes 0 to 9, fill the history to its cap.
    for (int i = 0; i < 10; i++)
    {
      his.add(i + "#name" + i + "&3");
    }
    AppUtil.setHisUsernameSet(home, his);
    Rec rec = new Rec();
    home.loginSelect(null);
    // The activity is built by hand rather than with loginSelect, so the controller can pause and
    // stop it later.
    LoginSelectActivity.setSdkResultCallBack(rec);
    ActivityController<LoginSelectActivity> c = Robolectric.buildActivity(LoginSelectActivity.class,
        shadowOf(home).getNextStartedActivity()).setup();
    LoginSelectActivity a = c.get();
    assertEquals("name0&3", a.hisUsernameLists.get(0));
    // With the alert flag off, the quick login below needs no dialog click.
    AppUtil.setIsDoShowAlert(a, false);
    click(a, "id_loginselect_page7_ll_toselectlogin");
    click(a, "id_loginSelect_page1_quick");
    waitFor(rec, 1);
    String newest = a.hisUsernameLists.get(0);
    assertTrue(newest.endsWith("&1"));
    // Stopping the page writes the history back, and it is read right after.
    c.pause().stop();
    Set<String> saved = AppUtil.getHisUsernameSet(home);
    // With eleven logins known, the set still holds 10: the new tourist at 0, name0 moved to 1,
    // name8 at 9, and name9 dropped.
    assertEquals(10, saved.size());
    assertTrue(saved.contains("0#" + newest));
    assertTrue(saved.contains("1#name0&3"));
    assertTrue(saved.contains("9#name8&3"));
  }
}
