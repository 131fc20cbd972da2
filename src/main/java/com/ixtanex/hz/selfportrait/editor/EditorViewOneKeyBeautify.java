/*
 * Offers five beautify strengths and shows the chosen one on the edit bitmap. A pick first checks
 * BeautifyCache. On a hit the cached bitmap is applied at once. On a miss a
 * DelayedBeautifyRunnable is sent through the handler, and applyLevel runs MakeupEngine on the
 * edit bitmap, caches the result as PNG and posts an icon reset. The applying flag blocks new
 * picks through selectLevel, and tapping the active level again reverts the engine.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorDrawableIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.ixtanex.hz.selfportrait.core.BeautifyCache;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.makeup.engine.MakeupEngine;
import com.ixtanex.hz.selfportrait.makeup.engine.StyleInfo;

public class EditorViewOneKeyBeautify extends EditorViewBase implements View.OnClickListener {

	/**
	 * The index is the level, 0..4; selectedIconIds gives a button's normal image and
	 * pressedIconIds its active one, using the same index.
	 */
	ImageView[] levelButtons = new ImageView[5];
	
	private int[] selectedIconIds = new int[] {EditorDrawableIds.onkey_level_1_select, EditorDrawableIds.onkey_level_2_select, EditorDrawableIds.onkey_level_3_select,
			EditorDrawableIds.onkey_level_4_select, EditorDrawableIds.onkey_level_5_select };
	
	int[] pressedIconIds = new int[]{EditorDrawableIds.level_1_pressed, EditorDrawableIds.level_2_pressed, EditorDrawableIds.level_3_pressed,
			EditorDrawableIds.level_4_pressed, EditorDrawableIds.level_5_pressed};
	
	/**
	 * -1 means no level is shown; any other value indexes the three arrays above.
	 */
	private int currentLevel = -1;
	
	private BeautifyCache beautifyCache = null;
	
	private boolean panelReady = true;
	
	public EditorViewOneKeyBeautify(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}
	
	public EditorViewOneKeyBeautify(Activity activity, Handler handler) {
		super(activity);
		setHandler(handler);
		initViews();
	}
	
	private void initViews()
	{
		// add own layout to bottom panel
		inflate(getContext(), EditorLayoutIds.editor_one_key_beautify, bottomPanel);
		
		// faces[0] is read without a length check, so the edit bitmap must hold at least one face
		// entry; face info is loaded before any level is applied.
		MakeupEngine.Init_Lib();
    	FaceDetectResult[] faces = EditEngine.getInstance().getEditBitmap().getFaces();
    	MakeupEngine.ReloadFaceInfo(editEngine.getEditBitmap().getBitmap(), faces[0]);
		
		setupButtons();
		
		levelButtons[0] = (ImageView) findViewById(EditorViewIds.editor_onekey_level_1);
		levelButtons[0].setOnClickListener(this);
		levelButtons[1] = (ImageView) findViewById(EditorViewIds.editor_onekey_level_2);
		levelButtons[1].setOnClickListener(this);
		levelButtons[2] = (ImageView) findViewById(EditorViewIds.editor_onekey_level_3);
		levelButtons[2].setOnClickListener(this);
		levelButtons[3] = (ImageView) findViewById(EditorViewIds.editor_onekey_level_4);
		levelButtons[3].setOnClickListener(this);
		levelButtons[4] = (ImageView) findViewById(EditorViewIds.editor_onekey_level_5);
		levelButtons[4].setOnClickListener(this);
		
		beautifyCache = new BeautifyCache(app.context);
		beautifyCache.open();
		
		// Starts on level 2, the third button, which begins the first beautify during
		// construction.
		selectLevel(2);
	}
	
	private boolean hasFace()
    {
    	FaceDetectResult[] frames = editEngine.getEditBitmap().getFaces();
		// Only the first face counts; a null or empty array means no face.
		if(frames == null || frames.length < 1 )
			return false;
		return frames[0].detected;
    }
	
	public void selectLevel(int level)
	{
		// Only the cache-hit branch below clears applying; after a cache miss the flag is still
		// set when this method returns.
		if (applying){
			return;
		}
		else{
			applying = true;
		}
		
		boolean hasFace = this.hasFace();
		
		if(currentLevel != level)
		{
			// The previous button, if there is one, goes back to its normal icon before the new
			// one is marked.
			if(currentLevel != -1)
			{
				levelButtons[currentLevel].setImageResource(selectedIconIds[currentLevel]);
			}
			
			// change icon
			levelButtons[level].setImageResource(pressedIconIds[level]);

			// display beautified image
			currentLevel = level;
			
			Bitmap target = beautifyCache.get(level);
			if(target == null)
			{
				Message msg = Message.obtain(handler,4101, new DelayedBeautifyRunnable(this, level, hasFace));
	            msg.sendToTarget();
			}
			else
			{
				editEngine.applyBitmap( target );
				target.recycle();
				displayView.invalidate();
				applying = false;
			}
		}
	}
	boolean applying = false;
	public void applyLevel(int lvl, boolean hasFace)
	{
		applying = true;
		// The effect id is the level plus one: lvl 2 becomes 3, and any level outside 0..4 leaves
		// -1.
		int effectID = -1;
		switch (lvl)
		{
		case 0:
			effectID = 1;
			break;
		case 1:
			effectID = 2;
			break;
		case 2:
			effectID = 3;
			break;
		case 3:
			effectID = 4;
			break;
		case 4:
			effectID = 5;
			break;
		}
		
		Bitmap target = editEngine.getEditBitmap().getBitmap();
		StyleInfo info = new StyleInfo(effectID, hasFace);
		// The edit bitmap is processed in place and then applied; caching, the icon reset and
		// currentLevel are updated only if it was not recycled along the way.
		MakeupEngine.ManageImgae(target, info);
		
		editEngine.applyBitmap( target );
		if(target.isRecycled() == false)
		{
			beautifyCache.put(lvl, target, Bitmap.CompressFormat.PNG);
			displayView.postInvalidate();
			
			handler.post(new BeautifyIconResetRunnable(this, lvl));
			
			currentLevel = lvl;			
		}
	}
	
	@Override
	public boolean hasChanges()
	{
		return panelReady;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		int lvl = -1;
		if(id == EditorViewIds.editor_onekey_level_1)
		{
			lvl = 0;
		}
		else if(id == EditorViewIds.editor_onekey_level_2)
		{
			lvl = 1;
		}
		else if(id == EditorViewIds.editor_onekey_level_3)
		{
			lvl = 2;
		}
		else if(id == EditorViewIds.editor_onekey_level_4)
		{
			lvl = 3;
		}
		else if(id == EditorViewIds.editor_onekey_level_5)
		{
			lvl = 4;
		}
		
		if(lvl > -1)
		{
			// Tapping the active level undoes it with revert and clears currentLevel, so the next
			// tap on it applies the level again.
			if(lvl == currentLevel)
			{
				editEngine.revert();
				levelButtons[currentLevel].setImageResource(selectedIconIds[currentLevel]);
				displayView.invalidate();
	        	currentLevel = -1;
			}
			else
			{
				selectLevel(lvl);
			}
			panelReady = true;
		}
	}
}
