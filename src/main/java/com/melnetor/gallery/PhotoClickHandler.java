/*
 * Binds one photo cell's click to its photo and forwards the adapter's bucket and that photo to
 * the adapter's listener.
 */
package com.melnetor.gallery;

import android.view.View;

import com.melnetor.gallery.GalleryUtil.PhotoInfo;

class PhotoClickHandler
    implements android.view.View.OnClickListener
{

    PhotoClickHandler(PhotoGridAdapter adapter, PhotoInfo info)
    {
        this.adapter = adapter;
        this.info = info;
    }

    public void onClick(View view)
    {
        // The listener is read from the adapter on every click, and a null listener turns the
        // click into a no-op.
        if(adapter.clickListener != null)
            adapter.clickListener.onPhotoClicked(adapter.bucket, info);
    }

    private final PhotoInfo info;
    final PhotoGridAdapter adapter;
}
