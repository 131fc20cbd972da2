/*
 * A face-slimming editor built on feature id 4. It is driven by one slider, like the soften
 * editor, but it also shows the face points and listens for the user moving them. Slider values
 * are stored as intensity and rendered when a drag ends. When the points change, any applied
 * slimming is reverted, the slider drops to 0, and the engine reloads face data from the moved
 * points against the original bitmap.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melnetor.analytics.Analytics;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorStringIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.makeup.engine.FeatureInfo;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.widget.CommonHelpView;

import java.util.HashMap;

public class EditorViewFaceTrim extends EditorViewBase implements SeekBar.OnSeekBarChangeListener, FaceDetectListener {
	private SeekBar seekBar = null;
	private Bitmap sourceBitmap = null;
	private FeatureInfo feature = null;

    private CommonHelpView helpView = null;
    private ImageView guideImage = null;

    private SharedPreferences prefs = null;

	public EditorViewFaceTrim(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EditorViewFaceTrim(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
        setTitle(EditorStringIds.edt_lbl_facetrim);
		View.inflate(getContext(), EditorLayoutIds.editor_panel_trim_bottom, bottomPanel);

		// Loads the engine library before any FeatureInfo or MakeupEngine call below.
		MakeupEngine.Init_Lib();

		feature = new FeatureInfo(4);

		sourceBitmap = editEngine.getEditBitmap().getBitmap();

		seekBar = (SeekBar) findViewById(EditorViewIds.editor_trim_seek);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setMax(100);
		seekBar.setMinimumHeight(10);
		// The listener is already attached, so this call runs onProgressChanged and sets the
		// feature intensity to 50 before the first ManageImgae.
		seekBar.setProgress(50);

		setupButtons();
        FaceDetectResult[] faces = EditEngine.getInstance().getEditBitmap().getFaces();
        // Binds the first detected face; an empty faces array throws here.
        MakeupEngine.ReloadFaceInfo(sourceBitmap, faces[0]);
        MakeupEngine.ManageImgae(sourceBitmap, feature);
		// Shows all face points, and registers this view so that moving them calls onFaceDetected.
		displayView.setAllFeaturesVisible(true);
		displayView.setOnFacePointChangeListener(this);
	}

    private void hideGuide() {
        // Only acts while the guide is visible, saving "vertGuide" as false synchronously.
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.clearAnimation();
            guideImage.setVisibility(View.GONE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("vertGuide", false);
            editor.commit();
        }
    }

	@Override
	public void onFaceDetected(FaceDetectResult faceResult) {
		// Moved face points invalidate the applied slimming, so start again from the original image
		if (seekBar.getProgress() != 0)
		{
			// Reverting first means the refreshed sourceBitmap is the unslimmed image. The new
			// face data is then bound to that image rather than to the slimmed result.
			editEngine.revert();
			sourceBitmap = editEngine.getEditBitmap().getBitmap();
			// Also passes through onProgressChanged, which zeroes the feature intensity and shows
			// "0%".
			seekBar.setProgress(0);
			
			handler.sendEmptyMessage(28673);
		}
        // This runs on every point change, even at progress 0 when nothing was reverted.
        MakeupEngine.ReloadFaceInfo(sourceBitmap, faceResult);
	}

	@Override
	public boolean hasChanges() {
		// Positive intensity only; after onFaceDetected resets the slider to 0 this is false until
		// the slider moves again.
		return (feature.GetIntensity() > 0);
	}

	@Override
	protected void onConfirm() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Logs the slider position, 0–100, as the slimming strength.
		map.put("strength", String.valueOf(seekBar.getProgress()));
		Analytics.logEventWithParams(app.context, "btnSlimSave", map);
	}

	@Override
	public boolean handleBack() {
		// Logged before the base class decides how the back press is handled.
		Analytics.logEvent(app.context, "btnSlimCancel");
		return super.handleBack();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Also runs for programmatic setProgress calls, such as the reset in onFaceDetected.
		feature.setIntensity(progress);

		barText.setVisibility(VISIBLE);
		barText.setText(progress + "%");
		barText.clearAnimation();
        
        hideGuide();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Starting a drag turns point editing off in the display view.
		displayView.setPointEditMode(false);
        if (guideImage != null) {
            guideImage.clearAnimation();
            guideImage.setVisibility(View.GONE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("vertGuide", false);
            editor.commit();
        }
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The image is recomputed only when the finger lifts, using the intensity last stored by
		// onProgressChanged.
		MakeupEngine.ManageImgae(sourceBitmap, feature);
		displayView.invalidate();
		handler.sendEmptyMessageDelayed(28673,
				500L);
	}
}
