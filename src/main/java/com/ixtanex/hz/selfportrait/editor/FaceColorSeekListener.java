package com.ixtanex.hz.selfportrait.editor;

import android.widget.SeekBar;

import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;

class FaceColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EditorViewFaceColor owner;

    FaceColorSeekListener(EditorViewFaceColor owner) {
        this.owner = owner;
    }

    /**
     * Progress changes during a drag only set the strength. The image is rendered when the thumb
     * is released.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.feature.setIntensity(progress);
    }

    public void onStartTrackingTouch( SeekBar seekBar) {
    }

    /**
     * On release, srcImage is processed with feature, the display is redrawn, and message 28673
     * is posted 500 ms later.
     */
    public void onStopTrackingTouch( SeekBar seekBar) {

        MakeupEngine.ManageImgae(owner.srcImage, owner.feature);
        owner.displayView.invalidate();
        owner.handler.sendEmptyMessageDelayed(28673, 500L);
    }
}
