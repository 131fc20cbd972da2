/*
 * Only EditEngine can swap the bitmap, since setBitmap is package-private, while anyone may
 * replace the faces. Width and height always follow the current bitmap.
 */
package com.ixtanex.hz.selfportrait.editor.engine;

import android.graphics.Bitmap;

import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;

/**
 * The working copy of the edited image (mutable ARGB_8888) with the faces found in it. Tool panels
 * change its bitmap in place.
 */
public class EditBitmap
{
	private Bitmap bitmap;
	/**
	 * May have any length, but panels that read faces[0] need at least one.
	 */
	private FaceDetectResult[] faces;

	EditBitmap(Bitmap bitmap, FaceDetectResult[] faces)
	{
		this.bitmap = bitmap;
		this.faces = faces;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public FaceDetectResult[] getFaces()
	{
		return faces;
	}

	public void setFaces(FaceDetectResult[] faces)
	{
		this.faces = faces;
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
