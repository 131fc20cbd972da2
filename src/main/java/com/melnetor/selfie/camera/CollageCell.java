/*
 * Snapshots one captured collage cell: it keeps the camera bytes and copies the FilterView's
 * current filter id and slider values when it is built, so later preview changes leave the cell as
 * it was taken.
 */
package com.melnetor.selfie.camera;

import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterView;

/**
 * One captured collage cell: the camera's JPEG and the preview settings it was taken with, which
 * the collage screen renders it with.
 */
class CollageCell {
    final byte[] jpeg;
    final String filterId;
    final float beauty;
    final float strength;
    final float vignette;
    final float blur;
    final float brightness;
    final boolean mirrored;

    CollageCell(byte[] jpeg, FilterView filterView) {
        this.jpeg = jpeg;
        FilterConfig filter = filterView.getFilter();
        // With no filter set the id is null, which the collage screen reads as no filter.
        filterId = filter != null ? filter.getId() : null;
        beauty = filterView.getBeauty();
        strength = filterView.getStrength();
        vignette = filterView.getVignette();
        blur = filterView.getBlur();
        brightness = filterView.getBrightness();
        mirrored = filterView.isMirrored();
    }
}
