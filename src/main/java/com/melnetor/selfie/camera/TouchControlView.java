/*
 * Frame that reads touches two ways. onTouchEvent detects mostly vertical drags itself and reports
 * them as preview scrolls. Every event it does not swallow goes to a GestureDetector, whose
 * callbacks here report touch-down, single tap and horizontal fling to the TouchControlListener.
 * Finger up resets the drag state.
 */
package com.melnetor.selfie.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melnetor.selfie720.R;

public class TouchControlView   extends  FrameLayout   implements  GestureDetector.OnGestureListener {
	
	private static final int[] EMPTY_INT_ARRAY=new int[0];
	protected GestureDetector  gestureDetector  =null;
	private   TouchControlListener  touchControlListener =null;
	private int  makeupLevel=2;
	private  boolean  touchEnabled =false;
	private  boolean  scrollEnabled =false;
	// Captures touch events and forwards the recognized gestures to the listener
	public TouchControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetector();
	}
	
	public TouchControlView(Context context) {
		super(context);
		initGestureDetector();
	}
	
	private  void initGestureDetector() {
		gestureDetector = new GestureDetector( getContext(),this);	
		// Inflates the touch_controller layout as this frame's children.
		inflate(getContext(),R.layout.touch_controller,this);
	}
	
	public  void   setTouchEnabled ( boolean  enabled){
		touchEnabled =enabled;
	}
	
	public  void setScrollEnabled(boolean  enabled){
		scrollEnabled=enabled;
	}
	

	@Override
	public boolean onDown(MotionEvent e) {
		if(this.touchControlListener!=null)
			this.touchControlListener.onTouchDown();
		
		// Returning true on down keeps later events coming, because onTouchEvent returns the
		// detector's result and a false on ACTION_DOWN ends the gesture for this view.
		return  true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
	   
		if ( this.touchControlListener==null)
			return  false;
		
		// Only mostly horizontal flings faster than 100 pixels per second count: a rightward fling
		// reports -1, a leftward one 1.
		if(Math.abs(velocityX)>Math.abs(velocityY)) {
			if (velocityX>100) 
				this.touchControlListener.onFlingDirection(-1);
			else
				if(velocityX<-100) 
					this.touchControlListener.onFlingDirection(1);
		}
		
		return  true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  float distanceY) {
		
	    	return   true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if ( this.touchControlListener!=null)
			this.touchControlListener.onSingleTap();
		
		return  true;
	}
    
	/**
	 * -1 marks that no touch is active, so the next event computes no deltas.
	 */
	float lastRawX = -1;
	float lastRawY = -1;
	float downRawY = 0;
	boolean scrolling = false;
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawY = 0;
        float rawX = 0;
        float ratio = 0.f;
        
        if(lastRawX != -1 && lastRawY != -1) {
            // Deltas are previous minus current, so moving the finger up gives a positive rawY.
            rawY = lastRawY - event.getRawY();
            rawX = lastRawX - event.getRawX();
            ratio = Math.abs(rawY / rawX);
        }

        switch (event.getAction()){
           case MotionEvent.ACTION_DOWN:
               lastRawY = event.getRawY();
               lastRawX = event.getRawX();
               downRawY = lastRawY;
        	   break;
        	case MotionEvent.ACTION_UP:
                lastRawX = -1;
                lastRawY = -1;
                scrolling = false;
        	   break;
        	case MotionEvent.ACTION_MOVE:
        		// E.g. 150 pixels up and 30 across gives a ratio of 5, which counts as vertical.
        		if (ratio > 2f || scrolling) { // mostly vertical move, or already scrolling
                    if(!scrolling) {
                        // Until the drag has moved 100 pixels vertically, the event is swallowed
                        // without updating the last position, so the distance keeps building from
                        // the last recorded point.
                        if(Math.abs(rawY) < 100) 
                            return false;
                    }
                    
        		    if (!scrolling) { //is first scroll?
                        // The first scroll reports 0, so the distance needed to cross the
                        // threshold is not applied all at once.
                        rawY = 0;
                    }
            		lastRawY = event.getRawY();
                    lastRawX = event.getRawX();
            		if(scrollEnabled) {   		    
                        // E.g. a 50 pixel upward move reports 0.05.
                        float scrollY = rawY/1000;
            		touchControlListener.onPreviewScroll(scrollY, !scrolling);
        		    }
        		    scrolling = true;
        		} else {
        		    scrolling = false;
        		}
        	   break;
        	default:	   
        }

        return gestureDetector.onTouchEvent(event);
    }
 
    
	/**
	 * Stores the level in quarter steps, truncated: 0.6 gives 2.
	 */
	public void setMakeup(float level) {
		this.makeupLevel =(int)(level/0.25f);
	}
	
	public  void  setTouchControlListener(TouchControlListener  cb){
		this.touchControlListener =cb;
	}
	    
}
