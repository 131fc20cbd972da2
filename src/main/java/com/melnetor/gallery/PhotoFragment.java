/*
 * Shows one bucket's photos as day header rows and rows of photos through PhotoGridAdapter. The
 * bucket first comes from the bucketinfo argument in onActivityCreated. showBucket can switch it,
 * and onDataLoaded refreshes it from the PhotoDataSource by bucket id. The host activity must
 * implement PhotoClickListener.
 */
package com.melnetor.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnetor.selfie720.R;

public class PhotoFragment extends Fragment implements PhotoDataListener {

    private GalleryUtil.BucketInfo bucket;
    private PhotoGridAdapter adapter;
	private PhotoClickListener callback;
	private ListView listView;
	private Activity activity;

	public PhotoFragment() {
	}

	/**
	 * Needs listView, so it must only be called after onActivityCreated. A null bucket is ignored.
	 * An existing adapter is regrouped by day rather than rebuilt.
	 */
	public void showBucket(GalleryUtil.BucketInfo bucket) {
	    if (bucket!=null) {
    		this.bucket = bucket;
    		if (adapter == null) {
    			adapter = new PhotoGridAdapter(getActivity(), this.bucket, callback);
    			listView.setAdapter(adapter);
    		} else {
    		    adapter.setGroups(GalleryUtil.getInstance(getActivity()).groupByDate(bucket.photos), bucket);
    			listView.setAdapter(adapter);
    		}
    		listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDataLoaded(PhotoDataSource dataSource) {
	    // A bucket with no photos is replaced by the data source's all-photos bucket; any other is
	    // looked up again by its id.
	    if (bucket != null && bucket.photos != null) {
	        if (bucket.photos.size() == 0) {
	            bucket = dataSource.getAllBucket();
	        } else {
	            bucket = dataSource.getBucket(bucket.bucketId);
	        }
	    }

	    // Nothing is shown before onAttach. A bucket the source no longer has hides the list.
	    if (activity != null) {
	        if (bucket == null) {
	            listView.setVisibility(View.GONE);
	        } else {
	            GalleryUtil.BucketInfo bucketInfo = dataSource.getBucket(bucket.bucketId);
	            bucket = bucketInfo;
	            if (adapter == null) {
	                adapter = new PhotoGridAdapter(activity, bucketInfo, callback);
	            }
	            adapter.setGroups(GalleryUtil.getInstance(getActivity()).groupByDate(bucketInfo.photos), bucketInfo);
	        }
	    }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView = (ListView) getView().findViewById(R.id.listview_image);

		// Divider height is the display width divided by 44, so rows are spaced in proportion to
		// screen size.
		listView.setDividerHeight(GalleryUtil.getInstance(getActivity()).getThumbnailSize(getActivity()));

        Bundle args = this.getArguments();
	    bucket = args.getParcelable("bucketinfo");
		boolean isSamples = args.getBoolean("issample");

		if (bucket != null) {
			adapter = new PhotoGridAdapter(getActivity(), bucket, callback);
			listView.setAdapter(adapter);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if(callback==null)
		{
			callback = (PhotoClickListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photoselect, container, false);
	}
}
