/*
 * Checks the promotion shown behind the home screen. A local HTTP server serves a config that
 * names one promotion and its image. The first IndexActivity launch fetches both in the background
 * and caches them in the app's files folder, and a second launch uses the cached image as its
 * window background. The test polls for the files because the fetch runs off the main thread, and
 * it restores api.server.url afterwards.
 */
package com.melnetor.selfie.openscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.melnetor.selfie.index.IndexActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OpenScreenManagerTest {

	private HttpServer server;
	/**
	 * Read when the test object is built, before the test overrides the property, so stop() can
	 * put the old value back.
	 */
	private final String apiServer = System.getProperty("api.server.url");

	/**
	 * HttpServer matches a context by path prefix, so a handler on "/promo" also answers
	 * "/promo%2B1.png".
	 */
	private void serve(String path, final byte[] body) {
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	@After
	public void stop() {
		System.setProperty("api.server.url", apiServer);
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void homeScreenFetchesAndCachesThePromotionAndShowsItOnTheNextLaunch() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		String base = "http://localhost:" + server.getAddress().getPort();
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		// A start two days back and an end two days ahead (86400000 ms a day) keep today inside
		// the window; the escaped quotes and percent signs check that the title and URL survive
		// parsing.
		String config = "{\"rc\":0,\"screen\":[{\"code\":1,\"title\":\"Promo 50%25 \\\"off\\\"\",\"imgurl\":\"" + base + "/promo%2B1.png\","
				+ "\"star_date\":\"" + day.format(new Date(now - 86400000L * 2)) + "\","
				+ "\"end_date\":\"" + day.format(new Date(now + 86400000L * 2)) + "\",\"country\":\"\"}]}";
		serve("/app/config", config.getBytes("UTF-8"));
		serve("/promo", png.toByteArray());
		server.start();
		System.setProperty("api.server.url", base);

		Context context = RuntimeEnvironment.getApplication();
		IndexActivity first = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// Nothing is cached yet, so the first launch can't show a bitmap background.
		assertFalse(first.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);

		// The image URL's last segment "promo%2B1.png" is cached decoded, after the prefix, as
		// openScreenFilepromo+1.png.
		File cachedImage = new File(context.getFilesDir(), "openScreenFilepromo+1.png");
		long end = System.currentTimeMillis() + 10000;
		// Waits at most 10 s, polling every 20 ms; the extra 100 ms gives the writer time to
		// finish once the file appears.
		while (!cachedImage.exists() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		assertTrue(new File(context.getFilesDir(), "openScreenFileconfig").exists());

		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		Bitmap shown = ((BitmapDrawable) home.getWindow().getDecorView().getBackground()).getBitmap();
		// (4, 4) is the centre of the 8 × 8 red image, so a red pixel shows that the background is
		// the served picture.
		assertEquals(Color.RED, shown.getPixel(4, 4));
	}
}
