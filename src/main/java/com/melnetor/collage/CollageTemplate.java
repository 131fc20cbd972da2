/*
 * One collage layout read lazily from its own config.json: aspect ratio, grid size, whether cells
 * are filled from random emojis, and an optional share lock. Every getter except getFbShareLock
 * first calls loadConfig, which parses the config once and caches the result. Emoji templates pick
 * their cell image paths through an EmojiRepository and load them with getCellBitmap.
 */
package com.melnetor.collage;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class CollageTemplate extends EncryptedAssetLoader {

    /**
     * Shared by all templates; once bypassFbLock sets it, it affects every template whose config
     * has not been parsed yet, and nothing in this class clears it.
     */
    private static boolean fbLockBypassed = false;
    private double aspectRatio = 0.0;
    private int rowCount = 0;
    private int colCount = 0;
    private String[] cellPaths = null;
    private EmojiRepository emojiRepo = null;
    public int fbShareLock = 0;

    public CollageTemplate(Context context, String path) {
        super(context, path);
    }

       static void bypassFbLock() {
           fbLockBypassed = true;
       }

       private synchronized void loadConfig() {
           // A positive rowCount marks a completed parse; a config whose row_count is 0, or one
           // that could not be read, is read again on every call.
           if (basePath == null || rowCount > 0) {
               return;
           }
           String configText = readTextAsset("config.json");
           if (configText == null) {
               return;
           }
           try {
               JSONObject configJson = new JSONObject(configText);
               aspectRatio = configJson.getDouble("aspect_ratio");
               rowCount = configJson.getInt("row_count");
               colCount = configJson.getInt("col_count");
               if ((configJson.has("emoji")) && (configJson.getBoolean("emoji"))) {
                   emojiRepo = new EmojiRepository(context);
               }
               if (configJson.has("fb_share_lock")
                       && (!fbLockBypassed)) {
                   // true stores 1 and false keeps the current value, so the lock can be turned on
                   // here but never off.
                   fbShareLock = ((configJson.getBoolean("fb_share_lock")) ? 1 : fbShareLock);
               }

           } catch (JSONException e) {
               e.printStackTrace();
           }


       }

       public Bitmap loadCell(int cellNo) {
           // For example, cellNo 2 loads "cell2.png".
           return loadScaledBitmap("cell" + cellNo + ".png");
       }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CollageTemplate that = (CollageTemplate) o;

        // Fields are compared as currently loaded; equals does not call loadConfig, so unparsed
        // templates compare their default zeros.
        if (Double.compare(that.aspectRatio, aspectRatio) != 0) return false;
        if (rowCount != that.rowCount) return false;
        if (colCount != that.colCount) return false;

        return true;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(aspectRatio);
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + rowCount;
        result = 31 * result + colCount;
        return result;
    }

    public double getAspectRatio() {
        loadConfig();
        return aspectRatio;
    }

    public Bitmap getCellBitmap(int index) {
        loadConfig();
        // Only emoji templates return a bitmap; index must be below getCellCount, and the paths
        // are chosen on first use.
        if (emojiRepo == null) {
            return null;
        }
        if (cellPaths == null) {
            loadCellPaths();
        }
        return loadBitmap(cellPaths[index]);
    }

    public int getRowCount() {
        loadConfig();
        return rowCount;
    }

    public int getColCount() {
        loadConfig();
        return colCount;
    }

    public int getCellCount() {
        loadConfig();
        return rowCount * colCount;
    }

    public String[] getCellPaths() {
        loadConfig();
        return cellPaths;
    }

    public void loadCellPaths() {
        loadConfig();
        if (emojiRepo != null) {
            // Each call draws a fresh random set and replaces the previous paths.
            cellPaths = emojiRepo.pickRandomEmojis(getCellCount());
        }
    }

    public boolean hasFbShareLock() {
        loadConfig();
        return (fbShareLock != 0);
    }

    public int getFbShareLock() {
        return fbShareLock;
    }

}
