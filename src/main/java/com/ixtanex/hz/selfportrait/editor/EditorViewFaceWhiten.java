/*
 * A single-slider skin whitening editor built on feature id 2. The slider stores 0–100 as the
 * feature's intensity and shows it as a percentage. MakeupEngine re-renders the image only when a
 * drag ends. Construction binds face data from the first detected face and renders at 50. Confirm
 * and back log whitening-specific analytics events before the base class takes over.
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

public class EditorViewFaceWhiten extends EditorViewBase implements SeekBar.OnSeekBarChangeListener {
	private SeekBar seekBar = null;
	private Bitmap sourceBitmap = null;
	private FeatureInfo feature = null;

    private CommonHelpView helpView = null;
    private ImageView guideImage = null;

    private SharedPreferences prefs = null;

	public EditorViewFaceWhiten(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EditorViewFaceWhiten(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
        setTitle(EditorStringIds.edt_lbl_white);
		// The shared trim bottom layout provides the editor_trim_seek slider.
		View.inflate(getContext(), EditorLayoutIds.editor_panel_trim_bottom, bottomPanel);

		MakeupEngine.Init_Lib();

		// Same feature id that EditorViewFace uses for its whiten button.
		feature = new FeatureInfo(2);

		sourceBitmap = editEngine.getEditBitmap().getBitmap();

		seekBar = (SeekBar) findViewById(EditorViewIds.editor_trim_seek);
		// Registered before setProgress(50), so the initial value reaches the feature and the
		// percentage label through onProgressChanged.
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setMax(100);
		seekBar.setMinimumHeight(10);
		seekBar.setProgress(50);

		setupButtons();
        FaceDetectResult[] faces = EditEngine.getInstance().getEditBitmap().getFaces();
        // Requires at least one detected face and uses only the first.
        MakeupEngine.ReloadFaceInfo(sourceBitmap, faces[0]);
        MakeupEngine.ManageImgae(sourceBitmap, feature);
        displayView.invalidate();
	}

    private void hideGuide() {
        // Does nothing when the guide is null or not visible.
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.clearAnimation();
            guideImage.setVisibility(View.GONE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("vertGuide", false);
            editor.commit();
        }
    }

	@Override
	public boolean hasChanges() {
		// The intensity starts at 50, so this is true unless the slider has been moved to 0.
		return (feature.GetIntensity() > 0);
	}

	@Override
	protected void onConfirm() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The slider position, 0–100, is reported as the whitening strength.
		map.put("strength", String.valueOf(seekBar.getProgress()));
		Analytics.logEventWithParams(app.context, "btnLightenSave", map);
	}

	@Override
	public boolean handleBack() {
		Analytics.logEvent(app.context, "btnLightenCancel");
		return super.handleBack();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only stores the intensity and updates the label; the image itself is unchanged until
		// onStopTrackingTouch.
		feature.setIntensity(progress);

		barText.setVisibility(VISIBLE);
		barText.setText(progress + "%");
		barText.clearAnimation();
        hideGuide();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
        // Hides and records the dismissal regardless of the guide's current visibility.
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
		// A single render at the end of each drag, followed by a redraw and message 28673 sent to
		// the base handler after 500 ms.
		MakeupEngine.ManageImgae(sourceBitmap, feature);
		displayView.invalidate();
		handler.sendEmptyMessageDelayed(28673,
				500L);
	}
}
