/*
 * Static GL helpers. They compile and link shader sources into a program handle, returning 0 on
 * any failure with the reason logged. They also copy the bound frame buffer into a Bitmap and on
 * into a PNG or JPEG file, and drain GL's error flags into the log. Every call needs a current GL
 * context on the calling thread.
 */
package com.melnetor.gles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.util.Log;

import com.melnetor.util.MiscUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Shader building, read-back of the bound frame buffer and GL error logging.
 */
public class ShaderUtil {
	private static final String TAG = "ShaderUtil";

	/**
	 * Returns 0, after logging why, when a shader does not compile.
	 */
	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			Log.e(TAG, "could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}

	/**
	 * Returns 0, after logging why, when the program cannot be built.
	 */
	static int createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		if (vertexShader == 0 || fragmentShader == 0)
			return 0;
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		// The program keeps the shaders it links, so they are only flagged for deletion here.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		// On a link failure the program is deleted, which also frees the shaders that were flagged
		// for deletion above.
		if (linked[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "could not link program: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}

	/**
	 * Reads width x height pixels of the bound frame buffer, draws logo (if any) in the bottom
	 * left corner and writes the image to path: PNG for a ".png" path, JPEG otherwise.
	 */
	public static void glReadPixelsToFile(Bitmap logo, int width, int height, String path) {
		// ARGB_8888 matches the four RGBA bytes per pixel that glReadPixelsToBitmap reads.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		glReadPixelsToBitmap(bitmap);
		if (logo != null)
			new Canvas(bitmap).drawBitmap(logo, 0, height - logo.getHeight(), null);

		// Locale.US keeps the lowercasing independent of the device language, so "PHOTO.PNG" is
		// still written as PNG. Quality 95 only affects JPEG.
		Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(format, 95, out);
		} catch (IOException e) {
			Log.e(TAG, "could not write " + path, e);
		} finally {
			MiscUtil.closeQuietly(out);
		}
		// The bitmap is recycled whether or not the write succeeded.
		bitmap.recycle();
	}

	/**
	 * Fills the bitmap from the bound frame buffer, starting at its row 0. The bitmap must be
	 * mutable and ARGB_8888, whose bytes are laid out as GL's RGBA.
	 */
	public static void glReadPixelsToBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Four bytes per pixel, so 1280 x 720 needs 3,686,400 bytes.
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		// copyPixelsFromBuffer reads from the buffer's position, so the position is set back to
		// the start.
		pixels.rewind();
		bitmap.copyPixelsFromBuffer(pixels);
	}

	public static void checkGlError(String op) {
		int error;
		// glGetError reports one recorded flag per call, so it loops until GL_NO_ERROR shows all
		// flags are cleared.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
		}
	}
}
