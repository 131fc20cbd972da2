/*
 * Loads the collage from the activity's captures and save directory off the UI thread. It posts
 * the outcome to the activity's handler: 8198 if the result or either part is null, otherwise 8197
 * with both parts in a Pair.
 */
package com.melnetor.selfie.camera;

import android.util.Pair;

import com.melnetor.selfie.result.LoadResult;
import com.melnetor.util.StoragePaths;

class LoadCollageThread extends Thread {
    final CameraActivity activity;

    LoadCollageThread(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadResult result = activity.collageLoader.load(activity, activity.captureList, StoragePaths.getSaveDir());
        if (result == null || result.getFirst() == null || result.getSecond() == null)
            activity.handler.sendEmptyMessage(8198);
        else
            activity.handler.obtainMessage(8197, Pair.create(result.getFirst(), result.getSecond())).sendToTarget();
    }
}
