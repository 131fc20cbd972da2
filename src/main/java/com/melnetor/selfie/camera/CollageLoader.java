/*
 * Saves each cell's JPEG as a file in the save folder and gathers the cells' settings into
 * parallel arrays, one slot per cell in list order, which are then packed into the Bundle for the
 * collage screen. The cell paths and the Bundle come back together in a LoadResult, with the paths
 * in the same order as the arrays.
 */
package com.melnetor.selfie.camera;

import android.os.Bundle;

import com.melnetor.selfie.result.LoadResult;
import com.melnetor.util.MiscUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Writes the captured cells into the save folder for the collage screen. The result holds the
 * cell files and the collage screen's extras: "collagePath" (the template), and one entry per
 * cell in "filterIds" (String[]), "beautyLevels", "strengths", "vignettes", "blurs",
 * "brightnesses" (float[]) and "mirrored" (boolean[]).
 */
class CollageLoader {

    /**
     * Null when a cell file could not be written.
     */
    LoadResult<String[], Bundle> load(CameraActivity activity, ArrayList<CollageCell> cells, String saveDir) {
        int count = cells.size();
        String[] paths = new String[count];
        String[] filterIds = new String[count];
        float[] beautyLevels = new float[count];
        float[] strengths = new float[count];
        float[] vignettes = new float[count];
        float[] blurs = new float[count];
        float[] brightnesses = new float[count];
        boolean[] mirrored = new boolean[count];
        // One timestamp serves the whole call, so the files of one collage share a name and differ
        // only by index, e.g. collage_T_0.jpg and collage_T_1.jpg where T is now.
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            CollageCell cell = cells.get(i);
            paths[i] = saveDir + "/collage_" + now + "_" + i + ".jpg";
            MiscUtil.writeBytesToFile(cell.jpeg, paths[i]);
            // The written file's size must equal the JPEG's byte count; on the first mismatch the
            // loop stops and the whole load returns null.
            if (new File(paths[i]).length() != cell.jpeg.length)
                return null;
            filterIds[i] = cell.filterId;
            beautyLevels[i] = cell.beauty;
            strengths[i] = cell.strength;
            vignettes[i] = cell.vignette;
            blurs[i] = cell.blur;
            brightnesses[i] = cell.brightness;
            mirrored[i] = cell.mirrored;
        }

        Bundle extras = new Bundle();
        // The template path comes from the activity's current collage template, not from the
        // cells.
        extras.putString("collagePath", activity.collageTemplate.getBasePath());
        extras.putStringArray("filterIds", filterIds);
        extras.putFloatArray("beautyLevels", beautyLevels);
        extras.putFloatArray("strengths", strengths);
        extras.putFloatArray("vignettes", vignettes);
        extras.putFloatArray("blurs", blurs);
        extras.putFloatArray("brightnesses", brightnesses);
        extras.putBooleanArray("mirrored", mirrored);
        return new LoadResult<String[], Bundle>(paths, extras);
    }
}
