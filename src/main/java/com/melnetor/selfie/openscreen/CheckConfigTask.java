/*
 * Runnable for the "CheckConfigThread" started by the daily check; it makes OpenScreenManager
 * fetch and cache the server config.
 */
package com.melnetor.selfie.openscreen;

import android.content.Context;

class CheckConfigTask implements Runnable {
	CheckConfigTask (OpenScreenManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

    public void run() {
    	manager.fetchConfig(context);
    }
    
    final OpenScreenManager manager;
    final Context context;
}
