package com.zenvodor.sdk.library.dengluzhuce.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.zenvodor.backend.BackendServer;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.sdk.library.app.AppActivator;
import com.zenvodor.sdk.library.app.SdkHandler;
import com.zenvodor.sdk.library.app.SdkResultCallBack;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the login tests: the backend replacement, the SDK started from the demo screen, waits. */
public class LoginTestSupport
{
  public static BackendServer server;

  /** Result log of one callback: "ok:<bundle>" or "fail:<code>:<msg>". */
  public static class Rec implements SdkResultCallBack
  {
    public final List<String> events = new ArrayList<String>();
    public Bundle data;

    public void onSuccess(Bundle data)
    {
      this.data = data;
      events.add("ok:" + data);
    }

    public void onFailture(int code, String msg)
    {
      events.add("fail:" + code + ":" + msg);
    }
  }

  /** Config read as the multi SDK reads it, the SDK pointed at a fresh backend, then HomeActivity (gameInit). */
  public static HomeActivity startSdk() throws Exception
  {
    Application app = RuntimeEnvironment.getApplication();
    GameConfig.fromProperties(app, SdkHelper.readProperties(app, "config/multiproperty.properties"), "", "");
    server = new BackendServer().addApp(AppUtil.getAppid(app), "5f3a9c2e");
    ServerConfig.baseUrl = "http://127.0.0.1:" + server.start(0);
    // Each test is a new install in a new process: the once-per-process activation (which stores the device id) runs again.
    Field activator = AppActivator.class.getDeclaredField("instance");
    activator.setAccessible(true);
    activator.set(null, null);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    idle();
    return home;
  }

  public static void stop()
  {
    if (server != null)
    {
      server.stop();
    }
  }

  /** Starts the activity the given one asked for, with its Intent. */
  public static <T extends Activity> T next(Activity from, Class<T> type)
  {
    Intent intent = shadowOf(from).getNextStartedActivity();
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  public static View view(Activity activity, String idName)
  {
    return activity.findViewById(AppUtil.getIdByName(idName, "id", activity.getPackageName(), activity));
  }

  public static void click(Activity activity, String idName)
  {
    view(activity, idName).performClick();
    idle();
  }

  public static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the callback got n results (replies come from a background thread). */
  public static void waitFor(Rec rec, int n) throws InterruptedException
  {
    for (int i = 0; i < 250 && rec.events.size() < n; i++)
    {
      Thread.sleep(20);
      idle();
    }
  }

  /** A request straight to the backend, as another device would send it; returns the reply text. */
  public static String post(String path, String form) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.baseUrl + path).openConnection();
    conn.setDoOutput(true);
    OutputStream out = conn.getOutputStream();
    out.write(form.getBytes("UTF-8"));
    out.close();
    return new String(conn.getInputStream().readAllBytes(), "UTF-8");
  }

  public static LoginSelectActivity loginSelect(HomeActivity home, Rec rec)
  {
    home.loginSelect(null);
    LoginSelectActivity.setSdkResultCallBack(rec);
    return next(home, LoginSelectActivity.class);
  }

  public static SdkHandler sdk()
  {
    return SdkHandler.getInstance();
  }
}
