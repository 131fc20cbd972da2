/*
 * Wraps one GL texture id and the size of its last upload. Every upload goes through bind, which
 * creates the id on first use and sets linear filtering with edge clamping. Bitmaps, raw bytes and
 * JPEG data fill it, and allocate gives FrameBuffer empty storage whose size FrameBuffer compares
 * to skip reallocating.
 */
package com.melnetor.gles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.melnetor.util.BeautyUtil;
import com.melnetor.util.BitmapUtils;
import com.melnetor.util.ExifUtil;

import java.nio.ByteBuffer;

/**
 * A 2D texture and the size of what was last loaded into it. The GL texture is created by the
 * first upload, so uploads and release must run on the GL thread.
 */
public class GlesProgram {
	private int textureId = 0;
	private int width = 0;
	private int height = 0;

	private void bind() {
		// GL never hands out 0 as a texture name, so 0 means there is no texture yet.
		if (textureId == 0) {
			int[] ids = new int[1];
			GLES20.glGenTextures(1, ids, 0);
			textureId = ids[0];
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Edge clamping with non-mipmap filtering also lets GLES 2.0 sample textures whose sides
		// are not powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	/**
	 * The bitmap's first row becomes texture row 0. A null bitmap (an image that could not be
	 * read) leaves the texture as it was.
	 */
	public void loadBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return;
		bind();
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/**
	 * Uploads width x height pixels that start at offset in data: one byte each for
	 * GL_LUMINANCE, two for GL_LUMINANCE_ALPHA.
	 */
	public void loadPixels(byte[] data, int offset, int width, int height, int format) {
		int bytesPerPixel = (format == GLES20.GL_LUMINANCE_ALPHA) ? 2 : 1;
		// slice starts the buffer at offset, so for a 4 x 2 luminance image at offset 10, GL reads
		// bytes 10 to 17.
		ByteBuffer pixels = ByteBuffer.wrap(data, offset, width * height * bytesPerPixel).slice();
		bind();
		// Rows are tightly packed; the default alignment of 4 would misread rows such as ones 3
		// luminance pixels wide.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
				GLES20.GL_UNSIGNED_BYTE, pixels);
		this.width = width;
		this.height = height;
	}

	public void loadImageData(byte[] data) {
		loadImageData(data, 0);
	}

	/**
	 * Decodes a JPEG, smooths it at the denoise level (0..1) when that is above 0.01, turns it
	 * upright by its EXIF rotation and uploads it.
	 */
	public void loadImageData(byte[] data, float denoise) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null)
			return;
		if (denoise > 0.01f)
			BeautyUtil.beautifyBitmap(bitmap, (int) (denoise * 100));
		// Rotation is read from the original bytes, since the decoded bitmap carries no EXIF.
		int rotation = ExifUtil.getRotation(data);
		if (rotation != 0)
			bitmap = BitmapUtils.rotate(bitmap, rotation);
		loadBitmap(bitmap);
		// GL has copied the pixels by now, so recycling does not affect the texture.
		bitmap.recycle();
	}

	/**
	 * Gives the texture empty RGBA storage of this size, for use as a render target.
	 */
	void allocate(int width, int height) {
		bind();
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		this.width = width;
		this.height = height;
	}

	int getTextureId() {
		return textureId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void release() {
		// A zero id means there is nothing to delete, so release may be called twice.
		if (textureId != 0) {
			GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
			textureId = 0;
		}
	}
}
