/*
 * Applies a filter chosen in the list to the controller. It stores the index in the app config,
 * sets the filter on the filter view at strength 0.7, shows the filter's name as a hint and logs
 * that name.
 */
package com.melnetor.selfie.d;

import com.melnetor.analytics.Analytics;
import com.melnetor.filter.FilterConfig;

import java.util.HashMap;

class FilterSelectCallback implements OnFilterSelectedListener {

    final BaseModeController controller;

    FilterSelectCallback(BaseModeController controller) {
        this.controller = controller;
    }

    @Override
    public void onFilterSelected(int index, FilterConfig effect) {
        controller.appConfig.filterIndex = index;
        controller.filterView.setFilter(effect, 0);
        controller.filterView.setStrength(0.7f);

        controller.showHint(effect.getName(), 30);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("filter_name", effect.getName());
        Analytics.logEventWithParams(controller.appConfig.context, "camera_select_filter", map);
    }
}
