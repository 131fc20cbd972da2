/*
 * onCreate builds the whole screen from the intent. The FilterView gets beauty, blur and vignette,
 * PreEditorFilterMode supplies the mode bar, and a grid lists share targets. Two runnables are
 * posted to the handler, so they run only after onCreate returns. Saving goes through startShare
 * and a callback. returnToEditor and a leaving result from the share screen both set the result
 * before finishEditor, and the FilterView is paused and resumed together with the activity.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.cydelor.share.dispatch.ShareHelper;
import com.cydelor.share.ui.adapter.ShareItemAdapter;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterView;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.DensityUtils;
import com.melnetor.util.ViewUtil;

/**
 * The filter pre-editor that follows a capture. It is started with the photo's Uri as data and
 * the extras "filterId" (String), "beautyLevel", "blur" and "vignette" (float), "launchMode"
 * (int, 2 when another app asked for a picture) and "outputUris" (ArrayList of Uri). Done saves
 * the photo and finishes with RESULT_OK, the saved Uri as data and "shareImagePath"; share opens
 * the share screen for the saved photo.
 */
public class PreEditorActivity extends BaseActivity {

	PreEditorFilterMode filterMode;
	FilterView imageEditor;
	LaunchInfo launchInfo;
	/**
	 * Neither savePath nor savedUri is assigned in this class. returnToEditor reads both, so a
	 * return before they are set carries null data and a null path.
	 */
	String savePath;
	Uri savedUri;
	HorizontalScrollView scrollView;
	ShareHelper shareHelper;
	/**
	 * Stays false when the intent has no data Uri or loadImage fails.
	 */
	private boolean ready = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_editor);

		Intent intent = getIntent();
		launchInfo = new LaunchInfo(intent);
		imageEditor = (FilterView) findViewById(R.id.pre_editor_image);
		// Read once because the same value goes to both the FilterView and PreEditorFilterMode.
		float beauty = intent.getFloatExtra("beautyLevel", 0f);
		imageEditor.setBeauty(beauty);
		imageEditor.setBlur(intent.getFloatExtra("blur", 0f));
		imageEditor.setVignette(intent.getFloatExtra("vignette", 0f));

		// A caller that asked for a picture gets it back, so there is nothing to share.
		filterMode = new PreEditorFilterMode(this, imageEditor, intent.getStringExtra("filterId"),
				beauty, launchInfo.getLaunchMode() == 2);
		((ViewGroup) findViewById(R.id.pre_editor_mode_bar)).addView(filterMode.getRootView());

		// With no data Uri nothing is loaded and ready stays false.
		if (intent.getData() != null) {
			ready = imageEditor.loadImage(intent.getData());
		}

		// The share strip: one 70 dp column per share target.
		scrollView = (HorizontalScrollView) findViewById(R.id.pre_editor_share_scroll);
		GridView shareGrid = (GridView) findViewById(R.id.pre_editor_share_grid);
		ShareItemAdapter adapter = new ShareItemAdapter(this);
		adapter.setShowLabels(false);
		shareGrid.setNumColumns(adapter.getCount());
		// For example, 6 targets at density 2.0 give 6 × 140 = 840 px. A grid wider than the
		// screen is then scrolled by the HorizontalScrollView around it.
		shareGrid.getLayoutParams().width = adapter.getCount() * DensityUtils.dip2px(this, 70.0f);
		shareGrid.setAdapter(adapter);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this, adapter));

		// The posts run in order after onCreate, so the blur runnable always runs before the check
		// runnable.
		handler.post(new PreEditorBlurRunnable(this));
		handler.post(new PreEditorCheckRunnable(this));
	}

	boolean isReady() {
		return ready;
	}

	void onNotReady() {
		// A duration of 0 gives a short toast.
		ViewUtil.show(this, 0, R.string.edt_tst_load_failed);
		finishEditor();
	}

	void applyFilter(FilterConfig filter) {
		imageEditor.setFilter(filter, 0);
	}

	/**
	 * Saves the photo under a progress dialog, then hands the saved path and Uri to the callback.
	 */
	void startShare(ShareResultCallback callback) {
		AppHelper.showProgressDialog(this, new SaveResultTask(this, callback), handler);
	}

	/**
	 * The watermark drawn into saved photos.
	 */
	Bitmap getWatermark() {
		return appConfig.getWatermark();
	}

	void returnToEditor() {
		Intent data = new Intent();
		data.setData(savedUri);
		data.putExtra("shareImagePath", savePath);
		setResult(RESULT_OK, data);
		finishEditor();
	}

	void finishEditor() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// From the share screen, back (0) stays here; home (1) and camera (2) leave, and the caller
		// gets the same return type.
		if (requestCode == 233 && data != null && data.getIntExtra("shareActivityReturnType", 0) != 0) {
			setResult(RESULT_OK, data);
			finishEditor();
		}
	}

	@Override
	protected void onPause() {
		// The FilterView is paused before the activity pauses and resumed after it resumes, in
		// mirrored order.
		imageEditor.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		imageEditor.resume();
	}
}
