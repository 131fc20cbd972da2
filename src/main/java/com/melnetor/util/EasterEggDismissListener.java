/*
 * Forwards the dialog's dismissal to DismissCallback.onClosed, so the caller learns the easter-egg
 * dialog closed, by button or any other way.
 */
package com.melnetor.util;

import android.content.DialogInterface;

final class EasterEggDismissListener implements android.content.DialogInterface.OnDismissListener {
    private final DismissCallback callback;
    EasterEggDismissListener(DismissCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onClosed();
    }
}
