package com.melnetor.selfie.camera;

import android.content.Intent;
import android.view.View;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie720.R;

/**
 * index selects the option: 0 toggles touch capture, 1 cycles the delay timer, 2 opens settings.
 */
class OptionClickListener implements View.OnClickListener {
    final CameraControlPanel activity;
    final int index;

    OptionClickListener(CameraControlPanel engineInstance, int i) {
        activity = engineInstance;
        index = i;
    }

    @Override
    public void onClick(View v) {
        String analyticsMessage = null;

        // All option clicks are ignored while capturing, animating or busy.
        if ((activity.cameraActivity.capturing) || (activity.animating) || (activity.cameraActivity.isBusy()))
            return;
        switch (index) {
            case 0:
                boolean touchCapture = activity.cameraConfig.isTouchCaptureEnabled();
                // mode indexes icon and state for the value after the toggle: currently enabled
                // gives 0.
                int mode = touchCapture ? 0 : 1;
                activity.optionButtons[index].setImageResource(activity.touchIcons[mode]);
                activity.cameraConfig.setTouchCaptureEnabled(!(touchCapture));

                // The hint is chosen by comparing the touchStates string, not the stored boolean.
                if ((activity.touchStates[mode]).equals("on"))
                    activity.showHint(activity.cameraActivity.getResources().getString(R.string.touch_screen_hint_open), 20); else
        	            activity.showHint(activity.cameraActivity.getResources().getString(R.string.touch_screen_hint_close), 20);

                analyticsMessage = "camera_click_touchscreen";
                break;
            case 1:
                mode = activity.getDelayIndex();
                // The same mode indexes delayIcons, delayIndicatorIcons and delayValues, so all
                // three must be the same length.
                mode = activity.nextIndex(mode, activity.delayIcons.length - 1);
                activity.optionButtons[index].setImageResource(activity.delayIcons[mode]);
                activity.delayIndicator.setImageResource(activity.delayIndicatorIcons[mode]);
                activity.cameraConfig.setDelayCaptureTimer(activity.delayValues[mode]);

                // The controller may not exist yet; the saved config still holds the new value.
                if (activity.cameraActivity.delayCaptureController != null)
                    activity.cameraActivity.delayCaptureController.setDelaySeconds(activity.delayValues[mode]);

                // A hint appears only for positive delays; for example, a value of 3 shows "3".
                if (activity.delayValues[mode] > 0)
                    activity.showHint((new StringBuilder()).append("").append(activity.delayValues[mode]).toString(), 50);

                analyticsMessage = "camera_click_delaytime";
                break;
            case 2:
                activity.cameraActivity.startActivity(new Intent(activity.cameraActivity, SettingActivity.class));

                analyticsMessage = "camera_click_setting";
                break;
            default:
                break;
        }

        // Logs only when a case set a message, so an unknown index logs nothing.
        if (analyticsMessage != null) {
            Analytics.logEvent(activity.appConfig.context, analyticsMessage);
        }
    }
}
