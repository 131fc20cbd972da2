/*
 * Posted by BaseModeController.showHint with a delay on the hint view, so it runs on the main
 * thread and hides the hint.
 */
package com.melnetor.selfie.d;

/**
 * Hides the mode bar's hint when run.
 */
class HintHideRunnable implements Runnable {

    final BaseModeController controller;

    HintHideRunnable(BaseModeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideHint();
    }
}
