/*
 * Forwards adapter data-set notifications to a WheelView: a change invalidates its items with
 * false, an invalidation with true.
 */
package com.melnetor.selfie.camera.wheel;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {

    final WheelView wheelView;

    WheelDataObserver(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged() {
        wheelView.invalidateItems(false);
    }

    @Override
    public void onInvalidated() {
        wheelView.invalidateItems(true);
    }

}
