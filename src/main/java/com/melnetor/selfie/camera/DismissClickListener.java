/*
 * Click handler that closes the dialog it was built with, whichever view is clicked.
 */
package com.melnetor.selfie.camera;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CameraControlPanel panel;
    final Dialog dialog;

    DismissClickListener(CameraControlPanel panel, Dialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
