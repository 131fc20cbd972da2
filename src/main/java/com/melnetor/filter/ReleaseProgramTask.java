/*
 * Runnable that releases the surface's pipeline if present and then always sets the field to null.
 */
package com.melnetor.filter;

class ReleaseProgramTask implements Runnable {
	final FilterSurface surface;
	

	ReleaseProgramTask(FilterSurface surface) {
		this.surface = surface;
	}
	
	@Override
	public void run() {
		if( surface.pipeline != null ) {
			surface.pipeline.release();
		}
		surface.pipeline = null;
	}

}
