/*
 * Spot-removal panel: points picked through a magnifier trigger a deblemish task posted to the
 * activity handler, and undo becomes available. A seek bar picks one of five ring levels for the
 * magnifier and snaps to steps of 25 on release. Setup loads the makeup library with the edited
 * bitmap and its first face, and may add a help overlay. Unsaved work is judged by the number of
 * deblemish areas in featureInfo, not by the engine.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melnetor.analytics.Analytics;
import com.melnetor.faceeditor.EditorDrawableIds;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorStringIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.makeup.engine.FeatureInfo;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.makeup.widget.MagnifierView;
import com.ixtanex.hz.selfportrait.makeup.widget.SelectPointListener;
import com.ixtanex.hz.selfportrait.widget.CommonHelpView;

import java.util.HashMap;

public class EditorViewDeblemish extends EditorViewBase implements SeekBar.OnSeekBarChangeListener,
		SelectPointListener {
	

	Bitmap bitmap = null;
	FeatureInfo featureInfo = null;
	ImageView undoButton;
	private SeekBar strengthSeekBar;
	float[] pointBuffer = new float[4];
	Object lock = new Object();

	View.OnClickListener undoClickListener = new UndoDeblemishClickListener(this);
	private MagnifierView magnifier;

	public EditorViewDeblemish(Context context) {
		super(context);
		this.initPanel(context);
	}

	public EditorViewDeblemish(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPanel(context);
	}

	void initPanel(Context context) {

		this.setTitle(EditorStringIds.edt_lbl_deblemish);
		inflate(getContext(), EditorLayoutIds.editor_panel_deblemish_bottom, this.bottomPanel);
		undoButton = (ImageView) this.findViewById(EditorViewIds.editor_deblemish_undobn);
		// Undo stays disabled until the first spot is queued in onPointEnd.
		undoButton.setEnabled(false);
		this.undoButton.setOnClickListener(this.undoClickListener);
		 
		MakeupEngine.Init_Lib();
		magnifier = new MagnifierView(context);
		magnifier.setDisplayView(displayView);

		magnifier.setCircleResource(BitmapFactory.decodeResource(this.getResources(), EditorDrawableIds.ring_3));
		this.displayView.setDrawingCacheEnabled(true);
		// Attached to the display view and registered with the engine, so both use this magnifier.
		this.editEngine.setMagnifier(magnifier);
		this.featureInfo = new FeatureInfo(1);
		bitmap = editEngine.getEditBitmap().getBitmap();
		 
		FaceDetectResult[] faces = EditEngine.getInstance().getEditBitmap().getFaces();
		// Reads faces[0] unchecked; the activity's reloadFaceInfo inserts a default face when none
		// was found.
		MakeupEngine.ReloadFaceInfo(bitmap, faces[0]);
		 
		((RelativeLayout)this.findViewById(EditorViewIds.editor_display_layout))
				.addView(magnifier, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		magnifier.setSelectPointEndListener(this);
		this.strengthSeekBar = (SeekBar) this.findViewById(EditorViewIds.editor_deblemish_seekbar);
		this.strengthSeekBar.setOnSeekBarChangeListener(this);
		// Moving from the default 0 fires onProgressChanged: 50 maps to (int)(2.0 + 0.5) = 2, the
		// same as ringLevel's initial value.
		this.strengthSeekBar.setProgress(50);
		setupButtons();

		if (app.saveVersionIfAbsent("deblemish_help")) {
			CommonHelpView helpView = new CommonHelpView(app.context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			this.overlayPanel.addView(helpView, params);
			this.overlayPanel.setVisibility(View.VISIBLE);
			this.overlayPanel.setOnTouchListener(new ClearDeblemishTouchListener(this));
		}
	}

	@Override
	public void onPointEnd(float x, float y, int offset) {
		Message msg = null;
		// 4101: render task posted to the activity handler
		msg = Message.obtain(handler, 4101,new AddDeblemishAreaTask(this,x,offset,y));
		msg.sendToTarget();
		undoButton.setEnabled(true);

	}

	@Override
	public void onPointSelected(float x, float y, int offset) {
		
	}

	@Override
	public boolean hasChanges() {
		// Any recorded deblemish area counts as a change, whatever the engine's modified flag
		// says.
		return this.featureInfo.GetDeblemishNum() != 0;
	}

	@Override
	protected void onConfirm() {
		super.onConfirm();

		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("strength", String.valueOf(strengthSeekBar.getProgress()));
		// Logs the final seek position, 0 to 100, with the save event.
		Analytics.logEventWithParams(app.context, "btnDotsFixSave", extras);

	}

	@Override
	public boolean handleBack() {

		Analytics.logEvent(app.context, "btnDotsFixCancel");

		return super.handleBack();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// map progress 0..100 to ring levels 0..4
		ringLevel = (int)(progress * 4 / 100f + 0.5f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Ring level 0 to 4, shared by the progress and stop-tracking callbacks.
	 */
	int ringLevel = 2;
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snaps the bar to 25 per level, e.g. level 3 to 75, then sets the magnifier ring to the
		// drawable id ringLevel steps past ring_1.
		seekBar.setProgress(ringLevel * 25);
		magnifier.setCircleResource(BitmapFactory.decodeResource(this.getResources(), EditorDrawableIds.ring_1+ringLevel));
	}
}
