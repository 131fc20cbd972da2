/*
 * Runnable handing the surface's watermark to its pipeline when run; the pipeline must be non-null
 * then.
 */
package com.melnetor.filter;

class ProcessTask implements Runnable {
	final FilterSurface surface;
	

	ProcessTask(FilterSurface surface) {
		this.surface = surface;
	}
	
	@Override
	public void run() {
		surface.pipeline.setWatermarkSource(surface.watermark);
	}
}
