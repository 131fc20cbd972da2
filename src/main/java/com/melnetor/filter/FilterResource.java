/*
 * Base for filter assets kept in an asset folder named by name: helpers open files under that
 * folder, decode bitmaps either density-scaled or subsampled, and read text. Failures end in null
 * returns rather than exceptions. Equality and hashing use only name, and the thumbnail is held
 * weakly so it is reloaded after collection.
 */
package com.melnetor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.melnetor.util.LogUtil;
import com.melnetor.util.MiscUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public abstract class FilterResource {

	public String name = null;
	protected Context context = null;
	protected WeakReference<Bitmap> thumbnailRef = null;
	
	public FilterResource(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/**
	 * Returns null when the asset cannot be opened; the bitmap loaders check for it.
	 */
	protected InputStream openAsset(String name) {
		InputStream input = null;
		try {
			input = context.getAssets().open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return input;
	}
	
	public Bitmap loadBitmap(String name) {
		String filePath = this.name + "/" + name;
		InputStream input = null;
		Bitmap bitmap = null;
		try {
			input = openAsset(filePath);
			if (input != null) {
			    BitmapFactory.Options options = new BitmapFactory.Options();
				// Treat asset bitmaps as 320 dpi and scale them to the screen density.
				options.inScaled = true;
				options.inDensity = DisplayMetrics.DENSITY_XHIGH;
			    // Example: on a 480 dpi screen a 100-pixel-wide asset decodes 150 pixels wide.
			    options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
				bitmap = BitmapFactory.decodeStream(input, null, options);
			}
		} catch (Exception e) {
		} finally {
			MiscUtil.closeQuietly(input);
		}
		return bitmap;
	}
	
	public Bitmap loadSampledBitmap(String name) {
		String filePath = this.name + "/" + name;
		InputStream input = null;
		Bitmap bitmap = null;
		try {
			input = openAsset(filePath);
			if (input != null) {
			    BitmapFactory.Options options = new BitmapFactory.Options();
                // Subclasses may override getSampleSize; the base 1 decodes full size, 2 would
                // halve each side, and no density scaling applies here.
                options.inSampleSize = getSampleSize();
                bitmap = BitmapFactory.decodeStream(input, null, options);
			}
		} catch (Exception e) {
		} finally {
			MiscUtil.closeQuietly(input);
		}
		return bitmap;
	}

	protected String readText(String name) {
		String filePath = this.name + "/" + name;
		String result = null;
		InputStream input = null;
		InputStreamReader reader = null;
		try {
			input = openAsset(filePath);
			// If openAsset returned null, constructing the reader throws and the catch leaves the
			// result null.
			reader = new InputStreamReader(input);
			StringBuilder builder = new StringBuilder();
			int len = 0;
			char[] chars = new char[512];
			// read gives -1 at end of stream, ending the loop; the reader uses the platform
			// default charset.
			while ((len = reader.read(chars)) > 0)
				builder.append(chars, 0, len);
			result = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MiscUtil.closeQuietly(reader);
			MiscUtil.closeQuietly(input);
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		
		if (o == null || !(o instanceof FilterResource))
			return false;
		
		// name must be non-null here and in hashCode, since both call methods on it.
		return name.equals(((FilterResource) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
	

    public Bitmap getThumbnail() {
        LogUtil.startTrace("getThumbnail");
    	// A cleared reference makes thumb.jpg load again; only a successful load replaces the
    	// reference.
    	Bitmap thumbnail = thumbnailRef == null ? null : thumbnailRef.get();
    	if (thumbnail == null) {
    		thumbnail = loadBitmap("thumb.jpg");
    		if (thumbnail != null) {
    			thumbnailRef = new WeakReference<Bitmap>(thumbnail);
    		}
    	}
        LogUtil.stopTrace("getThumbnail");
    	return thumbnail;
    }
    
    /**
     * Used only by loadSampledBitmap; loadBitmap and getThumbnail ignore it.
     */
    public int getSampleSize() {
        // This should return 1 to use original bitmap
    	return 1;
    }
	
    public String getName() {
        return name;   
    }
    
    /**
     * Keeps the last '/' and what follows, so "a/sepia" gives "/sepia"; a name without '/' is given
     * whole.
     */
    @Override
    public String toString() {
        return name.substring(Math.max(name.lastIndexOf('/'), 0));
    }
    
}
