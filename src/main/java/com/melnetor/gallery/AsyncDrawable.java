/*
 * A bitmap drawable that shows a placeholder while linking its view to the load task filling it,
 * so GalleryUtil can find that task from the view.
 */
package com.melnetor.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
    /**
     * Weak, so the drawable does not keep a task alive; getTask may return null.
     */
    private final WeakReference<BitmapLoadTask> taskRef;

    public AsyncDrawable(Resources res, Bitmap bitmap,
            BitmapLoadTask task) {
        super(res, bitmap);
        taskRef = new WeakReference<BitmapLoadTask>(task);
    }

    public BitmapLoadTask getTask() {
        return taskRef.get();
    }
}
