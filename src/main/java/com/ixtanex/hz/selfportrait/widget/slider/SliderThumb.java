/*
 * Draws a slider thumb as one of two bitmaps and hit-tests touches against the rectangle of its
 * current state. setSize sets both sizes, setCenter then derives the normal and pressed rectangles
 * around a point, and setPressed chooses which rectangle draw and hitTest use. hitTest stores its
 * result for isTouched.
 */
package com.ixtanex.hz.selfportrait.widget.slider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * 滑条的“滑块”
 */
public class SliderThumb {

    private Bitmap normalBitmap;

    private Bitmap pressedBitmap;

    private boolean touched = false;

    private Rect normalRect = new Rect();

    private Rect pressedRect = new Rect();

    private Point center = new Point();
    private boolean pressed;
    Paint paint = new Paint();
    private int normalHeight = 60;
    private int normalWidth = 60;
    /**
     * Zero until setSize is called, giving an empty pressed rectangle.
     */
    private int pressedHeight;
    private int pressedWidth;

    private SliderState state;

    public SliderThumb() {

        state = new SliderState();

        paint.setColor(0xff0000ff);
        paint.setTextSize(50);

        pressed = false;

    }

    public void setSize(int nw, int nh, int pw, int ph){

        normalWidth = nw;
        normalHeight = nh;
        pressedWidth = pw;
        pressedHeight = ph;
    }

    public void setBitmaps(Bitmap normal, Bitmap pressed, String name){
        this.normalBitmap = normal;
        this.pressedBitmap = pressed;
    }

    public void draw(Canvas canvas){

        // A null source rect draws the whole bitmap scaled into the destination; the bitmap for
        // the current state must have been set.
        if(pressed){
            canvas.drawBitmap(pressedBitmap, null, pressedRect, null);
        } else {
            canvas.drawBitmap(normalBitmap, null, normalRect, null);
        }
    }

    public void setCenter(Point center){

        this.center.x = center.x;
        this.center.y = center.y;

        // Sizes are read now, so setSize must precede setCenter; integer halves mean a center
        // (100, 50) with 60x60 gives 70..130 by 20..80, and an odd width 61 still spans 60.
        normalRect.left = this.center.x - normalWidth /2;
        normalRect.right = this.center.x + normalWidth /2;
        normalRect.top = this.center.y - normalHeight /2;
        normalRect.bottom = this.center.y + normalHeight /2;


        pressedRect.left = this.center.x - pressedWidth /2;
        pressedRect.right = this.center.x + pressedWidth /2;
        pressedRect.top = this.center.y - pressedHeight /2 ;
        pressedRect.bottom = this.center.y + pressedHeight /2 ;

    }

    public void setPressed(boolean pressed){
        this.pressed = pressed;
    }

    public boolean isTouched() {
        return touched;
    }

    public boolean hitTest(int pointerX, int pointerY){

        if(pressed){

            touched = pressedRect.contains(pointerX, pointerY);

        } else {

            touched = normalRect.contains(pointerX, pointerY);

        }

        return touched;
    }

    public SliderState getState() {
        return state;
    }

}
