/*
 * Tests the filter pipeline's frame output and the YUV upload size check under Robolectric. One
 * test renders a rotated source and checks the saved file's dimensions, the other sends NV21
 * buffers of exact and short length to YuvFrameFilter.
 */
package com.melnetor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterPipelineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedFrameTakesTheTurnedSize() throws Exception {
		FilterPipeline pipeline = new FilterPipeline();
		pipeline.setSource(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		Matrix turn = new Matrix();
		turn.postRotate(90);
		// A 90-degree turn swaps width and height, so the 64 by 48 source is expected to save as
		// 48 by 64.
		pipeline.setTransform(turn);
		pipeline.render();

		String path = new File(folder.getRoot(), "turned.png").getPath();
		assertEquals(new Point(48, 64), pipeline.saveFrame(path, null));
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Only the bounds are decoded, so the file's size is read without building a bitmap.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		assertEquals(48, bounds.outWidth);
		assertEquals(64, bounds.outHeight);
		pipeline.release();
	}

	@Test
	public void yuvFrameIsReadAsLumaPlaneThenHalfSizeChromaPairs() {
		YuvFrameFilter yuv = new YuvFrameFilter();
		// NV21: 640*480 luma bytes, then 320*240 V/U pairs, nothing more and nothing less.
		yuv.uploadFrame(new byte[640 * 480 * 3 / 2], 640, 480);
		try {
			// 640 times 480 times 3 over 2 is 460800 bytes; this buffer holds 460799, and the test
			// expects the upload to throw IndexOutOfBoundsException.
			yuv.uploadFrame(new byte[640 * 480 * 3 / 2 - 1], 640, 480);
			fail("a frame one byte short must not be taken");
		} catch (IndexOutOfBoundsException expected) {
		}
		yuv.release();
	}
}
