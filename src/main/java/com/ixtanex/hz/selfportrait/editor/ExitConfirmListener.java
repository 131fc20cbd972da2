/*
 * Dialog button handler: unless the current view's handleBack returns true, it dismisses the
 * dialog, sends message 4098 and calls clearPending, in that order.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.app.Dialog;
import android.view.View;

class ExitConfirmListener implements android.view.View.OnClickListener {

    final Dialog dialog;
    final EditorActivity activity;

    ExitConfirmListener(EditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentView.handleBack()) {
            return;
        }
        dialog.dismiss();
        activity.handler.sendEmptyMessage(4098);
        activity.clearPending();
    }
}
