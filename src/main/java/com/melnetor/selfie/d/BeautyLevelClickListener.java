/*
 * Handles a tap on one beauty level button: it resets every level button to its normal icon and
 * marks the tapped one pressed. It then sets the filter view's beauty and the controller's level,
 * shows a hint and logs the chosen strength.
 */
package com.melnetor.selfie.d;

import android.view.View;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie720.R;

import java.util.HashMap;

class BeautyLevelClickListener implements View.OnClickListener {

    final BaseModeController controller;
    final int level;

    BeautyLevelClickListener(BaseModeController controller, int level) {
        this.controller = controller;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < controller.levelPressedIcons.length; i++) {
            controller.levelViews[i].setImageResource(controller.levelNormalIcons[i]);
        }

        // Each level adds 0.25, e.g. level 2 gives 0.5.
        float beauty = 0.0f + 0.25f * level;
        controller.filterView.setBeauty(beauty);
        controller.levelViews[level].setImageResource(controller.levelPressedIcons[level]);
        controller.levelIcon.setImageResource(controller.levelIcons[level]);
        controller.beautyLevel = level;
        // The hint shows the level counted from 1, so level 2 reads as 3.
        controller.showHint(controller.activity.getResources().getString(R.string.makeup_level_hint)+(controller.beautyLevel+1), 20);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("beauty_strength", "" + beauty);
        Analytics.logEventWithParams(controller.appConfig.context, "camera_select_beautify", map);
    }
}
