/*
 * Hosts the photo editor. onCreate resets the shared edit history and engine, shows the main panel
 * and starts a background thread that loads the intent's image, records it in history and passes
 * face data to the makeup library. Panels are swapped by switchEditView, which the handler also
 * reaches through message 12291. While the loader thread is alive, both panel switches and finish
 * are deferred behind a progress dialog instead of running. The makeup library is initialised on
 * each face reload and released in finish.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.melnetor.faceeditor.AppState;
import com.melnetor.faceeditor.BaseActivity;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorStringIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.melnetor.faceeditor.StyleRes;
import com.melnetor.util.AppHelper;
import com.melnetor.util.DebugUtil;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.editor.engine.EditHistory;
import com.ixtanex.hz.selfportrait.makeup.FaceDataFactory;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.util.AppSettings;
import com.cydelor.share.module.tools.WeiboShare;
import com.umeng.analytics.MobclickAgent;

public class EditorActivity extends BaseActivity implements Runnable
{
	/**
	 * Shared engine singleton, fetched in onCreate after resetInstance so it is the fresh
	 * instance.
	 */
	EditEngine editEngine;
	private Uri inputUri;

	private AppSettings appSettings;
	public EditorViewBase currentView;
	/**
	 * Runs run() to load the image; its liveness gates switchEditView and finish.
	 */
	Thread loaderThread;
	private UriLoadTask uriLoadTask;

	public EditorActivity()
	{
		editEngine = null;
		currentView = null;
		loaderThread = null;
		uriLoadTask = null;
	}

	/**
	 * 切换视图
	 * 
	 * @param mode 目标功能
	 */
	final void switchEditView(final int mode, final int easy)
	{

		// A switch requested while loading is still running is handed to DeferredApplyTask under a
		// progress dialog, and no panel is built now.
		if (loaderThread != null && loaderThread.isAlive())
		{
			AppHelper.showProgressDialog(this, new DeferredApplyTask(this, mode, easy), handler);
		}
		else
		{
			// Captured before currentView is replaced, so the old panel can still be slid out at
			// the end.
			final EditorViewBase outgoingView = currentView;
			// Each case builds the matching panel only when the current one is of another type;
			// asking for the panel already shown returns with nothing changed, and an unknown mode
			// throws.
			switch (mode)
			{
			case 0:
				if (!(currentView instanceof EditorViewMain))
					currentView = new EditorViewMain(this);
				else
					return;
				break;

			case 12:
				if (!(currentView instanceof EditorViewDeblemish))
					currentView = new EditorViewDeblemish(appState.context);
				else
					return;
				break;

			case 8:
				if (!(currentView instanceof EditorViewEnlargeEyes))
					currentView = new EditorViewEnlargeEyes(appState.context);
				else
					return;
				break;

			case 9:
				if (!(currentView instanceof EditorViewEyeShine))
					currentView = new EditorViewEyeShine(appState.context);
				else
					return;
				break;

			case 10:
				if (!(currentView instanceof EditorViewEyeCircle))
					currentView = new EditorViewEyeCircle(appState.context);
				else
					return;
				break;

			case 11:
				if (!(currentView instanceof EditorViewEyeBag))
					currentView = new EditorViewEyeBag(appState.context);
				else
					return;
				break;

			case 14:
				if (!(currentView instanceof EditorViewFaceSoften))
					currentView = new EditorViewFaceSoften(this.appState.context);
				else
					return;
				break;

			case 6:
				if (!(currentView instanceof EditorViewFaceWhiten))
					currentView = new EditorViewFaceWhiten(this.appState.context);
				else
					return;
				break;

			case 7:
				if (!(currentView instanceof EditorViewFaceTrim))
					currentView = new EditorViewFaceTrim(this.appState.context);
				else
					return;
				break;

			case 15:
				if (!(currentView instanceof EditorViewFaceColor))
					currentView = new EditorViewFaceColor(this.appState.context);
				else
					return;
				break;

			case 5:
				if (!(currentView instanceof EditorViewCrop))
					currentView = new EditorViewCrop(appState.context);
				else
					return;
				break;

			case 4:
				if (!(currentView instanceof EditorViewFilter))
					currentView = new EditorViewFilter(this);
				else
					return;
				break;
				case -1:
				if (!(currentView instanceof EditorViewOneKeyBeautify))
					currentView = new EditorViewOneKeyBeautify(this,handler);
				else
					return;
				break;

			default:
				throw new RuntimeException();
			}

			// The new panel needs the handler before it posts anything or handles back.
			currentView.setHandler(handler);
			// 28673: hide the title bar text after a delay
			handler.sendEmptyMessageDelayed(28673,500);
			editEngine.setMode(mode);
			// Slides out the old panel's bars; the listener receives the animation events.
			outgoingView.postOnHandlerEnd(new ActivityAnimationEndListener(this));

		}
	}

	final void clearPending()
	{

	};

	/**
	 * Runs on the loader thread: file URIs are loaded by path, other schemes by URI. Without
	 * intent data it logs, sends 4098 and returns false.
	 */
	private boolean loadInputImage()
	{
		boolean loadSuccess = false;
		if (getIntent().getData() != null)
		{
			inputUri = getIntent().getData();
			if (inputUri.getScheme().equalsIgnoreCase("file"))
				loadSuccess = editEngine.loadImage(inputUri.getPath());
			else
			{
				loadSuccess = editEngine.loadImage(inputUri);
			}
		}
		else
		{
			DebugUtil.logError("EditorActivity", "No image iput, exit.");
			handler.sendEmptyMessage(4098);
		}
		
		// postInvalidate is used because this runs off the UI thread.
		currentView.displayView.postInvalidate();
		return loadSuccess;
	}

	/**
	 * Ensures the edited bitmap has at least one face, inventing a default face sized to the
	 * bitmap when none was found, then hands the first face to the makeup library. The deblemish
	 * panel reads faces[0] unchecked, so this fallback keeps that index valid.
	 */
	private void reloadFaceInfo()
	{
		MakeupEngine.Init_Lib();
		FaceDetectResult[] faces = editEngine.getEditBitmap().getFaces();
		if (faces == null || faces.length < 1)
		{
			faces = new FaceDetectResult[1];
			faces[0] = FaceDataFactory.createDefault(editEngine.getEditBitmap().getWidth(), editEngine.getEditBitmap().getHeight());
			editEngine.getEditBitmap().setFaces(faces);
		}

		MakeupEngine.ReloadFaceInfo(editEngine.getEditBitmap().getBitmap(), faces[0], true);
	}

	@Override
	@SuppressLint("NewApi") 
	public void dispatchMessage(Message msg) {
		// 12290 shares or saves behind a progress dialog, 12291 switches to the panel in arg1,
		// 12292 reloads face data, 12293 is ignored, 12294 acts as back; other codes go to
		// BaseActivity.
		switch (msg.what) {
		case 12290:
			AppHelper.showProgressDialog(this, new ShareSaveRunnable(this), handler);
			break;
		case 12291:
			this.switchEditView(msg.arg1, msg.arg2);
			break;
		case 12292:
			reloadFaceInfo();
			break;
		case 12293:
			break;
		case 12294:
			onBackPressed();
			break;
		case 28673:
			// The delayed bar animation runs only if the text is still visible.
			if(currentView.barText.getVisibility() == View.VISIBLE){
				currentView.startBarAnimation();
			}
			break;
		default:
			super.dispatchMessage(msg);
			break;
		}
	}
	
	@Override
	public void finish()
	{
		// Finishing while the loader runs is postponed: ActivityCleanupRunnable runs under a
		// progress dialog and this returns without finishing.
		if (this.loaderThread != null && this.loaderThread.isAlive())
		{
			AppHelper.showProgressDialog(this, new ActivityCleanupRunnable(this), handler);
			return;
		}
		
		if (loaderThread != null)
			loaderThread = null;

		// Releases the makeup library that reloadFaceInfo and the panels initialise.
		MakeupEngine.UnInit_Lib(); 

		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results are passed straight to the superclass.
		if (resultCode == RESULT_OK)
		{
		switch (requestCode)
		{
			// A face-point editor returned OK: reload the possibly changed face data, then open
			// the panel named by target_mode, defaulting to the main panel (0).
			case 1:
				reloadFaceInfo();
				int mode = data.getIntExtra("target_mode", 0);
				this.switchEditView(mode, 0);
				 
				break;
			case 8193:
				// The photo picked through the main panel's load button replaces the edited one,
				// with a new history.
				getIntent().setData(data.getData());
				EditHistory.getInstance().clear();
				// A new loader thread repeats run() with the new URI.
				loaderThread = new Thread(this);
				loaderThread.start();
				break;
			default:
				// Any other OK result goes to the Weibo share module; its exceptions are ignored.
				try
				{
					WeiboShare.getInstance(this).onActivityResult(requestCode, resultCode, data);
				}
				catch (Exception e)
				{
				}
				break;
			}
		}
		// The superclass sees every result, OK or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// The panel handles the press first; true means it consumed it.
		if (currentView.handleBack())
			return;

		// Unsaved changes prompt a confirm dialog; both button listeners receive the dialog so
		// they can close it.
		if (currentView.hasChanges())
		{
			final Dialog d = new Dialog(this, StyleRes.Theme_dialog);
			d.setContentView(EditorLayoutIds.dialog_back);
			d.findViewById(EditorViewIds.back_dialog_confirm).setOnClickListener(new ExitConfirmListener(this, d));
			d.findViewById(EditorViewIds.back_dialog_cancel).setOnClickListener(new DialogDismissListener(this, d));
			d.show();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		Log.d("dev", "ScreenWxScreenH="+dm.widthPixels+"x"+dm.heightPixels+", displayMetrics.densityDpi="+dm.densityDpi);
		AppState.getInstance().context = getApplicationContext();
		// Only one editor stays alive: an older registered instance is finished.
		if (appState.editorActivity != null && appState.editorActivity != this)
			appState.editorActivity.finish();

		this.appState.editorActivity = this;
		MobclickAgent.updateOnlineConfig(this);
		EditHistory.getInstance().clear();
		// Reset before the first panel is built, because EditorViewBase fetches
		// EditEngine.getInstance() in its constructor.
		EditEngine.resetInstance();
		this.appSettings = AppSettings.getInstance();

		currentView = new EditorViewMain(this);
		
		setContentView(currentView);

		currentView.setHandler(handler);
		
		((EditorViewMain)currentView).initViews();

		editEngine = EditEngine.getInstance();

		// Loading starts only after the main panel and engine exist, since loadInputImage uses
		// editEngine and currentView's display.
		loaderThread = new Thread(this);
		loaderThread.start();
		uriLoadTask = new UriLoadTask(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		currentView.pauseDisplay();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		currentView.resumeDisplay();
		super.onResume();
		Log.d("bug", "(mEngine.getEditBitmap() == null)?" + (editEngine.getEditBitmap() == null) + ", mEngine=" + editEngine);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Loader thread body: on success the loaded bitmap becomes the first history entry before face
	 * data is built; on failure 4100 carries the load-failed string id in arg1, followed by 4098.
	 */
	@Override
	public void run()
	{
		boolean loadSuccess = loadInputImage();
		if (loadSuccess)
		{
		    EditHistory.getInstance().push(editEngine.getEditBitmap().getBitmap());
			reloadFaceInfo();
			
		}
		else
		{
			Message.obtain(handler, 4100,
					EditorStringIds.edt_tst_load_failed, 0)
					.sendToTarget();
			handler.sendEmptyMessage(4098);
		}
	}
	

}
