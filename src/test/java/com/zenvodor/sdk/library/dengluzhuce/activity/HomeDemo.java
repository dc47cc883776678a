/*
 * Runs as a JUnit test but serves as an interactive demo. It loads GameConfig from the bundled
 * properties, starts a backend through HostDemo and builds HomeActivity. It then calls each
 * pressed onClick method by reflection and follows any activity that press starts. After each
 * press, report settles the looper and prints new toasts and every visible text on the current
 * screen and its shown dialogs. The static toasts counter remembers how many toasts have already
 * been printed. Finally, the last screen and its showing dialogs are drawn into one bitmap and
 * written out as a PNG.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belvazo.msdk.api.sdk.HostDemo;
import com.zenvodor.mutisdk.library.config.GameConfig;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo start: plays the host game's part for HomeActivity, the launcher. Presses the buttons
 * named in -Dpress (the layout's android:onClick methods), prints the toasts and the texts on
 * screen after each, and saves the last screen to target/home-demo.png. The SDK talks to the
 * config's XYSDK_URL: a backend replacement is started there unless README's server runs there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDemo {

  @Test
  public void run() throws Exception {
    // The game's settings, read as the channel layer reads them for a game (ids, keys, XYSDK_URL).
    Context app = RuntimeEnvironment.getApplication();
    GameConfig.fromProperties(app, SdkHelper.readProperties(app, "config/multiproperty.properties"), "", "");
    HostDemo.startBackend();

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    Activity screen = home;
    report("start", screen);
    // An unset property gives "", whose split yields one empty item that is skipped. "login,pay"
    // yields two presses, run in that order.
    for (String press : System.getProperty("press", "").split(",")) {
      if (press.isEmpty()) {
        continue;
      }
      // Each name must be a public HomeActivity method that takes a View, or getMethod throws
      // NoSuchMethodException. A new blank View is passed as the clicked view.
      HomeActivity.class.getMethod(press, View.class).invoke(home, new View(home));
      settle();
      // Presses always go to home, while screen tracks the activity most recently started and
      // shown.
      Intent next = shadowOf(home).getNextStartedActivity();
      if (next != null) {
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
            .asSubclass(Activity.class), next).setup().get();
      }
      report(press, screen);
    }

    View decor = screen.getWindow().getDecorView();
    // The size is kept at least 1x1, because createBitmap rejects zero and a view that was never
    // laid out reports zero.
    Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    decor.draw(canvas);
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        View d = dialog.getWindow().getDecorView();
        canvas.save();
        // Each showing dialog is centred over the screen. For example, a 1080-wide bitmap and an
        // 800-wide dialog shift the dialog right by 140.
        canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
        d.draw(canvas);
        canvas.restore();
      }
    }
    File png = new File("target/home-demo.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen saved: " + png.getAbsolutePath());
  }

  private static void settle() throws InterruptedException {
    // Always waits the full 150 rounds of 20 ms, about 3 s, with no exit test, so replies from
    // other threads have time to land.
    for (int i = 0; i < 150; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * This is static and only ever grows. Only toasts beyond this count trigger printing, and then
   * only the newest one is printed.
   */
  private static int toasts;

  private static void report(String press, Activity screen) throws InterruptedException {
    settle();
    System.out.println("== " + press + " -> " + screen.getClass().getSimpleName());
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
    printTexts(screen.getWindow().getDecorView());
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        System.out.println("dialog:");
        printTexts(dialog.getWindow().getDecorView());
      }
    }
  }

  private static void printTexts(View view) {
    // Invisible or gone subtrees are skipped entirely, and texts are printed depth-first in child
    // order.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
