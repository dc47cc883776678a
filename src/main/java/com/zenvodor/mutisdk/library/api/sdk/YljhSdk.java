package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;

import com.zenvodor.mutisdk.library.config.GameConfig;

/**
 * Channel 6 (YLJH). YLSuperSDK is reached only through BaseApplication's Application hooks, so
 * in game the channel runs as the base channel.
 */
public class YljhSdk extends DefaultPlatformSdk {

    public YljhSdk(Context context, GameConfig gameConfig) {
        super(context, gameConfig);
    }
}
