package com.ixtanex.hz.selfportrait.editor;

class DelayedBeautifyRunnable implements Runnable {
    final int level;
    final boolean pressMode;
    final EditorViewOneKeyBeautify owner;

    DelayedBeautifyRunnable(EditorViewOneKeyBeautify owner, int progress, boolean oneTouchBeautify) {
        this.owner = owner;
        this.level = progress;
        this.pressMode = oneTouchBeautify;
    }

    public void run() {
        owner.applyLevel(level, pressMode);
    }
}
