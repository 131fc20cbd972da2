package com.melnetor.selfie.camera;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CameraControlPanel activity;
    final Dialog dialog;

    DismissClickListener(CameraControlPanel engineInstance, Dialog dialogInstance) {
        activity = engineInstance;
        dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog it was built with; nothing else changes.
        dialog.dismiss();
    }
}
