/*
 * Decodes each cell image into a mutable bitmap, reads the per-cell settings from the intent and
 * shows them in a CollageView with the matching template. Rendering spans three threads: the GL
 * thread runs the renderer, and run, on a separate thread, queues CollageRenderTask there and
 * waits on lock. Once woken, run posts CollageStartTask to the handler. Saving and sharing go
 * through ShareHolder, startSave and the share screen's result.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.melnetor.collage.CollageClickListener;
import com.melnetor.collage.CollageRepository;
import com.melnetor.collage.CollageTemplate;
import com.melnetor.collage.CollageView;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;

/**
 * The collage screen. It is started with the extras "collagePath" (the template's base path),
 * "imagePaths" (one captured image file per cell, row by row) and, one entry per cell, the
 * settings each image is rendered with: "beautyLevels", "strengths", "vignettes", "blurs",
 * "brightnesses" (float[]), "mirrored" (boolean[]) and "filterIds" (String[], FilterConfig.getId,
 * null for none). Tapping a selected cell again finishes with RESULT_OK and "retakeCell"; done
 * saves and finishes with RESULT_OK; share saves and opens the share screen for the collage.
 */
public class CollageActivity extends BaseActivity implements Runnable, CollageClickListener {

	CollageView collageView;
	GLSurfaceView renderView;
	Thread renderThread;
	Bitmap[] images;
	float[] beautyLevels;
	boolean[] mirrored;
	/**
	 * Filled from the filterIds extra, just as opacities below comes from strengths.
	 */
	String[] filterKeys;
	float[] opacities;
	float[] vignettes;
	float[] blurs;
	float[] brightnesses;
	private final Object lock = new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);

		Intent intent = getIntent();
		String[] imagePaths = intent.getStringArrayExtra("imagePaths");
		// Mutable, as the render task writes each filtered cell back into its bitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		images = new Bitmap[imagePaths.length];
		for (int i = 0; i < imagePaths.length; i++) {
			// One decode per path, in cell order; the bitmaps go to the CollageView before any
			// rendering.
			images[i] = BitmapFactory.decodeFile(imagePaths[i], options);
		}
		beautyLevels = intent.getFloatArrayExtra("beautyLevels");
		mirrored = intent.getBooleanArrayExtra("mirrored");
		filterKeys = intent.getStringArrayExtra("filterIds");
		opacities = intent.getFloatArrayExtra("strengths");
		vignettes = intent.getFloatArrayExtra("vignettes");
		blurs = intent.getFloatArrayExtra("blurs");
		brightnesses = intent.getFloatArrayExtra("brightnesses");

		collageView = (CollageView) findViewById(R.id.collage_view);
		collageView.setCollage(findCollage(intent.getStringExtra("collagePath")));
		collageView.setImages(images);
		collageView.setWatermark(appConfig.getWatermark());
		collageView.setOnCollageClickListener(this);
		new ShareHolder(this);

		// The cells are rendered on the GL thread once its surface exists; CollageStartTask then
		// shows the collage.
		renderView = (GLSurfaceView) findViewById(R.id.collage_render_view);
		renderView.setEGLContextClientVersion(2);
		renderView.setRenderer(new CollageRenderer(this));
		// Frames are drawn only on request, so the surface stays idle once the cells are rendered.
		renderView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	private CollageTemplate findCollage(String path) {
		for (CollageTemplate collage : CollageRepository.getInstance(this).getCollages()) {
			// Matched by base path against the repository's templates; an unknown path gets a new
			// template built from it.
			if (collage.getBasePath().equals(path)) {
				return collage;
			}
		}
		return new CollageTemplate(this, path);
	}

	/**
	 * The render thread: queues the render on the GL thread and waits for it.
	 */
	@Override
	public void run() {
		synchronized (lock) {
			// Queuing inside the synchronized block means a task that notifies under the same lock
			// can only do so after wait has released it, so the wake-up cannot come too early.
			renderView.queueEvent(new CollageRenderTask(this, lock));
			try {
				lock.wait();
			} catch (InterruptedException e) {
				// An interrupt leaves without posting CollageStartTask.
				return;
			}
		}
		// The start task goes through the activity's handler rather than running on this thread.
		handler.post(new CollageStartTask(this));
	}

	@Override
	public void onCellClick(CollageView view, int cell) {
		Intent data = new Intent();
		// The cell index tells the caller which cell to shoot again.
		data.putExtra("retakeCell", cell);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Saves the collage under a progress dialog, then hands the saved path and Uri to the
	 * callback.
	 */
	void startSave(ShareResultCallback callback) {
		AppHelper.showProgressDialog(this, new ShareResultDispatcher(this, callback), handler);
	}

	void returnToEditor() {
		// No data is attached, unlike a retake, so the caller can tell the two results apart.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// From the share screen, back (0) stays here; home (1) and camera (2) leave, and the caller
		// gets the same return type.
		if (requestCode == 233 && data != null && data.getIntExtra("shareActivityReturnType", 0) != 0) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onPause() {
		// GLSurfaceView must be paused and resumed with the activity: it is paused before
		// super.onPause here and resumed after super.onResume below.
		renderView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderView.onResume();
	}
}
