/*
 * Callback that receives the device orientation each time OrientationTracker handles a sensor
 * reading.
 */
package com.melnetor.selfie.camera;

public interface  OrientationListener {

    public  void  onDeviceOrientationChanged(int newOrientation);
}
