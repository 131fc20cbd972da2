/*
 * Common frame for every editor panel: it inflates the shared layout with top and bottom bars, a
 * display area and an overlay, wires the hold-to-compare button and binds to the engine and
 * app-state singletons. Subclasses inflate their own controls into these panels and may override
 * hasChanges, handleBack and onConfirm. The activity must call setHandler before slide tasks or
 * back handling run, since both post through that handler. Back handling reverts the engine and
 * asks the activity, through message 12291, to return to the main panel.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnetor.faceeditor.AnimRes;
import com.melnetor.faceeditor.AppState;
import com.melnetor.faceeditor.EditorDrawableIds;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

public class EditorViewBase extends RelativeLayout {
	protected FacePointDisplayView displayView;

	// 顶部工具条
	protected FrameLayout topPanel;
	// 底部工具条
	protected FrameLayout bottomPanel;
	// 显示区
	protected RelativeLayout displayLayout;
	// 覆盖显示区
	protected RelativeLayout overlayPanel;

	protected EditEngine editEngine;
	protected AppState app;
	protected Handler handler;

	protected View originalButton;
	protected View originalLabel;

	protected boolean isOriginal;
	/**
	 * Value handleBack returns after reverting; true by default, so the activity treats the press
	 * as consumed.
	 */
	private boolean backHandled;

	public ImageView facePointImage;

	public SeekBar filterSeekBar;

	/**
	 * context is stored only after initBaseViews, which uses getContext() instead;
	 * startBarAnimation reads the field later.
	 */
	public EditorViewBase(Context context) {
		super(context);
		this.displayView = null;
		this.topPanel = null;
		this.bottomPanel = null;
		this.displayLayout = null;
		this.overlayPanel = null;
		this.editEngine = null;
		this.app = null;
		this.handler = null;
		this.originalButton = null;
		this.originalLabel = null;
		this.isOriginal = false;
		this.backHandled = true;
		initBaseViews();
		this.context = context;
	}

	public EditorViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.displayView = null;
		this.topPanel = null;
		this.bottomPanel = null;
		this.displayLayout = null;
		this.overlayPanel = null;
		this.editEngine = null;
		this.app = null;
		this.handler = null;
		this.originalButton = null;
		this.originalLabel = null;
		this.isOriginal = false;
		this.backHandled = true;
		initBaseViews();
		this.context = context;
	}

	/**
	 * Runs inside the constructor, so subclass initPanel code, which runs after super(), can
	 * inflate into these panels.
	 */
	private void initBaseViews() {

		inflate(getContext(), EditorLayoutIds.editor_view_base, this);
		
		setBackgroundColor(Color.parseColor("#e9e9e9"));
		
		this.facePointImage = (ImageView) findViewById(EditorViewIds.face_point_image);
		this.facePointImage.setOnClickListener(new FacePointLaunchListener(this));
		this.displayView = (FacePointDisplayView) findViewById(EditorViewIds.editor_display_view);
		this.topPanel = ((FrameLayout) findViewById(EditorViewIds.editor_panel_top));
		this.topPanel.setOnClickListener(this.panelClickListener);
		this.bottomPanel = ((FrameLayout) findViewById(EditorViewIds.editor_panel_bottom));
		this.bottomPanel.setOnClickListener(this.panelClickListener);
		this.displayLayout = ((RelativeLayout) findViewById(EditorViewIds.editor_display_layout));
		this.overlayPanel = ((RelativeLayout) findViewById(EditorViewIds.editor_panel_overlay));
		this.filterSeekBar = ((SeekBar) findViewById(EditorViewIds.editor_filter_seek));
		this.filterSeekBar.setVisibility(View.GONE);

		barText = (TextView) findViewById(EditorViewIds.editor_bar_txt);
		barText.setShadowLayer(3, 0, 1, Color.parseColor("#4D000000"));
		 
		editEngine = EditEngine.getInstance();
		this.app = AppState.getInstance();

		this.originalButton = findViewById(EditorViewIds.editor_button_ba);
		this.originalLabel = findViewById(EditorViewIds.editor_label_ba);
		this.originalButton.setOnTouchListener(new CompareTouchListener(this));
	}
	
	public void startBarAnimation(){
		// The push-out animation and its end listener are created once and reused on later calls.
		if(pushOutAnimation == null){
			pushOutAnimation = AnimationUtils.loadAnimation(context, AnimRes.push_out);
			pushOutAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
		}
		barText.startAnimation(pushOutAnimation);
	}

	protected Context context;
	protected TextView barText;
	Animation pushOutAnimation;
	 
	/**
	 * Posts a slide-in task for the bars and passes the listener through to it; setHandler must
	 * have been called first.
	 */
	public void postOnHandler(Animation.AnimationListener listener) {
		handler.post(new SlideInPanelTask(this, listener));
	}

	protected void setupButtons() {
		// Sub-panels use cancel and confirm buttons and hide the face-point shortcut that the main
		// panel shows.
		facePointImage.setVisibility(View.GONE);
		findViewById(EditorViewIds.editor_button_cancel).setOnClickListener(new SendMessageClickListener(this));

		findViewById(EditorViewIds.editor_button_confirm).setOnClickListener(new ApplyClickListener(this));
	}

	public void postOnHandlerEnd(Animation.AnimationListener listener) {
		handler.post(new SlideOutPanelTask(this, listener));
	}

	public void setTitle(int titleId) {
		((TextView) findViewById(EditorViewIds.editor_label_title)).setText(titleId);
	}

	/**
	 * Default dirty check is the engine's modified state; panels with their own records override
	 * it.
	 */
	public boolean hasChanges() {
		return this.editEngine.isModified();
	}

	public void pauseDisplay() {
		this.displayView.pause();
	}

	public void resumeDisplay() {
		this.displayView.resume();
	}

	protected void onConfirm() {
	}

	/**
	 * A press first lets the display reset its zoom; if resetScaleIfIdle reports true, the press
	 * is consumed. Otherwise edits are reverted and message 12291 with arg1 0 asks the activity
	 * for mode 0, the main panel.
	 */
	public boolean handleBack() {
		if (this.displayView.resetScaleIfIdle())
			return true;

		Message msg = null;
		this.editEngine.revert();
		// 12291: switch back to the main panel
		msg = Message.obtain(this.handler, 12291, 0, 0);
		this.handler.sendMessage(msg);
		return backHandled;
	}

	public void setBackHandled(boolean b) {
		backHandled = b;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * While compare is held, true shows the pressed drawable and label, hides the overlay and has
	 * the engine draw the original; false restores each of these. The display is redrawn either
	 * way.
	 */
	protected void setOriginal(boolean b) {
		if (b) {
			originalButton.setBackgroundResource(EditorDrawableIds.but_original_pressed);
			originalLabel.setVisibility(View.VISIBLE);
			overlayPanel.setVisibility(View.INVISIBLE);
		} else {
			originalButton.setBackgroundResource(EditorDrawableIds.but_original_normal);
			originalLabel.setVisibility(View.GONE);
			overlayPanel.setVisibility(View.VISIBLE);
		}
		editEngine.setShowOriginal(b);
		displayView.invalidate();
	}

	/**
	 * Field initialisers run before constructor bodies, so this is already set when initBaseViews
	 * attaches it to both bars.
	 */
	private View.OnClickListener panelClickListener = new EmptyClickListener(this);
}
