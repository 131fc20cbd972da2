/*
 * Holds the generated ImageItemView attribute array for reading that view's XML attributes.
 */
package com.melnetor.constants;

import com.melnetor.selfie720.R;

/**
 * Attribute sets of the app's custom views, as R declares them.
 */
public final class Styleable {
    public static final int[] ImageItemView = R.styleable.ImageItemView;
}
