/*
 * Builds an intent for FacePointActivity and hands it to the base view's handler as message 4097
 * with arg1 set to 1, rather than starting the activity here.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixtanex.hz.selfportrait.makeup.FacePointActivity;

class FacePointLaunchListener implements View.OnClickListener {
    final EditorViewBase base;

    FacePointLaunchListener(final EditorViewBase base) {
        this.base = base;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(base.app.context, FacePointActivity.class);

        base.handler.sendMessage(Message.obtain(base.handler, 4097, 1, 0, intent));
    }
}
