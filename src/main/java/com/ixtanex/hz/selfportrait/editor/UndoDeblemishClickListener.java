/*
 * Undoes the most recent deblemish area under the view's lock, so it cannot interleave with adding
 * an area. It reruns the engine and redraws only when areas exist, and disables the undo button
 * once none remain.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;

import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;

class UndoDeblemishClickListener implements View.OnClickListener {
    final EditorViewDeblemish deblemish;

    UndoDeblemishClickListener(final EditorViewDeblemish deblemish) {
        this.deblemish = deblemish;
    }

    @Override
    public void onClick(final View view) {
        synchronized (deblemish.lock) {
            if (deblemish.featureInfo.GetDeblemishNum() != 0) {
                deblemish.featureInfo.RemoveLastblemishArea();
                MakeupEngine.ManageImgae(deblemish.bitmap, deblemish.featureInfo);
                deblemish.displayView.invalidate();
            }
            // This is checked separately, so a click with nothing left to undo still disables the
            // button.
            if (deblemish.featureInfo.GetDeblemishNum() == 0) {
                deblemish.undoButton.setEnabled(false);
            }
        }
    }
}
