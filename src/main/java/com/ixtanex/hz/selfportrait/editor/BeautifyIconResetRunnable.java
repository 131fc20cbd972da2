/*
 * Sets the one-key beautify button at index level to its pressedIconIds image and clears the
 * owner's applying flag; level must be a valid index into both arrays.
 */
package com.ixtanex.hz.selfportrait.editor;

class BeautifyIconResetRunnable implements Runnable {
    final int level;
    final EditorViewOneKeyBeautify owner;

    BeautifyIconResetRunnable(EditorViewOneKeyBeautify owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    public void run() {
        owner.levelButtons[level].setImageResource(owner.pressedIconIds[level]);
        owner.applying = false;
    }
}
