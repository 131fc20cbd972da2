/*
 * Runnable carrying one preview frame's bytes and size to the surface pipeline's setYuvFrame; with
 * a null pipeline the frame is dropped.
 */
package com.melnetor.filter;

class PreviewFrameTask implements Runnable {
	final FilterSurface surface;
	final byte[] data;
	final int width;
	final int height;
	
	PreviewFrameTask(FilterSurface surface, byte[] data, int width, int height) {
		this.surface = surface;
		this.data = data;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		if(surface.pipeline!=null) {
			surface.pipeline.setYuvFrame(data, width, height);
		}
	}
}
