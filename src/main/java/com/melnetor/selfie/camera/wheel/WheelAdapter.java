package com.melnetor.selfie.camera.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views for a WheelView and notifies registered observers when the data changes.
 */
public interface WheelAdapter {

    /**
     * Called to get wheel item view
     * @param itemIndex the index of the item
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getView(int itemIndex, View convertView, ViewGroup parent);

    /**
     * Register a set of observers.
     *
     * @param observer the connected observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister a connected observer.
     *
     * @param observer the observer to be removed
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Tells the number of wheel items available.
     *
     * @return the number of view items available
     */
    public int getCount();

    /**
     * Returns the view for an empty slot, reusing convertView where possible, as getView does.
     */
    public View getEmptyView(View convertView, ViewGroup parent);
}
