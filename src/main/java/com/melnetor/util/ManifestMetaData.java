/*
 * Each call asks the PackageManager again; nothing is cached.
 */
package com.melnetor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestMetaData {

    /**
     * Reads a meta-data value of the application's manifest entry, or defaultValue when it is not
     * there.
     */
    public static String get(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // Non-string values are turned into text, so an integer meta-data of 5 returns
                // "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The trace is printed and the method falls through to defaultValue.
            e.printStackTrace();
        }
        return defaultValue;
    }
}
