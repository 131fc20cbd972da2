package com.melnetor.faceeditor;

import android.os.Looper;

import com.ixtanex.hz.selfportrait.util.ToastHelper;

class ExitReporter extends Thread {
	final CrashHandler handler;
	
	ExitReporter(CrashHandler handler) {
		this.handler = handler;
	}
	
    public void run() {
        // A Toast needs a Looper on this thread. loop keeps the thread running until the process
        // ends.
        Looper.prepare();
        ToastHelper.showMessage(handler.context, 1, "Error Exit", new Object[0]);
        Looper.loop();
    }
}
