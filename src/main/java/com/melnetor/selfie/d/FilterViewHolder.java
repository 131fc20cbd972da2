/*
 * Holds a filter list row whose root view is itself the FilterListItemView, so no child lookup is
 * needed.
 */
package com.melnetor.selfie.d;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnetor.filter.FilterListItemView;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    FilterListItemView filterItemView;

    FilterViewHolder(View itemView) {
        super(itemView);
        filterItemView = (FilterListItemView) itemView;
    }
}
