/*
 * Runnable pushing the surface's current beauty value to its pipeline as denoise, skipped while
 * the pipeline is null.
 */
package com.melnetor.filter;

class SurfaceDrawTask implements Runnable {
	final FilterSurface surface;
	

	SurfaceDrawTask(FilterSurface surface) {
		this.surface = surface;
	}
	
	@Override
	public void run() {
		if( surface.pipeline != null ) {
			surface.pipeline.setDenoise(surface.beauty);
		}
	}

}
