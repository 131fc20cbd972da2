/*
 * Turns a time into a name using a SimpleDateFormat pattern, and adds a counter when several names
 * fall in the same second.
 */
package com.melnetor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimestampNamer {
    private SimpleDateFormat dateFormat;
    private long lastTimeMillis;
    private int sequence;

    public TimestampNamer(String formatString) {
        dateFormat = new SimpleDateFormat(formatString);
    }

    public String formatName(long millis) {
        Date date = new Date(millis);
        String filename = dateFormat.format(date);

        // lastTimeMillis changes only when a new second starts. So times at .100 and .900 of one
        // second give base and base_1, and a third call in that second gives base_2.
        if(millis / 1000 == lastTimeMillis / 1000)
            filename += "_" + (++sequence);
        else {
            lastTimeMillis = millis;
            sequence = 0;
        }

        return filename;
    }
}
