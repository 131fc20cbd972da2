/*
 * Holds one filter list row; the inflated item view must itself be a FilterListItemView, since the
 * constructor casts it.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnetor.filter.FilterListItemView;

/**
 * 滤镜资源的 ViewHolder
 *
 */
public class FilterItemViewHolder extends RecyclerView.ViewHolder {

    FilterListItemView filterView;
    final FilterListAdapter adapter;

    public FilterItemViewHolder(FilterListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        filterView = (FilterListItemView) itemView;
    }
}
