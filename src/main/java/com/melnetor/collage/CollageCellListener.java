package com.melnetor.collage;

/**
 * Picker callbacks: a locked template or a selectable one.
 */
public interface CollageCellListener {

    void onCellSelected(int cellNo);

    void onCollageSelected(CollageTemplate collage);
}
