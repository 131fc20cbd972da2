package com.melnetor.selfie.d;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnetor.collage.CollageListItemView;
import com.melnetor.selfie720.R;

/**
 * List item view holder.
 */
public class CollageViewHolder extends RecyclerView.ViewHolder {

    CollageListItemView collageItemView;

    /**
     * Initialize viewholder.
     * @param itemView List item view
     */
    CollageViewHolder(View itemView) {
        super(itemView);
        // The item layout must contain collage_item_view as a CollageListItemView, or the cast
        // fails.
        collageItemView = (CollageListItemView) itemView.findViewById(R.id.collage_item_view);
    }
}
