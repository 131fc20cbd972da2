/*
 * One timestamp both names the file and is stored as its date taken. The blocking file and
 * MediaStore work happens inside run, and only the finished result is posted to the listener
 * through the activity's handler.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.net.Uri;

import com.melnetor.util.CameraUtil;
import com.melnetor.util.StoragePaths;

import java.io.File;

/**
 * Saves the collage at full size with the watermark, adds it to the media store, then hands the
 * path and Uri to the listener on the UI thread.
 */
class ShareResultDispatcher implements Runnable {

    final CollageActivity activity;

    final ShareResultCallback listener;

    ShareResultDispatcher(CollageActivity activity, ShareResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        long dateTaken = System.currentTimeMillis();
        // The directory must exist before the collage file is written into it.
        StoragePaths.ensureDirectory();
        String path = CameraUtil.createImagePath(dateTaken);
        activity.collageView.saveCollage(path, activity.appConfig.getWatermark());
        File file = new File(path);
        // Orientation 0 and a null location are passed, so the entry is stored upright with no
        // coordinates. The size is the length of the file just written.
        Uri uri = StoragePaths.insertImage(path, dateTaken, 0, (int) file.length(), null,
                activity.getContentResolver());
        // Asks the media scanner to index the new file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        activity.handler.post(new ShareResultRunnable(this, path, uri));
    }
}
