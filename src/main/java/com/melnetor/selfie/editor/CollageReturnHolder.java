/*
 * Routes collage button clicks by view id. Share and done both start a save on the CollageActivity
 * that the holder points to, each with its own callback, while back is handed to the activity's
 * own back handling. Unknown ids do nothing.
 */
package com.melnetor.selfie.editor;

import android.view.View;

import com.melnetor.selfie720.R;

/**
 * Share saves the collage and opens the share screen; done saves it and goes back as
 * returnToEditor says.
 */
class CollageReturnHolder implements View.OnClickListener {

    final ShareHolder holder;

    CollageReturnHolder(ShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on ShareHolder, whose constructor only accepts a CollageActivity.
        CollageActivity activity = (CollageActivity) holder.activity;
        switch (v.getId()) {
            case R.id.collage_share:
                activity.startSave(new ShareIntentListener(holder));
                break;
            case R.id.collage_done:
                activity.startSave(new ReturnCallback(this));
                break;
            case R.id.collage_back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
