/*
 * Dismisses its dialog on click; showValentineBoxDialog attaches it to the get-it button.
 */
package com.melnetor.util;

import android.app.Dialog;
import android.view.View;

final class ValentineDismissClick implements android.view.View.OnClickListener {
    private final    Dialog dialog;
    ValentineDismissClick(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
