package com.ixtanex.hz.selfportrait.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.melnetor.faceeditor.EditorStringIds;
import com.ixtanex.hz.selfportrait.util.MediaStoreHelper;
import com.melnetor.util.CameraUtil;

/**
 * 保存当前图片
 *
 */
class ShareSaveRunnable implements Runnable {
    final EditorActivity activity;

    ShareSaveRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            
            // One timestamp is used for both the generated path and the media store entry, so the
            // two match.
            long now = System.currentTimeMillis();
            String path = CameraUtil.createImagePath(now);
            MediaStoreHelper.getInstance();
            Uri uri = MediaStoreHelper.insertImage(activity.getContentResolver(), path,  now, null, 0, activity.editEngine.getOutput());
            
            Intent intent = new Intent();
            intent.setData(uri);
            intent.putExtra("shareImagePath", path);
            intent.putExtra("shareActivityCallFrom", 0);
            // The intent carries the new content URI and the saved path.
            activity.setResult(Activity.RESULT_OK, intent);
            
            // 4098 is sent only on success. On failure the activity stays open so editing can
            // continue.
            activity.handler.sendEmptyMessage(4098);
        } catch (Exception e) {
            //保存失败了，Activity 不退出，允许继续编辑而重试。
            // 4100 shows the toast on the UI thread; this runs on the dialog's worker thread.
            Message.obtain(activity.handler, 4100, EditorStringIds.file_save_failed, 0).sendToTarget();
        }
    }
}
