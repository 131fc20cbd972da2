/*
 * Item attribute array plus two indexes into it; the indexes are positions for TypedArray reads,
 * not resource ids.
 */
package com.melnetor.faceeditor;

import com.melnetor.selfie720.R;

/**
 * Styleable attribute arrays and indexes of the face editor, taken from the generated R.
 */
public final class StyleableIds {

    public static final int[] Item = R.styleable.Item;
    public static final int Item_image = R.styleable.Item_image;
    public static final int Item_text = R.styleable.Item_text;
}
