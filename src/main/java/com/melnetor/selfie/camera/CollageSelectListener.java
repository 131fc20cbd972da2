package com.melnetor.selfie.camera;

import java.util.HashMap;

import com.melnetor.analytics.Analytics;
import com.melnetor.collage.CollageCellListener;
import com.melnetor.collage.CollageTemplate;

class CollageSelectListener implements CollageCellListener {
    final CameraControlPanel activity;

    CollageSelectListener(CameraControlPanel engineInstance) {
        activity = engineInstance;
    }

    @Override
    public void onCellSelected(int position) {
        // Only position 1 is handled, as a locked collage: it asks the user to share to unlock and
        // logs the click.
        switch (position) {
            case 1:
                activity.showShareUnlockDialog(activity.cameraActivity);
                HashMap params = new HashMap();
                params.put("event_name", "click locked collage");
                Analytics.logEventWithParams(activity.appConfig.context, "share_to_unlock_collage", params);
        }
    }

    @Override
    public void onCollageSelected(CollageTemplate arg0) {
        activity.cameraActivity.collageTemplate = arg0;
        activity.collageView.setImageBitmap(activity.cameraActivity.collageTemplate.loadCell(0));
        activity.cameraActivity.collageTemplate.loadCellPaths();
        activity.cameraActivity.overlayView.setEmoji(activity.cameraActivity.collageTemplate.getCellBitmap(0));
        // Restarts capture at the first cell with nothing done yet for the new collage.
        activity.cameraActivity.cellIndex = 0;
        activity.cameraActivity.cellsComplete = false;
        activity.updateCollageRatio(activity.cameraActivity.collageTemplate.getAspectRatio());
        HashMap params = new HashMap();
        params.put("collage_path", activity.cameraActivity.collageTemplate.getBasePath());
        // Values are turned into strings by appending to an empty string.
        params.put("water_mark", (new StringBuilder()).append("").append(activity.appConfig.getWatermark()).toString());
        params.put("cell_count", (new StringBuilder()).append("").append(activity.cameraActivity.collageTemplate.getCellCount()).toString());
        params.put("row_count", (new StringBuilder()).append("").append(activity.cameraActivity.collageTemplate.getRowCount()).toString());
        params.put("col_count", (new StringBuilder()).append("").append(activity.cameraActivity.collageTemplate.getColCount()).toString());
        Analytics.logEventWithParams(activity.appConfig.context, "camera_select_collage", params);
    }

}
