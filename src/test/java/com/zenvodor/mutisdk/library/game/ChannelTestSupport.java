package com.zenvodor.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.zenvodor.backend.BackendServer;
import com.zenvodor.mutisdk.library.api.sdk.LoginManage;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game for the channel tests: SdkHandler reads config/multiproperty.properties from the assets of
 * the context the game passes to gameInit, so the game Activity here adds its own copy of that file
 * (the packaged one with a test's changes) on top of the app's assets.
 */
class ChannelTestSupport {

  static class GameActivity extends Activity {
    static Properties config;
    private Resources resources;

    @Override
    public Resources getResources() {
      if (resources == null) {
        Resources base = super.getResources();
        try {
          File apk = File.createTempFile("config", ".apk");
          apk.deleteOnExit();
          try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/" + SdkHandler.MUTIL_CONF_FILE));
            config.store(out, null);
          }
          ApkAssets[] apks = base.getAssets().getApkAssets();
          apks = Arrays.copyOf(apks, apks.length + 1);
          apks[apks.length - 1] = ApkAssets.loadFromPath(apk.getPath());
          AssetManager assets = new AssetManager();
          assets.setApkAssets(apks, false);
          resources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      return resources;
    }
  }

  static class Result implements SdkResultCallBack {
    int calls;
    Bundle data;
    Integer code;

    @Override
    public void onSuccess(Bundle data) {
      calls++;
      this.data = data;
    }

    @Override
    public void onFailture(int code, String msg) {
      calls++;
      this.code = code;
    }
  }

  static BackendServer server;
  static Activity game;

  /** A fresh game on the given channel (usesdk), pointed at a fresh backend; splash 1 shows it. */
  static Activity startGame(int usesdk, int splash) throws Exception {
    if (server != null) {
      server.stop();
    }
    server = new BackendServer();
    int port = server.start(0);
    SdkHandler handler = SdkHandler.getInstance();
    handler.sdkapi = null;
    handler.initLoading = null;
    SdkHandler.isPlatformInitRunning = false;
    SdkHandler.logoutCallback = null;
    SdkHandler.changeAccountCallback = null;
    // LoginManage keeps its dialog for the process; a new test has a new game Activity
    Field loginManage = LoginManage.class.getDeclaredField("instance");
    loginManage.setAccessible(true);
    loginManage.set(null, null);
    Properties config = new Properties();
    config.load(RuntimeEnvironment.getApplication().getAssets().open(SdkHandler.MUTIL_CONF_FILE));
    config.setProperty("usesdk", usesdk + "");
    config.setProperty("splash", splash + "");
    config.setProperty("XYSDK_URL", "http://127.0.0.1:" + port);
    server.addApp(SdkHelper.decodeZipString(config.getProperty("xyAppId")), SdkHelper.decodeZipString(config.getProperty("xyAppKey")));
    GameActivity.config = config;
    game = Robolectric.buildActivity(GameActivity.class).setup().get();
    return game;
  }

  /** gameInit as the game calls it; returns once the channel exists. */
  static Result init() {
    Result result = new Result();
    SdkHandler.getInstance().gameInit(game, "1001", "key", result);
    waitUntil(() -> SdkHandler.getInstance().sdkapi != null);
    return result;
  }

  static void waitUntil(BooleanSupplier done) {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    assertTrue(done.getAsBoolean());
  }

  /** The channel's exit dialog: "continue" answers failure 0, "exit" answers success once. */
  static void continueThenExit() {
    Result stay = new Result();
    SdkHandler.getInstance().showExitDialog(game, stay);
    click("id_layout_gameexit_cancel");
    assertEquals(Integer.valueOf(0), stay.code);
    Result exit = new Result();
    SdkHandler.getInstance().showExitDialog(game, exit);
    click("id_layout_gameexit_true");
    assertEquals(1, exit.calls);
    assertNull(exit.code);
  }

  /** Closes the dialog shown last as the back key does. */
  static void cancelDialog() {
    ShadowDialog.getLatestDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks the view named id in the dialog shown last. */
  static void click(String id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName())).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
