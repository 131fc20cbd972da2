/*
 * Shows the easter egg view when a filter unlock is reported. Modes 0 and 1 each look up the view,
 * make it visible, set the matching mode and attach the matching open listener, so the filter list
 * refreshes once the egg opens. Any other mode leaves the view untouched.
 */
package com.melnetor.selfie.camera;

import android.view.View;

import com.melnetor.selfie.camera.display.EasterEggView;
import com.melnetor.selfie720.R;
import com.melnetor.util.FilterUnlockCallback;

class EasterEggSetup implements FilterUnlockCallback {
    final CameraActivity activity;

    EasterEggSetup(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlocked(int unlockMode) {
        switch (unlockMode) {
            case 0:
                // The view is looked up again on every unlock, and the new callback replaces any
                // earlier one.
                activity.easterEggView = (EasterEggView) activity.findViewById(R.id.easter_egg_view);
                activity.easterEggView.setVisibility(View.VISIBLE);
                activity.easterEggView.setMode(0);
                activity.easterEggView.setOnEasterEggOpenCallBack(new EasterEggOpenedListenerA(this));
                break;
            case 1:
                activity.easterEggView = (EasterEggView) activity.findViewById(R.id.easter_egg_view);
                activity.easterEggView.setVisibility(View.VISIBLE);
                activity.easterEggView.setMode(1);
                activity.easterEggView.setOnEasterEggOpenCallBack(new EasterEggOpenedListenerB(this));
                break;
            default:
                break;
        }
    }
}
