// Stand-in for the Umeng update SDK (UmengUpdateAgent). update() fetches an update description,
// JSON {"versionCode", "version", "updateLog", "url"}, from the URL in the system property
// "umeng.update.url" (a server on this machine) and reports it to the listener on the main
// thread; startDownload() downloads the file it names into the app's download folder.
package com.umeng.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private static UmengUpdateListener listener = null;
    /**
     * These two flags are stored but never read in this stub. Checks run on any network and no
     * update dialog is ever shown, whereas the real SDK honours both settings.
     */
    private static boolean onlyWifi = true;
    private static boolean autoPopup = true;

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(final Context context) {
        final String url = System.getProperty("umeng.update.url");
        // The check reports to the listener that is set when it starts.
        final UmengUpdateListener reportTo = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateResponse response = url != null ? fetch(context, url) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reportTo != null) {
                            // Here status is 0 whenever a description was fetched, even when
                            // hasUpdate is false, and 1 on any failure. The real SDK gives 0 only
                            // when an update exists, 1 when there is none, and other codes for no
                            // Wi-Fi or a timeout.
                            reportTo.onUpdateReturned(response != null ? 0 : 1, response);
                        }
                    }
                });
            }
        }, "UmengUpdate").start();
    }

    private static UpdateResponse fetch(Context context, String url) {
        try {
            JSONObject json = new JSONObject(new String(read(url), "UTF-8"));
            UpdateResponse response = new UpdateResponse();
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            response.hasUpdate = json.getInt("versionCode") > current;
            response.version = json.optString("version");
            response.updateLog = json.optString("updateLog");
            response.fileUrl = json.optString("url");
            return response;
        } catch (Exception e) {
            Log.e(TAG, "update check failed: " + e);
            return null;
        }
    }

    public static void startDownload(final Context context, final UpdateResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    dir.mkdirs();
                    String name = response.fileUrl.substring(response.fileUrl.lastIndexOf('/') + 1);
                    OutputStream out = new FileOutputStream(new File(dir, name));
                    out.write(read(response.fileUrl));
                    out.close();
                    Log.i(TAG, "downloaded " + name);
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + e);
                }
            }
        }, "UmengDownload").start();
    }

    private static byte[] read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
