/*
 * Builds the camera's part of the mode bar on top of BaseModeController. It inflates the camera
 * buttons, hides the blur and vignette ones, adds a hidden collage list and restores the last
 * filter. Clicks and timer events change CameraActivity's fields directly (captureAfterCountdown,
 * collageTemplate) and call its capture, switchCamera and resetCollage, so the two classes share
 * state rather than passing it. The option icons follow CameraConfig's stored values through
 * parallel arrays, indexed by the touch flag and by getDelayIndex.
 */
package com.melnetor.selfie.camera;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnetor.filter.FilterView;
import com.melnetor.selfie.d.BaseModeController;
import com.melnetor.selfie.d.CollageAdapter;
import com.melnetor.selfie.d.FilterAdapter;
import com.melnetor.selfie720.R;

/**
 * The camera's mode bar: the shared filter and beauty controls plus the shutter, the touch,
 * timer and settings options, the camera switch and the collage picker.
 */
public class CameraControlPanel extends BaseModeController implements View.OnClickListener {

    CameraActivity cameraActivity;
    CameraConfig cameraConfig;
    /**
     * True from the start of a countdown until onDelayCaptureFinished.
     */
    boolean animating = false;

    /**
     * In optionIds order: touch, delay, settings. Each listener gets its button's index.
     */
    ImageView[] optionButtons;
    // Index 0 is off, 1 on.
    int[] touchIcons = {R.drawable.camera_touch_off, R.drawable.camera_touch_on};
    String[] touchStates = {"off", "on"};
    // Seconds; 0 is no timer.
    int[] delayValues = {0, 3, 5, 10};
    /**
     * delayIcons and delayIndicatorIcons are parallel to delayValues, so one index from
     * getDelayIndex picks both icons.
     */
    int[] delayIcons = {R.drawable.camera_delay_off, R.drawable.camera_delay_3,
            R.drawable.camera_delay_5, R.drawable.camera_delay_10};
    int[] delayIndicatorIcons = {R.drawable.camera_delay_indicator_off, R.drawable.camera_delay_indicator_3,
            R.drawable.camera_delay_indicator_5, R.drawable.camera_delay_indicator_10};
    ImageView delayIndicator;
    ImageView collageView;
    private RecyclerView collageList;

    public CameraControlPanel(CameraActivity activity, FilterView filterView) {
        super(activity, filterView);
        cameraActivity = activity;
        cameraConfig = CameraConfig.getInstance(activity.getApplicationContext());

        View.inflate(activity, R.layout.view_mode_camera_top, topBtnLayout);
        View.inflate(activity, R.layout.view_mode_camera_bottom, bottomLeftBtnLayout);
        int[] optionIds = {R.id.camera_touch, R.id.camera_delay, R.id.camera_setting};
        optionButtons = new ImageView[optionIds.length];
        for (int i = 0; i < optionIds.length; i++) {
            optionButtons[i] = (ImageView) rootView.findViewById(optionIds[i]);
            optionButtons[i].setOnClickListener(new OptionClickListener(this, i));
        }
        optionButtons[0].setImageResource(touchIcons[cameraConfig.isTouchCaptureEnabled() ? 1 : 0]);
        delayIndicator = (ImageView) rootView.findViewById(R.id.camera_delay_indicator);
        optionButtons[1].setImageResource(delayIcons[getDelayIndex()]);
        delayIndicator.setImageResource(delayIndicatorIcons[getDelayIndex()]);
        collageView = (ImageView) rootView.findViewById(R.id.camera_collage_view);
        rootView.findViewById(R.id.camera_switch).setOnClickListener(this);
        rootView.findViewById(R.id.camera_collage).setOnClickListener(this);

        // Blur and vignette belong to the pre-editor.
        blurButton = (ImageView) rootView.findViewById(R.id.ctblur);
        blurButton.setVisibility(View.GONE);
        vignetteButton = (ImageView) rootView.findViewById(R.id.ctvignette);
        vignetteButton.setVisibility(View.GONE);

        takePicView.setImageResource(R.drawable.camera_shutter_selector);
        takePicView.setOnClickListener(this);

        collageList = new RecyclerView(activity);
        collageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        collageList.setAdapter(new CollageAdapter(activity, new CollageSelectListener(this)));
        collageList.setVisibility(View.GONE);
        // The list is added hidden; toggleCollage shows it.
        topListLayout.addView(collageList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The stored index is clamped to the list, so a stored 7 with 5 filters selects 4. With no
        // filters, nothing is selected.
        if (!filters.isEmpty())
            selectFilter(Math.min(cameraConfig.getLastFilterIndex(), filters.size() - 1), true);
    }

    @Override
    public void onClick(View v) {
        // The shutter is matched by identity, the other buttons by id.
        if (v == takePicView) {
            pressShutter();
        } else if (v.getId() == R.id.camera_switch) {
            cameraActivity.switchCamera();
        } else if (v.getId() == R.id.camera_collage) {
            toggleCollage();
        }
    }

    /**
     * Captures, or starts the self-timer when one is set; during the countdown it cancels it.
     */
    void pressShutter() {
        DelayCaptureController delay = cameraActivity.delayCaptureController;
        // A press during the countdown cancels it and clears captureAfterCountdown. Otherwise
        // presses are ignored while a capture runs or while a photo or collage is being written.
        if (delay.isCapturing()) {
            cameraActivity.captureAfterCountdown = false;
            delay.cancelDelayCapture();
        } else if (!cameraActivity.capturing && !cameraActivity.isBusy()) {
            if (delay.isDelayEnabled()) {
                // With a timer set, the flag is raised and the shutter shows as selected until
                // onDelayCaptureFinished.
                cameraActivity.captureAfterCountdown = true;
                animating = true;
                takePicView.setSelected(true);
                delay.startDelayCapture();
            } else {
                cameraActivity.capture();
            }
        }
    }

    void onDelayCaptureFinished() {
        animating = false;
        takePicView.setSelected(false);
    }

    /**
     * Opens the collage list, which starts collage mode; pressed again, it closes the list and
     * ends collage mode.
     */
    private void toggleCollage() {
        if (collageList.getVisibility() == View.VISIBLE) {
            collageList.setVisibility(View.GONE);
            collageView.setVisibility(View.GONE);
            // collageTemplate is cleared before resetCollage, so the reset clears the cells
            // without showing cell 0.
            cameraActivity.collageTemplate = null;
            cameraActivity.resetCollage();
            cameraActivity.overlayView.setEmoji(null);
        } else {
            // Opening only shows the list; collageTemplate is not set here.
            showPanel(0);
            collageList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shapes the collage thumbnail to the template's aspect ratio and shows it.
     */
    void updateCollageRatio(double ratio) {
        if (ratio > 0) {
            ViewGroup.LayoutParams params = collageView.getLayoutParams();
            // The height follows the width: width 90 and ratio 1.5 give height 60. A ratio of 0 or
            // less leaves the size as it was but still shows the view.
            params.height = (int) (params.width / ratio);
            collageView.setLayoutParams(params);
        }
        collageView.setVisibility(View.VISIBLE);
    }

    void showShareUnlockDialog(Activity host) {
        Dialog dialog = new Dialog(host, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_share_unlock);
        // Both listeners receive the dialog itself.
        dialog.findViewById(R.id.share_unlock_share).setOnClickListener(new ShareUnlockClickListener(this, host, dialog));
        dialog.findViewById(R.id.share_unlock_close).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Reads the filter groups again, after an unlock added a filter.
     */
    void refreshFilters() {
        loadFilters();
        // A new adapter over the reloaded filters keeps the old adapter's listener, so selections
        // are handled as before.
        filterAdapter = new FilterAdapter(activity, filters, filterAdapter.listener);
        filterList.setAdapter(filterAdapter);
    }

    int getDelayIndex() {
        // Maps the stored seconds to their position in delayValues: 5 gives 2. A value not in the
        // list, such as 7, gives 0, the off icon.
        int seconds = cameraConfig.getDelayCaptureTimer();
        for (int i = 0; i < delayValues.length; i++) {
            if (delayValues[i] == seconds)
                return i;
        }
        return 0;
    }

    int nextIndex(int current, int max) {
        // Wraps from max back to 0, so nextIndex(3, 3) is 0. With max set to delayValues.length -
        // 1 it steps 0, 1, 2, 3, 0.
        return current >= max ? 0 : current + 1;
    }
}
