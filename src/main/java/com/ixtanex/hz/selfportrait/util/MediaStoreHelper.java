/*
 * Saves a bitmap as a file and registers it with the MediaStore, in a fixed order: directory
 * first, then the file, then the insert with the file's size.
 */
package com.ixtanex.hz.selfportrait.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import com.melnetor.util.BitmapUtils;
import com.melnetor.util.StoragePaths;

import java.io.File;

/**
 * Writes images into the gallery folder and registers them with the MediaStore.
 */
public class MediaStoreHelper
{
	private static MediaStoreHelper instance = null;

	public static synchronized MediaStoreHelper getInstance()
	{
		if (instance == null)
			instance = new MediaStoreHelper();
		return instance;
	}

	/**
	 * Writes the image to path and inserts it; returns the content Uri, null when the MediaStore
	 * refuses the entry. Throws when the file cannot be written.
	 */
	public static Uri insertImage(ContentResolver resolver, String path, long dateTaken, Location location,
			int orientation, Bitmap image)
	{
		StoragePaths.ensureDirectory();
		// A failed write throws before the MediaStore is touched, so no entry is made for a file
		// that was not written.
		if (!BitmapUtils.saveBitmap(image, path))
			throw new IllegalStateException("cannot write " + path);
		// The size is the length of the file just written, so it counts the encoded bytes on disk.
		return StoragePaths.insertImage(path, dateTaken, orientation, (int) new File(path).length(), location, resolver);
	}
}
