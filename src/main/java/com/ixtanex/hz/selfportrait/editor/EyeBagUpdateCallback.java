/*
 * When tracking stops, reapplies the eye-bag feature to the source bitmap, redraws the display,
 * and sends message 28673 to the handler after 500 ms.
 */
package com.ixtanex.hz.selfportrait.editor;

import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;

class EyeBagUpdateCallback implements StopTrackingListener {
    final EditorViewEyeBag bag;

    EyeBagUpdateCallback(final EditorViewEyeBag bag) {
        this.bag = bag;
    }

    @Override
    public void onStopTracking() {
        MakeupEngine.ManageImgae(bag.sourceBitmap, bag.featureInfo);
        bag.displayView.invalidate();
        bag.handler.sendEmptyMessageDelayed(28673, 500L);
    }
}
