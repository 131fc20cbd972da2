package com.melnetor.selfie.editor;

/**
 * Refreshes the blur icon only, not the vignette icon.
 */
class PreEditorStartRunnable implements Runnable {

    final PreEditorActivity holder;

    PreEditorStartRunnable(PreEditorActivity holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.filterMode.updateBlurIcon();
    }
}
