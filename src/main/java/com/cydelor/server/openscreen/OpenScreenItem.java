/*
 * Holds one open-screen entry as public final fields, filled by OpenScreenItemBuilder through the
 * package-private constructor. getImageName takes the last slash-separated piece of imgUrl, and
 * the two date getters turn a dash-separated year, month and day string into a Date at local
 * midnight.
 */
package com.cydelor.server.openscreen;

import java.util.Calendar;
import java.util.Date;

public class OpenScreenItem {
    public final int code;
    public final String title;
    public final int flag;
    public final String imgUrl;
    public final String action;
    public final String startDate;
    public final String endDate;
    public final String country;
    public final int version;

    OpenScreenItem(int code, String title, int flag, String imgUrl, String action, String startDate, String endDate, String country, int version) {
        this.code = code;
        this.title = title;
        this.flag = flag;
        this.imgUrl = imgUrl;
        this.action = action;
        this.startDate = startDate;
        this.endDate = endDate;
        this.country = country;
        this.version = version;
    }

    /**
     * Null gives "", a URL with no slash returns itself, and "a/b/c.png" gives "c.png"; split
     * drops trailing empty pieces, so "a/b/" gives "b".
     */
    public String getImageName() {
        if (imgUrl == null) {
            return "";
        }
        String[] sp = imgUrl.split("/");
        return sp[sp.length - 1];
    }

    /**
     * clear() zeroes every field, so the time is local midnight, and the 1-based month in the
     * string becomes Calendar's 0-based MONTH; fewer than three parts throws
     * ArrayIndexOutOfBoundsException, non-numeric parts (including the builder default "") throw
     * NumberFormatException, and out-of-range days roll over under the default lenient Calendar.
     */
    public Date getStartDate() {
        String[] dates = startDate.split("-");
        int y = Integer.parseInt(dates[0]);
        int m = Integer.parseInt(dates[1]);
        int d = Integer.parseInt(dates[2]);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.MONTH, m - 1);
        c.set(Calendar.YEAR, y);
        c.set(Calendar.DAY_OF_MONTH, d);
        return c.getTime();
    }

    /**
     * Parses endDate exactly as getStartDate parses startDate, with the same exceptions.
     */
    public Date getEndDate() {
        String[] dates = endDate.split("-");
        int y = Integer.parseInt(dates[0]);
        int m = Integer.parseInt(dates[1]);
        int d = Integer.parseInt(dates[2]);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.MONTH, m - 1);
        c.set(Calendar.YEAR, y);
        c.set(Calendar.DAY_OF_MONTH, d);
        return c.getTime();
    }

    @Override
    public String toString() {
        return "title:" + title + ";" + "start:" + startDate + ";" + "end:" + endDate + ";" + "country:" + country;
    }
}
