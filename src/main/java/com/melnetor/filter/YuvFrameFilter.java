/*
 * Converts a frame buffer laid out as a full-size luma plane followed by an interleaved chroma
 * plane at half width and height. Each plane is uploaded as its own texture and drawn with
 * FilterLibrary's YUV program. uploadFrame must supply the frame before prepareDraw.
 */
package com.melnetor.filter;

import android.opengl.GLES20;

import com.melnetor.gles.GlesProgram;

public class YuvFrameFilter extends ShaderFilter {
	private GlesProgram yTexture = null;
	private GlesProgram vuTexture = null;
	
	
	public YuvFrameFilter() {
		super(FilterLibrary.getYuvProgram());
		
		yTexture = new GlesProgram();
		vuTexture = new GlesProgram();
	}
	
	@Override
	public void prepareDraw() {
		bindTexture("sTexY", yTexture);
		bindTexture("sTexVU", vuTexture);
		
		super.prepareDraw();
	}
	
	public void uploadFrame(byte[] data, int width, int height) {
			
		yTexture.loadPixels(data, 0, width, height, GLES20.GL_LUMINANCE);
		// Chroma starts right after the width*height luma bytes; for example, a 640x480 frame puts
		// it at offset 307200 as a 320x240 two-channel texture.
		vuTexture.loadPixels(data, width * height, width / 2, height / 2, GLES20.GL_LUMINANCE_ALPHA);
	}
	
	@Override
	public void release() {
		yTexture.release();
		vuTexture.release();
		
		super.release();
	}
}
