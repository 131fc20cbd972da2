/*
 * Applies the tapped foundation color. The position becomes the selected skin color, the adapter
 * redraws so the focus marker moves, and the feature takes that type. The makeup engine then
 * repaints the source bitmap.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;
import android.widget.AdapterView;

import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;

class FoundationItemClickListener implements AdapterView.OnItemClickListener {
    final EditorViewFace face;

    FoundationItemClickListener(final EditorViewFace face) {
        this.face = face;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        face.skinColorId = position;
        face.colorAdapter.notifyDataSetChanged();
        face.colorFeature.SetSkinFoundationType(position);
        MakeupEngine.ManageImgae(face.sourceBitmap, face.colorFeature);
        face.displayView.invalidate();
    }
}
