/*
 * Receives the bucket and the photo the user tapped in the grid.
 */
package com.melnetor.gallery;

import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.melnetor.gallery.GalleryUtil.PhotoInfo;

public interface PhotoClickListener
{

    public abstract void onPhotoClicked(BucketInfo bucket, PhotoInfo photo);
}
