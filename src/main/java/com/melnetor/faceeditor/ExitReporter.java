/*
 * Prepares its own Looper so the toast can be shown away from the main thread, then loops until
 * the process exits.
 */
package com.melnetor.faceeditor;

import android.os.Looper;
import android.widget.Toast;

import com.cydelor.share.dispatch.ToastUtils;

class ExitReporter extends Thread {
	final CrashHandler handler;
	
	ExitReporter(CrashHandler handler) {
		this.handler = handler;
	}
	
    public void run() {
        Looper.prepare();
        ToastUtils.showFormattedToast(handler.context, Toast.LENGTH_LONG, "Error Exit");
        Looper.loop();
    }
}
