/*
 * Forwards list selections to the filter editor, calling selectFilter only when the chosen config
 * is not equal to currentFilter; filter must not be null.
 */
package com.ixtanex.hz.selfportrait.editor;

import com.melnetor.filter.FilterConfig;

class FilterSelectionListener implements FilterSelectListener {
    final EditorViewFilter owner;

    FilterSelectionListener(EditorViewFilter owner) {
        this.owner = owner;
    }

    public void onFilterSelected(int position, FilterConfig filter) {
        if (!filter.equals(owner.currentFilter)) {
            owner.selectFilter(position, filter);
        }
    }

}
