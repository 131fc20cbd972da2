/*
 * A full-screen pager over one bucket's photos with edit, share and delete buttons.
 * onActivityCreated reads the tapped photo and its bucket from the photoInfoKey and bucketinfo
 * arguments, finds the photo's position by path and opens the pager there. onPageSelected keeps
 * currentPosition up to date, and each button reads it to pick the photo it acts on. Edit starts
 * the editor for result 101, share toggles a popup of share targets, and delete opens a
 * confirmation dialog whose listeners hold this fragment. onDataLoaded refreshes the pager from
 * the reloaded bucket with the same id.
 */
package com.melnetor.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie.dialog.AlterDialogHelper;
import com.ixtanex.hz.selfportrait.editor.EditorActivity;
import com.melnetor.selfie720.R;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.dispatch.ShareHelper;
import com.cydelor.share.ui.adapter.ShareItemAdapter;

import java.io.File;
import java.util.List;

public class PhotoPreviewFragment extends Fragment implements ViewPager.OnPageChangeListener, 
	View.OnClickListener, PhotoDataListener {

	Activity activity;
	/**
	 * ViewPager
	 */
	private ViewPager viewPager;
	/**
	 * Kept so onDataLoaded can fetch the same bucket after a reload.
	 */
	private int bucketId = 0;
	private List<GalleryUtil.PhotoInfo> photos;

	private int currentPosition = 0;
	/**
	 * editButton
	 */
	private ImageView editButton;
	/**
	 * deleteButton
	 */
	private ImageView deleteButton;
	/**
	 * shareButton
	 */
	private ImageView shareButton;
	/**
	 * PopupWindow
	 */
	private PopupWindow sharePopup;
	/**
	 * delete confirmation dialog
	 */
	Dialog deleteDialog;

	private PhotoPagerAdapter pagerAdapter = null;
	ShareHelper shareHelper = null;
	
	PhotoSelectListener callback;
	
	private Uri shareUri;
	/**
	 * Path the share and delete actions act on; it is set from the page in view before each
	 * action.
	 */
	String currentPath;
	GalleryUtil.PhotoInfo currentPhoto;

	public PhotoPreviewFragment() {
	}

	/**
	 * Toggles: a tap while the popup is showing only dismisses it. The transparent background
	 * drawable lets outside touches dismiss the popup. The y offset of the bar's height plus 1
	 * places it just above the bottom bar; for example, a 120-pixel bar puts the popup's lower
	 * edge 121 pixels above the bottom.
	 */
	private void showSharePopup() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getBaseContext().getSystemService(
							Activity.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(
					R.layout.popup_photopreview_share, null);

			initShareGrid(layout);

			sharePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			sharePopup.setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			sharePopup.setOutsideTouchable(true);

			View bottomLayout = this.getView().findViewById(
					R.id.photopreview_bottom_layout);
			// show from the top of the bottom layout
			sharePopup.showAtLocation(this.getView(), Gravity.BOTTOM, 0,
					bottomLayout.getHeight() + 1);	

		}
	}

	/**
	 * The share URI and ShareHelper are rebuilt from currentPath each time the popup opens, so
	 * they follow the page in view.
	 */
	private void initShareGrid(View view) {
		shareUri = MiscUtil.findImageUri(getActivity(), currentPath);
		
		shareHelper = ShareHelper
				.getInstance(getActivity(), currentPath, shareUri);
		
		ShareItemAdapter shareItemAdapter = new ShareItemAdapter(getActivity());
		shareItemAdapter.setShowLabels(false);
		ShareItemClickListener shareItemClickListener = new ShareItemClickListener(this, shareItemAdapter);
		
		
		GridView gView = (GridView) view
				.findViewById(R.id.photopreview_gridview);
		gView.setAdapter(shareItemAdapter);
		gView.setOnItemClickListener(shareItemClickListener);
		
	}

	/**
	 * Shows the reloaded photos of this bucket; a bucket that is gone is left to the activity.
	 */
	@Override
	public void onDataLoaded(PhotoDataSource dataSource) {
		GalleryUtil.BucketInfo bucket = dataSource.getBucket(bucketId);
		// pagerAdapter is null until onActivityCreated, so data arriving earlier is ignored and
		// the arguments are used instead.
		if (bucket != null && pagerAdapter != null) {
			photos = bucket.photos;
			pagerAdapter.setPhotos(photos);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = this.getArguments();
		currentPhoto = args
				.getParcelable("photoInfoKey");
		currentPath = currentPhoto.path;
		
		GalleryUtil.BucketInfo bucket = args.getParcelable("bucketinfo");
		photos = bucket.photos;
		bucketId = bucket.bucketId;
		// Found by path; gives -1 when the tapped photo is not in the bucket's list.
		currentPosition = bucket.indexOfPhoto(currentPhoto);

		// A retained adapter is reused with the new photo list when the view is created again.
		if (pagerAdapter == null) {
			pagerAdapter = new PhotoPagerAdapter(photos, getActivity());
		} else {
			pagerAdapter.setPhotos(photos);
		}
		
		// Get the ViewPager and set its PagerAdapter so that it can display
		// items
		viewPager = (ViewPager) getView().findViewById(
				R.id.photopreview_view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(this);
		// Get the Button and set OnClickListener
		editButton = (ImageView) getView().findViewById(
				R.id.photopreview_edit);
		shareButton = (ImageView) getView().findViewById(
				R.id.photopreview_share);
		deleteButton = (ImageView) getView().findViewById(
				R.id.photopreview_delete);
		editButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if(callback == null){
			callback = (PhotoSelectListener) activity;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
	}

	@Override
	public void onClick(View v) {
		String stat = null;
		switch (v.getId()) {
		case R.id.photopreview_edit:
			// edit action

			currentPath = photos.get(currentPosition).path;
			Intent it = new Intent(getActivity(), EditorActivity.class);
			it.setData(Uri.fromFile(new File(currentPath)));
			// Started on the activity, so result code 101 arrives in the activity's
			// onActivityResult.
			getActivity().startActivityForResult(it, 101);

			stat = "gallery_click_edit";
			break;
		case R.id.photopreview_share:
			// share
			currentPath = photos.get(currentPosition).path;
			showSharePopup();

			stat = "gallery_click_share";
			break;
		case R.id.photopreview_delete:
			// delete action
			PreviewDeleteListener oklistener = new PreviewDeleteListener(this);
			currentPath = photos.get(currentPosition).path;
			// currentPhoto is updated here so it matches the photo the delete dialog is about.
			currentPhoto = photos.get(currentPosition);
			PreviewDismissListener dismisslistener = new PreviewDismissListener(
					this);
			deleteDialog = AlterDialogHelper.createAlterDialog(getActivity(),
					getString(R.string.dialog_delete_alter_title),
					getString(R.string.dialog_delete_alter_main_text), oklistener,
					dismisslistener);
			deleteDialog.show();
			
			stat = "gallery_click_delete";
			break;
			default:
				break;
		}
		// stat stays null for any other view id, so nothing is logged.
		if(stat != null){
			Analytics.logEvent(activity, stat);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photopreview, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("PhotoPreviewFragment", "on Destory");

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		Log.d("PhotoPreviewFragment", "on Destory View");
		if (sharePopup != null && sharePopup.isShowing())
			sharePopup.dismiss();
		viewPager.removeAllViews();
		viewPager.destroyDrawingCache();
		// viewPager is nulled, so nothing may use it until onActivityCreated runs again.
		viewPager = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("PhotoPreviewFragment", "on Detach");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("PhotoPreviewFragment", "on Pause");

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("PhotoPreviewFragment", "on Stop");
	}

}
