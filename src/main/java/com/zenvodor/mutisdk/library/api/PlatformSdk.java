/*
 * Contract that a platform SDK adapter implements. Account actions and payment report back through
 * an SdkResultCallBack rather than a return value, and listeners are registered through setters.
 * The on* methods and onActivityResult mirror Activity callbacks, so a hosting Activity can
 * forward its lifecycle to the adapter.
 */
package com.zenvodor.mutisdk.library.api;

import android.content.Context;
import android.content.Intent;

import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

public interface PlatformSdk {
    void changeAccount(Context context, SdkResultCallBack changeAccountCallBack);

    void login(Context context, SdkResultCallBack loginCallBack);

    void showExitDialog(Context context, SdkResultCallBack exitCallBack);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);


    void handleIntent(Intent intent);


    void setBackToGameLoginListener(SdkResultCallBack backToGameCallBack);

    void gameInit(SdkResultCallBack initCallBack);

    void setSwitchAccountListener(SdkResultCallBack switchAccountCallBack);

    /**
     * money is passed as a double, and the outcome comes back only through payCallBack, since the
     * method returns nothing.
     */
    void pay(Context context, String goodName, double money, String userPayInfo, String sid, String sname, SdkResultCallBack payCallBack);

    void submitRoleData(String roleName, String roleServerName, long roleLevel, long part, String roleId, String serviceId);

}
