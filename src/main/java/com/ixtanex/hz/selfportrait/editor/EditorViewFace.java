/*
 * A combined skin panel in which three buttons choose which of three FeatureInfo objects (soften,
 * whiten, skin color) the base class's single slider controls. The color button also shows a
 * swatch grid, stacked in the overlay panel above an empty option frame. Moving the slider only
 * stores an intensity on the current feature. When the drag ends, or when a button is tapped,
 * MakeupEngine re-renders the source bitmap with that feature and the display view is invalidated.
 * Construction loads the engine library, binds face data from the first detected face and renders
 * once.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.melnetor.selfie720.R;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.makeup.engine.FeatureInfo;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.widget.CommonHelpView;

import java.util.HashMap;

public class EditorViewFace extends EditorViewBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	ColorSwatchAdapter colorAdapter;

	/**
	 * Bitmap taken once from the edit engine in initViews; every ManageImgae call renders against
	 * it.
	 */
	Bitmap sourceBitmap = null;
	/**
	 * The feature that slider changes and re-renders act on; after initViews it is always one of
	 * the three features below.
	 */
	private FeatureInfo currentFeature = null;
	private FeatureInfo whitenFeature = null;
	private FeatureInfo softenFeature = null;
	FeatureInfo colorFeature = null;

    private GridView colorGrid;

    //实现顺序为：柔肤，美白，肤色
    private RelativeLayout softenButton;
    private RelativeLayout whitenButton;
    private RelativeLayout colorButton;

    private View colorPanel;

    private CommonHelpView helpView = null;
    private ImageView guideImage = null;

    private SharedPreferences prefs = null;

	public EditorViewFace(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EditorViewFace(Context context) {
		super(context);
		initViews();
	}

	int skinColorId = 0;
	/**
	 * Ten preset values; only indexes 0 and 1 are read here, as the initial skin color pair.
	 * skinColorId is only reported in onConfirm's map.
	 */
	private int [] skinColorPresets = {122, 153, 108, 182, 146, 155, 102, 141, 121, 158};

	private void initViews() {
		// The bottom layout holds the three buttons looked up by id further down, so it must be
		// inflated before those findViewById calls.
		View.inflate(getContext(), EditorLayoutIds.editor_panel_whiten_bottom, bottomPanel);

		MakeupEngine.Init_Lib();

		overlayPanel.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        FrameLayout optionLayout = new FrameLayout(app.context);
		// A view needs an id before another view can use it in a RelativeLayout rule; its hash
		// code serves as the id so the color panel can be placed ABOVE it.
		optionLayout.setId(optionLayout.hashCode());
		overlayPanel.addView(optionLayout, params);

        colorPanel = View.inflate(getContext(), EditorLayoutIds.face_edit_color_gridview, null);
        colorGrid = (GridView)colorPanel.findViewById(EditorViewIds.color_grid);
        // One swatch per preset pair.
        colorAdapter = new ColorSwatchAdapter(this, new int[] {R.color.skin_swatch_1, R.color.skin_swatch_2,
                R.color.skin_swatch_3, R.color.skin_swatch_4, R.color.skin_swatch_5});
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new FoundationItemClickListener(this));
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, optionLayout.getId());
        overlayPanel.addView(colorPanel, params);
        // The color panel stays hidden until the color button is tapped.
        colorPanel.setVisibility(View.GONE);

		softenButton = (RelativeLayout) findViewById(EditorViewIds.whiten_button_soften);
		softenButton.setOnClickListener(this);
		whitenButton = (RelativeLayout) findViewById(EditorViewIds.whiten_button_whiten);
		whitenButton.setOnClickListener(this);
        colorButton = (RelativeLayout) findViewById(EditorViewIds.whiten_button_color);
        colorButton.setOnClickListener(this);

		// These ids match those used by the single-feature editors: 2 in EditorViewFaceWhiten and
		// 3 in EditorViewFaceSoften.
		whitenFeature = new FeatureInfo(2);
        softenFeature = new FeatureInfo(3);
		colorFeature = new FeatureInfo(6);

        colorFeature.setSkinColor(skinColorPresets[0], skinColorPresets[1]);

        // All three start at 50, so hasChanges is already true when the panel opens, before any
        // user input.
        softenFeature.intensity = 50;
        colorFeature.intensity = 50;
		whitenFeature.intensity = 50;
		currentFeature = softenFeature;
        currentFeature.setIntensity(50);
        // The base's seek bar is the shared slider.
        filterSeekBar.setOnSeekBarChangeListener(this);
        filterSeekBar.setProgress(50);
        filterSeekBar.setVisibility(View.VISIBLE);
        sourceBitmap = editEngine.getEditBitmap().getBitmap();
        // Only the first detected face is used, and faces[0] requires at least one face; an empty
        // array throws ArrayIndexOutOfBoundsException.
        FaceDetectResult[] faces = EditEngine.getInstance().getEditBitmap().getFaces();
		// Face data is bound to the bitmap before the first render, the same order every editor
		// here uses.
		MakeupEngine.ReloadFaceInfo(sourceBitmap, faces[0]);
        MakeupEngine.ManageImgae(sourceBitmap, currentFeature);
        displayView.invalidate();
	}

    /**
     * Acts only while the guide is visible, then records the dismissal under "vertGuide" with a
     * synchronous commit.
     */
    private void hideGuide() {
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
		// True while any of the three features has a positive intensity; it turns false only after
		// all three are set to 0.
		return (whitenFeature.GetIntensity() > 0)
				|| (softenFeature.GetIntensity() > 0)
				|| (colorFeature.GetIntensity() > 0);
	}

	@Override
	protected void onConfirm() {
		// Collects the three intensities and the skin color id as strings keyed by name.
		HashMap<String, String> map = new HashMap<String, String>();
		int whitenStrength = whitenFeature.GetIntensity();
        int softenStrength = softenFeature.GetIntensity();
             int skinColorStrength = colorFeature.GetIntensity();
		map.put("SkinWhiten", String.valueOf(whitenStrength));
        map.put("SkinSoften", String.valueOf(softenStrength));
        map.put("SkinColorId", String.valueOf(skinColorId));
        map.put("SkinColorStength", String.valueOf(skinColorStrength));
	}

	@Override
	public boolean handleBack() {
		return super.handleBack();
	}

    @Override
    public void onClick(View view) {
        // Hidden first on every click, so only the color button leaves the panel visible; an
        // unknown id keeps the current feature and just re-renders it.
        colorPanel.setVisibility(View.GONE);
		int id = view.getId();
		if (id == EditorViewIds.whiten_button_soften) {
			currentFeature = softenFeature;
		} else if (id == EditorViewIds.whiten_button_whiten) {
			currentFeature = whitenFeature;
		} else if (id == EditorViewIds.whiten_button_color) {
			currentFeature = colorFeature;
            colorPanel.setVisibility(View.VISIBLE);
        }

		MakeupEngine.ManageImgae(sourceBitmap, currentFeature);
		displayView.invalidate();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Called for programmatic changes too, since fromUser is ignored; it only stores the
		// value, and the costly render waits for onStopTrackingTouch.
		currentFeature.setIntensity(progress);
        hideGuide();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
        // Unlike hideGuide, this hides and records the dismissal whether or not the guide is
        // currently visible.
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
		// Renders once per drag, using the final intensity of whichever feature is current.
		MakeupEngine.ManageImgae(sourceBitmap, currentFeature);
		displayView.invalidate();
	}
}
