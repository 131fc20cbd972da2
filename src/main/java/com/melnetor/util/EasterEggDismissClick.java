/*
 * Dismisses its dialog on click; the easter-egg dialog's get-it button uses it, which then
 * triggers the dismiss listener.
 */
package com.melnetor.util;

import android.app.Dialog;
import android.view.View;

final class EasterEggDismissClick implements android.view.View.OnClickListener {
    private final	 Dialog dialog;
    EasterEggDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
