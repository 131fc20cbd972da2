/*
 * Gives all three collage buttons one shared CollageReturnHolder and keeps the activity so the
 * listener can reach it.
 */
package com.melnetor.selfie.editor;

import android.app.Activity;
import android.view.View;

import com.melnetor.selfie720.R;

/**
 * The collage screen's share, done and back buttons.
 */
class ShareHolder {

    final Activity activity;

    ShareHolder(CollageActivity activity) {
        this.activity = activity;
        // The activity's layout must already be set, since a missing view makes findViewById
        // return null and the next call throw.
        View.OnClickListener listener = new CollageReturnHolder(this);
        activity.findViewById(R.id.collage_share).setOnClickListener(listener);
        activity.findViewById(R.id.collage_done).setOnClickListener(listener);
        activity.findViewById(R.id.collage_back).setOnClickListener(listener);
    }
}
