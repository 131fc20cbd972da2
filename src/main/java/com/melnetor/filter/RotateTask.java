/*
 * Runnable applying the given config to the surface pipeline with the filter index reduced modulo
 * 360.
 */
package com.melnetor.filter;

import android.util.Log;

class RotateTask implements Runnable {
	final FilterSurface surface;
	final FilterConfig program;

	RotateTask(FilterSurface surface, FilterConfig program) {
		this.surface = surface;
		this.program = program;
	}
	
	@Override
	public void run() {
		// Java remainder keeps the dividend's sign: 370 gives 10, while -10 stays -10.
		int rIdx = surface.filterIndex % 360;
		Log.d("jdoe", "final rotate:" + rIdx );
		surface.pipeline.setEffect(program, rIdx);
	}

}
