/*
 * The three log methods pass straight through to Log. The spans map is static, so timing names are
 * shared across the whole process.
 */
package com.melnetor.util;

import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import java.util.HashMap;

/**
 * android.util.Log with named timing spans: begin/end log the time between them under the same
 * name, startTrace/stopTrace mark a section for the system trace.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * This map is locked on every access because begin and end may run on different threads. Each
     * name holds at most one pending start.
     */
    private static final HashMap<String, Long> spans = new HashMap<String, Long>();

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void begin(String name) {
        synchronized (spans) {
            // A second begin with the same name replaces the earlier start time.
            spans.put(name, SystemClock.elapsedRealtime());
        }
    }

    public static void end(String name) {
        Long start;
        synchronized (spans) {
            // Removing the entry means each begin logs at most once, and an end with no matching
            // begin logs nothing.
            start = spans.remove(name);
        }
        if (start != null) {
            // elapsedRealtime is monotonic, so changing the wall clock doesn't skew the reported
            // time.
            Log.d(TAG, name + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void startTrace(String name) {
        Trace.beginSection(name);
    }

    public static void stopTrace(String name) {
        // endSection closes the innermost open section on the calling thread, so the name plays no
        // part and calls must nest on one thread.
        Trace.endSection();
    }
}
