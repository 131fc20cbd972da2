/*
 * Shows a one-slider panel that applies the makeup-engine feature built with code 7 to the current
 * edit bitmap. At setup it loads the engine, takes the edit bitmap and starts the slider at 50. It
 * then loads the first detected face and renders once. Slider moves set the feature intensity and
 * the percent label, and a release re-renders and posts a delayed handler message. When face
 * points change, a nonzero strength is reverted and reset to 0 before the face data is reloaded.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.makeup.engine.FeatureInfo;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.widget.CommonHelpView;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

import java.util.HashMap;

public class EditorViewEyeBag extends EditorViewBase implements SeekBar.OnSeekBarChangeListener, FaceDetectListener {
    /**
     * Range 0..100. Its progress is the intensity the engine renders.
     */
    private SeekBar strengthBar = null;
    /**
     * Package-private, unlike most fields here, so code in the same package can reach it. It is
     * swapped for the reverted bitmap in onFaceDetected.
     */
    Bitmap sourceBitmap	= null;
    FeatureInfo featureInfo = null;
    private CommonHelpView helpView = null;
    private ImageView guideView = null;
    private SharedPreferences prefs = null;

    /**
     * Built with this view at construction, before the constructor body and initViews run.
     */
    private StopTrackingListener touchController = new EyeBagUpdateCallback(this);

    public EditorViewEyeBag(Context context) {
        super(context);
        initViews();
    }

    public EditorViewEyeBag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), EditorLayoutIds.editor_panel_trim_bottom, bottomPanel);

        // Must precede FeatureInfo creation and every MakeupEngine call below.
        MakeupEngine.Init_Lib();
        featureInfo = new FeatureInfo(7);
        // Bitmap
        sourceBitmap = editEngine.getEditBitmap().getBitmap();

        strengthBar = (SeekBar)findViewById(EditorViewIds.editor_trim_seek);
        strengthBar.setOnSeekBarChangeListener(this);
        strengthBar.setMax(100);
        strengthBar.setMinimumHeight(10);
        // The listener is set first, so this call goes through onProgressChanged and leaves
        // featureInfo at intensity 50.
        strengthBar.setProgress(50);

        setupButtons();

        FaceDetectResult[] faceResult = EditEngine.getInstance().getEditBitmap().getFaces();

        // Reads index 0, so at least one face must have been detected. The face data must be
        // loaded before the render on the next line.
        MakeupEngine.ReloadFaceInfo(sourceBitmap, faceResult[0]);

        MakeupEngine.ManageImgae(sourceBitmap, featureInfo);
        // Turns on the display view's feature display and registers for face-point changes.
        displayView.setFeatureVisibility(true, false);

        displayView.setOnFacePointChangeListener(this);
    }

    /**
     * Does nothing unless the guide is visible. Otherwise it hides the guide and commits
     * "vertGuide" as false.
     */
    private void hideVertGuide() {
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.clearAnimation();
            guideView.setVisibility(View.GONE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("vertGuide", false);
            editor.commit();
        }
    }

    @Override
    public void onFaceDetected(FaceDetectResult face) {
        if (strengthBar.getProgress() != 0) {
            editEngine.revert();
            sourceBitmap = editEngine.getEditBitmap().getBitmap();
            strengthBar.setProgress(0);
            handler.sendEmptyMessageDelayed(28673, 500);
        }
        MakeupEngine.ReloadFaceInfo(sourceBitmap, face);
    }

    @Override
    public boolean hasChanges() {
        // True only while the intensity is at least 1. After a face-point reset it is false.
        return featureInfo.GetIntensity()>0;
    }

    @Override
    protected void onConfirm() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Records the strength at save time in a local map.
        params.put("strength", String.valueOf(strengthBar.getProgress()));
    }

    @Override
    public boolean handleBack() {
        return super.handleBack();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes the intensity but does not redraw. For example, progress 30 shows "30%" and
        // takes effect on release.
        featureInfo.setIntensity(progress);
        barText.setVisibility(View.VISIBLE);
        barText.setText(progress+"%");
        barText.clearAnimation();
        hideVertGuide();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The display view leaves point edit mode at the start of a drag.
        displayView.setPointEditMode(false);
        if (guideView != null) {
            guideView.clearAnimation();
            guideView.setVisibility(View.GONE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("vertGuide", false);
            editor.commit();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Redraws the preview once per release with the final intensity.
        MakeupEngine.ManageImgae(sourceBitmap, featureInfo);
        displayView.invalidate();

        // Same delayed handler message, code 28673 after 500 ms, as after a face-point reset.
        handler.sendEmptyMessageDelayed(28673, 500);
    }
}
