/*
 * Runnable wrapper that calls onTapToggle on its ScaledDisplayView when run, so the call can be
 * posted.
 */
package com.ixtanex.hz.selfportrait.editor;

class ScaledDisplayRefresher implements Runnable {
    final ScaledDisplayView owner;

    ScaledDisplayRefresher(ScaledDisplayView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.onTapToggle();
    }
}
