/*
 * Adapter that turns Tencent IUiListener callbacks into messages on QQLoginApi's handler.
 * QQLoginHandler then processes each outcome on that handler's looper, not on the thread the QQ
 * SDK calls back on.
 */
package com.zenvodor.mutisdk.library.api.sdk;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Posts the QQ login outcome to QQLoginApi.mHandler: what 0 complete (obj = response), 1 error
 * (obj = UiError), 2 cancel.
 */
class QQLoginListener implements IUiListener {
    QQLoginListener(QQLoginApi api) {
        super();
        this.api = api;
    }

    @Override
    public void onComplete(Object response) {
        this.api.mHandler.obtainMessage(QQLoginApi.ON_COMPLETE, response).sendToTarget();
    }

    @Override
    public void onError(UiError error) {
        this.api.mHandler.obtainMessage(QQLoginApi.ON_ERROR, error).sendToTarget();
    }

    @Override
    public void onCancel() {
        // A cancel carries no payload, so an empty message is enough.
        this.api.mHandler.sendEmptyMessage(QQLoginApi.ON_CANCEL);
    }

    final QQLoginApi api;
}
