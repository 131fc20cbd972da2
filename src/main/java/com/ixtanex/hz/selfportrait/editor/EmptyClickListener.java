/*
 * Does nothing on click; it holds the base view, but no code here reads it.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final EditorViewBase base;

    EmptyClickListener(final EditorViewBase base) {
        this.base = base;
    }

    @Override
    public void onClick(final View view) {
    }
}
