package com.melnetor.selfie.editor;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import com.melnetor.util.CameraUtil;
import com.melnetor.util.ExifUtil;
import com.melnetor.util.MiscUtil;
import com.melnetor.util.StoragePaths;
import com.cydelor.share.dispatch.ShareHelper;
import com.cydelor.share.module.ShareItem;

import java.io.File;

/**
 * Saves to the gallery if needed, waits for the file, then posts the share for the tapped item to
 * the handler.
 */
class ShareSaveTask implements Runnable {

    final ShareItemClickListener listener;

    final int position;

    ShareSaveTask(ShareItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // One timestamp names the file and dates its media store entry.
        final long dateTaken = System.currentTimeMillis();

        boolean isLocal = listener.activity.sizeCalculator.needsSave();
        if (isLocal) {
            // copy to gallery
            StoragePaths.prepare();
            listener.activity.imagePath = CameraUtil.createImagePath(dateTaken);

            Point size = listener.activity.sizeCalculator.calculateSize(listener.activity.imagePath, listener.activity.getSizeLimit());
            int orientation = ExifUtil.getOrientation(listener.activity.imagePath);
            // The pixel count is passed as size.x times size.y, e.g. 1080 by 1920 gives 2073600.
            Uri url = StoragePaths.insertImage(listener.activity.imagePath, dateTaken, orientation, size.x * size.y, null, listener.activity
                    .getContentResolver());

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url);
            listener.activity.sendBroadcast(scanIntent);
        }

        // The share below needs the file on disk, so this waits until it appears.
        while (! new File(listener.activity.imagePath).exists())
            ;

        listener.activity.savedPath = listener.activity.imagePath;
        listener.activity.imageUri = MiscUtil.findImageUri(listener.activity, listener.activity.imagePath);

        listener.activity.shareHelper = ShareHelper.getInstance(listener.activity, listener.activity.savedPath, listener.activity.imageUri);
        int id = ((ShareItem) listener.adapter.getItem(position)).getId();
        // The share itself runs through the activity handler, not on this thread.
        listener.activity.handler.post(new ShareIdRunnable(this, id));
    }
}
