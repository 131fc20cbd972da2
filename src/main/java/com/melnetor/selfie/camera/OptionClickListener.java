/*
 * Handles the camera screen's three option buttons, picked by the index it was built with: 0
 * toggles touch capture, 1 steps to the next delay timer and 2 opens SettingActivity. Clicks are
 * ignored while the activity is capturing or busy or the panel is animating. Each handled click
 * logs an analytics event.
 */
package com.melnetor.selfie.camera;

import android.content.Intent;
import android.view.View;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie720.R;

class OptionClickListener implements View.OnClickListener {
    final CameraControlPanel panel;
    final int index;

    OptionClickListener(CameraControlPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String analyticsMessage = null;

        if ((panel.cameraActivity.capturing) || (panel.animating) || (panel.cameraActivity.isBusy()))
            return;
        switch (index) {
            case 0:
                boolean touchCapture = panel.cameraConfig.isTouchCaptureEnabled();
                // mode indexes the state being switched to. With touch capture off, mode is 1, the
                // icon becomes touchIcons[1], true is saved, and the hint follows touchStates[1].
                int mode = touchCapture ? 0 : 1;
                panel.optionButtons[index].setImageResource(panel.touchIcons[mode]);
                panel.cameraConfig.setTouchCaptureEnabled(!(touchCapture));

                if ((panel.touchStates[mode]).equals("on"))
                    panel.showHint(panel.cameraActivity.getResources().getString(R.string.touch_screen_hint_open), 20); else
        	            panel.showHint(panel.cameraActivity.getResources().getString(R.string.touch_screen_hint_close), 20);

                analyticsMessage = "camera_click_touchscreen";
                break;
            case 1:
                mode = panel.getDelayIndex();
                // The resulting index selects from delayIcons, delayIndicatorIcons and delayValues
                // alike, so the three arrays are read in parallel, entry for entry.
                mode = panel.nextIndex(mode, panel.delayIcons.length - 1);
                panel.optionButtons[index].setImageResource(panel.delayIcons[mode]);
                panel.delayIndicator.setImageResource(panel.delayIndicatorIcons[mode]);
                panel.cameraConfig.setDelayCaptureTimer(panel.delayValues[mode]);

                if (panel.cameraActivity.delayCaptureController != null)
                    panel.cameraActivity.delayCaptureController.setDelaySeconds(panel.delayValues[mode]);

                // A value of zero or less means no delay, so no hint is shown for it.
                if (panel.delayValues[mode] > 0)
                    panel.showHint("" + panel.delayValues[mode], 50);

                analyticsMessage = "camera_click_delaytime";
                break;
            case 2:
                panel.cameraActivity.startActivity(new Intent(panel.cameraActivity, SettingActivity.class));

                analyticsMessage = "camera_click_setting";
                break;
            default:
                break;
        }

        if (analyticsMessage != null) {
            Analytics.logEvent(panel.appConfig.context, analyticsMessage);
        }
    }
}
