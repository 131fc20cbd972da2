/*
 * Overlays draggable markers for the left eye, right eye and mouth of the edit bitmap's first face
 * on top of the zoomable image that ScaledDisplayView draws. The face rects are kept in image
 * coordinates. syncPointsFromFace maps their centres into screen positions in pointPositions
 * through the engine display matrix followed by scaleMatrix. commitPointsToFace maps them back
 * with the inverse and shifts the rects. setPointEditMode(true) must run before markers are drawn
 * or hit-tested, because it loads the marker bitmaps, the magnifier and the face data. After a
 * drag ends, the rects are clamped, the eyes are put back in left-right order, and the listener
 * gets the face.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnetor.faceeditor.EditorDrawableIds;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditBitmap;
import com.ixtanex.hz.selfportrait.makeup.FaceDataFactory;
import com.ixtanex.hz.selfportrait.makeup.widget.MagnifierView;

public class FacePointDisplayView extends ScaledDisplayView
{
	/**
	 * Marker images are decoded only once their feature is enabled and stay null until then;
	 * drawing and hit tests check the feature flag before using them.
	 */
	private Bitmap eyeBitmap = null;
	private Bitmap mouthBitmap = null;
	/**
	 * First face of the edit bitmap, or a default face stored back into it; it is the same object
	 * as in the bitmap's face array, so changes here show there.
	 */
	private FaceDetectResult faceData = null;

	protected boolean eyeEnabled = false;
	protected boolean mouthEnabled = false;
	/**
	 * When true, onDraw draws the markers and magnifier, and single touches try marker dragging
	 * before panning.
	 */
	protected boolean pointEditEnabled = false;

	/**
	 * Image-to-screen matrix from the last sync; commitPointsToFace inverts this one, so it is the
	 * matrix in force when the drag began.
	 */
	private Matrix imageMatrix = null;
	// Screen positions as x/y pairs: left eye, right eye, mouth
	private float[] pointPositions = new float[256];

	/**
	 * ACTION_DOWN sets at most one of these; while any is set, drawing leaves pointPositions where
	 * the finger put them.
	 */
	private boolean draggingLeftEye = false;
	private boolean draggingRightEye = false;
	private boolean draggingMouth = false;
	protected MagnifierView magnifier = null;

	/**
	 * Receives the updated face after each finished drag.
	 */
	private FaceDetectListener pointChangeListener = null;

	public FacePointDisplayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Each marker is centred on its screen point by subtracting half its size; a 40x40 eye marker
	 * at (200,300) is drawn from (180,280).
	 */
	private void drawFacePoints(Canvas canvas)
	{
		if(faceData == null)
		{
			return;
		}

		// Re-syncing on every frame without a drag keeps the markers on the features as the zoom
		// or pan changes; skipping it during a drag keeps the finger's position.
		if(!draggingLeftEye && !draggingRightEye && !draggingMouth)
		{
			syncPointsFromFace();
		}

		if(eyeEnabled)
		{
			float xOffset = eyeBitmap.getWidth() / 2f;
			float yOffset = eyeBitmap.getHeight() / 2f;
			canvas.drawBitmap(eyeBitmap, pointPositions[0] - xOffset, pointPositions[1] - yOffset, null);
			canvas.drawBitmap(eyeBitmap, pointPositions[2] - xOffset, pointPositions[3] - yOffset, null);
		}

		if(mouthEnabled)
		{
			float xOffset = mouthBitmap.getWidth() / 2f;
			float yOffset = mouthBitmap.getHeight() / 2f;
			canvas.drawBitmap(mouthBitmap, pointPositions[4] - xOffset, pointPositions[5] - yOffset, null);
		}
	}

	/**
	 * Shifts the rect, keeping its size, so that its centre lies within 0..width and 0..height of
	 * the edit bitmap; the edges may still stick out by half the rect. With a 600-wide image, a
	 * centre at x=650 gives dx=-50.
	 */
	private void clampToImage(Rect rect)
	{
		int imageWidth = editEngine.getEditBitmap().getWidth();
		int imageHeight = editEngine.getEditBitmap().getHeight();
		int centerX = rect.centerX();
		int centerY = rect.centerY();
		int dx = 0;
		int dy = 0;

		if(centerX < 0)
		{
			dx = -centerX;
		}
		else if(centerX > imageWidth)
		{
			dx = imageWidth - centerX;
		}

		if(centerY < 0)
		{
			dy = -centerY;
		}
		else if(centerY > imageHeight)
		{
			dy = imageHeight - centerY;
		}

		rect.offset(dx, dy);
	}

	/**
	 * Swaps the eye rects when the left one's centre has the larger x, so leftEyeRect ends up on
	 * the left; equal centres stay as they are.
	 */
	private void sortEyePoints(FaceDetectResult result)
	{
		if(result.leftEyeRect.centerX() > result.rightEyeRect.centerX())
		{
			Rect temp = result.leftEyeRect;
			result.leftEyeRect = result.rightEyeRect;
			result.rightEyeRect = temp;
		}
	}

	/**
	 * Hit box is the marker bitmap's bounds centred on the point; always false while eyes are
	 * hidden.
	 */
	private boolean hitsLeftEye(float x, float y)
	{
		return !eyeEnabled ? false : new RectF(pointPositions[0] - eyeBitmap.getWidth() / 2f,
				pointPositions[1] - eyeBitmap.getHeight() / 2f, pointPositions[0] + eyeBitmap.getWidth()
						/ 2f, pointPositions[1] + eyeBitmap.getHeight() / 2f).contains(x, y);
	}

	private boolean hitsRightEye(float x, float y)
	{
		return !eyeEnabled ? false : new RectF(pointPositions[2] - eyeBitmap.getWidth() / 2f,
				pointPositions[3] - eyeBitmap.getHeight() / 2f, pointPositions[2] + eyeBitmap.getWidth()
						/ 2f, pointPositions[3] + eyeBitmap.getHeight() / 2f).contains(x, y);
	}

	private boolean hitsMouth(float x, float y)
	{
		return !mouthEnabled ? false : new RectF(pointPositions[4] - mouthBitmap.getWidth() / 2f,
				pointPositions[5] - mouthBitmap.getHeight() / 2f, pointPositions[4]
						+ mouthBitmap.getWidth() / 2f, pointPositions[5] + mouthBitmap.getHeight() / 2f)
				.contains(x, y);
	}

	/**
	 * Each item is created only once; the magnifier takes the view's current size here and later
	 * sizes through onSizeChanged.
	 */
	private void ensureMarkers()
	{
		if(eyeEnabled && eyeBitmap == null)
		{
			eyeBitmap = BitmapFactory.decodeResource(getResources(), EditorDrawableIds.posting_eye);
		}

		if(mouthEnabled && mouthBitmap == null)
		{
			mouthBitmap = BitmapFactory.decodeResource(getResources(), EditorDrawableIds.posting_mouth);
		}

		if(magnifier == null)
		{
			magnifier = new MagnifierView(getContext());
			magnifier.setDisplayView(this);
			magnifier.onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
	}

	/**
	 * When the bitmap has no faces, a default face built from the image size is stored into it, so
	 * later readers get the same object.
	 */
	private void ensureFaceData()
	{
		if(faceData == null)
		{
			EditBitmap editBitmap = editEngine.getEditBitmap();
			FaceDetectResult[] faceResults = editBitmap.getFaces();
			if(faceResults == null || faceResults.length < 1)
			{
				FaceDetectResult generated = FaceDataFactory.createDefault(editBitmap.getWidth(), editBitmap.getHeight());
				faceResults = new FaceDetectResult[] { generated };
				editBitmap.setFaces(faceResults);
			}
			faceData = faceResults[0];
		}
	}

	/**
	 * The display matrix is applied first and scaleMatrix after it; before mapPoints the first six
	 * entries are image-space centres, and after it they are screen positions.
	 */
	private void syncPointsFromFace()
	{
		imageMatrix = new Matrix(editEngine.getDisplayMatrix());
		imageMatrix.postConcat(scaleMatrix);

		pointPositions[0] = faceData.leftEyeRect.exactCenterX();
		pointPositions[1] = faceData.leftEyeRect.exactCenterY();

		pointPositions[2] = faceData.rightEyeRect.exactCenterX();
		pointPositions[3] = faceData.rightEyeRect.exactCenterY();

		pointPositions[4] = faceData.mouthRect.exactCenterX();
		pointPositions[5] = faceData.mouthRect.exactCenterY();

		imageMatrix.mapPoints(pointPositions);
	}

	/**
	 * Maps the screen points back with the inverse, then moves each rect by the truncated gap
	 * between the new and old centre; a centre moved 10.7 px right shifts the rect by 10.
	 * Afterwards pointPositions holds image coordinates until the next sync.
	 */
	private void commitPointsToFace()
	{
		Matrix inverse = new Matrix();
		imageMatrix.invert(inverse);
		inverse.mapPoints(pointPositions);

		int dx = (int) (pointPositions[0] - faceData.leftEyeRect.exactCenterX());
		int dy = (int) (pointPositions[1] - faceData.leftEyeRect.exactCenterY());
		faceData.leftEyeRect.offset(dx, dy);

		dx = (int) (pointPositions[2] - faceData.rightEyeRect.exactCenterX());
		dy = (int) (pointPositions[3] - faceData.rightEyeRect.exactCenterY());
		faceData.rightEyeRect.offset(dx, dy);

		dx = (int) (pointPositions[4] - faceData.mouthRect.exactCenterX());
		dy = (int) (pointPositions[5] - faceData.mouthRect.exactCenterY());
		faceData.mouthRect.offset(dx, dy);

		// faceRect is rebuilt from the three integer centres, so it follows the moved points.
		faceData.faceRect = FaceDataFactory.createFromPoints(faceData.leftEyeRect.centerX(),
				faceData.leftEyeRect.centerY(), faceData.rightEyeRect.centerX(), faceData.rightEyeRect.centerY(),
				faceData.mouthRect.centerX(), faceData.mouthRect.centerY()).faceRect;

		faceData.detected = true;
	}

	/**
	 * Clamping comes before sorting, so the eye order is judged on the clamped positions.
	 */
	private void sortAllPoints()
	{
		clampToImage(faceData.leftEyeRect);
		clampToImage(faceData.rightEyeRect);
		clampToImage(faceData.mouthRect);
		sortEyePoints(faceData);
	}

	public void setAllFeaturesVisible(boolean visible)
	{
		setFeatureVisibility(visible, visible);
	}

	/**
	 * Point edit mode is on exactly when at least one feature is shown.
	 */
	public void setFeatureVisibility(boolean eyes, boolean mouth)
	{
		eyeEnabled = eyes;
		mouthEnabled = mouth;
		setPointEditMode(eyes || mouth);
	}

	/**
	 * A down on a marker starts dragging it. Hit tests run left eye, right eye, then mouth, so
	 * overlapping markers go to the first one. Moves follow the first pointer, and the up commits.
	 * Touches that hit no marker, or come while edit mode is off, fall through to the parent's pan
	 * and tap handling.
	 */
	@Override
	protected boolean onSingleTouch(MotionEvent event)
	{
		if(pointEditEnabled)
		{
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				{
					if(hitsLeftEye(event.getX(0), event.getY(0)))
					{
						magnifier.setCircleResource(eyeBitmap);
						draggingLeftEye = true;
					}
					else if(hitsRightEye(event.getX(0), event.getY(0)))
					{
						magnifier.setCircleResource(eyeBitmap);
						draggingRightEye = true;
					}
					else if(hitsMouth(event.getX(0), event.getY(0)))
					{
						magnifier.setCircleResource(mouthBitmap);
						draggingMouth = true;
					}
					else
					{
						break;
					}

					// The parent reads lastX/lastY in its move and tap checks, so they are kept
					// current here too.
					lastX = event.getX(0);
					lastY = event.getY(0);

					pointEditEnabled = false;
					magnifier.handleTouch(event);
					pointEditEnabled = true;

					return true;
				}

				case MotionEvent.ACTION_UP:
				{
					if(draggingLeftEye)
					{
						draggingLeftEye = false;
					}
					else if(draggingRightEye)
					{
						draggingRightEye = false;
					}
					else if(draggingMouth)
					{
						draggingMouth = false;
					}
					else
					{
						break;
					}

					// The rects must hold the dropped positions before they are clamped and
					// reordered; the next draw then re-syncs the screen points from them.
					commitPointsToFace();
					sortAllPoints();
					magnifier.handleTouch(event);

					if(pointChangeListener != null)
					{
						pointChangeListener.onFaceDetected(faceData);
					}
					return true;
				}

				// Only screen positions change during a move; the face data is untouched until the
				// up.
				case MotionEvent.ACTION_MOVE:
				{
					if(draggingLeftEye)
					{
						pointPositions[0] = event.getX(0);
						pointPositions[1] = event.getY(0);
					}
					else if(draggingRightEye)
					{
						pointPositions[2] = event.getX(0);
						pointPositions[3] = event.getY(0);
					}
					else if(draggingMouth)
					{
						pointPositions[4] = event.getX(0);
						pointPositions[5] = event.getY(0);
					}
					else
					{
						break;
					}

					lastX = event.getX(0);
					lastY = event.getY(0);
					magnifier.handleTouch(event);
					return true;
				}
			}
		}

		return super.onSingleTouch(event);
	}

	/**
	 * Markers, magnifier and face data are loaded before the flag turns on, because drawing and
	 * touch handling use them without null checks.
	 */
	public void setPointEditMode(boolean enabled)
	{
		if(enabled)
		{
			ensureMarkers();
			ensureFaceData();
		}

		pointEditEnabled = enabled;
		postInvalidate();
	}

	/**
	 * With any feature shown, a tap toggles edit mode; the tap counts as handled either way.
	 */
	@Override
	protected boolean onTapToggle()
	{
		if(eyeEnabled || mouthEnabled)
		{
			setPointEditMode(!pointEditEnabled);
			return true;
		}
		else
		{
			return true;
		}
	}

	/**
	 * save/restore undoes the zoom transform the parent concatenates, so the markers and magnifier
	 * are drawn in plain screen coordinates.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.save();
		super.onDraw(canvas);
		canvas.restore();

		if(pointEditEnabled)
		{
			drawFacePoints(canvas);
			magnifier.drawMagnifier(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The magnifier exists only after edit mode was first enabled; ensureMarkers sizes it when
		// it is created.
		if(magnifier != null)
		{
			magnifier.onSizeChanged(w, h, oldw, oldh);
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnFacePointChangeListener(FaceDetectListener listener)
	{
		pointChangeListener = listener;
	}
}
