package com.melnetor.filter;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Renders the current settings into a saved frame and reports its size through the size argument.
 */
class ProcessImageTask implements Runnable {	
	final Bitmap bitmap;
	final String name;
	final Point size;
	final FilterSurface surface;
	final byte[] data;
	/** Set under surface.lock once the task has run, whether or not it rendered. */
	boolean done = false;
	
	ProcessImageTask(FilterSurface surface, byte[] data, Bitmap bitmap, String name, Point size) {
		this.surface = surface;
		this.data = data;
		this.bitmap = bitmap;
		this.name = name;
		this.size = size;
	}
	
	@Override
	public void run() {
		// With no live pipeline nothing is rendered, but the waiter is still released, also when
		// rendering or saving throws; the offscreen pipeline is released either way.
		FilterPipeline pl = null;
		try {
		if(surface.pipeline!=null ) {
			byte[] input = data;
			// A null data argument means the frame already held by the surface is used.
			if( input == null ) {
				input = surface.imageData;
			}
			
			// Render the frame offscreen with a separate pipeline
			pl = new FilterPipeline();
			pl.setDenoise(surface.beauty);
			pl.setFrameData(input);
			
			// The transform object is shared, so it is reset before each use; mirroring adds a
			// horizontal flip.
			surface.transform.reset();
			if( surface.mirror == true ) {
				surface.transform.postScale(-1, 1);
			}
			pl.setTransform(surface.transform);
			
			pl.setEffect(surface.filter, surface.filterIndex);
			pl.setOpacity(surface.strength);
			pl.setVignette(surface.vignette);
			pl.setBlur(surface.blur);
			pl.setBrightness(surface.brightness);
			pl.setWatermarkSource(bitmap);
			pl.render();
			Point pt = pl.saveFrame(name, null);
			// Written before the notify so the woken thread reads the saved frame's dimensions.
			size.x = pt.x;
			size.y = pt.y;
		}
		} finally {
		if (pl != null)
			pl.release();
		synchronized (surface.lock) {
			done = true;
			surface.lock.notifyAll();
		}
		}
	}
}
