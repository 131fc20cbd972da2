/*
 * Captures a beautify level and face flag so that owner.applyLevel(level, hasFace) runs whenever
 * this runnable is executed, for instance after being posted.
 */
package com.ixtanex.hz.selfportrait.editor;

class DelayedBeautifyRunnable implements Runnable {
    final int level;
    final boolean hasFace;
    final EditorViewOneKeyBeautify owner;

    DelayedBeautifyRunnable(EditorViewOneKeyBeautify owner, int level, boolean hasFace) {
        this.owner = owner;
        this.level = level;
        this.hasFace = hasFace;
    }

    public void run() {
        owner.applyLevel(level, hasFace);
    }
}
