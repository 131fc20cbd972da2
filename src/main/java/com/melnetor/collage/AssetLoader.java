/*
 * Loads bitmaps, text and thumb drawables from the app's assets under a base folder, returning
 * null instead of throwing when a read fails. Every read goes through openStream, so a subclass
 * can change how an asset's bytes are produced; EncryptedAssetLoader overrides it to decrypt. Two
 * loaders are equal when their base paths match, and basePath must be non-null for equals,
 * hashCode and toString.
 */
package com.melnetor.collage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import com.melnetor.util.MiscUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class AssetLoader {
    protected Context context = null;
    public String basePath = null;
    
    public AssetLoader(Context context, String basePath) {
        this.context = context;
        this.basePath = basePath;
    }
    
    /**
     * Returns null after printing the trace when the asset can't be opened, so callers must check
     * for null before reading.
     */
    protected InputStream openStream(String path) {
        InputStream input = null;
        try {
            AssetManager am = context.getAssets();
            input = am.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return input;
    }
    
    /**
     * The name is resolved under basePath and decoded as if drawn for an xhigh (320 dpi) screen,
     * then scaled to the device density; for example, a 200 px wide image on a 240 dpi device
     * decodes 200 * 240 / 320 = 150 px wide.
     */
    public Bitmap loadScaledBitmap(String name) {
        Bitmap bmp = null;
        String uri = this.basePath + "/" + name;
        
        InputStream input = null;
        try {
            input = openStream(uri);
            if (input != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                opts.inDensity = DisplayMetrics.DENSITY_XHIGH;
                opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                bmp = BitmapFactory.decodeStream(input, null, opts);
            }
        } catch (Exception e) {
        } finally {
            MiscUtil.closeQuietly(input);
        }
        
        return bmp;
    }
    
    
    /**
     * Unlike loadScaledBitmap, the uri is used exactly as given, without the basePath prefix or
     * density scaling, and is downsampled by getSampleSize.
     */
    public Bitmap loadBitmap(String uri) {
        Bitmap bmp = null;
        
        InputStream input = null;
        try {
            input = openStream(uri);
            if (input != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = getSampleSize();
                bmp = BitmapFactory.decodeStream(input, null, opts);
            }
        } catch (Exception e) {
        } finally {
            MiscUtil.closeQuietly(input);
        }
        
        return bmp;
    }
    
    
    /**
     * A value of 1 decodes at full size; a subclass returning 2 would decode an 800x600 image as
     * 400x300.
     */
    public int getSampleSize() {
        return 1;
    }
    
    /**
     * Reads the whole asset as text in the default charset, 512 chars at a time; if openStream
     * returns null, the reader constructor throws, the exception is caught and null is returned.
     */
    protected String readTextAsset(String name) {
        String text = null;
        String uri = this.basePath + "/" + name;
        
        InputStream input = null;
        InputStreamReader reader = null;
        try {
            input = openStream(uri);
            reader = new InputStreamReader(input);
            StringBuilder buffer = new StringBuilder();
            char[] buf = new char[512];
            for (int len = 0; (len = reader.read(buf)) > 0; ) {
                buffer.append(buf, 0, len);
            }
            text = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MiscUtil.closeQuietly(reader);
            MiscUtil.closeQuietly(input);
        }
        
        return text;
    }
    
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            result = true;
        } else if (object != null && object instanceof AssetLoader) {
            AssetLoader al = (AssetLoader)object;
            result = this.basePath.equals(al.basePath);
        }
        
        return result;
    }

    public int hashCode() {
        return basePath.hashCode();
    }
    
    public String getBasePath() {
        return basePath;
    }
    
    /**
     * The result keeps the leading slash, so "a/b" gives "/b"; a path without one is given whole.
     */
    public String toString() {
        int index = basePath.lastIndexOf('/');
        return basePath.substring(Math.max(index, 0));
    }
    
    
    /**
     * StateListDrawable uses the first entry whose states match, so the empty state set must come
     * last to act as the fallback; pressed and selected both show thumb_pressed.png.
     */
    public StateListDrawable createStateDrawable() {
        Bitmap normal = loadScaledBitmap("thumb.png");
        Bitmap pressed = loadScaledBitmap("thumb_pressed.png");
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, 
                        new BitmapDrawable(context.getResources(), pressed));
        states.addState(new int[] { android.R.attr.state_selected }, 
                        new BitmapDrawable(context.getResources(), pressed));
        states.addState(new int[] {}, 
                        new BitmapDrawable(context.getResources(), normal));
        return states;
    }

}
