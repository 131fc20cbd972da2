/*
 * Forwards the Valentine box dialog's dismissal, however it was triggered, to
 * ValentineBoxCallback.onBoxClosed for the caller that opened it.
 */
package com.melnetor.util;

import android.content.DialogInterface;

final class ValentineDismissListener implements android.content.DialogInterface.OnDismissListener {
    private final ValentineBoxCallback callback;
    ValentineDismissListener(ValentineBoxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onBoxClosed();
    }
}
