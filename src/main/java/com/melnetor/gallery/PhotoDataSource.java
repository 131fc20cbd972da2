/*
 * load queues a BucketLoadTask whose result comes back through setBuckets; that replaces the list,
 * rebuilds the all-photos bucket and only then calls the listener. Before any load finishes, the
 * getters return empty data.
 */
package com.melnetor.gallery;

import android.content.ContentResolver;

import com.melnetor.gallery.GalleryUtil.BucketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the image buckets from the MediaStore off the UI thread and tells its listener on the UI
 * thread. The all-photos bucket holds every photo, album by album.
 */
public class PhotoDataSource {

    private final ContentResolver resolver;
    private final PhotoDataListener listener;
    private List<BucketInfo> buckets = new ArrayList<BucketInfo>();
    private BucketInfo allBucket = new BucketInfo();

    public PhotoDataSource(ContentResolver resolver, PhotoDataListener listener) {
        this.resolver = resolver;
        this.listener = listener;
    }

    /**
     * Starts a (re)load; each finished load replaces the data and calls onDataLoaded.
     */
    public void load() {
        // Each call makes a new task; since tasks run one at a time, loads finish in the order
        // they were started.
        new BucketLoadTask(this).execute(resolver);
    }

    void setBuckets(List<BucketInfo> loaded) {
        buckets = loaded;
        // A fresh bucket each time, so a reload does not add photos twice.
        allBucket = new BucketInfo();
        for (BucketInfo bucket : loaded) {
            allBucket.photos.addAll(bucket.photos);
        }
        // The count follows the merged list: albums of 3 and 5 photos give 8.
        allBucket.photoCount = allBucket.photos.size();
        listener.onDataLoaded(this);
    }

    public List<BucketInfo> getBuckets() {
        return buckets;
    }

    public BucketInfo getAllBucket() {
        return allBucket;
    }

    /**
     * Returns the bucket with this id, the all-photos bucket for its id, or null when there is none.
     */
    public BucketInfo getBucket(int bucketId) {
        // Checked first, so this id wins over an album with the same id.
        if (bucketId == allBucket.bucketId) {
            return allBucket;
        }
        for (BucketInfo bucket : buckets) {
            if (bucket.bucketId == bucketId) {
                return bucket;
            }
        }
        return null;
    }
}
