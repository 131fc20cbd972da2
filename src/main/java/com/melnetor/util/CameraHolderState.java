package com.melnetor.util;

// We store a history of states to help debug leaks of the camera device.
class CameraHolderState {
    /**
     * One snapshot is stored by recordState on each open or release call.
     */
    long timestamp;
    int cameraId;
    String deviceDescription;
    String stackTrace[];
};
