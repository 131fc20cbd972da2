/*
 * Frame layout that turns touches into TouchControlListener calls: onTouchEvent filters steep
 * vertical moves before handing events to a GestureDetector, which reports presses, single taps
 * and horizontal flings back through this class's callbacks. A steep move is held back until it
 * has covered 100 px vertically; after that, moves are measured from the previous point. Shallow
 * moves pass straight through.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melnetor.faceeditor.EditorLayoutIds;

public class TouchControlView extends FrameLayout implements GestureDetector.OnGestureListener {

    protected GestureDetector gestureDetector = null;
    private static final int[] EMPTY_INTS = new int[0];
    private TouchControlListener touchControlListener = null;
    private int scrollMode = 2;
    private boolean touchActive = false;
    private boolean dragging = false;

    public TouchControlView(Context context) {
        super(context);
        init();
    }

    public TouchControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), this);
        inflate(getContext(), EditorLayoutIds.touch_view, this);
    }

    /**
     * GestureDetector returns this value for ACTION_DOWN, and true makes this view receive the
     * rest of the gesture.
     */
    public boolean onDown(MotionEvent event) {
        if (touchControlListener != null) {
            touchControlListener.onDown();
        }
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (touchControlListener == null) {
            return false;
        } else {
            float absX = Math.abs(velocityX);
            float absY = Math.abs(velocityY);
            // Only flings that are mostly horizontal and faster than 100 px/s count; velocityX 300
            // gives onSwipe(-1), -300 gives onSwipe(1), and other flings are consumed without a
            // call.
            if (absX > absY) {
                if (velocityX > 100.0F) {
                    touchControlListener.onSwipe(-1);
                } else if (velocityX < -100.0F) {
                    touchControlListener.onSwipe(1);
                }
            }

            return true;
        }
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
        if (touchControlListener != null) {
            touchControlListener.onSingleTap();
        }

        return true;
    }

    /**
     * -1 in startX and startY marks that no gesture is under way; ACTION_DOWN sets them and
     * ACTION_UP resets them.
     */
    float startX = -1;
    float startY = -1;
    float downY = 0;
    boolean moved = false;

    public boolean onTouchEvent(MotionEvent motionEvent) {
        float xDiff = 0;
        float yDiff = 0;
        if (startX != -1 && startY != -1) {
            yDiff = startY - motionEvent.getRawY();
            xDiff = startX - motionEvent.getRawX();
        }
        // Ratio of vertical to horizontal travel; a purely vertical move divides by zero and
        // yields infinity, which counts as steep.
        float steepness = Math.abs(yDiff/xDiff);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = motionEvent.getRawX();
                startY = motionEvent.getRawY();
                downY = startY;
                break;
            } case MotionEvent.ACTION_MOVE: {
                // A steep vertical move is not handled until it spans 100px
                if (steepness > 2  || moved) {
                    // Example: down at y 500, a move to 450 with x unchanged gives yDiff 50, so
                    // the event is dropped before the detector; at 390 yDiff is 110, the move is
                    // accepted and later moves skip this check.
                    if (!moved && Math.abs(yDiff) < 100 ) {
                        return false;
                    }
                    if (!moved) {

                    }
                    moved = true;
                    startX = motionEvent.getRawX();
                    startY = motionEvent.getRawY();

                }
                break;
            }  case MotionEvent.ACTION_UP: {
                startY = -1;
                startX = -1;
                moved = false;
            }

        }

        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void setTouchControlListener(TouchControlListener listener) {
        this.touchControlListener = listener;
    }
}
