/*
 * Handles uncaught exceptions: it shows an exit toast on a separate thread, waits one second so
 * the toast can appear, then ends the process with status 1.
 */
package com.melnetor.faceeditor;

import android.content.Context;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	Context context = null;
	
	public CrashHandler(Context context) {
		this.context = context;
	}
	
	private void reportCrash(Throwable ex) {
		new ExitReporter(this).start();
		try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }	
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	    reportCrash(ex);
		System.exit(1);
	}

}
