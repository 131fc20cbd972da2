/*
 * Reacts to choices in the collage picker. A tap on cell position 1 opens the share-to-unlock
 * dialog and logs it. Choosing a template installs it on CameraActivity, restarts the cell
 * sequence and logs the template's layout.
 */
package com.melnetor.selfie.camera;

import java.util.HashMap;

import com.melnetor.analytics.Analytics;
import com.melnetor.collage.CollageCellListener;
import com.melnetor.collage.CollageTemplate;

class CollageSelectListener implements CollageCellListener {
    final CameraControlPanel panel;

    CollageSelectListener(CameraControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCellSelected(int position) {
        // Only position 1 has a case; taps on any other position do nothing.
        switch (position) {
            case 1:
                panel.showShareUnlockDialog(panel.cameraActivity);
                HashMap params = new HashMap();
                params.put("event_name", "click locked collage");
                Analytics.logEventWithParams(panel.appConfig.context, "share_to_unlock_collage", params);
        }
    }

    @Override
    public void onCollageSelected(CollageTemplate template) {
        // The template is stored first because every following step reads it back from this
        // activity field.
        panel.cameraActivity.collageTemplate = template;
        panel.collageView.setImageBitmap(panel.cameraActivity.collageTemplate.loadCell(0));
        panel.cameraActivity.collageTemplate.loadCellPaths();
        panel.cameraActivity.overlayView.setEmoji(panel.cameraActivity.collageTemplate.getCellBitmap(0));
        // Resetting the index and the completion flag makes the next captures start again from
        // cell 0 of the new template.
        panel.cameraActivity.cellIndex = 0;
        panel.cameraActivity.cellsComplete = false;
        panel.updateCollageRatio(panel.cameraActivity.collageTemplate.getAspectRatio());
        // Numbers are logged as strings, e.g. a cell count of 4 becomes "4".
        HashMap params = new HashMap();
        params.put("collage_path", panel.cameraActivity.collageTemplate.getBasePath());
        params.put("water_mark", "" + panel.appConfig.getWatermark());
        params.put("cell_count", "" + panel.cameraActivity.collageTemplate.getCellCount());
        params.put("row_count", "" + panel.cameraActivity.collageTemplate.getRowCount());
        params.put("col_count", "" + panel.cameraActivity.collageTemplate.getColCount());
        Analytics.logEventWithParams(panel.appConfig.context, "camera_select_collage", params);
    }

}
