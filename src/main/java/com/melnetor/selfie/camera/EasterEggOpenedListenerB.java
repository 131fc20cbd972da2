/*
 * When the easter egg view set to mode 1 reports it has opened, reloads the control panel's filter
 * list and selects the filter at index 0.
 */
package com.melnetor.selfie.camera;

import com.melnetor.selfie.camera.display.EasterEggOpenCallback;

class EasterEggOpenedListenerB implements EasterEggOpenCallback {
    final EasterEggSetup owner;

    EasterEggOpenedListenerB(EasterEggSetup parent) {
        owner = parent;
    }

    @Override
    public void onEasterEggOpened() {
        owner.activity.controlPanel.refreshFilters();
        owner.activity.controlPanel.selectFilter(0, true);
    }
}
