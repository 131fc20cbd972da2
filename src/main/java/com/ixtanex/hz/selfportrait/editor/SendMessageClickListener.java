/*
 * On any click, sends empty message 12294 to the base view's handler and leaves the handling to
 * it.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final EditorViewBase base;

    SendMessageClickListener(final EditorViewBase base) {
        this.base = base;
    }

    @Override
    public void onClick(final View view) {
        base.handler.sendEmptyMessage(12294);
    }
}
