/*
 * Combines four makeup-engine features, with codes 5, 7, 8 and 9, under one shared slider. Four
 * buttons choose which feature the slider drives. Setup adds a bottom-aligned frame to the overlay
 * panel, creates the four features at intensity 50 and renders the first one. currentFeature is
 * the shared state. Button clicks switch it and re-render. Slider drags write into it, and
 * releases render it. Face-point changes only reload the face data; no revert or reset happens
 * here.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.makeup.engine.FeatureInfo;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.widget.CommonHelpView;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

import java.util.HashMap;

public class EditorViewEyes extends EditorViewBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FaceDetectListener {
    /**
     * Selects the feature built with code 5.
     */
    private RelativeLayout bigButton;
    private RelativeLayout eyeButton;
    private RelativeLayout blackButton;
    /**
     * Each of these four buttons maps to one FeatureInfo in onClick.
     */
    private RelativeLayout shineButton;

    private Bitmap sourceBitmap	= null;
    /**
     * Always one of the four infos below. It receives every slider change and is what each render
     * uses.
     */
    private FeatureInfo currentFeature = null;

    /**
     * These four infos keep their own intensities while another one is selected.
     */
    private FeatureInfo enlargeEyesInfo = null;
    private FeatureInfo eyeBagInfo = null;
    private FeatureInfo eyeCircleInfo = null;
    private FeatureInfo eyeShineInfo = null;

    private CommonHelpView helpView = null;
    private ImageView guideView = null;
    private SharedPreferences prefs = null;

    public EditorViewEyes(Context context) {
        super(context);
        initViews();
    }

    public EditorViewEyes(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), EditorLayoutIds.editor_panel_eye_bottom, bottomPanel);

        // Must run before the FeatureInfo objects are built and before the engine calls.
        MakeupEngine.Init_Lib();

        overlayPanel.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams overlayLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        overlayLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        FrameLayout frameLayout = new FrameLayout(app.context);
        // Gives the frame an id from its hash code so it has a non-default id within the overlay
        // panel.
        frameLayout.setId(frameLayout.hashCode());
        overlayPanel.addView(frameLayout, overlayLp);

        enlargeEyesInfo = new FeatureInfo(5);
        eyeBagInfo = new FeatureInfo(7);
        eyeCircleInfo = new FeatureInfo(8);
        eyeShineInfo = new FeatureInfo(9);
        sourceBitmap = editEngine.getEditBitmap().getBitmap();

        // The intensity fields are set directly, so all four start at 50 before any slider event.
        enlargeEyesInfo.intensity = 50;
        eyeCircleInfo.intensity = 50;
        eyeBagInfo.intensity = 50;
        eyeShineInfo.intensity = 50;
        currentFeature = enlargeEyesInfo;
        // Also sets the selected feature through setIntensity, matching the slider's starting
        // value.
        currentFeature.setIntensity(50);
        // The base's seek bar is the shared slider.
        filterSeekBar.setOnSeekBarChangeListener(this);
        // If the slider already reads 50, no change callback fires. The intensity still matches
        // because of the assignments above.
        filterSeekBar.setProgress(50);
        filterSeekBar.setVisibility(View.VISIBLE);

        bigButton = (RelativeLayout) findViewById(EditorViewIds.big_button);
        bigButton.setOnClickListener(this);
        eyeButton = (RelativeLayout) findViewById(EditorViewIds.eye_button);
        eyeButton.setOnClickListener(this);
        blackButton = (RelativeLayout) findViewById(EditorViewIds.black_button);
        blackButton.setOnClickListener(this);
        shineButton = (RelativeLayout) findViewById(EditorViewIds.shine_button);
        shineButton.setOnClickListener(this);

        FaceDetectResult[] faceResult = EditEngine.getInstance().getEditBitmap().getFaces();

        // Only face index 0 is used, and there must be at least one. The face data must be loaded
        // before ManageImgae.
        MakeupEngine.ReloadFaceInfo(sourceBitmap, faceResult[0]);

        // Initial render of the feature built with code 5 at intensity 50.
        MakeupEngine.ManageImgae(sourceBitmap, currentFeature);
        displayView.setFeatureVisibility(true, false);

        // Face-point changes reach onFaceDetected, which only reloads the face data.
        displayView.setOnFacePointChangeListener(this);
    }

    /**
     * Acts only while the guide is visible. It hides the guide and commits "vertGuide" false.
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
        MakeupEngine.ReloadFaceInfo(sourceBitmap, face);
    }

    @Override
    public boolean hasChanges() {
        // True if any feature is above 0. Because all four start at 50, this is true from the
        // start, and becomes false only when each has been driven to 0.
        return enlargeEyesInfo.GetIntensity()>0
                || eyeBagInfo.GetIntensity()>0
                || eyeCircleInfo.GetIntensity()>0
                || eyeShineInfo.GetIntensity()>0;
    }

    @Override
    protected void onConfirm() {
        // Reads each feature's own intensity, so features that were never selected report their
        // starting 50.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UseEnlargeEyes", String.valueOf(enlargeEyesInfo.GetIntensity()));
        params.put("UseEyeBag", String.valueOf(eyeBagInfo.GetIntensity()));
        params.put("UseEyeDark", String.valueOf(eyeCircleInfo.GetIntensity()));
        params.put("UseEyeShine", String.valueOf(eyeShineInfo.GetIntensity()));
    }

    @Override
    public boolean handleBack() {
        return super.handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== EditorViewIds.big_button) {
            currentFeature = enlargeEyesInfo;
        } else if (id== EditorViewIds.eye_button) {
            currentFeature = eyeBagInfo;
        } else if (id== EditorViewIds.black_button) {
            currentFeature = eyeCircleInfo;
        } else if (id== EditorViewIds.shine_button) {
            currentFeature = eyeShineInfo;
        }

        // Renders the newly selected feature at its stored intensity. The shared slider keeps its
        // position, so the next drag overwrites that stored intensity with the slider value.
        MakeupEngine.ManageImgae(sourceBitmap, currentFeature);
        displayView.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the selected feature changes. For example, dragging to 20 while the feature for
        // code 8 is selected leaves the other three at their own values.
        currentFeature.setIntensity(progress);
        hideVertGuide();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Turns off point editing on the display view while the slider is being dragged.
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
        // Renders only the selected feature with its latest intensity. No delayed handler message
        // is posted here.
        MakeupEngine.ManageImgae(sourceBitmap, currentFeature);
        displayView.invalidate();
    }
}
