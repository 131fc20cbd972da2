/*
 * Callback from CollageView when the cell that is already selected is tapped again.
 */
package com.melnetor.collage;

public interface CollageClickListener {

    void onCellClick(CollageView collageView, int cell);
}
