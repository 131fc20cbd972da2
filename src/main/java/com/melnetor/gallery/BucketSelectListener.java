package com.melnetor.gallery;

import com.melnetor.gallery.GalleryUtil.BucketInfo;

/**
 * Receives the chosen bucket; FolderItemClickListener always passes false as isSample.
 */
public interface BucketSelectListener
{

    public abstract void onBucketSelected(BucketInfo bucket, boolean isSample);
}
