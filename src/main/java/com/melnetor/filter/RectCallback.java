/*
 * Single-method listener interface that receives a RectF through onRectChanged.
 */
package com.melnetor.filter;

import android.graphics.RectF;

public interface RectCallback {
	public void onRectChanged(RectF rect);
}
