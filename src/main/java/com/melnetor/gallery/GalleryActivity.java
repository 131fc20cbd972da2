/*
 * Keeps the album list and one album's photos as fragments in one container, with the preview in a
 * second container on top. pageLevel counts the depth, so back leaves one page at a time.
 * PhotoDataSource loads at creation and after every change, and each finished load goes to
 * whichever fragments exist. Opening an album hides the list, a photo click adds a preview, and
 * closePreview and the back listener undo these.
 */
package com.melnetor.gallery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cydelor.share.ui.activity.ShareActivity;
import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.melnetor.gallery.GalleryUtil.PhotoInfo;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie720.R;

/**
 * The gallery: the album list, one album's photos grouped by date, and a full-screen preview of
 * a photo. pageLevel is 0, 1 or 2 for these three.
 */
public class GalleryActivity extends BaseActivity implements BucketSelectListener,
		PhotoClickListener, PhotoSelectListener, PhotoDataListener {

	GalleryUtil galleryUtil;
	BitmapDrawable defaultDrawable;
	TextView titleView;
	FragmentManager fragmentManager;
	PhotoFolderFragment bucketFragment;
	PhotoFragment photoFragment;
	PhotoPreviewFragment previewFragment;
	BucketInfo currentBucket;
	boolean showingPhotos = false;
	/**
	 * onBucketSelected and onPhotoClicked each add one, closePreview takes one away, and
	 * onBackPressed acts on the value.
	 */
	int pageLevel = 0;
	private PhotoDataSource dataSource;
	private BucketBackListener backListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A recreated gallery starts over at the album list: its fragments are made below, so the
		// old ones are not restored beside them.
		super.onCreate(null);
		setContentView(R.layout.activity_gallery);

		// The shared GalleryUtil keeps its context, so it gets the application's.
		galleryUtil = GalleryUtil.getInstance(getApplicationContext());
		defaultDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.gallery_thumb_default);
		titleView = (TextView) findViewById(R.id.gallery_title);
		// One listener serves the top bar button, the back key at level 1 and a vanished album, so
		// all three leave an album the same way.
		backListener = new BucketBackListener(this);
		findViewById(R.id.top_other_bucket).setOnClickListener(backListener);

		fragmentManager = getSupportFragmentManager();
		bucketFragment = new PhotoFolderFragment();
		// The list is added once and only hidden later, so it keeps its state while an album is
		// open.
		fragmentManager.beginTransaction().add(R.id.gallery_content, bucketFragment).commit();

		dataSource = new PhotoDataSource(getContentResolver(), this);
		// Started after the fragments exist, because each result is passed to bucketFragment.
		dataSource.load();
	}

	@Override
	public void onDataLoaded(PhotoDataSource source) {
		bucketFragment.onDataLoaded(source);
		// The photo and preview fragments exist only once they have been opened, hence the null
		// checks.
		if (photoFragment != null)
			photoFragment.onDataLoaded(source);
		if (previewFragment != null)
			previewFragment.onDataLoaded(source);
		// An album whose last photo is gone closes, back to the album list.
		if (currentBucket != null && source.getBucket(currentBucket.bucketId) == null) {
			// Closing the preview first brings pageLevel from 2 to 1 before the album is left.
			closePreview();
			backListener.onClick(null);
		}
	}

	@Override
	public void onBucketSelected(BucketInfo bucket, boolean isSample) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Made once, with the album in its arguments; later albums reuse it through showBucket.
		if (photoFragment == null) {
			photoFragment = new PhotoFragment();
			Bundle args = new Bundle();
			args.putParcelable("bucketinfo", bucket);
			args.putBoolean("issample", isSample);
			photoFragment.setArguments(args);
			transaction.add(R.id.gallery_content, photoFragment);
		} else {
			photoFragment.showBucket(bucket);
			transaction.show(photoFragment);
		}
		transaction.hide(bucketFragment).commit();

		titleView.setText(bucket.bucketName);
		findViewById(R.id.top_other_bucket).setVisibility(View.VISIBLE);
		currentBucket = bucket;
		showingPhotos = true;
		pageLevel++;
	}

	@Override
	public void onPhotoClicked(BucketInfo bucket, PhotoInfo photo) {
		// A fresh preview for each click, in its own container over the album.
		previewFragment = new PhotoPreviewFragment();
		Bundle args = new Bundle();
		args.putParcelable("photoInfoKey", photo);
		args.putParcelable("bucketinfo", bucket);
		previewFragment.setArguments(args);
		fragmentManager.beginTransaction().add(R.id.gallery_preview, previewFragment).commit();
		pageLevel++;
	}

	/**
	 * The preview deleted this photo: reload, which refreshes the album and the preview.
	 */
	@Override
	public void onPhotoDeleted(PhotoInfo photo) {
		dataSource.load();
	}

	void closePreview() {
		if (previewFragment != null) {
			// Guarded so pageLevel does not drop when no preview is open, since onDataLoaded calls
			// this whether or not one is.
			fragmentManager.beginTransaction().remove(previewFragment).commit();
			previewFragment = null;
			pageLevel--;
		}
	}

	@Override
	public void onBackPressed() {
		if (pageLevel == 2) {
			closePreview();
		} else if (pageLevel == 1) {
			backListener.onClick(null);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Request 101 is the face editor: its saved photo goes on to the share screen (request 233),
	 * whose home button (return type 1) leaves the gallery; back and gallery stay here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result is ignored, so backing out of the share screen keeps the
		// gallery open.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 101) {
			Intent intent = new Intent(this, ShareActivity.class);
			intent.setData(data.getData());
			intent.putExtra("shareImagePath", data.getStringExtra("shareImagePath"));
			intent.putExtra("shareActivityCallFrom", data.getIntExtra("shareActivityCallFrom", 0));
			startActivityForResult(intent, 233);
			// Reloaded once the editor returns a result, so the album is up to date when the user
			// comes back.
			dataSource.load();
		} else if (requestCode == 233 && data.getIntExtra("shareActivityReturnType", 0) == 1) {
			finish();
		}
	}
}
