/*
 * open() must run before put, since it creates the folder. get and put both build the file name
 * level_N from the level, so a put overwrites an earlier result of that level.
 */
package com.ixtanex.hz.selfportrait.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melnetor.util.MiscUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Results of the one-key levels, one file per level in the app's cache folder. open() empties it,
 * since the results belong to the image of one panel.
 */
public class BeautifyCache
{
	private final File dir;

	public BeautifyCache(Context context)
	{
		dir = new File(context.getCacheDir(), "beautify");
	}

	public void open()
	{
		// mkdirs does nothing when the folder exists; listFiles gives null if it still cannot be
		// read, and the check below skips that case.
		dir.mkdirs();
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (File f : files)
				f.delete();
		}
	}

	/**
	 * A new bitmap of the level's result (the caller owns it), or null when there is none.
	 */
	public Bitmap get(int level)
	{
		File file = new File(dir, "level_" + level);
		if (!file.exists())
			return null;
		// Each call decodes a fresh bitmap from the file; the result is null when the file cannot
		// be decoded.
		return BitmapFactory.decodeFile(file.getPath());
	}

	public void put(int level, Bitmap bitmap, Bitmap.CompressFormat format)
	{
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(new File(dir, "level_" + level));
			// Quality 100 matters only for lossy formats; PNG ignores it.
			bitmap.compress(format, 100, out);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			MiscUtil.closeQuietly(out);
		}
	}
}
