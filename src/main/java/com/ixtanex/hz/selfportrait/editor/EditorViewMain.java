/*
 * Hosts the editor's home panel. It inflates the main top and bottom layouts and routes each tool
 * button through onClick to a small method that posts a message to the shared handler, which then
 * decides how to open a tool, save or go home. Undo and redo read bitmaps from the EditHistory
 * singleton and push them into editEngine, detecting faces again when the size changes. They then
 * refresh the undo, redo and original-button icons from the same history. A help overlay may cover
 * the panel until it is touched.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetor.analytics.Analytics;
import com.melnetor.faceeditor.EditorDrawableIds;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.detect.FacialOutline;
import com.ixtanex.hz.selfportrait.editor.engine.EditHistory;

public class EditorViewMain extends EditorViewBase implements
		View.OnClickListener {

	/**
	 * Looked up inside topPanel after initPanel clears it; their images show whether undo or redo
	 * is possible.
	 */
	private ImageView lastButton;
	private ImageView nextButton;
	private ImageView backButton;
	private ImageView saveButton;
	/**
	 * Reported by hasChanges; it starts true and only onConfirm clears it.
	 */
	private boolean actionEnabled = true;
	
	public EditorViewMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPanel();
	}
	public EditorViewMain(EditorActivity activity) {
		super(activity);
		initPanel();
	}
	private void initPanel() {
		// Clearing topPanel first leaves the main top layout as its only content, so the later
		// topPanel lookups find its undo and redo images.
		topPanel.removeAllViews();
		inflate(getContext(), EditorLayoutIds.editor_panel_main_bottom, bottomPanel);
		inflate(getContext(), EditorLayoutIds.editor_panel_main_top, topPanel);
		facePointImage.setVisibility(View.VISIBLE);
		
		findViewById(EditorViewIds.title_txt).setVisibility(View.GONE);
		findViewById(EditorViewIds.opter_rl).setVisibility(View.VISIBLE);
		
		findViewById(EditorViewIds.one_key_beautify).setOnClickListener(this); // 一键美化
		findViewById(EditorViewIds.editor_button_load).setOnClickListener(this); // 加载
		findViewById(EditorViewIds.editor_button_crop).setOnClickListener(this); // 剪切
		findViewById(EditorViewIds.editor_button_filter).setOnClickListener(this); // 滤镜
		findViewById(EditorViewIds.editor_button_facewhiten).setOnClickListener(this); // 提亮
		findViewById(EditorViewIds.editor_button_facesoften).setOnClickListener(this); // 柔肤
		findViewById(EditorViewIds.editor_button_facecolor).setOnClickListener(this); // 粉底
		findViewById(EditorViewIds.editor_button_facetrim).setOnClickListener(this); // 瘦脸
		findViewById(EditorViewIds.editor_button_eyebag).setOnClickListener(this); // 眼袋
		findViewById(EditorViewIds.editor_button_eyecircle).setOnClickListener(this); // 黑眼圈
		findViewById(EditorViewIds.editor_button_brighteyes).setOnClickListener(this); // 亮眼
		findViewById(EditorViewIds.editor_button_enlargeeyes).setOnClickListener(this); // 大眼
		findViewById(EditorViewIds.editor_button_deblemish).setOnClickListener(this); // 去斑点
		
		saveButton = (ImageView) findViewById(EditorViewIds.editor_button_save);
		saveButton.setOnClickListener(this);
		
		backButton = (ImageView) findViewById(EditorViewIds.editor_button_back);
		backButton.setOnClickListener(this);
		findViewById(EditorViewIds.last_opter_rl).setOnClickListener(this);
		lastButton = (ImageView) topPanel.findViewById(EditorViewIds.last_opter);
		
		findViewById(EditorViewIds.next_opter_rl).setOnClickListener(this);
		nextButton = (ImageView) topPanel.findViewById(EditorViewIds.next_opter);
		// Runs after lastButton and nextButton are found because it sets their images;
		// originalButton belongs to the base class.
		updateUndoRedoIcons();
		
		// The overlay is added only when saveVersionIfAbsent returns true for this key; its touch
		// listener gets both this panel and the help view.
		if (app.saveVersionIfAbsent("pinch_drag_help")) {
			View helpView = inflate(getContext(), EditorLayoutIds.edit_main_help_view, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			overlayPanel.addView(helpView, params);
			overlayPanel.setOnTouchListener(new DismissOnTouchListener(this,
					helpView));
		}
	}
	private void openGallery()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
		intent.setType("image/*");
		// Message 4097 carries 8193 as arg1 and the pick intent as obj; this view hands the intent
		// to the handler and never starts an activity itself.
		Message msg = Message.obtain(handler,4097, 
				8193, 0,intent);
		handler.sendMessage(msg);
	}
	
	private void lightenSkin()
	{
		if(editEngine!=null)
		{
			// The effect methods differ only in the arg1 of message 12291 (6 here); the handler
			// turns that value into a panel. Logging follows the send, and some effects log
			// nothing.
			Message msg = Message.obtain(handler,12291, 6, 0);
			handler.sendMessage(msg);
			Analytics.logEvent(app.context, "btnLighten");
		}
	}
	private void smoothSkin()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 14, 0);
			handler.sendMessage(msg);
			Analytics.logEvent(app.context, "btnSmooth");
		}
	}
	private void applyFoundation()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 15, 0);
			handler.sendMessage(msg);
			Analytics.logEvent(app.context, "btnFoundation");
		}
	}
	private void slimFace()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 7, 0);
			handler.sendMessage(msg);
		
			Analytics.logEvent(app.context, "btnSlim");
		}
	}
	
	private void reduceEyeBags()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 11, 0);
			handler.sendMessage(msg);
		}
		
	}
	private void enlargeEyes()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 8, 0);
			handler.sendMessage(msg);
		
			Analytics.logEvent(app.context, "btnBigEye");
		}
	}
	private void brightenEyes()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 9, 0);
			handler.sendMessage(msg);
		}
	}
	private void reduceEyeCircles()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 10, 0);
			handler.sendMessage(msg);
		}
	}
	private void fixDots()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 12, 0);
			handler.sendMessage(msg);
			
			Analytics.logEvent(app.context, "btnDotsFix");
		}
	}
	private void oneKeyBeautify()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, -1, 0);
			handler.sendMessage(msg);
			
			Analytics.logEvent(app.context, "onKeyBeautify");
		}
	}
	private void openFilter()
	{
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 4, 0);
			handler.sendMessage(msg);
		}
	}
	private void save()
	{
		// The crop, filter, save and effect methods all skip their message when editEngine is
		// null.
		if(editEngine!=null)
		{
			handler.sendEmptyMessage(12290);
		}
	}
	private void undo()
	{
		// getUndoBitmap or getRedoBitmap may return null; setHistoryImage then only refreshes the
		// icons.
		setHistoryImage(EditHistory.getInstance().getUndoBitmap());
	}
	private void redo()
	{
		setHistoryImage(EditHistory.getInstance().getRedoBitmap());
	}
	/**
	 * A picture of another size (one side of a crop) has its faces elsewhere: they are found again
	 * and the editor reloads its face info.
	 */
	private void setHistoryImage(Bitmap bitmap)
	{
		if(bitmap!=null)
		{
			// Read before setImage so the comparison is against the image being replaced. Example:
			// undoing an 800x600 crop back to its 1200x900 source gives resized true, so faces are
			// detected on the 1200x900 bitmap and 12292 is sent; steps that keep the same size
			// skip detection.
			Bitmap current = editEngine.getOutput();
			boolean resized = bitmap.getWidth() != current.getWidth() || bitmap.getHeight() != current.getHeight();
			editEngine.setImage(bitmap);
			if(resized)
			{
				editEngine.getEditBitmap().setFaces(FacialOutline.detect(bitmap));
				handler.sendEmptyMessage(12292);
			}
			displayView.invalidate();
		}
		// Runs even for a null bitmap so the icons keep matching the history.
		updateUndoRedoIcons();
	}
	private void updateUndoRedoIcons()
	{
		EditHistory history= EditHistory.getInstance();
		// The original button is enabled only while canUndo is true, and it gets the disabled
		// background otherwise.
		if(history.canUndo())
		{
			lastButton.setImageResource(EditorDrawableIds.btn_last_do_select);
			originalButton.setBackgroundResource(EditorDrawableIds.but_original_normal);
			originalButton.setEnabled(true);
		}
		else
		{
			lastButton.setImageResource(EditorDrawableIds.btn_last_undo);
			originalButton.setBackgroundResource(EditorDrawableIds.but_original_disable);
			originalButton.setEnabled(false);
		}
		if(history.canRedo())
		{
			nextButton.setImageResource(EditorDrawableIds.btn_next_do_select);
		}
		else
		{
			nextButton.setImageResource(EditorDrawableIds.btn_next_undo);
		}
	}
	@Override
	public boolean hasChanges()
	{
		return actionEnabled;
	}
	@Override
	protected  void onConfirm() {
		actionEnabled = false;
	}
	@Override
	public boolean handleBack() {
		// A back press that resetScaleIfIdle handles (by returning true) is consumed here;
		// otherwise setBackHandled(false) runs and false is returned, leaving back to the caller.
		if(displayView.resetScaleIfIdle())
		{
			return true;
		}
		setBackHandled(false);
		return false;
	}
	
	public void initViews() {
		topPanel.setVisibility(View.VISIBLE);
		bottomPanel.setVisibility(View.VISIBLE);
	}
	public void openCrop() {
		if(editEngine!=null)
		{
			Message msg = Message.obtain(handler,12291, 5, 0);
			handler.sendMessage(msg);
		}
	}
	@Override
	public void onClick(View v)
	{
		// An id without a branch below throws, so a new button wired to this listener needs its
		// own branch.
		int id = v.getId();
		if(id==EditorViewIds.editor_button_load)
		{	
			openGallery();
		}
		else if(id==EditorViewIds.editor_button_crop)
		{
			openCrop();
		}
		else if(id==EditorViewIds.editor_button_filter)
		{
			openFilter();
		}
		else if(id==EditorViewIds.editor_button_facewhiten)
		{
			lightenSkin();
		}
		else if(id==EditorViewIds.editor_button_facesoften)
		{
			smoothSkin();
		}
		else if(id==EditorViewIds.editor_button_facecolor)
		{
			applyFoundation();
		}
		else if(id==EditorViewIds.editor_button_facetrim)
		{
			slimFace();
		}
		else if(id==EditorViewIds.editor_button_eyebag)
		{
			reduceEyeBags();
		}
		else if(id==EditorViewIds.editor_button_eyecircle)
		{
			reduceEyeCircles();
		}
		else if(id==EditorViewIds.editor_button_brighteyes)
		{
			brightenEyes();
		}
		else if(id==EditorViewIds.editor_button_enlargeeyes)
		{
			enlargeEyes();
		}
		else if(id==EditorViewIds.editor_button_deblemish)
		{
			fixDots();
		}
		else if(id==EditorViewIds.one_key_beautify)
		{
			oneKeyBeautify();
		}
		else if(id==EditorViewIds.editor_button_back)
		{
			Analytics.logEvent(app.context, "btnHome");
			handler.sendEmptyMessage(12294);
		}
		else if(id==EditorViewIds.editor_button_save)
		{
			Analytics.logEvent(app.context, "btnSave");
			save();
		}
		else if(id==EditorViewIds.last_opter_rl)
		{
			undo();
		}
		else if(id==EditorViewIds.next_opter_rl)
		{
			redo();
		}
		else
			throw new RuntimeException("onClick Not find View: "+v);
		
	}
	
	@Override
	protected void setOriginal(boolean b) {
		// b true shows the original label and hides overlayPanel, and b false reverses both. In
		// either case the bitmap EditHistory returns for b, when not null, replaces the engine
		// image.
		if(b)
		{
			editEngine.setShowOriginal(false);
			originalButton.setBackgroundResource(EditorDrawableIds.but_original_pressed);
			originalLabel.setVisibility(View.VISIBLE);
			overlayPanel.setVisibility(View.INVISIBLE);
		}
		else
		{
			originalButton.setBackgroundResource(EditorDrawableIds.but_original_normal);
			originalLabel.setVisibility(View.GONE);
			overlayPanel.setVisibility(View.VISIBLE);
		}
		Bitmap bm = EditHistory.getInstance().getBitmap(b);
		if(bm != null)
		{
			editEngine.setImage(bm);
			displayView.invalidate();
		}
	}
	
	
}
