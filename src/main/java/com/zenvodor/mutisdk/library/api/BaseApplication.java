/*
 * Reads the properties file named by SdkHandler.MUTIL_CONF_FILE while the base context is attached
 * and keeps its usesdk value as sdkType. Attach, configuration-change and create events are
 * forwarded to YLSuperSDK only when sdkType equals SdkHandler.YLJH. attachBaseContext runs before
 * onCreate and onConfigurationChanged, which only read the stored sdkType.
 */
package com.zenvodor.mutisdk.library.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.ylwl.supersdk.api.YLSuperSDK;

import java.util.Properties;

public class BaseApplication extends Application {
    private int sdkType;

    public BaseApplication() {
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Properties prop = null;
        // A failed read is only logged, which leaves prop null so sdkType stays 0.
        try {
            prop = SdkHelper.readProperties(this, SdkHandler.MUTIL_CONF_FILE);
        } catch (Exception e) {
            Log.e("HandApplication", e.getMessage());
        }

        System.out.println("===========================prop file is null ? " + (prop == null));
        this.sdkType = 0;
        if (prop != null) {
            // A missing usesdk key reads as 0, but text that isn't an integer makes parseInt throw
            // here, outside the try.
            this.sdkType = Integer.parseInt(prop.getProperty("usesdk", "0"));
        }

        if (SdkHandler.YLJH == this.sdkType) {
            YLSuperSDK.appAttachBaseContext(this, base);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SdkHandler.YLJH == this.sdkType) {
            YLSuperSDK.onConfigurationChanged(this, newConfig);
        }

    }


    public void onCreate() {
        super.onCreate();
        System.out.println("===========================SampleApplication onCreate......");
        if (SdkHandler.YLJH == this.sdkType) {
            YLSuperSDK.appOnCreate(this);
        }

    }
}
