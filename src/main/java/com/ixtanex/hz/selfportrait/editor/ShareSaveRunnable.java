package com.ixtanex.hz.selfportrait.editor;

import android.content.Intent;
import android.net.Uri;

import com.melnetor.faceeditor.EditorStringIds;
import com.ixtanex.hz.selfportrait.util.FileNameGenerator;
import com.ixtanex.hz.selfportrait.util.MediaStoreHelper;
import com.ixtanex.hz.selfportrait.util.ToastHelper;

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
            
            if(activity.imagePath.contains("jpg") || !activity.imagePath.contains("png")){
            }
            // If imagePath contains no ".", lastIndexOf returns -1 and substring throws. The catch
            // below then shows the failure toast.
            String filename = activity.imagePath.substring(0, activity.imagePath.lastIndexOf("."));
            String path = FileNameGenerator.generate(now);
            MediaStoreHelper.getInstance();
            Uri mUri = MediaStoreHelper.insertImage(activity.getContentResolver(), path,  now, null, 0, activity.editEngine.getOutput());
            
            Intent intent = new Intent();
            intent.setData(mUri);
            intent.putExtra("shareImagePath", path);
            intent.putExtra("shareActivityCallFrom", 0);
            // -1 is Activity.RESULT_OK. The intent carries the new content URI and the saved path.
            activity.setResult(-1, intent);
            
            // 4098 is sent only on success. On failure the activity stays open so editing can
            // continue.
            activity.handler.sendEmptyMessage(4098);
        } catch (Exception e) {
            //保存失败了，Activity 不退出，允许继续编辑而重试。
            ToastHelper.show(activity.appState.context, EditorStringIds.file_save_failed);
        }
    }
}
