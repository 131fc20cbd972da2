/*
 * Handles a tap on a filter list item. The view's tag becomes the adapter's selected filter, and a
 * pending new badge is cleared both in the adapter and in stored app data. The adapter's listener
 * is then given the view id and the filterMap entry for it.
 */
package com.melnetor.selfie.d;

import android.view.View;

import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterListItemView;
import com.melnetor.util.AppHelper;

class FilterItemClickListener implements View.OnClickListener {

    final FilterAdapter adapter;

    FilterItemClickListener(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedFilter = (FilterConfig) v.getTag();
        FilterListItemView iv = (FilterListItemView)v;
        boolean isNew = iv.consumeNew();
        if (isNew){
            adapter.clearNewFlag(adapter.selectedFilter.getKey());
            AppHelper.removeNewFilterName(adapter.context, adapter.selectedFilter.getKey());
        }
        adapter.listener.onFilterSelected(v.getId(), adapter.filterMap.get(v.getId()));
        adapter.notifyDataSetChanged();
    }
}
