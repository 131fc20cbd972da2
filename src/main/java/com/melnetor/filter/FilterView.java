/*
 * Holds one FilterSurface and places it, through layout margins and size, over the area the image
 * occupies. Most methods forward to the surface and then request a render so each edit is drawn
 * once. updatePreviewRect recomputes placement when the view size or image changes, and reads the
 * image size back from the surface, so the surface must get the image first.
 */
package com.melnetor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;

import com.melnetor.util.BitmapUtils;
import com.melnetor.util.DensityUtils;
import com.melnetor.util.MiscUtil;

public class FilterView extends RelativeLayout {

	private Context context = null;
	protected FilterSurface surface = null;

	private int imageWidth = 0;
	private int imageHeight = 0;
	private boolean scaleToFit = false;
	
	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSurface();
	}

	public FilterView(Context context) {
		super(context);
		this.context = context;
		initSurface();
	}

	private RectCallback previewListener;
	
	private void initSurface() {
		surface = new FilterSurface(context);
		// Zero size until updatePreviewRect knows both image and view sizes.
		LayoutParams params = new LayoutParams(0,0);
		addView(surface, params);
	}

	private void updatePreviewRect() {
		// Check if the layout was ready and the image data set.
		int width = surface.getImageWidth();
		int height = surface.getImageHeight();
		if (width == 0 || height == 0)
			return;
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (viewWidth == 0 || viewHeight == 0)
			return;

		// Surface sizes already include EXIF rotation; a camera rotation of 90 or 270 swaps them
		// again.
		if (surface.getImageRotation() % 180 != 0) {
			int tmp = width;
			width = height;
			height = tmp;
		}

		RectF display = new RectF(0, 0, width,height);
		// Only portrait or square images use this branch; landscape ones take the centered fit.
		if (scaleToFit && width <= height) {
			// Space left below the full-width image; align to top if it is small, else to bottom.
			int delta = viewHeight - viewWidth * height / width;
            // Example: view 1080 by 1920, image 3000 by 4000: 1080*4000/3000 = 1440, delta 480; if
            // 46 dp is 138 px, 480 is not below it, giving (0, 480, 1080, 1920).
            if (delta < DensityUtils.dip2px(context, 46.0f))
            	display.set(0, 0, viewWidth, viewHeight - delta);
			else
				display.set(0, delta, viewWidth, viewHeight);
			
			//ajust for square image
			if(width == height)
				display.offset(0, -viewWidth/6);
			
			// A square image in that view gives delta 840, (0, 840, 1080, 1920), moved up 180 to
			// (0, 660, 1080, 1740); only this branch notifies the listener.
			if(previewListener != null)
				previewListener.onRectChanged(display);
		} else {
			RectF screen = new RectF(0, 0, viewWidth, viewHeight);
			Matrix matrix = new Matrix();
			// Largest same-aspect fit, centered: 4000 by 3000 in 1080 by 1920 becomes 1080 by 810
			// at top 555.
			matrix.setRectToRect(display, screen, Matrix.ScaleToFit.CENTER);
			matrix.mapRect(display);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surface.getLayoutParams();
		params.leftMargin = (int)display.left;
		params.topMargin = (int)display.top;
		params.width = (int)display.width();
		params.height = (int)display.height();
		// Params are changed in place; applying them is left to the posted LayoutTask.
		getHandler().post(new LayoutTask(this));
	}

	public Point processPhoto(String path, Bitmap watermark) {
		// Null bytes go to the surface with only the path.
		return processPhoto(null, path, watermark);
	}

	public Point processPhoto(byte[] imageData, String path, Bitmap watermark) {
		return surface.processPhoto(imageData, path, watermark);
	}

	public void processBitmap(Bitmap bitmap) {
		surface.processBitmap(bitmap);
	}

	public boolean isMirrored() {
		return surface.isMirrored();
	}

	public boolean loadImage(Uri uri) {
		String contentType = null;
		// File URIs get a type from the extension; others ask the content resolver.
		if (uri.toString().startsWith("file")) {
			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.getEncodedPath());
			contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
		} else {
			contentType = getContext().getContentResolver().getType(uri);
		}
		byte[] data = null;
		// JPEG bytes are read as they are, keeping EXIF for the surface's rotation; other types
		// are decoded and re-encoded, so the surface always receives JPEG bytes.
		if ("image/jpeg".equalsIgnoreCase(contentType))
			data = MiscUtil.readImageBytes(context, uri);
		else {
			Bitmap bmp = BitmapUtils.decodeUri(uri, getContext(),
					1024,
					1024);
			data = BitmapUtils.toBytes(bmp, Bitmap.CompressFormat.JPEG);
		}

		// False when no bytes could be produced; the surface is left as it was.
		if (data != null) {
			setImage(data);
			return true;
		}
		return false;
	}

	public void pause() {
		surface.onPause();
	}

	public void resume() {
		surface.onResume();
	}

	public boolean isDirty() {
		return surface.isDirty();
	}

	public float getBeauty() {
		return surface.getBeauty();
	}

	public float getBlur() {
		return surface.getBlur();
	}

	public float getBrightness() {
		return surface.getBrightness();
	}

	public FilterConfig getFilter() {
		return surface.getFilter();
	}

	public int getImageHeight() {
		return surface.getImageHeight();
	}

	public int getImageRotation() {
		return surface.getImageRotation();
	}

	public int getImageWidth() {
		return surface.getImageWidth();
	}

	public float getStrength() {
		return surface.getStrength();
	}

	public float getVignette() {
		return surface.getVignette();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		updatePreviewRect();
	}

	public void setBeauty(float beauty) {
		surface.setBeauty(beauty);
		surface.requestRender();
	}

	public void setBlur(float blur) {
		surface.setBlur(blur);
		surface.requestRender();
	}

	public void setBrightness(float brightness) {
		surface.setBrightness(brightness);
		surface.requestRender();
	}

	public void setCorrection(int degrees) {
		surface.setCorrection(degrees);
	}

	public void setFilter(FilterConfig filter) {
		surface.setFilter(filter, 0);
		surface.requestRender();
	}

	public void setFilter(FilterConfig filter, int index) {
		surface.setFilter(filter, index);
		surface.requestRender();
	}

	public void setImage(Bitmap sourceBitmap) {
		setImage(BitmapUtils.toBytes(sourceBitmap,
				Bitmap.CompressFormat.JPEG));
	}

	public void setImage(byte[] data) {
		// Surface first, so updatePreviewRect reads the new image size.
		surface.setImage(data);
		updatePreviewRect();
		surface.requestRender();
	}

	public void setImage(byte[] data, int width, int height) {
		surface.setImage(data, width, height);
		// These fields keep only the last preview size, so placement is recomputed when frames
		// change size, not on every frame.
		if (width != imageWidth || height != imageHeight) {
			imageWidth = width;
			imageHeight = height;
			updatePreviewRect();
		}
		surface.requestRender();
	}
	
	public void setPreviewDisplayRectDoneListener(RectCallback listener){
		this.previewListener = listener;
	}

	/**
	 * Like setCorrection, this requests no render.
	 */
	public void setRotation(int degree, boolean mirror) {
		surface.setRotation(degree, mirror);
	}

	public void setScaleToFit(boolean fit) {
		scaleToFit = fit;
	}

	public void setStrength(float strength) {
		surface.setStrength(strength);
		surface.requestRender();
	}

	public void setVignette(float vignette) {
		surface.setVignette(vignette);
		surface.requestRender();
	}
	
	public void setWatermark(Bitmap bitmap){
		surface.setWatermark(bitmap);
	}
	
}
