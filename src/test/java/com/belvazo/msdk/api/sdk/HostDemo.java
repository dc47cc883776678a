package com.belvazo.msdk.api.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.zenvodor.backend.BackendServer;
import com.zenvodor.sdk.library.bean.CPPayData;
import com.zenvodor.sdk.library.dengluzhuce.activity.LoginActivity;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Example host: plays the 37 host's part for the ZenvoDor channel plug-in, under Robolectric, against
 * the backend replacement at the game config's XYSDK_URL (started here on its port, unless README's
 * server command already runs there). It creates ZenvoDor with an InitBean and
 * listeners in an activity, then logs in, pays and exits, printing each listener's answer. Exit
 * ends the process (System.exit, as ZenvoDor does), so it is the last step; it runs inside Maven's
 * own JVM (forkCount=0), which then ends with it. Run:
 *   mvn -q test -Dtest=HostDemo -Dsurefire.failIfNoSpecifiedTests=false -DforkCount=0 -Drobolectric.usePreinstrumentedJars=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostDemo {

  static final String APP_ID = "1001";
  static final String APP_KEY = "5f3a9c2e";
  static BackendServer server;

  /** A host listener: keeps and prints what it hears. */
  static class Answer implements SQResultListener {
    final String job;
    final List<String> heard = new ArrayList<String>();
    Bundle bundle;

    Answer(String job) {
      this.job = job;
    }

    @Override
    public void onSuccess(Bundle bundle) {
      this.bundle = bundle;
      say("onSuccess " + bundle);
    }

    @Override
    public void onFailture(int code, String msg) {
      say("onFailture " + code + " " + msg);
    }

    private void say(String what) {
      heard.add(what);
      System.out.println(job + ": " + what);
    }
  }

  @Test
  public void run() throws Exception {
    String url = startBackend();
    register(url, "player01", "secret01");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    Answer init = new Answer("init");
    ZenvoDor zenvoDor = start(activity, init);

    Answer login = new Answer("login");
    zenvoDor.login(login);
    logInOnScreen(activity, "player01", "secret01", login);

    Answer pay = new Answer("pay");
    zenvoDor.pay(activity, "order-1", "p1", "60 gems", "s1", "server 1", "", "r1", "role 1", 10, 0.1f, 10, pay);
    Intent page = awaitStarted(activity);
    CPPayData order = CPPayData.getInstance();
    System.out.println("pay: " + page.getComponent().getShortClassName() + " opened for " + order.getGoodName()
        + ", " + order.getMoney() + ", order " + order.getUserPayInfo());

    Answer exit = new Answer("exit");
    zenvoDor.logout(activity, exit);
    System.out.println("exit: dialog shown, pressing exit");
    click(ShadowDialog.getLatestDialog(), "id_layout_gameexit_true");
  }

  /**
   * Starts the backend replacement on the port of the game config's XYSDK_URL and returns that URL;
   * server stays null when the port is taken, where README's server command runs.
   */
  public static String startBackend() throws IOException {
    String url = SdkHelper.readProperties(RuntimeEnvironment.getApplication(), "config/multiproperty.properties")
        .getProperty("XYSDK_URL");
    server = new BackendServer().addApp(APP_ID, APP_KEY);
    try {
      server.start(new URL(url).getPort());
    } catch (BindException e) {
      server = null;
      System.out.println("backend: the server already at " + url);
    }
    return url;
  }

  /** Creates the plug-in (its init runs against the configured XYSDK_URL) and waits for the init listener. */
  static ZenvoDor start(Activity activity, Answer init) throws InterruptedException {
    ZenvoDor zenvoDor = new ZenvoDor(activity, new InitBean(APP_ID, APP_KEY), init);
    await(() -> !init.heard.isEmpty());
    return zenvoDor;
  }

  /** Fills in the login screen that the SDK opened and presses login; waits for the listener. */
  static void logInOnScreen(Activity activity, String name, String password, Answer answer) throws InterruptedException {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    ((EditText) screen.findViewById(id(screen, "id_login_etName"))).setText(name);
    ((EditText) screen.findViewById(id(screen, "id_login_etPassword"))).setText(password);
    screen.findViewById(id(screen, "btn_login")).performClick();
    await(() -> !answer.heard.isEmpty());
  }

  static Intent awaitStarted(Activity activity) throws InterruptedException {
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return started[0];
  }

  static void click(Dialog dialog, String name) {
    dialog.findViewById(id(dialog.getContext(), name)).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static int id(android.content.Context context, String name) {
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }

  /** Runs the main looper until done, while the SDK's HTTP threads answer (bounded). */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  /** An account on the backend, as the SDK's register screen would make it. */
  static void register(String url, String name, String password) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url + "/api/register").openConnection();
    connection.setDoOutput(true);
    connection.getOutputStream().write(("appid=" + APP_ID + "&username=" + name + "&password=" + password)
        .getBytes(StandardCharsets.UTF_8));
    connection.getInputStream().readAllBytes();
    connection.disconnect();
  }
}
