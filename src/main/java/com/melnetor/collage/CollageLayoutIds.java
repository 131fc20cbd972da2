/*
 * Gives the generated collage list item layout id a name in this package.
 */
package com.melnetor.collage;

import com.melnetor.selfie720.R;

/**
 * Layouts this package inflates.
 */
public final class CollageLayoutIds {
	public static final int item_collage_list = R.layout.item_collage_list;
}
