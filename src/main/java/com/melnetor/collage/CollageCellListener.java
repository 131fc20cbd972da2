package com.melnetor.collage;

/**
 * Picker callbacks: a locked template or a selectable one.
 */
public interface CollageCellListener {

    /**
     * A locked template was tapped; lockType is its lock (1 for the share lock).
     */
    void onCellSelected(int lockType);

    void onCollageSelected(CollageTemplate collage);
}
