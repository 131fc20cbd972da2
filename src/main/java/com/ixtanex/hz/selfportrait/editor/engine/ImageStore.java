/*
 * A process-wide singleton. update keeps the given reference itself, so later changes to that
 * bitmap show through.
 */
package com.ixtanex.hz.selfportrait.editor.engine;

import android.graphics.Bitmap;

/**
 * Holds the last image a filter was committed with.
 */
public class ImageStore
{
	private static ImageStore instance = null;

	private Bitmap image = null;

	public static synchronized ImageStore getInstance()
	{
		if (instance == null)
			instance = new ImageStore();
		return instance;
	}

	public void update(Bitmap image)
	{
		this.image = image;
	}
}
