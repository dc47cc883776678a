package com.zenvodor.mutisdk.library.api.sdk;

import android.content.Context;

import com.zenvodor.mutisdk.library.config.GameConfig;

/**
 * Channel 0 and the fallback channel: the base channel (DefaultPlatformSdk) under the name
 * SdkApiCallback creates.
 */
public class ZenvodorSdk extends DefaultPlatformSdk {

    public ZenvodorSdk(Context context, GameConfig gameConfig) {
        super(context, gameConfig);
    }
}
