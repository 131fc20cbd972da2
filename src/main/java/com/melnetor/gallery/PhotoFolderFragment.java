/*
 * Lists photo buckets in a grid. Bucket data arrives through onDataLoaded either before or after
 * the grid exists. Before, it is only stored and then applied in onActivityCreated; after, a new
 * adapter is set directly. A non-cancelable progress dialog covers the wait, and grid clicks go to
 * a FolderItemClickListener holding this fragment.
 */
package com.melnetor.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melnetor.selfie720.R;

import java.util.List;

public class PhotoFolderFragment extends Fragment implements PhotoDataListener {

	private final static String TAG = "PhotoFolderFragment";
	private Activity activity = null;
	private GridView gridView = null;
	/**
	 * Taken from the host activity in onAttach unless already set. A host that does not implement
	 * BucketSelectListener makes the cast throw ClassCastException.
	 */
	BucketSelectListener callback;
	private Dialog progressDialog = null;
	
	private ContentResolver resolver = null;
	/**
	 * Null until onDataLoaded runs; onActivityCreated checks it to choose between the dialog and
	 * filling the grid.
	 */
	List<GalleryUtil.BucketInfo> buckets = null;

	public PhotoFolderFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 Log.d(TAG, "on Create");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "on CreateView");
		return inflater
				.inflate(R.layout.fragment_photofolder, container, false);
	}

	/**
	 * Dismisses the progress dialog shown in onActivityCreated. The adapter is rebuilt only once
	 * the grid exists; data that comes earlier is shown by onActivityCreated.
	 */
	@Override
	public void onDataLoaded(PhotoDataSource dataSource) {
		buckets = dataSource.getBuckets();
		if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		if (gridView != null) {		
			// A fresh adapter is built for every load instead of updating the previous one.
			BucketAdapter bucketAdapter = new BucketAdapter(activity, buckets);
			gridView.setAdapter(bucketAdapter);
			bucketAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		Log.d(TAG, "on Activity Created");
		gridView = (GridView) getView().findViewById(R.id.gridview_bucket);		
		// The user cannot cancel this dialog, so only onDataLoaded and onDestroyView dismiss it. It
		// is shown only while no data has come yet.
		progressDialog = new Dialog(getActivity(), R.style.Theme_dialog);
		progressDialog.setContentView(R.layout.camera_panel_progress);
		progressDialog.setCancelable(false);
		if (buckets == null) progressDialog.show();
		else gridView.setAdapter(new BucketAdapter(activity, buckets));
		FolderItemClickListener itemClickListener = new FolderItemClickListener(this);
		gridView.setOnItemClickListener(itemClickListener);		
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		Log.d(TAG, "on Attach");
		
		this.activity = activity;
		if(callback==null)
		{
			callback = (BucketSelectListener) activity;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here keeps the dialog from outliving the window it was shown in.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "on Start");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "on Resume");
	}
		
}
