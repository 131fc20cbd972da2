/*
 * Writes the edited photo to disk when the editor has unsaved changes, and adds it to the media
 * store. Then it returns control in one of two ways. For any launch mode except 2, it reports the
 * file to the callback. In mode 2, it decodes the saved file and sets the activity result: the
 * bitmap goes inline when there are no output Uris, or it is written as a JPEG into each content
 * Uri. Every mode-2 exit ends by posting FinishRunnable through the activity's handler. savePath
 * and savedUri live on the activity, so OnSavedRunnable and the result paths read whatever this
 * run stored there.
 */
package com.melnetor.selfie.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.melnetor.util.CameraUtil;
import com.melnetor.util.ExifUtil;
import com.melnetor.util.MiscUtil;
import com.melnetor.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

class SaveResultTask implements Runnable {
    final PreEditorActivity activity;
    final ShareResultCallback callback;

    SaveResultTask(PreEditorActivity activity, ShareResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One timestamp is used both for the generated file path and for the media-store entry, so
        // the two stay consistent.
        long dateTaken = System.currentTimeMillis();

        ArrayList<Uri> outputUris = activity.launchInfo.getOutputUris();

        Uri savedUri = null;
        // When the editor is not dirty, nothing is written, and savePath and savedUri keep the
        // values they already had on the activity.
        if (activity.imageEditor.isDirty()) {
            StoragePaths.ensureDirectory();
            activity.savePath = CameraUtil.createImagePath(dateTaken);
            // A "file" output Uri outside the app's own data folder overrides the generated path
            if (outputUris != null && outputUris.size() > 0) {
                // Every qualifying file Uri overwrites savePath, so the last one in the list wins.
                for (Uri outputUri : outputUris) {
                    if (outputUri.getScheme().equals("file"))
                    {
                        String path = outputUri.getPath();
                        // Paths inside the app's data directory are ignored, and the generated
                        // path is kept.
                        if (path != null && !isInsideAppData(path)) {
                            activity.savePath = path;
                        }
                    }
                }
            }

            // processPhoto writes the file and returns its dimensions; the orientation read on the
            // next line comes from that written file, so the order matters.
            Point dim = activity.imageEditor.processPhoto(activity.savePath, activity.getWatermark());
            int orientation = ExifUtil.getOrientation(activity.savePath);
            // The pixel count dim.x * dim.y is passed to insertImage; for example, a 1280x720
            // result passes 921600.
            savedUri = StoragePaths.insertImage(activity.savePath, dateTaken, orientation,
                    dim.x * dim.y, null, activity.getContentResolver());
            // Asks the media scanner to index the new file as well.
            activity.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(activity.savePath))));

            activity.savedUri = savedUri;
        }

        if (activity.launchInfo.getLaunchMode() != 2) {
            activity.runOnUiThread(new OnSavedRunnable(this));
        } else {
            // Wait until the saved file shows up on disk
            int timeout = 50 * 100;
            File imgFile = new File(activity.savePath);
            // The loop spins at most 4989 times: timeout starts at 5000, and the loop stops once
            // the pre-decremented value reaches 10. It ends early as soon as the file exists.
            while (!imgFile.exists() && --timeout > 10) {
            }

            Bitmap bm = BitmapFactory.decodeFile(activity.savePath);
            // If the file cannot be decoded, the editor closes without any result being set here.
            if (bm == null) {
                activity.handler.post(new FinishRunnable(this));
                return;
            }

            // With no output Uris, the decoded bitmap itself is returned in the "data" extra,
            // together with the media Uri when there is one.
            if (outputUris == null || outputUris.size() == 0) {
                Intent intent = new Intent("inline-data");
                if (savedUri != null) intent.setData(savedUri);
                intent.putExtra("data", bm);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.handler.post(new FinishRunnable(this));
                return;
            }

            for (Uri uri : outputUris) {
                // Only content Uris are written here; file Uris were already used as the save path
                // above.
                if (null != uri && uri.getScheme().equals("content") && bm != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = activity.getContentResolver().openOutputStream(uri);
                        if (outputStream != null) {
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.handler.post(new FinishRunnable(this));
                        return;
                    } finally {
                        // Runs on every path, including the early return, so no stream is left
                        // open.
                        MiscUtil.closeQuietly(outputStream);
                    }
                }
            }

            // Success result: it carries the media-store Uri when one was created, and an empty
            // intent otherwise.
            Intent intent = new Intent();
            if (savedUri != null) {
                intent.setData(savedUri);
            }
            activity.setResult(Activity.RESULT_OK, intent);

            activity.handler.post(new FinishRunnable(this));
        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments cannot hide a path inside the data
     * directory. The separator suffix prevents false prefix matches: with base /data/data/app, the
     * path /data/data/app2/x gives false. If canonicalising fails, the method returns true, which
     * rejects the path.
     */
    private boolean isInsideAppData(String path) {
        try {
            String base = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return true;
        }
    }
}
