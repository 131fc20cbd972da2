/*
 * Reads the build's distribution channel from manifest meta-data, and the device's total RAM from
 * /proc/meminfo. The RAM value is kept in a static field after the first successful parse.
 */
package com.melnetor.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    private static int cachedMemTotal = -1;

    public static boolean isSpecialChannel(Context context) {

        String channel = getChannel(context);
        return channel.contains("2B");
    }

    public static boolean isNotGooglePlay(Context context) {

        // Any channel other than exactly "CHL_GPLAY" counts.
        return !getChannel(context).equals("CHL_GPLAY");
    }

    public static String getChannel(Context context) {

        return ManifestMetaData.get(context, "UMENG_CHANNEL", null);
    }

    public static boolean isLowMemory() {

        // The value is in kB, so the limit is 512 MB: 524288 kB or less counts as low memory.
        return readTotalMemory() <= 512 * 1024;
    }

    public static int readTotalMemory() {

        // Only a positive value is treated as cached, so the initial -1 makes the file be read.
        if (cachedMemTotal > 0) {
            return cachedMemTotal;
        }

        BufferedReader reader = null;
        String buffer = null;

        try {
            // Only the first line is read; on Linux that is the MemTotal line.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String line = reader.readLine();
            if (line != null) {
                buffer = line;
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // For example, "MemTotal:  1843412 kB" gives the text between ':' and 'k', which trims to
        // 1843412.
        cachedMemTotal = Integer.parseInt(buffer.substring(buffer.indexOf(':') + 1, buffer.indexOf('k')).trim());

        return cachedMemTotal;
    }
}
