/*
 * Keeps at most one camera device open for the process, handing it out through open and taking it
 * back through release. The singleton starts its own handler thread. release can defer the real
 * release by posting message 1 to CameraHolderHandler, which calls release again, and open cancels
 * any pending message. Camera info comes from the static cameraInfos array when it is set,
 * otherwise from the Android camera API. Each open and release records a state with a stack trace,
 * and a second open while in use dumps that history to the log.
 */
package com.melnetor.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraHolder {

    /**
     * When cameraInfos is non-null, the constructor takes camera info from it and open takes
     * devices from cachedDevices instead of opening hardware.
     */
    private static CameraProxy cachedDevices[];
    private static android.hardware.Camera.CameraInfo cameraInfos[];
    private CameraProxy camera;
    private int cameraId;//current camera id, -1 when none is open
    private int backCameraId;//back camera id
    private int frontCameraId;//front camera id
    private static CameraHolder instance;
    private final int cameraCount;
    private final android.hardware.Camera.CameraInfo infos[];
    private final Handler handler;
    /**
     * While the current time is before this deadline, release only stops the preview and schedules
     * the real release; open resets it to 0.
     */
    private long releaseDeadline;
    /**
     * True between open and release; package-visible because CameraHolderHandler checks it.
     */
    boolean inUse;
    private android.hardware.Camera.Parameters parameters;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private static ArrayList<CameraHolderState> stateHistory = new ArrayList<>();
	private CameraHolder() {
		cameraId = -1;
        backCameraId = -1;
        frontCameraId = -1;
        HandlerThread thread = new HandlerThread("CameraHolder");
        thread.start();
        handler = new CameraHolderHandler(this, thread.getLooper());
        if(cameraInfos != null)
        {
            cameraCount = cameraInfos.length;
            infos = cameraInfos;
        } else
        {
            cameraCount = android.hardware.Camera.getNumberOfCameras();
            infos = new android.hardware.Camera.CameraInfo[cameraCount];
            for(int i = 0; i < cameraCount; i++)
            {
                infos[i] = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(i, infos[i]);
            }

        }
        int i = 0;
        for(; i < cameraCount; i++)
        {
            // The -1 checks keep the first back-facing and the first front-facing index; an id
            // stays -1 when no camera faces that way.
            if(backCameraId == -1 && infos[i].facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK)
                backCameraId = i;
            else
            if(frontCameraId == -1 && infos[i].facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
                frontCameraId = i;
        }
	}

	public static synchronized CameraHolder getInstance() {
		if (instance == null) {
			instance = new CameraHolder();
		}
		return instance;
    }
    public synchronized CameraProxy open(int id)
            throws CameraHardwareException {
        // Recorded before the double-open check so the dump includes this call.
        recordState(id, camera);
        if(inUse)
        {
            Log.e("CameraHolder", "double open");
            dumpStates();
        }
        MiscUtil.assertTrue(!inUse);
        // A different id releases the held camera first; the same id falls through to reconnect
        // below.
        if(camera != null && cameraId != id)
        {
            camera.release();
            camera = null;
            cameraId = -1;
        }
        if(camera == null)
        {
            try
            {
                Log.v("CameraHolder", "open camera " + id);
                if(cameraInfos == null)
                    camera = CameraManager.getInstance().openCamera(id);
                else
                {
                    // Without cached devices this throws, and the catch below turns it into a
                    // CameraHardwareException like any other open failure.
                    if(cachedDevices == null)
                        throw new RuntimeException();
                    camera = cachedDevices[id];
                }
            }
            catch(RuntimeException e)
            {
                Log.e("CameraHolder", "fail to connect Camera", e);
                throw new CameraHardwareException(e);
            }
            cameraId = id;
            // Saved so a later reconnect can restore them.
            parameters = camera.getParameters();
        } else
        {
            try
            {
                camera.reconnect();
            }
            catch(IOException ioexception)
            {
                Log.e("CameraHolder", "reconnect failed.");
                throw new CameraHardwareException(ioexception);
            }
            camera.setParameters(parameters);
        }
        inUse = true;
        // Cancels any pending delayed release so the handler cannot release the camera just handed
        // out.
        handler.removeMessages(1);
        releaseDeadline = 0L;
        return camera;
    }
 	public synchronized void release()
     {
         recordState(cameraId, camera);
         if(camera != null)
         {
             long now = System.currentTimeMillis();
             // Example: with the deadline 3000 ms away, the preview stops now and message 1 fires
             // in 3000 ms. The handler's release call then finds the deadline passed and releases
             // fully.
             if(now < releaseDeadline)
             {
                 if(inUse)
                 {
                     inUse = false;
                     camera.stopPreview();
                 }
                 handler.sendEmptyMessageDelayed(1, releaseDeadline - now);
             } else
             {
                 inUse = false;
                 camera.release();
                 camera = null;
                 parameters = null;
                 cameraId = -1;
             }
         }
     }
    private static synchronized void recordState(int id, CameraProxy camera)
    {
        CameraHolderState state = new CameraHolderState();
        state.timestamp = System.currentTimeMillis();
        state.cameraId = id;
        if(camera == null)
            state.deviceDescription = "(null)";
        else
            state.deviceDescription = camera.toString();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        state.stackTrace = new String[elements.length];
        for(int j = 0; j < elements.length; j++)
            state.stackTrace[j] = elements[j].toString();

        // Removing an entry when the size exceeds 10, before adding, keeps at most 11 entries.
        if(stateHistory.size() > 10)
            stateHistory.remove(0);
        stateHistory.add(state);
    }
    private static synchronized void dumpStates()
    {
        // Printed newest first.
        for(int i = stateHistory.size() - 1; i >= 0; i--)
        {
            CameraHolderState state = stateHistory.get(i);
            Log.d("CameraHolder", "State " + i + " at " + timeFormat.format(new Date(state.timestamp)));
            Log.d("CameraHolder", "mCameraId = " + state.cameraId + ", mCameraDevice = " + state.deviceDescription);
            Log.d("CameraHolder", "Stack:");
            for(int j = 0; j < state.stackTrace.length; j++)
                Log.d("CameraHolder", "  " + state.stackTrace[j]);

        }

    }

}
