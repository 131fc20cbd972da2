/*
 * Builds a mutable ARGB_8888 texture, optionally with an overlay on top; the source itself is left
 * unchanged.
 */
package com.ixtanex.hz.selfportrait.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers of the editor.
 */
public class BitmapUtil
{
	/**
	 * A mutable copy of the source with the overlay (if any) drawn over it, stretched to its size.
	 */
	public static Bitmap createTexture(Bitmap source, Bitmap overlay)
	{
		Bitmap texture = source.copy(Bitmap.Config.ARGB_8888, true);
		if (overlay != null)
		{
			Canvas canvas = new Canvas(texture);
			// The overlay is rescaled on each call to the copy's exact size and drawn at the
			// origin.
			canvas.drawBitmap(Bitmap.createScaledBitmap(overlay, texture.getWidth(), texture.getHeight(), true), 0, 0, null);
		}
		return texture;
	}
}
