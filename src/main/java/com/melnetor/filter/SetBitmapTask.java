/*
 * Runnable that installs a bitmap as the pipeline's source when run, doing nothing if the surface
 * has no pipeline at that time.
 */
package com.melnetor.filter;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable {
	final Bitmap bitmap;
	final FilterSurface surface;

	SetBitmapTask(FilterSurface surface, Bitmap bitmap) {
		this.surface = surface;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		if( surface.pipeline != null ) {
			surface.pipeline.setSource(bitmap);
		}
	}

}
