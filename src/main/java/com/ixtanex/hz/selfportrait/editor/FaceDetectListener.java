/*
 * Callback interface that receives a FaceDetectResult from face detection.
 */
package com.ixtanex.hz.selfportrait.editor;

import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;

public interface FaceDetectListener {
    void onFaceDetected(FaceDetectResult result);
}
