/*
 * Logging helpers that send every report to Log.e under the tag "DebugUtil"; nothing here throws.
 */
package com.melnetor.util;

import android.util.Log;

import java.util.HashMap;

public class DebugUtil {

    private static HashMap<String, Long> timings = null;


    public static void reportError(String errorMessage) {
        logError("DebugUtil", "reportError: %s", errorMessage);
    }

    public static void logError(String tag, String format, Object... args) {
        // Only a null args array skips formatting; in that case format is logged exactly as given.
        String message = (args != null) ? String.format(format, args) : format;
        Log.e(tag, message);
    }

    public static void reportError(Throwable throwable) {
        logError("DebugUtil", "reportError: %s", throwable);
    }

    /**
     * Unlike MiscUtil.assertTrue, a failed check here is only logged, and execution continues.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            reportError("Assert failed!");
        }
    }
}
