/*
 * Returns from the photo list to the bucket list: it hides the photo fragment, shows the bucket
 * fragment, clears the current bucket and drops the page level by one.
 */
package com.melnetor.gallery;

import android.view.View;

import com.melnetor.selfie720.R;

class BucketBackListener
    implements android.view.View.OnClickListener
{
	
	BucketBackListener(final GalleryActivity act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
        activity.titleView.setText(R.string.selbucket);
        // Each call commits its own transaction, so the hide and the show are two separate
        // commits.
        activity.fragmentManager.beginTransaction().hide(activity.photoFragment).commit();
        activity.fragmentManager.beginTransaction().show(activity.bucketFragment).commit();
        activity.currentBucket = null;
        activity.findViewById(R.id.top_other_bucket).setVisibility(View.GONE);
        
        activity.showingPhotos = false;
        activity.pageLevel--;
        
	}
	
	final GalleryActivity activity;

}
