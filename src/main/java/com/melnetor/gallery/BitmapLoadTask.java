package com.melnetor.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.melnetor.util.BitmapUtils;

import java.lang.ref.WeakReference;

/**
 * Loads a thumbnail (disk cache, then memory/loader, then decode) and fades it into the target view.
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

	final GalleryUtil util;
	
	String imagePath;

	/**
	 * Weak so a pending load does not keep a scrolled-away view or its activity alive.
	 */
	private final WeakReference<ImageView> imageViewRef;

	public BitmapLoadTask(GalleryUtil u, ImageView iv) {
		util = u;
		imageViewRef = new WeakReference<ImageView>(iv);
	}
	
	@Override
	protected Bitmap doInBackground(String ... args) {
		Bitmap bm = null;
		// Only the first argument is used; it serves as the image path and as the cache key.
		imagePath = args[0];
		if (!isCancelledOrDetached()) {
			// Lookup order: disk cache first, then util.loadBitmap, and only then a 120x120
			// sampled decode from the file.
			bm = util.diskCache.get(imagePath);
			if (bm == null) {
				bm = util.loadBitmap(imagePath);
				if (bm == null) {
					bm = BitmapUtils.decodeFile(imagePath, 120, 120);
				}
				// Only newly obtained bitmaps are cached; a disk-cache hit skips this.
				util.addBitmapToCache(imagePath, bm);
			}
		}
		
		return bm;
	}
	
	@Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (isCancelledOrDetached()) {
            // A cancelled or detached task drops its result, so the view keeps whatever it shows
            // now.
            bitmap = null;
        }
        if (imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            final BitmapLoadTask bitmapWorkerTask = GalleryUtil.getBitmapWorkerTask(imageView);
            // only apply the result if the view is still bound to this task
            if (this == bitmapWorkerTask && imageView != null) {
            
                // Two layers: the first is shown at once, and the thumbnail replaces it during the
                // transition.
                TransitionDrawable td =
                   
                        new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(android.graphics.Color.TRANSPARENT), 
                            new BitmapDrawable(bitmap)
                        });
                    // With cross-fade on, the first layer fades out while the bitmap fades in.
                    td.setCrossFadeEnabled(true);
                    imageView.setImageDrawable(td);
                    // The fade runs for 300 ms.
                    td.startTransition(300);
            }
        }
    }

	/**
	 * True once the task is cancelled or its view is gone or bound to another task.
	 */
	boolean isCancelledOrDetached() {
		final ImageView imageView = imageViewRef.get();
		return isCancelled() || imageView == null || GalleryUtil.getBitmapWorkerTask(imageView) != this;
	}

}
