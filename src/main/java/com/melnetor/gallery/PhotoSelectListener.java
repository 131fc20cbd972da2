/*
 * Receives the photo removed from the preview so the listener can update its own data.
 */
package com.melnetor.gallery;

import com.melnetor.gallery.GalleryUtil.PhotoInfo;

public interface PhotoSelectListener
{

    public abstract void onPhotoDeleted(PhotoInfo photo);
}
