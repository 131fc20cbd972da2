/*
 * Switches the face colour view to the deep tab: it gives deepTab its selected background, whitens
 * one label, greys the other, resets lightTab and toggles modeSwitch.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melnetor.faceeditor.EditorDrawableIds;

class FaceColorLeftTabListener implements android.view.View.OnClickListener {
	final EditorViewFaceColor owner;
	final TextView activeText;
	final TextView inactiveText;

	FaceColorLeftTabListener(EditorViewFaceColor owner, TextView activeText, TextView inactiveText) {
		this.owner = owner;
		this.activeText = activeText;
		this.inactiveText = inactiveText;
	}

	public void onClick(View v) {
		// Clicks are ignored while getActive returns 0; otherwise all styling below is applied
		// before toggle is called.
		if (owner.modeSwitch.getActive() == 0)
			return;
		
		owner.deepTab.setBackgroundResource(EditorDrawableIds.deep_select);
		activeText.setTextColor(Color.WHITE);
		inactiveText.setTextColor(Color.parseColor("#a5a5a5"));
		owner.lightTab.setBackgroundResource(EditorDrawableIds.btn_light_selector);
		owner.modeSwitch.toggle();
	}
}
