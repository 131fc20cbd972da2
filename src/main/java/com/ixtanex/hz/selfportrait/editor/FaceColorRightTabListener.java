/*
 * Mirror of FaceColorLeftTabListener for the light tab: it gives lightTab its selected background,
 * greys one label, darkens the other and toggles modeSwitch, ignoring clicks while getActive
 * returns 8.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melnetor.faceeditor.EditorDrawableIds;

class FaceColorRightTabListener implements android.view.View.OnClickListener {
    final EditorViewFaceColor owner;
    final TextView inactiveText;
    final TextView activeText;

    /**
     * Arguments come as the text to grey and then the text to highlight, the reverse order of
     * FaceColorLeftTabListener's constructor.
     */
    FaceColorRightTabListener(EditorViewFaceColor owner, TextView inactiveText, TextView activeText) {
        this.owner = owner;
        this.inactiveText = inactiveText;
        this.activeText = activeText;
    }

    public void onClick(View v) {
        if (owner.modeSwitch.getActive() == 8){
            return;
        }

        owner.deepTab.setBackgroundResource(EditorDrawableIds.btn_deep_selector);

        inactiveText.setTextColor(Color.parseColor("#a5a5a5"));
        activeText.setTextColor(Color.parseColor("#351402"));

        owner.lightTab.setBackgroundResource(EditorDrawableIds.light_select);
        owner.modeSwitch.toggle();
    }
}
