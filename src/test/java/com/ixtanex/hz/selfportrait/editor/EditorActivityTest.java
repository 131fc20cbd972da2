package com.ixtanex.hz.selfportrait.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.editor.engine.EditHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** A 160x200 portrait: textured skin-coloured face with dark eyes and a red mouth on blue. */
	private Uri writePhoto(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(40, 90, 160));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(224, 172, 140));
		canvas.drawOval(35, 35, 125, 155, paint);
		Random random = new Random(1);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 160; x++)
				if (bitmap.getPixel(x, y) == Color.rgb(224, 172, 140)) {
					int n = random.nextInt(25) - 12;
					bitmap.setPixel(x, y, Color.rgb(224 + n / 2, 172 + n, 140 + n));
				}
		paint.setColor(Color.rgb(50, 35, 30));
		canvas.drawOval(55, 81, 69, 89, paint);
		canvas.drawOval(91, 81, 105, 89, paint);
		paint.setColor(Color.rgb(200, 60, 70));
		canvas.drawOval(66, 123, 94, 133, paint);
		File file = new File(context.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the editor as the gallery's Edit button does: a file Uri as data. */
	private EditorActivity start(Uri photo) throws InterruptedException {
		final EditorActivity activity = Robolectric.buildActivity(EditorActivity.class,
				new Intent(context, EditorActivity.class).setData(photo)).setup().get();
		waitFor(() -> activity.loaderThread != null && !activity.loaderThread.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void loadsThePhotoOfTheIntent() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		Bitmap image = EditEngine.getInstance().getOutput();
		assertEquals(160, image.getWidth());
		assertEquals(Color.rgb(40, 90, 160), image.getPixel(5, 5));
		assertTrue(EditHistory.getInstance().getBitmap(true).sameAs(image));
		assertTrue(EditEngine.getInstance().getEditBitmap().getFaces()[0].detected);
	}
}
