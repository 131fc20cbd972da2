/*
 * Runnable that reapplies the surface's current beauty field through setBeauty, then requests a
 * render.
 */
package com.melnetor.filter;

class BeautyTask implements Runnable {
	final FilterSurface surface;

	BeautyTask(FilterSurface surface) {
		this.surface = surface;
	}

	@Override
	public void run() {
		surface.setBeauty(surface.beauty);
		surface.requestRender();
	}
}
