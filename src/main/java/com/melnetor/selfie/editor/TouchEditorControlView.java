/*
 * Touch control view that turns mostly horizontal flings into single editor scroll steps for a
 * registered listener.
 */
package com.melnetor.selfie.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnetor.selfie.camera.TouchControlView;

public class TouchEditorControlView extends TouchControlView {

	
	private TouchEditorListener listener = null;
	
	public TouchEditorControlView(Context context){
		super(context);
	}
	
	
	public TouchEditorControlView(Context context, AttributeSet attrs){  
	    super(context, attrs);  
	}  
	
	@Override
	 public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
		// Without a listener the fling is not consumed.
		if (listener == null)
			return false;
		// Only flings faster sideways than vertically count, and only past 100 in speed: a
		// rightward fling reports -1 and a leftward one 1, e.g. velocityX 300 gives -1.
		if( Math.abs(velocityX) > Math.abs(velocityY)){
		    if(velocityX > 100F)
		    	listener.onEditorScrolled(-1);
		    else if (velocityX < -100F)
		    	listener.onEditorScrolled(1);
		}
	         return true;
	}

	public void setTouchEditorControlListener(TouchEditorListener listen)
	{
		listener = listen;
	}
	 
}
