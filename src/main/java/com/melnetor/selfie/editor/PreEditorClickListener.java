/*
 * Dispatches mode-bar clicks by view id to the PreEditorFilterMode and to its activity. Unknown
 * ids do nothing.
 */
package com.melnetor.selfie.editor;

import android.view.View;

import com.melnetor.selfie720.R;

/**
 * Share, back, done and the blur and vignette toggles of the pre-editor's mode bar.
 */
class PreEditorClickListener implements View.OnClickListener {

    final PreEditorFilterMode filterMode;

    PreEditorClickListener(PreEditorFilterMode filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the mode was built for a PreEditorActivity.
        PreEditorActivity activity = (PreEditorActivity) filterMode.activity;
        switch (v.getId()) {
            case R.id.share_image:
                filterMode.requestShare();
                break;
            case R.id.back_image:
                activity.onBackPressed();
                break;
            case R.id.takePic:
                // Done: save, then go back as returnToEditor says.
                activity.startShare(new ReturnToEditorCallback(this));
                break;
            case R.id.ctblur:
                // This is a two-state toggle: any blur above 0.5 becomes 0 and anything else
                // becomes 1. For example, a starting value of 0.3 from the intent jumps to 1 on
                // the first tap.
                filterMode.filterView.setBlur(filterMode.filterView.getBlur() > 0.5f ? 0f : 1f);
                // The icon is updated after the value changes, so it shows the new state.
                filterMode.updateBlurIcon();
                break;
            case R.id.ctvignette:
                // Vignette follows the same rule: above 0.5 turns off, anything else turns fully
                // on.
                filterMode.filterView.setVignette(filterMode.filterView.getVignette() > 0.5f ? 0f : 1f);
                filterMode.updateVignetteIcon();
                break;
            default:
                break;
        }
    }
}
