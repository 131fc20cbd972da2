/*
 * The constructor prepares the makeup library, builds a skin-colour feature set to the deep shade,
 * loads the first face of the working image into the engine and renders once. After that, the tab
 * and seek listeners change the feature and re-render srcImage, and hasChanges reports a change
 * once the feature's intensity is above zero.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorStringIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.makeup.engine.FeatureInfo;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;

/**
 * Foundation panel: the deep and light tabs choose the shade, the slider (0 to 100, starting at
 * 50) its strength.
 */
public class EditorViewFaceColor extends EditorViewBase {
	// the engine's foundation shades behind the two tabs
	private static final int DEEP_FOUNDATION = 3;
	private static final int LIGHT_FOUNDATION = 0;

	ShadeSwitch modeSwitch = new ShadeSwitch();
	View deepTab;
	View lightTab;
	// the working image, rendered with the foundation feature
	Bitmap srcImage;
	FeatureInfo feature;
	private SeekBar seekBar;

	public EditorViewFaceColor(Context context) {
		super(context);
		setTitle(EditorStringIds.edt_lbl_color);
		inflate(getContext(), EditorLayoutIds.editor_panel_color_bottom, bottomPanel);

		// Called before any other MakeupEngine call in this panel.
		MakeupEngine.Init_Lib();
		// Type 6 is the skin colour feature in FeatureInfo's table.
		feature = new FeatureInfo(6);
		// Matches ShadeSwitch's starting tab 0, the deep one.
		feature.SetSkinFoundationType(DEEP_FOUNDATION);
		// This is the working bitmap itself, not a copy; the engine refills same-size bitmaps in
		// place on revert, so this reference stays valid after a cancel.
		srcImage = editEngine.getEditBitmap().getBitmap();

		deepTab = findViewById(EditorViewIds.deep_layout);
		lightTab = findViewById(EditorViewIds.light_layout);
		TextView deepText = (TextView) findViewById(EditorViewIds.deep_txt);
		TextView lightText = (TextView) findViewById(EditorViewIds.light_txt);
		deepTab.setOnClickListener(new FaceColorLeftTabListener(this, deepText, lightText));
		lightTab.setOnClickListener(new FaceColorRightTabListener(this, deepText, lightText));

		seekBar = (SeekBar) findViewById(EditorViewIds.editor_trim_seek);
		// The listener is set before setProgress, so it also receives the initial change from 0 to
		// 50.
		seekBar.setOnSeekBarChangeListener(new FaceColorSeekListener(this));
		seekBar.setMax(100);
		seekBar.setProgress(50);

		setupButtons();
		// Needs at least one face, since faces[0] throws on an empty array.
		MakeupEngine.ReloadFaceInfo(srcImage, editEngine.getEditBitmap().getFaces()[0]);
		MakeupEngine.ManageImgae(srcImage, feature);
		displayView.invalidate();
	}

	@Override
	public boolean hasChanges() {
		return feature.GetIntensity() > 0;
	}

	/**
	 * The chosen tab: 0 the deep one, 8 the light one. Toggling renders the other shade.
	 */
	class ShadeSwitch {
		private int active = 0;

		int getActive() {
			return active;
		}

		void toggle() {
			// 0 and 8 are the only values active takes; each toggle re-renders srcImage with the
			// other shade.
			active = (active == 0) ? 8 : 0;
			feature.SetSkinFoundationType(active == 0 ? DEEP_FOUNDATION : LIGHT_FOUNDATION);
			MakeupEngine.ManageImgae(srcImage, feature);
			displayView.invalidate();
		}
	}
}
