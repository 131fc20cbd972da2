/*
 * onCreate snapshots the first face's four rectangles and its detected flag as copies, because the
 * markers edit that face object in place. Done keeps the edits and returns RESULT_OK with the
 * target mode; back, by button or key, restores the snapshot and returns RESULT_CANCELED.
 */
package com.ixtanex.hz.selfportrait.makeup;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.melnetor.faceeditor.BaseActivity;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.HelpedDisplayView;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

/**
 * Lets the user drag the eye and mouth markers onto the face of the edited image; the face data
 * changes in place. Done returns RESULT_OK with "target_mode", the panel to open next (taken from
 * the starting intent, 0 for the main panel). Back puts the markers where they were.
 */
public class FacePointActivity extends BaseActivity implements View.OnClickListener
{
	private FaceDetectResult face;
	private Rect[] savedRects;
	private boolean savedDetected;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(EditorLayoutIds.face_point_activity);

		// This is the engine's face object itself, and it must exist, as faces[0] throws on an
		// empty array.
		face = EditEngine.getInstance().getEditBitmap().getFaces()[0];
		// new Rect copies each rectangle, so later marker drags don't reach the snapshot.
		savedRects = new Rect[] { new Rect(face.faceRect), new Rect(face.leftEyeRect), new Rect(face.rightEyeRect),
				new Rect(face.mouthRect) };
		savedDetected = face.detected;

		HelpedDisplayView displayView = (HelpedDisplayView) findViewById(EditorViewIds.face_display_view);
		displayView.setAllFeaturesVisible(true);
		findViewById(EditorViewIds.face_button_back).setOnClickListener(this);
		findViewById(EditorViewIds.face_button_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == EditorViewIds.face_button_done)
		{
			Intent data = new Intent();
			// Passes the caller's target_mode through unchanged, or 0 when the intent had none.
			data.putExtra("target_mode", getIntent().getIntExtra("target_mode", 0));
			setResult(RESULT_OK, data);
			finish();
		}
		else
		{
			// Only the back and done buttons have this listener, so any other click is the back
			// button.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed()
	{
		// set copies values into the existing rects, so every holder of this face sees the
		// restore.
		face.faceRect.set(savedRects[0]);
		face.leftEyeRect.set(savedRects[1]);
		face.rightEyeRect.set(savedRects[2]);
		face.mouthRect.set(savedRects[3]);
		face.detected = savedDetected;
		// Set before super.onBackPressed, which finishes the activity and delivers this result.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
