/*
 * Checks under Robolectric that every reader of the encrypted collage assets gives back null or an
 * empty result. It covers the loader's stream, text and bitmap readers, the collage repository's
 * list and the emoji picker, all sharing the application context.
 */
package com.melnetor.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The collage templates and emoji are encrypted assets that cannot be read here (the key is a
 * placeholder and the app ships none): every reader must come back empty, not crash or hang.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadableCollageAssetsTest {

	/**
	 * The five-second timeout makes a reader that loops or blocks on data it cannot decrypt fail
	 * the test rather than stall the run.
	 */
	@Test(timeout = 5000)
	public void unreadableConfigsGiveNoTemplatesAndNoEmoji() {
		Context context = RuntimeEnvironment.getApplication();
		EncryptedAssetLoader loader = new EncryptedAssetLoader(context, "collage");
		assertNull(loader.openStream("collage/config.json"));
		assertNull(loader.readTextAsset("config.json"));
		assertNull(loader.loadBitmap("collage/emojis/1.png"));
		// a top-level folder has no slash to keep
		assertEquals("collage", loader.toString());

		// The repository is the shared instance, so its list is expected empty even though it
		// reads the same config the loader just failed on.
		assertTrue(CollageRepository.getInstance(context).getCollages().isEmpty());
		// Asked for more emoji than the (unreadable) list holds, the picker returns at once.
		assertArrayEquals(new String[3], new EmojiRepository(context).pickRandomEmojis(3));
	}
}
