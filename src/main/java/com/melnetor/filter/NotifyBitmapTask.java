package com.melnetor.filter;

import android.graphics.Bitmap;

/**
 * Captures into the given bitmap, then wakes one thread waiting on surface.lock.
 */
class NotifyBitmapTask implements Runnable {
	final FilterSurface surface;
	final Bitmap bitmap;
	
	NotifyBitmapTask(FilterSurface surface, Bitmap bitmap) {
		this.surface = surface;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		surface.pipeline.captureToBitmap(bitmap);
		// notify() wakes a single waiter; if captureToBitmap throws, no notify is sent.
		synchronized (surface.lock) {
			surface.lock.notify();
		}
	}
}
