/*
 * LruCache measured in bytes: maxBytes caps the summed getByteCount of the cached bitmaps, and the
 * least recently used one is evicted first.
 */
package com.melnetor.gallery;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of thumbnails, sized by the bytes of each bitmap.
 */
class ThumbnailCache extends LruCache<String, Bitmap> {

    ThumbnailCache(GalleryUtil util, int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
