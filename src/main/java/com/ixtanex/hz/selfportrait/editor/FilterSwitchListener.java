package com.ixtanex.hz.selfportrait.editor;

import com.melnetor.filter.FilterConfig;

class FilterSwitchListener implements TouchControlListener {
    final EditorViewFilter owner;

    FilterSwitchListener(EditorViewFilter owner) {
        this.owner = owner;
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onSwipe(int option) {
        FilterConfig filter = owner.filterView.getFilter();
        int index = owner.indexOf(filter);
        int len = owner.filters.size();
        // An empty list (unreadable catalogue) has nothing to switch to.
        if (len == 0)
            return;
        // Adding len keeps the sum non-negative before the modulo, so swipes wrap. With 5 filters,
        // index 0 and option -1 gives 4.
        int newIndex = (index + option + len) % len;

        owner.selectFilter(newIndex, owner.filters.get(newIndex));
        owner.scrollToFilter(newIndex);
    }
}
