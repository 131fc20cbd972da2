/*
 * Renders each collage image in place on a worker thread through one FilterPipeline. It then hands
 * the images to the collage view, releases the pipeline and wakes a thread waiting on the shared
 * lock. Every per-image array is indexed by the same i, so each needs at least as many entries as
 * images.
 */
package com.melnetor.selfie.editor;

import android.graphics.Matrix;

import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterPipeline;
import com.melnetor.util.BeautyUtil;

class CollageRenderTask implements Runnable {

    final CollageActivity activity;

    final Object lock;

    CollageRenderTask(CollageActivity activity, Object lock) {
        this.activity = activity;
        this.lock = lock;
    }

    @Override
    public void run() {
        FilterPipeline pipeline = new FilterPipeline();
        Matrix flip = new Matrix();
        for (int i = 0; i < activity.images.length; ++ i) {
            // Beauty is applied only above 0.01, scaled to a percent, e.g. 0.5 gives 50.
            if (activity.beautyLevels[i] > 0.01) {
                BeautyUtil.applyBeauty(activity.images[i], (int) (100 * activity.beautyLevels[i]));
            }
            pipeline.setDenoise(activity.beautyLevels[i]);
            pipeline.setSource(activity.images[i]);

            // The matrix is reset for each image, so one mirrored image does not flip the next.
            flip.reset();
            if (activity.mirrored[i]) {
                flip.postScale(-1, 1);
            }
            pipeline.setTransform(flip);

            pipeline.setEffect(activity.filterKeys[i] == null ? null : new FilterConfig(activity.appConfig.context,
                    activity.filterKeys[i]), 0);
            pipeline.setOpacity(activity.opacities[i]);
            pipeline.setVignette(activity.vignettes[i]);
            pipeline.setBlur(activity.blurs[i]);
            pipeline.setBrightness(activity.brightnesses[i]);
            pipeline.render();
            pipeline.captureToBitmap(activity.images[i]);
        }

        activity.collageView.setImages(activity.images);

        pipeline.release();

        synchronized (lock) {
            lock.notify();
        }
    }
}
