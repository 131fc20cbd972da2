/*
 * Runs the bucket query on the worker and hands the list to PhotoDataSource.setBuckets, which
 * rebuilds the all-photos bucket and tells the listener.
 */
package com.melnetor.gallery;

import android.content.ContentResolver;

import com.melnetor.gallery.GalleryUtil.BucketInfo;

import java.util.List;

/**
 * Reads the buckets in the background and hands them to the data source on the UI thread.
 */
class BucketLoadTask extends AsyncTask<ContentResolver, Void, List<BucketInfo>> {

    private final PhotoDataSource dataSource;

    BucketLoadTask(PhotoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected List<BucketInfo> doInBackground(ContentResolver... resolvers) {
        // Only the first resolver is read, so execute needs at least one.
        return GalleryUtil.loadBuckets(resolvers[0]);
    }

    @Override
    protected void onPostExecute(List<BucketInfo> buckets) {
        dataSource.setBuckets(buckets);
    }
}
