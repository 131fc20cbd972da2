/*
 * Carries one face's detection output: face, eye and mouth rectangles, a 128-slot landmark array
 * whose slots start null, optional pixel mask and colour arrays, and a detected flag that starts
 * false.
 */
package com.ixtanex.hz.selfportrait.detect;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceDetectResult
{
	public Rect faceRect;
	public Rect leftEyeRect;
	public Rect rightEyeRect;
	public Rect mouthRect;
	public Point[] landmarkPoints;
    public int[] pixelMask;
    public int[] pixelColors;
    public boolean detected;

	public FaceDetectResult()
	{
		faceRect = new Rect();
		leftEyeRect = new Rect();
		rightEyeRect = new Rect();
		mouthRect = new Rect();
		landmarkPoints = new Point[128];

        pixelMask = null;
        pixelColors = null;

		detected = false;
	}
}
