/*
 * Saves the edited photo when needed and then shares it to the tapped target. When the editor
 * reports changes, it writes the photo with a watermark to a new timestamped path, records it in
 * the media store with its EXIF orientation and pixel count, and asks the media scanner to index
 * the file. Otherwise the activity's existing savePath and savedUri are reused. It then builds the
 * ShareHelper and posts the share to the handler.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import com.melnetor.util.CameraUtil;
import com.melnetor.util.ExifUtil;
import com.melnetor.util.StoragePaths;
import com.cydelor.share.dispatch.ShareHelper;
import com.cydelor.share.module.ShareItem;

import java.io.File;

class ShareSaveTask implements Runnable {

    final ShareItemClickListener listener;

    final int position;

    ShareSaveTask(ShareItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        final long dateTaken = System.currentTimeMillis();

        boolean isLocal = listener.activity.imageEditor.isDirty();
        if (isLocal) {
            // copy to gallery
            StoragePaths.ensureDirectory();
            listener.activity.savePath = CameraUtil.createImagePath(dateTaken);

            Point size = listener.activity.imageEditor.processPhoto(listener.activity.savePath, listener.activity.getWatermark());
            int orientation = ExifUtil.getOrientation(listener.activity.savePath);
            // The size argument is width times height, e.g. 1000 by 800 gives 800000.
            listener.activity.savedUri = StoragePaths.insertImage(listener.activity.savePath, dateTaken, orientation, size.x * size.y, null, listener.activity
                    .getContentResolver());

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(listener.activity.savePath)));
            listener.activity.sendBroadcast(scanIntent);
        }

        while (! new File(listener.activity.savePath).exists())
            ;

        listener.activity.shareHelper = ShareHelper.getInstance(listener.activity, listener.activity.savePath, listener.activity.savedUri);
        // The tapped position is turned into the share target's id through the adapter's item.
        int id = ((ShareItem) listener.adapter.getItem(position)).getId();
        listener.activity.handler.post(new ShareIdRunnable(this, id));
    }
}
