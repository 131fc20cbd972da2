/*
 * Runs a chain of GPU image passes over one source: a bitmap or raw image data loaded into a
 * texture, or a YUV camera frame. It keeps the last result for drawing to the screen or reading
 * back. render() alternates between two framebuffers: each enabled pass draws the previous texture
 * into the buffer at pass % 2, and that buffer's texture feeds the next pass. Setters only store
 * sources, levels, the transform and the effect, which take effect on the next render().
 * saveFrame, captureToBitmap and drawToScreen use the texture left by the last render.
 */
package com.melnetor.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;

import com.melnetor.gles.FrameBuffer;
import com.melnetor.gles.GlesProgram;
import com.melnetor.gles.ScreenRenderer;
import com.melnetor.gles.ShaderUtil;
import com.melnetor.util.LogUtil;

public class FilterPipeline {
	private GlesProgram sourceTexture = null;
	private ShaderFilter effect = null;
	/**
	 * Sent to the effect pass as its fpercent.
	 */
	private float opacity = 1.0f;
	
	/**
	 * Blur and vignette passes run only above 0.01, and brightness only outside 0.49 to 0.51, so
	 * 0.5 is neutral and these defaults skip all three passes.
	 */
	private float vignetteStrength = 0.0f;
	private float blurStrength = 0.0f;
	private float denoiseLevel = 0.0f;
	private float brightnessLevel = 0.5f;
	/**
	 * The two ping-pong buffers, resized to the source whenever a new bitmap, image data or YUV
	 * frame arrives.
	 */
	private FrameBuffer[] fbos = null;
	private ShaderFilter vignetteFilter = null;
	private ShaderFilter blurFilter = null;
	private ShaderFilter brightnessFilter = null;
	private YuvFrameFilter yuvFrame = null;
	private ShaderFilter matrixFilter = null;
	
	private ScreenRenderer screenRenderer = null;
	
	private WatermarkFilter watermark = null;
	private Bitmap watermarkBitmap = null;
	private Matrix watermarkMatrix = null;
	private Matrix transform = null;
	private GlesProgram outputTexture = null;
	
	public FilterPipeline() {
		opacity = 1.0f;
		
		fbos = new FrameBuffer[2];
		for (int i=0; i<fbos.length; i++) {
			fbos[i] = new FrameBuffer();
			fbos[i].init();
		}
		
		screenRenderer = new ScreenRenderer();
	}
	
	/**
	 * The export size is the output size mapped through the transform's bounding box; for example,
	 * a 90-degree turn of a 640x480 output gives 480x640. The output is redrawn with the
	 * passthrough program into a temporary buffer of that size and read back, with the logo, into
	 * filePath. The temporary objects are then released and the exported size is returned.
	 */
	public Point saveFrame(String filePath, Bitmap logo) {
		int exportWidth = outputTexture.getWidth();
		int exportHeight = outputTexture.getHeight();
		if (transform != null) {
			RectF dstRect = new RectF(0, 0, exportWidth, exportHeight);
			transform.mapRect(dstRect);
			exportWidth = (int) dstRect.width();
			exportHeight = (int) dstRect.height();
		}		
		ShaderFilter passthrough = new ShaderFilter(FilterLibrary.getPassthroughProgram());
	 	FrameBuffer fbo = new FrameBuffer();
		fbo.init();
		fbo.setSize(exportWidth, exportHeight);
		fbo.bind();
		
		passthrough.setTexture(outputTexture);
		passthrough.prepareDraw();
		
		ShaderUtil.glReadPixelsToFile(logo, exportWidth, exportHeight, filePath);
		ShaderUtil.checkGlError("glReadPixelsToFile");
		
		fbo.unbind();
		fbo.release();
		passthrough.release();
		
		return new Point(exportWidth, exportHeight);
	}
	
	/**
	 * Passes run in a fixed order: YUV conversion (only when there is no bitmap source), blur,
	 * vignette, brightness, transform, effect, watermark. Each pass writes to fbos[pass % 2], so
	 * it never draws into the buffer it reads from; for example, YUV, blur and effect use buffers
	 * 0, 1 and 0. If a bitmap source has no enabled pass, the source texture itself is returned.
	 * The result is null when there is neither a bitmap nor a YUV source.
	 */
	public GlesProgram render() {
		if (sourceTexture != null || yuvFrame != null) {
			GlesProgram previous = sourceTexture;
			int pass = 0;
			
			// A bitmap or data source takes precedence; setYuvFrame clears it so that YUV frames
			// reach this branch.
			if (sourceTexture == null) {
				int index = pass % fbos.length;
				fbos[index].bind();
				yuvFrame.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			if (blurStrength > 0.01f) {
				// Filters are created on first use, so a pass that is never enabled never builds
				// its program.
				if (blurFilter == null) {
					blurFilter = new ShaderFilter(FilterLibrary.getBlurProgram());
				}
				
				int index = pass % fbos.length;
				fbos[index].bind();
				blurFilter.applyUniforms();
				blurFilter.setTexture(previous);
				blurFilter.setPercent(blurStrength);
				blurFilter.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			if (vignetteStrength > 0.01f) {
				if (vignetteFilter == null) {
					vignetteFilter = new ShaderFilter(FilterLibrary.getVignetteProgram());
				}
			
				int index = pass % fbos.length;
				fbos[index].bind();
				vignetteFilter.applyUniforms();
				vignetteFilter.setTexture(previous);
				vignetteFilter.setPercent(vignetteStrength);
				vignetteFilter.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			if (brightnessLevel > 0.51 || brightnessLevel < 0.49) {
				if (brightnessFilter == null) {
					brightnessFilter = new ShaderFilter(FilterLibrary.getBrightnessProgram());
				}
			
				int index = pass % fbos.length;
				fbos[index].bind();
				brightnessFilter.applyUniforms();
				brightnessFilter.setTexture(previous);
				brightnessFilter.setPercent(brightnessLevel);
				brightnessFilter.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			// An identity transform skips this pass. Unlike the other filters, no applyUniforms
			// call is made here, so only the texture and the matrix are set.
			if (transform != null && !transform.isIdentity()) {
				if (matrixFilter == null) {
					matrixFilter = new ShaderFilter(FilterLibrary.getTransformProgram());
				}
				int index = pass % fbos.length;
				fbos[index].bind();
				matrixFilter.setTexture(previous);
				matrixFilter.setMatrix(transform);
				matrixFilter.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			if (effect != null) {
				int index = pass % fbos.length;
				fbos[index].bind();
				effect.applyUniforms();
				
				effect.setTexture(previous);
				effect.setPercent(opacity);
				
				effect.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			
			
			if (watermark != null) {
				// Recomputed on every frame because the buffer size, and with it the logo's scale,
				// can change between frames.
				updateWatermarkMatrix();
				int index = pass % fbos.length;
				fbos[index].bind();
				watermark.setTexture(previous);
				watermark.prepareDraw();
				fbos[index].unbind();
				previous = fbos[index].getTexture();
				pass++;
			}
			
			// Kept so that drawToScreen, saveFrame and captureToBitmap can use it.
			outputTexture = previous;
			return previous;
		}
		return null;
	}
	
	public void setOpacity(float value) {
		opacity = value;
	}
	
	/**
	 * A null bitmap is ignored, leaving the previous source in place.
	 */
	public void setSource (Bitmap bitmap) {
		if (bitmap != null) {
			if (sourceTexture == null) {
				sourceTexture = new GlesProgram();
			}
			
			sourceTexture.loadBitmap(bitmap);
			
			for (int i=0; i<fbos.length; i++) {
				fbos[i].setSize(sourceTexture.getWidth(), sourceTexture.getHeight());
			}
		}
	}
	
	public void setTransform(Matrix transform) {
		this.transform = transform;
	}
	
	/**
	 * The old effect's GL resources are freed before it is replaced. A null definition turns the
	 * effect pass off.
	 */
	public void setEffect (FilterConfig filterDefinition, int index) {
		if (effect != null) {
			effect.release();
		}
		
		if (filterDefinition != null) {
			effect = FilterProgramFactory.createProgram(filterDefinition);
			effect.setIndex(index);
		} else {
			effect = null;
		}
	}

	/**
	 * Sets a data source, which render then prefers over any YUV frame. Above 0.01 the denoise
	 * level selects the loading variant that takes it.
	 */
	public void setFrameData (byte[] data) {
		if (sourceTexture == null) {
			sourceTexture = new GlesProgram();
		}
		if(denoiseLevel>0.01f)
			sourceTexture.loadImageData(data, denoiseLevel);
		else
			sourceTexture.loadImageData(data);
		for (int i=0; i<fbos.length; i++) {
			fbos[i].setSize(sourceTexture.getWidth(), sourceTexture.getHeight());
		}
	}
	
	public void setYuvFrame(byte[] yuvBuffer, int width, int height) {
		// Closes the frameInterval timer opened at the end of the previous call, so it measures
		// the time between frames.
		LogUtil.end("dev frameInterval");
		if (sourceTexture != null) {
			sourceTexture.release();
			sourceTexture = null;
		}
		if (yuvFrame == null) {
			yuvFrame = new YuvFrameFilter();
		}
		LogUtil.begin("dev setFrame");
		yuvFrame.uploadFrame(yuvBuffer, width, height);

		for (int i=0; i<fbos.length; i++) {
			fbos[i].setSize(width, height);
		}
		LogUtil.end("dev setFrame");
		LogUtil.begin("dev frameInterval");
	}
	
	/**
	 * Does nothing until a render has produced an output texture.
	 */
	public void drawToScreen() {
		if (outputTexture != null) {
			screenRenderer.setTexture(outputTexture);
			screenRenderer.prepareDraw();
		}
	}
	
	public void setVignette(float level) {
		vignetteStrength = level;
	}
	
	/**
	 * Null removes the watermark. The logo scale follows the frame size, which a YUV frame only
	 * gives later, so render() sets it before each watermark pass.
	 */
	public void setWatermarkSource(Bitmap bitmap) {
		if (bitmap == null) {
			if (watermark != null) {
				watermark.release();
				watermark = null;
			}
		} else {
			if (watermark == null) {
				watermark = new WatermarkFilter();
			}
			
			watermark.setWatermark(bitmap);
			watermarkBitmap = bitmap;
		}
	}

	/**
	 * The frame size is that of the buffers, which follow the source or YUV frame size.
	 */
	private void updateWatermarkMatrix() {
		// Worked example: a 720x1280 frame (width is the shorter side) with a 200x100 logo gives
		// sx = 4, so the logo spans a quarter of the frame width, or 180 px. sy =
		// 4*1280*200/(720*100), about 14.22, so the logo spans 90 px of height, keeping its 2:1
		// shape. A portrait logo uses 8 on that side instead of 4.
		int logoWidth = watermarkBitmap.getWidth();
		int logoHeight = watermarkBitmap.getHeight();
		
		int sourceWidth = fbos[0].getTexture().getWidth();
		int sourceHeight = fbos[0].getTexture().getHeight();
		
		watermarkMatrix = new Matrix();
		
		if (transform != null) {
			float[] values = new float[9];
			transform.getValues(values);
			// A zero x-scale means the transform turns the image by 90 degrees, so width and height swap.
			if (values[Matrix.MSCALE_X] == 0) {
				sourceWidth = fbos[0].getTexture().getHeight();
				sourceHeight = fbos[0].getTexture().getWidth();
			}
		}
		
		boolean baseByWidth = sourceWidth <= sourceHeight;
		boolean logoByWidth = logoWidth <= logoHeight;

		float sy, sx;
		if (baseByWidth) {
			sx = 4.0f * (logoByWidth ? 2 : 1);
			sy = sx * sourceHeight * logoWidth / (sourceWidth * logoHeight);
		} else {
			sy = 4.0f * (logoByWidth ? 1 : 2);
			sx = sy * sourceWidth * logoHeight / (sourceHeight * logoWidth);
		}
		
		watermarkMatrix.postScale(sx, sy);
		watermarkMatrix.postTranslate(-0.1f, 1.1f - sy);
		watermark.setWatermarkMatrix(watermarkMatrix);
	}

	
	/**
	 * Same as saveFrame but reads into the given bitmap. Here dstRect is mapped only when a
	 * transform is set.
	 */
	public Point captureToBitmap(Bitmap bitmap) {
		int exportWidth = outputTexture.getWidth();
		int exportHeight = outputTexture.getHeight();
		
		RectF dstRect = new RectF(0, 0, exportWidth, exportHeight);
		if (transform != null) {
			transform.mapRect(dstRect);
			exportWidth = (int) dstRect.width();
			exportHeight = (int) dstRect.height();
		}		
		ShaderFilter passthrough = new ShaderFilter(FilterLibrary.getPassthroughProgram());
	 	FrameBuffer fbo = new FrameBuffer();
		fbo.init();
		// The output is drawn at the bitmap's size, so it fills the whole bitmap.
		fbo.setSize(bitmap.getWidth(), bitmap.getHeight());
		fbo.bind();
		
		passthrough.setTexture(outputTexture);
		passthrough.prepareDraw();
		// The read happens while the temporary buffer is still bound, so it captures the
		// passthrough draw.
		ShaderUtil.glReadPixelsToBitmap(bitmap);
		ShaderUtil.checkGlError("glReadPixelsToBitmap");
		
		fbo.unbind();
		fbo.release();
		passthrough.release();
		// Returns the transform-mapped size, not the bitmap size that was drawn into.
		return new Point(exportWidth, exportHeight);
	}
	
	/**
	 * Frees every GL object the pipeline created. After this the buffer array is null, so render
	 * and the setters that resize buffers must not be called again. The watermark bitmap is not
	 * recycled.
	 */
	public void release() {
		if (sourceTexture != null) {
			sourceTexture.release();
			sourceTexture = null;
		}
		if (effect != null) {
			effect.release();
			effect = null;
		}
		for (FrameBuffer fbo : fbos) {
			fbo.release();
		}
		
		fbos = null;
		
		if (yuvFrame != null) {
			yuvFrame.release();
			yuvFrame = null;
		}		
		if (vignetteFilter != null) {
			vignetteFilter.release();
			vignetteFilter = null;
		}		
		if (blurFilter != null) {
			blurFilter.release();
			blurFilter = null;
		}
		if (screenRenderer != null) {
			screenRenderer.release();
			screenRenderer = null;
		}
		if (brightnessFilter != null) {
			brightnessFilter.release();
			brightnessFilter = null;
		}
		
		if (matrixFilter != null) {
			matrixFilter.release();
			matrixFilter = null;
		}
		
		if (watermark != null) {
			watermark.release();
			watermark = null;
		}
	}

	public void setBlur(float level) {
		blurStrength = level;
	}
	
	public void setBrightness(float level) {
		brightnessLevel = level;
	}
	
	/**
	 * Applies only from the next setFrameData call; bitmap and YUV sources do not use it.
	 */
	public void setDenoise(float level) {
		denoiseLevel = level;
	}
}
