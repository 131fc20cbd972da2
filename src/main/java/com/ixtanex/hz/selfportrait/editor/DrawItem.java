/*
 * Pairs a Path with the Paint used to draw it; both are public and unset until assigned.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawItem {
    public Path path;
    public Paint paint;
}
