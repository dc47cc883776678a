package com.zenvodor.mutisdk.library.api;

import android.content.Context;
import android.content.Intent;

import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

/**
 * Contract a channel SDK implements for init, login, logout, payment, role reporting and activity
 * lifecycle forwarding.
 */
public interface PlatformSdk {
    void initSdk(Context context, SdkResultCallBack initCallBack);

    void login2(Context context, SdkResultCallBack loginCallBack);

    void logout(Context context, SdkResultCallBack logoutCallBack);

    void onStart2();

    void onRestart2();

    void onResume2();

    void onPause2();

    void onStop2();

    void onDestroy2();

    /**
     * Lets a login SDK read results that come back through the host activity.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);


    void handleIntent(Intent intent);


    void setLoginCallback(SdkResultCallBack loginCallBack);

    void setExitCallback(SdkResultCallBack exitCallBack);

    void setLogoutCallback(SdkResultCallBack logoutCallBack);

    void pay(Context context, String itemName, double price, String Quantity, String Subject, String itemCode, SdkResultCallBack payCallBack);

    void submitRoleData(String action, String subAction, long goldNum, long goldRemain, String area, String partyName);

}
