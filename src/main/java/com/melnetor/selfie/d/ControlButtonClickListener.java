/*
 * Dispatches taps on the beauty, filter and shuffle buttons of a BaseModeController by view id and
 * logs one analytics event per recognised button. The beauty and filter buttons call showPanel(0)
 * when their own panel is visible, and otherwise showPanel(1) or showPanel(2) respectively.
 */
package com.melnetor.selfie.d;

import android.view.View;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie720.R;

import java.util.Random;

class ControlButtonClickListener implements View.OnClickListener {

    final BaseModeController controller;

    ControlButtonClickListener(BaseModeController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        String analyticsKey = null;
        switch (v.getId()) {
            case R.id.ctpercent:
                if (controller.beautyPanel.getVisibility() == View.VISIBLE) {
                    controller.showPanel(0);
                } else {
                    // The hint shows the current level counted from 1.
                    controller.showHint(controller.activity.getResources().getString(R.string.makeup_level_hint)+(controller.beautyLevel+1), 20);
                    controller.showPanel(1);
                    controller.levelIcon.setImageResource(controller.levelIcons[controller.beautyLevel]);
                }
                analyticsKey = "camera_click_beautify";
                break;

            case R.id.ctfilter:
                if (controller.filterPanel.getVisibility() == View.VISIBLE) {
                    controller.showPanel(0);
                } else {
                    controller.showPanel(2);
                    controller.filterButton.setImageResource(R.drawable.camera_filter_pressed);
                }
                analyticsKey = "camera_click_filter";
                break;

            case R.id.ctshuffle:
                // With no filters (a catalogue that could not be read) shuffle does nothing.
                if (controller.filters.isEmpty())
                    break;
                Random random = new Random();
                // nextInt returns 0 to size minus 1, so the index is always valid for a non-empty
                // filter list; a new Random is created on each tap.
                int index = random.nextInt(controller.filters.size());
                controller.selectFilter(index, false);

                if (controller.filterPanel.getVisibility() == View.VISIBLE) {
                    controller.showPanel(0);
                }
                analyticsKey = "camera_click_shuffle";
                break;

            default:
                break;
        }

        // Unknown ids and a shuffle with an empty catalogue leave the key null, so nothing is
        // logged.
        if (analyticsKey != null) {
            Analytics.logEvent(controller.appConfig.context, analyticsKey);
        }
    }
}
