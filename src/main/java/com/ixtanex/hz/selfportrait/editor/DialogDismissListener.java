/*
 * Click listener that dismisses the dialog given at construction, and does nothing else when
 * clicked.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {

    final Dialog dialog;
    final EditorActivity activity;

    DialogDismissListener(EditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
