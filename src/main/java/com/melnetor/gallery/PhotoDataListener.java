/*
 * Implemented by GalleryActivity, which forwards each load to its fragments.
 */
package com.melnetor.gallery;

/**
 * Told each time the data source has finished loading the buckets.
 */
public interface PhotoDataListener
{

    public abstract void onDataLoaded(PhotoDataSource source);
}
