/*
 * createDefault and createFromFaceRect go from a face box to its features, and createFromPoints
 * goes the other way by inverting the same proportions. The first two use integer arithmetic only,
 * so their values truncate.
 */
package com.ixtanex.hz.selfportrait.makeup;

import android.graphics.Rect;

import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;

/**
 * Builds face data of standard proportions: eyes at 40 % of the face height and 30 % / 70 % of its
 * width, the mouth centred at 78 % of the height.
 */
public class FaceDataFactory
{
	/**
	 * A face centred in a width x height image, marked as not detected.
	 */
	public static FaceDetectResult createDefault(int width, int height)
	{
		// For 1000x800 this gives width 480, height min(720, 624) = 624, left 260 and top 88, i.e.
		// box (260, 88, 740, 712).
		int faceWidth = Math.min(width, height) * 3 / 5;
		int faceHeight = Math.min(height * 9 / 10, faceWidth * 13 / 10);
		int left = (width - faceWidth) / 2;
		int top = (height - faceHeight) / 2;
		FaceDetectResult result = createFromFaceRect(new Rect(left, top, left + faceWidth, top + faceHeight));
		result.detected = false;
		return result;
	}

	/**
	 * A face around the given box, with eyes and mouth where the proportions put them.
	 */
	public static FaceDetectResult createFromFaceRect(Rect face)
	{
		FaceDetectResult result = new FaceDetectResult();
		result.faceRect.set(face);
		int w = face.width();
		int h = face.height();
		int eyeW = w / 5;
		int eyeH = h / 10;
		int eyeY = face.top + h * 2 / 5;
		// For that box, the eye boxes are 96x62, centred on y 337 and on x 404 and 596.
		result.leftEyeRect.set(face.left + w * 3 / 10 - eyeW / 2, eyeY - eyeH / 2, face.left + w * 3 / 10 + eyeW / 2, eyeY + eyeH / 2);
		result.rightEyeRect.set(face.left + w * 7 / 10 - eyeW / 2, eyeY - eyeH / 2, face.left + w * 7 / 10 + eyeW / 2, eyeY + eyeH / 2);
		int mouthW = w * 9 / 25;
		int mouthH = h * 3 / 25;
		// The mouth is 172x74, centred at x 500 and y 88 + 486 = 574.
		int mouthY = face.top + h * 39 / 50;
		result.mouthRect.set(face.centerX() - mouthW / 2, mouthY - mouthH / 2, face.centerX() + mouthW / 2, mouthY + mouthH / 2);
		result.detected = true;
		return result;
	}

	/**
	 * The face box that the same proportions give for these eye and mouth centres.
	 */
	public static FaceDetectResult createFromPoints(int leftX, int leftY, int rightX, int rightY, int mouthX, int mouthY)
	{
		// The eyes sit 0.4 of the width apart (0.3 to 0.7), hence the division; max(1, ...) keeps
		// the width positive when the right eye is not to the right of the left one.
		float faceWidth = Math.max(1, rightX - leftX) / 0.4f;
		float eyeY = (leftY + rightY) / 2f;
		// Mouth minus eyes is 0.78 - 0.4 = 0.38 of the height, and a mouth at or above the eyes
		// falls back to width * 1.3. Eyes at x 404 and 596 on y 337 with the mouth at y 574 give
		// about (260, 88, 740, 711).
		float faceHeight = (mouthY - eyeY) / 0.38f;
		if (faceHeight < 1)
			faceHeight = faceWidth * 1.3f;
		float centerX = (leftX + rightX) / 2f;
		float top = eyeY - faceHeight * 0.4f;
		FaceDetectResult result = new FaceDetectResult();
		result.faceRect.set(Math.round(centerX - faceWidth / 2), Math.round(top), Math.round(centerX + faceWidth / 2),
				Math.round(top + faceHeight));
		result.detected = true;
		return result;
	}
}
