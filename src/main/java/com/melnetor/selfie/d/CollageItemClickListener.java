/*
 * Selects the tapped collage position unless the item view reports it locked; the view's select()
 * runs either way, and then the adapter is told to refresh.
 */
package com.melnetor.selfie.d;

import android.view.View;

import com.melnetor.collage.CollageListItemView;

class CollageItemClickListener implements View.OnClickListener {

    final CollageAdapter adapter;

    final int position;

    CollageItemClickListener(CollageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CollageListItemView iv = (CollageListItemView) v;
        if (!iv.isLocked()) {
            adapter.selectedPosition = position;
        }
        iv.select();
        adapter.notifyDataSetChanged();
    }
}
