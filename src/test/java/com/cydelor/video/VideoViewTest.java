/*
 * Tests VideoView playing a folder of frame files that the test writes itself. writeFrame lays out
 * each file's header (two sizes, a duration, a rotation, a mirror flag, a zero-terminated filter
 * id and five floats) followed by zeroed pixel data. setDataSource reads the headers to give the
 * duration and the rotated video size, and then a player thread shows frame 0 and reports the
 * layout through the preview listener. That listener blocks the player thread in the middle of
 * layout while the view is detached, so the test can check that the thread ends without an
 * uncaught exception.
 */
package com.cydelor.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The ints are width 4 and height 2. That matches the image size checked later, and the video
	 * size of 2x4 that comes from turning it by the rotation.
	 */
	private void writeFrame(int index, int duration) throws Exception {
		DataOutputStream out = new DataOutputStream(
				new FileOutputStream(new File(folder.getRoot(), index + ".frame")));
		// DataOutputStream writes big-endian ints and floats, so the reader is expected to use the
		// same byte order.
		out.writeInt(4);
		out.writeInt(2);
		out.writeInt(duration);
		// A 90-degree rotation swaps width and height, so getVideoWidth returns 2 and
		// getVideoHeight returns 4 for a 4x2 frame.
		out.writeInt(90);
		// true sets the mirror flag that isMirrored reports.
		out.writeBoolean(true);
		// writeBytes keeps only the low byte of each character, and the zero byte after it ends
		// the id, which is read back as "filters/default/Candy".
		out.writeBytes("filters/default/Candy");
		out.writeByte(0);
		// The first four floats come back as strength, brightness, vignette and blur, in that
		// order.
		for (float value : new float[] {0.8f, 0.6f, 0.3f, 0.2f, 0f})
			out.writeFloat(value);
		// 4 * 2 * 3 / 2 gives 12 zero bytes of pixel data, one and a half bytes for each of the 8
		// pixels.
		out.write(new byte[4 * 2 * 3 / 2]);
		out.close();
	}

	@Test
	public void playsTheFrameFilesOfTheGivenFolderAndADetachWaitsForTheFrameBeingLaidOut() throws Exception {
		writeFrame(0, 0);
		writeFrame(1, 1000);
		// An empty audio.pcm file is created in the same folder as the frames.
		new File(folder.getRoot(), "audio.pcm").createNewFile();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoView video = new VideoView(activity);
		activity.setContentView(video);
		shadowOf(Looper.getMainLooper()).idle();
		// The first frame's layout waits on the player thread until the view is detached.
		CountDownLatch detached = new CountDownLatch(1);
		// Arrays of length one let the lambdas below store the thread and the throwable, because
		// they can only capture locals that are effectively final.
		Thread[] player = new Thread[1];
		Throwable[] thrown = new Throwable[1];
		video.setScaleToFit(true);
		// The listener runs on the thread that lays out the frame. It keeps a reference to that
		// thread, records anything the thread throws, and then waits up to one second for the
		// latch.
		video.setPreviewDisplayRectDoneListener(rect -> {
			player[0] = Thread.currentThread();
			player[0].setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
			try {
				// If the detach interrupts this thread, await ends early and the exception is
				// ignored, so the layout still goes on to finish.
				detached.await(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});

		// The 2 matches the two frame files written, 0.frame and 1.frame. video.info itself is
		// never created.
		video.setDataSource(new File(folder.getRoot(), "video.info"), 2);
		// The length and size come from the last frame's header, turned by its rotation.
		assertEquals(1000, video.getDuration());
		assertEquals(2, video.getVideoWidth());
		assertEquals(4, video.getVideoHeight());

		// Frame 0 shows at once and stays until frame 1 is due.
		long end = System.currentTimeMillis() + 5000;
		// The frame appears on the player thread, so the test polls for up to five seconds instead
		// of idling the looper.
		while (video.getImageWidth() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(10);
		// The image size keeps the header's unrotated 4x2, unlike the video size above.
		assertEquals(4, video.getImageWidth());
		assertEquals(2, video.getImageHeight());
		assertEquals("filters/default/Candy", video.getFilter().getId());
		assertTrue(video.isMirrored());
		assertEquals(0.8f, video.getStrength(), 0f);
		assertEquals(0.6f, video.getBrightness(), 0f);
		assertEquals(0.3f, video.getVignette(), 0f);
		assertEquals(0.2f, video.getBlur(), 0f);

		// Detaching the view ends the playback thread, and the frame being laid out still lays out.
		((ViewGroup) video.getParent()).removeView(video);
		// The latch is released only after removeView, so the layout that was waiting resumes on a
		// view that is already detached.
		detached.countDown();
		// The join is bounded, and any exception thrown on the player thread shows up through
		// thrown[0].
		player[0].join(5000);
		assertNull(thrown[0]);
	}
}
