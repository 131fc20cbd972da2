/*
 * Confirms the current edit and makes the edited bitmap the engine's image. It pushes that bitmap
 * onto the shared edit history only if the view reported changes, then sends message 12291 to the
 * handler.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.os.Message;
import android.view.View;

import com.ixtanex.hz.selfportrait.editor.engine.EditHistory;

class ApplyClickListener implements View.OnClickListener {
    final EditorViewBase base;

    ApplyClickListener(final EditorViewBase base) {
        this.base = base;
    }

    @Override
    public void onClick(final View view) {
        base.onConfirm();
        boolean changed = base.hasChanges();
        base.editEngine.setImage(base.editEngine.getEditBitmap().getBitmap());
        if (changed) {
            EditHistory.getInstance().push(base.editEngine.getEditBitmap().getBitmap());
        }

        final Message message = Message.obtain(base.handler, 12291, 0, -1);
        base.handler.sendMessage(message);
    }
}
