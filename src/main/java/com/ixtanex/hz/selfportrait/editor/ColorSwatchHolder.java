/*
 * Caches a swatch row's color image and focus image, so recycled rows skip view lookups.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.widget.ImageView;

public class ColorSwatchHolder {
    final EditorViewFace face;
    ImageView swatchImage;
    ImageView focusImage;

    public ColorSwatchHolder(final EditorViewFace face) {
        this.face = face;
    }
}
