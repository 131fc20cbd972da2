package com.melnetor.filter;

import android.graphics.Bitmap;

/**
 * Captures into the given bitmap, then wakes the thread waiting on surface.lock.
 */
class NotifyBitmapTask implements Runnable {
	final FilterSurface surface;
	final Bitmap bitmap;
	/** Set under surface.lock once the task has run. */
	boolean done = false;
	
	NotifyBitmapTask(FilterSurface surface, Bitmap bitmap) {
		this.surface = surface;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		// A released pipeline captures nothing, and the waiter is still released.
		if (surface.pipeline != null) {
			surface.pipeline.captureToBitmap(bitmap);
		}
		synchronized (surface.lock) {
			done = true;
			surface.lock.notifyAll();
		}
	}
}
