/*
 * One shared fetch sets timeouts and headers, accepts only status 200, and reads the whole body
 * into memory. httpGet turns that body into text and loadBitmap into an image. Every failure ends
 * as null. Because the calls block, Android requires them to run off the main thread.
 */
package com.melnetor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ImageLoader {

    /**
     * The value is in milliseconds and applies to connecting and to each read separately, so a
     * whole request can take longer than 15 s.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Blocking GET. Returns the body decoded with charset (UTF-8 when null), or null on any
     * failure or a status other than 200.
     */
    public static String httpGet(String url, Map<String, String> headers, String charset) {
        byte[] body = fetch(url, headers);
        if (body == null) {
            return null;
        }
        try {
            // An unknown charset name throws, which is caught and gives null.
            return new String(body, charset != null ? charset : "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads and decodes an image, or returns null.
     */
    public static Bitmap loadBitmap(String url) {
        byte[] body = fetch(url, null);
        // A body that isn't an image makes decodeByteArray return null.
        return body != null ? BitmapFactory.decodeByteArray(body, 0, body.length) : null;
    }

    private static byte[] fetch(String url, Map<String, String> headers) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A null map sends no extra headers.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Any other status gives null without reading a body, for example 204 or 304.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            return MiscUtil.readAll(in);
        } catch (Exception e) {
            LogUtil.e("ImageLoader", "GET " + url + " failed: " + e);
            return null;
        } finally {
            // The stream is closed before the connection is disconnected.
            MiscUtil.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
