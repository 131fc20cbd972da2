/*
 * Runnable that downloads and caches one screen item's image through OpenScreenManager after a
 * cache miss. The returned bitmap is dropped, because only the file written to storage is used
 * later.
 */
package com.melnetor.selfie.openscreen;

import android.content.Context;

import com.cydelor.server.openscreen.OpenScreenItem;

class LoadImageTask implements Runnable {
	LoadImageTask(OpenScreenManager manager, Context context, OpenScreenItem screen) {
		this.manager = manager;
		this.context = context;
		this.screen = screen;
	}

	@Override
	public void run() {
		manager.loadScreenImage(context, screen);
	}

    final OpenScreenManager manager;
    final private OpenScreenItem screen;
    final Context context;
}
