/*
 * One method, run by EasterEggView after its dialog closes and the view has hidden itself.
 */
package com.melnetor.selfie.camera.display;

/**
 * Called once the user has opened the easter egg and closed its dialog.
 */
public interface EasterEggOpenCallback {

    void onEasterEggOpened();
}
