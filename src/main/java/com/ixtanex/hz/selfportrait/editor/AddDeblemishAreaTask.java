/*
 * Turns a touch at (x, y) with a screen radius into a deblemish area on the image. It maps the
 * square's corners into image space and records the mapped radius as the feature's intensity. If
 * the area is out of bounds or rejected, it sends message 4100 with a hint string to the handler;
 * otherwise it runs the makeup engine and redraws. All of this runs under the view's lock, which
 * it shares with undo.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Matrix;
import android.os.Message;

import com.melnetor.faceeditor.EditorStringIds;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;

class AddDeblemishAreaTask implements Runnable {
    final EditorViewDeblemish deblemish;
    final float x;
    final int radius;
    final float y;

    AddDeblemishAreaTask(final EditorViewDeblemish deblemish, final float x, final int radius, final float y) {
        this.deblemish = deblemish;
        this.x = x;
        this.radius = radius;
        this.y = y;
    }

    @Override
    public void run() {
        synchronized (deblemish.lock) {
            // The buffer holds left, top, right and bottom of the touch square as two points, e.g.
            // x=100, y=80, radius=20 gives (80,60) and (120,100).
            deblemish.pointBuffer[0] = x - radius;
            deblemish.pointBuffer[1] = y - radius;
            deblemish.pointBuffer[2] = x + radius;
            deblemish.pointBuffer[3] = y + radius;
            // Map the touched square from screen space back into image coordinates
            final Matrix matrix = new Matrix(deblemish.editEngine.getDisplayMatrix());
            // postConcat applies the view's scale after the engine's display matrix, so the
            // inverse removes the scale first and then the display transform.
            matrix.postConcat(deblemish.displayView.getScaleMatrix());
            final Matrix invertedMatrix = new Matrix();
            matrix.invert(invertedMatrix);
            invertedMatrix.mapPoints(deblemish.pointBuffer);
            final int centerX = (int) ((deblemish.pointBuffer[0] + deblemish.pointBuffer[2]) / 2.0F);
            final int centerY = (int) ((deblemish.pointBuffer[1] + deblemish.pointBuffer[3]) / 2.0F);
            // abs keeps the radius positive even if the inverse mapping flips the x order of the
            // two corners.
            final int areaRadius = (int) Math.abs((deblemish.pointBuffer[2] - deblemish.pointBuffer[0]) / 2.0F);
            deblemish.featureInfo.setIntensity(areaRadius);
            // Any mapped corner outside the bitmap rejects the area before setArea is ever tried.
            if (deblemish.pointBuffer[0] < 0.0F || deblemish.pointBuffer[1] < 0.0F ||
                    deblemish.pointBuffer[2] > deblemish.bitmap.getWidth() - 1 ||
                    deblemish.pointBuffer[3] > deblemish.bitmap.getHeight() - 1) {
                Message.obtain(deblemish.handler, 4100, EditorStringIds.deblemish_info1, 0).sendToTarget();
            } else if (!deblemish.featureInfo.setArea(centerX, centerY)) {
                // setArea returning false also rejects the area, reported with a different string
                // id.
                Message.obtain(deblemish.handler, 4100, EditorStringIds.deblemish_info2, 0).sendToTarget();
            } else {
                MakeupEngine.ManageImgae(deblemish.bitmap, deblemish.featureInfo);
                deblemish.displayView.postInvalidate();
            }
        }
    }
}
