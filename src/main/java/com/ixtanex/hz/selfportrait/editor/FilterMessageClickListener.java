/*
 * Click listener whose only effect is sending empty message 12294 to the filter editor's handler.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;

class FilterMessageClickListener implements View.OnClickListener {
    final EditorViewFilter owner;

    FilterMessageClickListener(EditorViewFilter owner) {
        this.owner = owner;
    }
    public void onClick(View view) {
        owner.handler.sendEmptyMessage(12294);
    }

}
