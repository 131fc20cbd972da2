/*
 * Loading decodes, rotates and detects faces outside the lock, then swaps the committed image and
 * the working copy in one synchronized step, so readers never pair one photo's image with another
 * photo's working copy. Tool panels hold the working bitmap; applyBitmap and revert copy pixels
 * into it when sizes match and replace it otherwise. The display view keeps displayMatrix current,
 * and other views read it to map between bitmap and screen.
 */
package com.ixtanex.hz.selfportrait.editor.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.melnetor.faceeditor.AppState;
import com.melnetor.util.BitmapUtils;
import com.melnetor.util.CameraUtil;
import com.melnetor.util.ExifUtil;
import com.melnetor.util.MiscUtil;
import com.ixtanex.hz.selfportrait.detect.FacialOutline;
import com.ixtanex.hz.selfportrait.makeup.widget.MagnifierView;
import com.ixtanex.hz.selfportrait.util.MediaStoreHelper;

import java.io.ByteArrayInputStream;

/**
 * Holds the image being edited: the committed image (what the main panel shows and the history
 * stores) and a working copy that the tool panels change in place. Confirming a tool commits the
 * working copy with setImage; cancelling reverts it to the committed image.
 */
public class EditEngine
{
	/**
	 * Passed as both the width and the height limit to the decoder in both load paths.
	 */
	private static final int MAX_SIZE = 1024;

	private static EditEngine instance = null;

	private Bitmap image = null;
	private EditBitmap editBitmap = null;
	// bitmap -> view mapping of the display view, kept up to date by it
	private final Matrix displayMatrix = new Matrix();
	private boolean showOriginal = false;
	private int mode = 0;
	private MagnifierView magnifier = null;

	/**
	 * Created lazily on first use. resetInstance swaps in a fresh engine, so references kept from
	 * earlier calls still point to the old one.
	 */
	public static synchronized EditEngine getInstance()
	{
		if (instance == null)
			instance = new EditEngine();
		return instance;
	}

	public static synchronized void resetInstance()
	{
		instance = new EditEngine();
	}

	public boolean loadImage(String path)
	{
		return setLoadedImage(BitmapUtils.decodeFile(path, MAX_SIZE, MAX_SIZE), ExifUtil.getOrientation(path));
	}

	public boolean loadImage(Uri uri)
	{
		// The Uri is read into memory once, so the same bytes serve both the decode and the EXIF
		// rotation.
		byte[] data = MiscUtil.readImageBytes(AppState.getInstance().context, uri);
		if (data == null)
			return false;
		return setLoadedImage(BitmapUtils.decodeStream(new ByteArrayInputStream(data), MAX_SIZE, MAX_SIZE),
				ExifUtil.getRotation(data));
	}

	/**
	 * Turns the decoded photo upright, makes it the committed image with a working copy, and looks
	 * for faces in it.
	 */
	private boolean setLoadedImage(Bitmap decoded, int degrees)
	{
		if (decoded == null)
			return false;
		// The committed image is an immutable copy, and the working copy below is a separate
		// mutable one, so tool edits never reach it.
		Bitmap upright = BitmapUtils.rotate(decoded, degrees).copy(Bitmap.Config.ARGB_8888, false);
		synchronized (this)
		{
			image = upright;
			// Faces are found in the upright image, so their coordinates match both bitmaps.
			editBitmap = new EditBitmap(upright.copy(Bitmap.Config.ARGB_8888, true), FacialOutline.detect(upright));
		}
		return true;
	}

	public synchronized EditBitmap getEditBitmap()
	{
		return editBitmap;
	}

	/**
	 * Commits a copy of the given bitmap (which stays the caller's) and starts a new working copy
	 * of it. The faces are kept.
	 */
	public synchronized void setImage(Bitmap bitmap)
	{
		image = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		// The working copy is replaced rather than filled in place, so bitmaps that panels took
		// before this call no longer match it.
		editBitmap.setBitmap(image.copy(Bitmap.Config.ARGB_8888, true));
	}

	/**
	 * The committed image.
	 */
	public synchronized Bitmap getOutput()
	{
		return image;
	}

	/**
	 * Discards the changes of the working copy. Its pixels are replaced in place when the size
	 * still matches, so bitmaps that panels hold stay valid.
	 */
	public synchronized void revert()
	{
		copyIntoWorking(image);
	}

	/**
	 * Puts the pixels of the given bitmap into the working copy; the caller may recycle its bitmap
	 * afterwards.
	 */
	public synchronized void applyBitmap(Bitmap bitmap)
	{
		// Applying the working bitmap to itself would only copy pixels onto themselves, so that
		// case is skipped.
		if (bitmap != editBitmap.getBitmap())
			copyIntoWorking(bitmap);
	}

	private void copyIntoWorking(Bitmap source)
	{
		Bitmap working = editBitmap.getBitmap();
		// When the sizes match, pixels go in place through an int array of width*height (4 MB for
		// 1024x1024). When they differ, as after a crop, a new mutable copy replaces the working
		// bitmap.
		if (working.getWidth() == source.getWidth() && working.getHeight() == source.getHeight())
		{
			int[] pixels = new int[source.getWidth() * source.getHeight()];
			source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
			working.setPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		}
		else
		{
			editBitmap.setBitmap(source.copy(Bitmap.Config.ARGB_8888, true));
		}
	}

	public synchronized boolean isModified()
	{
		// sameAs compares size, config and every pixel, so each call is a full scan.
		return !image.sameAs(editBitmap.getBitmap());
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setShowOriginal(boolean showOriginal)
	{
		this.showOriginal = showOriginal;
	}

	public boolean isShowOriginal()
	{
		return showOriginal;
	}

	public void setMagnifier(MagnifierView magnifier)
	{
		this.magnifier = magnifier;
	}

	public Matrix getDisplayMatrix()
	{
		return displayMatrix;
	}

	/**
	 * Saves the committed image as a new photo in the gallery folder.
	 */
	public Uri saveToUri()
	{
		long now = System.currentTimeMillis();
		// One timestamp names the file and dates the entry; the committed image is saved, not the
		// working copy.
		return MediaStoreHelper.insertImage(AppState.getInstance().context.getContentResolver(),
				CameraUtil.createImagePath(now), now, null, 0, getOutput());
	}
}
