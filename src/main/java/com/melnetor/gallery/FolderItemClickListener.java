/*
 * Handles a tap in the folder list by passing the bucket at that position to the fragment's
 * callback.
 */
package com.melnetor.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.melnetor.gallery.GalleryUtil.BucketInfo;

class FolderItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    FolderItemClickListener(PhotoFolderFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long rowId)
    {
        GalleryActivity activity = (GalleryActivity)fragment.getActivity();
        // Nothing happens while the fragment has no activity or no callback is set.
        if(activity != null && fragment.callback != null)
        {
            BucketInfo bucket = fragment.buckets.get(position);
            // The second argument is always false from this listener.
            fragment.callback.onBucketSelected(bucket, false);
        }
    }

    private final PhotoFolderFragment fragment;
}
