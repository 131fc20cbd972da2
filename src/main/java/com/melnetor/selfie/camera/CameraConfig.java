/*
 * Process-wide store for camera settings kept in the private "camera_config_pref"
 * SharedPreferences: the last filter index, the delay timer seconds, and the blur, vignette and
 * touch-capture flags. getInstance creates one shared instance on its first call. Every getter and
 * setter opens the preferences itself on first use, so no setup call is needed before reading or
 * writing.
 */
package com.melnetor.selfie.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraConfig {

    /**
     * Opened by the first read or write and reused after that.
     */
    private SharedPreferences prefs = null;
    private Context context;

    private CameraConfig(Context context) {
        this.context = context;
    }

    /**
     * Built with the first context passed to getInstance; contexts passed on later calls are
     * ignored.
     */
    private static CameraConfig instance;

    public static CameraConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CameraConfig(context);
        }

        return instance;
    }

    /**
     * commit() saves synchronously before returning, so a getter called right afterwards sees the
     * new value.
     */
    private void putIntPref(String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    private void putBooleanPref(String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public int getLastFilterIndex() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }
        
        // 0 when nothing has been saved yet.
        return prefs.getInt("lastFilterIndex", 0);
    }
    
    public void setLastFilterIndex(int index) {
        putIntPref("lastFilterIndex", index);
    }

    public void setBlurEnabled(boolean enable) {
        putBooleanPref("isBlur", enable);
    }
    

    public void setDelayCaptureTimer(int seconds) {
        putIntPref("delayCaptureTimer", seconds);
    }
    
    public void setVignetteEnabled(boolean enable) {
        putBooleanPref("isVignette", enable);
    }
    
    public boolean isBlurEnabled() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }
        
        // false when never set, as are the vignette and touch-capture flags.
        return prefs.getBoolean("isBlur", false);
    }
    
    public void setTouchCaptureEnabled(boolean enabled) {
        putBooleanPref("isTouchCapture", enabled);
    }
    
    public boolean isVignetteEnabled() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }
        
        return prefs.getBoolean("isVignette", false);
    }
    
    public boolean isTouchCaptureEnabled() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }
        
        return prefs.getBoolean("isTouchCapture", false);
    }
    
    public int getDelayCaptureTimer() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_config_pref",
                    Context.MODE_PRIVATE);
        }
        
        // 0 when never set, a value that DelayCaptureController.isDelayEnabled would report as no
        // delay.
        return prefs.getInt("delayCaptureTimer", 0);
    }

}
