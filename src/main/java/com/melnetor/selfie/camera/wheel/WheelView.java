/*
 * Keeps five rows built in a vertical LinearLayout: the current item and two either side, padded
 * with the adapter's empty views past either end. It draws them shifted so the current item sits
 * in the middle of three visible rows. WheelScroller feeds drags and flings to a callback wrapping
 * this view. applyScroll turns the pixel offset into item changes, and endScroll rebuilds the rows
 * around the final item.
 */
package com.melnetor.selfie.camera.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * A vertical picker of three visible rows with the current item in the middle. Drags and flings
 * move the rows; whole rows scrolled past the middle change the current item, and the wheel
 * settles back with no offset.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 3;

    boolean scrolling = false;
    /**
     * Pixels the rows are shifted from rest; applyScroll keeps it under one row height except when
     * held at the first or last item.
     */
    int offset = 0;
    WheelScroller wheelScroller;
    private WheelAdapter adapter = null;
    private WheelDataObserver dataObserver = new WheelDataObserver(this);
    private int currentItem = 0;
    private LinearLayout itemsLayout;

    public WheelView(Context context) {
        super(context);
        initWheel();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWheel();
    }

    private void initWheel() {
        wheelScroller = new WheelScroller(getContext(), new WheelScrollCallbackImpl(this));
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(WheelAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(dataObserver);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(dataObserver);
        // Any adapter change, including to null, resets to the first item and rebuilds the rows.
        invalidateItems(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemHeight() {
        // Integer division, so this is 0 until the view has a height.
        return getHeight() / VISIBLE_ITEMS;
    }

    /**
     * Rebuilds the rows; reset (the data is no longer valid) also goes back to the first item.
     */
    void invalidateItems(boolean reset) {
        if (reset) {
            currentItem = 0;
            offset = 0;
        }
        int count = adapter == null ? 0 : adapter.getCount();
        // If the data shrank, the current item is clamped to the new last item, or to 0 when the
        // data is empty.
        if (currentItem >= count)
            currentItem = Math.max(0, count - 1);
        itemsLayout.removeAllViews();
        // Two rows each side of the current one, so a row scrolling in is already there.
        for (int i = currentItem - 2; adapter != null && i <= currentItem + 2; i++) {
            View item = (i >= 0 && i < count) ? adapter.getView(i, null, itemsLayout)
                    : adapter.getEmptyView(null, itemsLayout);
            itemsLayout.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getItemHeight()));
        }
        layoutItems();
        invalidate();
    }

    private void layoutItems() {
        int itemHeight = getItemHeight();
        for (int i = 0; i < itemsLayout.getChildCount(); i++)
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    void beginScroll() {
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
    }

    void endScroll() {
        invalidateItems(false);
    }

    /**
     * Adds delta to the offset; each whole row in it moves the current item by one, up to the
     * first or last item.
     */
    static void applyScroll(WheelView wheel, int delta) {
        wheel.offset += delta;
        int itemHeight = wheel.getItemHeight();
        int count = wheel.adapter == null ? 0 : wheel.adapter.getCount();
        if (itemHeight == 0 || count == 0) {
            wheel.invalidate();
            return;
        }
        // Integer division truncates toward zero. Example with 100-px rows and item 5 of 10: an
        // offset of 250 gives steps 2, item 3 and offset 50, while -150 gives steps -1, item 6 and
        // offset -50. At item 1 an offset of 250 can only reach item 0, so one row is taken off
        // and 150 stays.
        int steps = wheel.offset / itemHeight;
        int pos = Math.max(0, Math.min(count - 1, wheel.currentItem - steps));
        steps = wheel.currentItem - pos;
        wheel.offset -= steps * itemHeight;
        if (steps != 0) {
            wheel.currentItem = pos;
            wheel.invalidateItems(false);
        } else {
            wheel.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layoutItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The current item is the third row built and is drawn in the middle row.
        canvas.save();
        canvas.translate(0, offset - getItemHeight());
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled or has no adapter the touch is declined, so it can reach other
        // views.
        if (!isEnabled() || adapter == null)
            return false;
        return wheelScroller.onTouchEvent(event);
    }
}
