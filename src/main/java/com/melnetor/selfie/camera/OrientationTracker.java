/*
 * Turns raw orientation sensor readings into a snapped device orientation and passes it to the
 * registered OrientationListener on every reading, not only on changes. It also adds the
 * activity's display rotation to that value and stores the sum in displayRotation.
 */
package com.melnetor.selfie.camera;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import com.melnetor.util.CameraUtil;

public class OrientationTracker extends OrientationEventListener {
    
    private int lastOrientation = -1;
    private Activity  activity=null;
    private int displayRotation=0;
    private   OrientationListener  orientationListener =null;

    public OrientationTracker(Context context,Activity activity) {
        super(context);
        this.activity =activity;
    }
    
    public  void  setOrientationListener(OrientationListener listener){
    	this.orientationListener =listener;
    }
    

    @Override
    public void onOrientationChanged(int nOrientation) {

        // Readings with no known angle are skipped, so lastOrientation keeps its previous value.
        if (nOrientation == ORIENTATION_UNKNOWN) {
            return;
        }

        lastOrientation = CameraUtil.snapOrientation(nOrientation, lastOrientation);
        int curDisplayRotation = lastOrientation + CameraUtil.getDisplayRotation(activity);
        if (displayRotation != curDisplayRotation) {
            displayRotation = curDisplayRotation;
        }

        if(this.orientationListener!=null)
        	this.orientationListener.onDeviceOrientationChanged(lastOrientation);
    } 

}
