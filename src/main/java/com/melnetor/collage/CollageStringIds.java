/*
 * Gives the generated retake string id a name in this package.
 */
package com.melnetor.collage;

import com.melnetor.selfie720.R;

/**
 * Strings this package draws.
 */
public final class CollageStringIds {
	public static final int collage_cell_retake = R.string.collage_cell_retake;
}
